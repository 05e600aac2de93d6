package app.speaker5

/**
 * A speaker's place in a multi-room group as the speaker reports it.
 */
enum class GroupRole { MASTER, SLAVE }
