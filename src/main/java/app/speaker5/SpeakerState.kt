package app.speaker5

/**
 * The app's view of its selected speaker. EmptyState and IdleState hold none; every
 * GatewayHolder carries the SpeakerDevice it is about.
 */
abstract class SpeakerState
