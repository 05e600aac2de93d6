package app.player

/** A player control the speaker refused; callers learn that it failed, not the transport error. */
class PlayerControlError : Exception("The speaker refused the player control")
