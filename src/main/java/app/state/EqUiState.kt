package app.state

/**
 * What the EQ screen shows: nothing yet, no speaker, an old firmware, a speaker in standby, or the
 * profiles with their settings. Open rather than sealed because the fixed states are Java
 * singletons.
 */
abstract class EqUiState
