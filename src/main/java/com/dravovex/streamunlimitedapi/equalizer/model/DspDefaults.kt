/*
 * Holds the factory DSP values, along with the range, step or list of choices for each adjustable
 * number. These constants are assembled into a normal DspInfo and an expert variant. Both are also
 * turned, through toApi, into ApiDspInfo forms that carry list positions instead of values.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

object DspDefaults {
  val SUBWOOFER_POLARITY = SubwooferPolarity.normal
  val BASS_EXTENSION = BassExtension.standard
  const val VOLUME_BALANCE = 0

  val AUDIO_POLARITY = AudioPolarity.normal
  val SUBWOOFER_PRESET = SubwooferPreset.custom

  const val SUBWOOFER_COUNT = 0
  const val SUBWOOFER_ENABLE_STEREO = false
  const val IS_KW1 = false

  const val WALL_MODE_SETTING_NORMAL = 0.0f
  /**
   * Expert mode starts wall compensation at -3.0, while normal mode starts it at 0.0.
   */
  const val WALL_MODE_SETTING_EXPERT = -3.0f
  const val DESK_MODE_SETTING = -3.0f
  /**
   * Desk and wall settings share the same -10..0 span in 0.5 steps, so both -3.0 defaults and 0.0
   * sit on the grid.
   */
  val deskModeRangeSetting = FloatRangedSetting(min = -10f, max = 0f, step = 0.5f)
  val wallModeRangeSetting = FloatRangedSetting(min = -10f, max = 0f, step = 0.5f)

  const val TREBLE_AMOUNT_DEFAULT_MIN_SETTING = -3.0f
  const val TREBLE_AMOUNT_DEFAULT_MAX_SETTING = 3.0f
  const val TREBLE_AMOUNT_DEFAULT_STEP_SETTING = 0.25f
  const val TREBLE_AMOUNT_DEFAULT_SETTING = 0.0f
  /**
   * Treble choices are in ascending order, with steps of 0.25 between -1 and 1 and 0.5 beyond
   * that. The API exchanges a position in this list, so 0.0f is index 8 and 3.0f is index 16.
   */
  val trebleAmountSettingRange: List<Float> =
    listOf(
      -3.0f,
      -2.5f,
      -2.0f,
      -1.5f,
      -1.0f,
      -0.75f,
      -0.5f,
      -0.25f,
      0.0f,
      0.25f,
      0.5f,
      0.75f,
      1.0f,
      1.5f,
      2.0f,
      2.5f,
      3.0f,
    )

  const val HIGH_PASS_MODE_SETTING = 95
  val highPassFreqRangeSetting = IntRangedSetting(min = 50, max = 120, step = 5)

  const val SUB_OUT_LP_FREQ = 80
  val subwooferOutFreqRangeSetting = IntRangedSetting(min = 40, max = 250, step = 5)

  const val DESK_MODE_ENABLED = false
  const val WALL_MODE_ENABLED = false
  const val PHASE_CORRECTION_ENABLED = true
  const val HIGH_PASS_MODE_ENABLED = false
  const val SUBWOOFER_OUT = true

  val balanceRangeSetting = IntRangedSetting(min = -30, max = 30, step = 1)
  val subwooferGainRangeSetting = FloatRangedSetting(min = -10f, max = 10f, step = 1f)

  const val SUBWOOFER_GAIN = 0.0f

  val speakerSubwooferBalanceMap =
    listOf(
      65 to 55,
      75 to 60,
      85 to 70,
      95 to 80,
      105 to 90,
      115 to 100,
    )

  val DEFAULT_DSP_INFO_NORMAL = DspInfo(
    balance = VOLUME_BALANCE,
    deskMode = DESK_MODE_ENABLED,
    deskModeSetting = DESK_MODE_SETTING,
    wallMode = WALL_MODE_ENABLED,
    wallModeSetting = WALL_MODE_SETTING_NORMAL,
    phaseCorrection = PHASE_CORRECTION_ENABLED,
    trebleAmount = TREBLE_AMOUNT_DEFAULT_SETTING,
    highPassMode = HIGH_PASS_MODE_ENABLED,
    highPassModeFreq = HIGH_PASS_MODE_SETTING,
    subwooferPolarity = SUBWOOFER_POLARITY,
    subOutLPFreq = SUB_OUT_LP_FREQ,
    bassExtension = BASS_EXTENSION,
    subwooferGain = SUBWOOFER_GAIN,
    subEnableStereo = SUBWOOFER_ENABLE_STEREO,
    audioPolarity = AUDIO_POLARITY,
    isKW1 = IS_KW1,
    subwooferCount = SUBWOOFER_COUNT,
    subwooferPreset = SUBWOOFER_PRESET,
    subwooferOut = SUBWOOFER_OUT,
  )

  /**
   * Same as the normal defaults except that wallModeSetting is -3.0 instead of 0.0.
   */
  val DEFAULT_DSP_INFO_EXPERT =
    DEFAULT_DSP_INFO_NORMAL.copy(
      wallModeSetting = WALL_MODE_SETTING_EXPERT,
    )
  /**
   * These must stay below the range fields. Object properties initialize in declaration order, and
   * toApi reads those ranges from this same object while it is still being built.
   */
  val DEFAULT_API_DSP_INFO_NORMAL = DEFAULT_DSP_INFO_NORMAL.toApi()
  val DEFAULT_API_DSP_INFO_EXPERT = DEFAULT_DSP_INFO_EXPERT.toApi()
}
