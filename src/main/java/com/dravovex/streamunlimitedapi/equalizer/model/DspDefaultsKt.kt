/*
 * Converts between DspInfo, which holds real setting values, and ApiDspInfo, which holds each
 * ranged setting as an index into the grids and treble list in DspDefaults. Booleans, enums and
 * counts pass through both ways unchanged. toModel needs a fallback DspInfo, whose values replace
 * any index that falls outside its range.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import logging.Logger3

/**
 * Each ranged number becomes its position: grid settings use their range's indexOf, and treble
 * uses a tolerant search of the list. subwooferOut is not passed on.
 */
fun DspInfo.toApi(): ApiDspInfo =
  ApiDspInfo(
    balance = DspDefaults.balanceRangeSetting.indexOf(balance),
    deskMode = deskMode,
    deskModeSetting =
      DspDefaults.deskModeRangeSetting.indexOf(deskModeSetting),
    wallMode = wallMode,
    wallModeSetting =
      DspDefaults.wallModeRangeSetting.indexOf(wallModeSetting),
    phaseCorrection = phaseCorrection,
    trebleAmount =
      DspDefaults.trebleAmountSettingRange.indexOfFirst {
        // Float values are compared within 1e-6 instead of requiring exact equality. A treble
        // value off the list, such as 0.3f, finds no match and becomes -1.
        kotlin.math.abs(it - trebleAmount) <= 0.000001f
      },
    highPassMode = highPassMode,
    highPassModeFreq =
      DspDefaults.highPassFreqRangeSetting.indexOf(highPassModeFreq.toInt()),
    subwooferPolarity = subwooferPolarity,
    subOutLPFreq =
      DspDefaults.subwooferOutFreqRangeSetting.indexOf(subOutLPFreq.toInt()),
    bassExtension = bassExtension,
    subwooferGain =
      DspDefaults.subwooferGainRangeSetting.indexOf(subwooferGain),
    subEnableStereo = subEnableStereo,
    audioPolarity = audioPolarity,
    isKW1 = isKW1,
    subwooferCount = subwooferCount,
    subwooferPreset = subwooferPreset,
  )

/**
 * Rebuilds a DspInfo from API indices, so one bad index changes only that field back to its
 * fallback instead of failing the whole conversion.
 */
fun ApiDspInfo.toModel(fallback: DspInfo): DspInfo =
  DspInfo(
    balance =
      DspDefaults.balanceRangeSetting.elementAtOrElse(balance) {
        // Logs the rejected index together with the range it should fall in, then keeps the
        // balance from the fallback.
        Logger3.log(
          "Wrong index $it " +
            "Should be in range balanceRangeSetting " +
            "${DspDefaults.balanceRangeSetting}",
        )
        fallback.balance
      },
    deskMode = deskMode,
    deskModeSetting =
      DspDefaults.deskModeRangeSetting.elementAtOrElse(deskModeSetting) {
        Logger3.log(
          "Wrong index $it " +
            "Should be in range deskModeSettingRange " +
            "${DspDefaults.deskModeRangeSetting}",
        )
        fallback.deskModeSetting
      },
    wallMode = wallMode,
    wallModeSetting =
      DspDefaults.wallModeRangeSetting.elementAtOrElse(wallModeSetting) {
        Logger3.log(
          "Wrong index $it " +
            "Should be in range wallModeSettingRange " +
            "${DspDefaults.wallModeRangeSetting}",
        )
        fallback.wallModeSetting
      },
    phaseCorrection = phaseCorrection,
    trebleAmount =
      if (trebleAmount in DspDefaults.trebleAmountSettingRange.indices) {
        // The treble list is a plain List, so the index is checked against its indices before
        // reading. For example, index 8 gives 0.0f.
        DspDefaults.trebleAmountSettingRange[trebleAmount]
      } else {
        Logger3.log(
          "Wrong index $trebleAmount " +
            "Should be in range trebleAmountSettingRange " +
            "${DspDefaults.trebleAmountSettingRange}",
        )
        // An index of -1, which toApi produces for a treble value not in the list, ends here and
        // keeps the fallback's treble.
        fallback.trebleAmount
      },
    highPassMode = highPassMode,
    highPassModeFreq =
      DspDefaults.highPassFreqRangeSetting.elementAtOrElse(highPassModeFreq) {
        Logger3.log(
          "Wrong index $it " +
            "Should be in range highPassFreqSettingRange " +
            "${DspDefaults.highPassFreqRangeSetting}",
        )
        // The fallback is converted with toInt so this branch yields the same Int type as the grid
        // lookup.
        fallback.highPassModeFreq.toInt()
      },
    subwooferPolarity = subwooferPolarity,
    subOutLPFreq =
      DspDefaults.subwooferOutFreqRangeSetting.elementAtOrElse(subOutLPFreq) {
        Logger3.log(
          "Wrong index $it " +
            "Should be in range subOutFreqSettingRange " +
            "${DspDefaults.subwooferOutFreqRangeSetting}",
        )
        // The same toInt conversion as for the high-pass frequency keeps both branches the same
        // type.
        fallback.subOutLPFreq.toInt()
      },
    bassExtension = bassExtension,
    subwooferGain =
      DspDefaults.subwooferGainRangeSetting.elementAtOrElse(subwooferGain) {
        Logger3.log(
          "Wrong index $it " +
            "Should be in range subwooferGainSettingRange " +
            "${DspDefaults.subwooferGainRangeSetting}",
        )
        fallback.subwooferGain
      },
    subEnableStereo = subEnableStereo,
    audioPolarity = audioPolarity,
    isKW1 = isKW1,
    subwooferCount = subwooferCount,
    subwooferPreset = subwooferPreset,
    subwooferOut = fallback.subwooferOut,
  )
