package setting

/**
 * Common base of the descriptors an EQ format gives for each DSP setting (their default and the
 * values the speaker accepts), so the screen can treat them alike.
 */
abstract class EqualizerSetting
