package app.events

/**
 * What one subscription update round gave: the queue id (UpdatedResult), a failure
 * (ErrorResult), or nothing to change (DefaultStateSingleton).
 */
abstract class UpdateResult
