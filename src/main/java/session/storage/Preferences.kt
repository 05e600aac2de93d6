package session.storage

/** The firmware update flags, kept in the store they outlive a restart in. */
class Preferences(val store: SessionStore)
