/*
 * Builds and serves equalizer and DSP settings for one speaker, choosing its behaviour from the
 * firmware variant in FirmwareCompatibility. On construction it picks a profile service, with the
 * path and mappers that go with it, and then starts the jobs of the ApiContext. restoreDspSettings
 * sends an empty request to the restore path for the variant and only logs the outcome.
 * getEqFormatDescriptor returns the ranges and defaults of each DSP control. For V0, V1 and
 * Unknown these come from local constants; for V2 they come from a format fetched from the device,
 * and every missing or mistyped entry falls back to a local value.
 */
package app.equalizer3

import app.api.ApiClient
import app.events.ApiContext
import app.firmware.EqualizerFormat
import app.firmware.FirmwareCompatibility
import app.logging.Logger3
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.DspDefaults
import com.dravovex.streamunlimitedapi.equalizer.model.EqDescriptor
import com.dravovex.streamunlimitedapi.equalizer.model.EqFormatDescriptor
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting
import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.equalizer.model.TrebleAmount
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlin.coroutines.CoroutineContext

/**
 * Reads settings.variant in three separate `when` blocks: the service choice, the restore path and
 * the descriptor. Each of them lists every EqualizerFormat, so a new variant has to be handled in
 * all three.
 */
class EqSettingsManager(
    val api: ApiClient,
    context: ApiContext,
    val settings: FirmwareCompatibility,
    coroutineContext: CoroutineContext,
) {
    /**
     * The profile service is picked once, at construction. Only the V2 format uses the V2
     * path with the V2 push and event mappers; a device whose variant changes needs a new manager.
     */
    val coroutineSupervisor: EqProfileService<EqProfile> = when (settings.variant) {
        // V0, V1 and Unknown all share the legacy path and mappers, so an unrecognised firmware is
        // handled the same way as the oldest formats.
        EqualizerFormat.V0,
        EqualizerFormat.V1,
        EqualizerFormat.Unknown,
        -> {
            // The same path value is passed to the service, the push mapper and the event mapper,
            // so all three address one endpoint.
            val path = ApiPath.eqProfile
            EqProfileService(path, PushProfile(api, path), EventToProfile(api, path), 10L, context)
        }

        EqualizerFormat.V2 -> {
            // Same layout as the legacy branch, but it uses the V2 path with PushProfileV2 and
            // EventToProfileV2; only the endpoint and mappers differ.
            val path = ApiPath.eqProfileV2
            EqProfileService(path, PushProfileV2(api, path), EventToProfileV2(api, path), 10L, context)
        }
    }

    /**
     * Initializers and init blocks run in declaration order, so coroutineSupervisor already
     * exists, with the context passed to it, before startJobs is called.
     */
    init {
        context.startJobs()
    }

    /**
     * Returns normally whether or not the device accepted the call. A caller cannot tell success
     * from failure except through the logs.
     */
    suspend fun restoreDspSettings() {
        try {
            // This `when` is used as a value, so it must cover every EqualizerFormat. Adding a
            // variant forces a choice of restore path here, just as at the service selection above
            // and in getEqFormatDescriptor.
            val path = when (settings.variant) {
                // Unknown is grouped with V0 and V1 on restoreDspInfo, which matches the service
                // choice above.
                EqualizerFormat.V0 -> ApiPath.restoreDspInfo
                EqualizerFormat.V1 -> ApiPath.restoreDspInfo
                EqualizerFormat.Unknown -> ApiPath.restoreDspInfo
                EqualizerFormat.V2 -> ApiPath.restoreDspInfoV2
            }
            // The body is an empty JSON object. Only the path tells the device which restore to
            // run.
            api.request(Throwable::class.java, path, """{}""")
            // Logged only when request returned without throwing.
            Logger3.info("Restore DSP settings called")
        } catch (e: Exception) {
            // Any Exception from the request is logged and swallowed here, so nothing is rethrown
            // to the caller.
            Logger3.error(e, "Failed to restore DSP settings")
        }
    }

    /**
     * Returns null only for the V2 format when the format fetch fails. The other variants
     * are built from local constants without a device call. A descriptor whose string is not a
     * valid enum name makes valueOf throw, and that exception leaves this method.
     */
    suspend fun getEqFormatDescriptor(): EqFormatDescriptor? {
        // Built before the `when` and used unchanged by both branches, so even V2 takes
        // subwoofer/speaker balance from local defaults and not from the device. The code indexes
        // entry 0 of speakerSubwooferBalanceMap, so that collection must not be empty, or this
        // line throws before any branch runs.
        val subwooferBalance = SubwooferSpeakerBalance(
            DspDefaults.speakerSubwooferBalanceMap[0].first,
            DspDefaults.speakerSubwooferBalanceMap[0].second,
            DspDefaults.speakerSubwooferBalanceMap,
        )
        // The `when` is the return value. Only the V2 branch can leave early, through `return
        // null`.
        return when (settings.variant) {
            EqualizerFormat.V0,
            EqualizerFormat.V1,
            EqualizerFormat.Unknown,
            -> {
                // Every field here is a constant or a DspDefaults value. These literals (-3f, 95,
                // 80, false/true flags, the 0..2 count) match the fallbacks used per field in the
                // V2 branch, so a V2 device with no descriptors yields the same values except
                // trebleAmount, which uses TrebleAmountV2 there.
                EqFormatDescriptor(
                    speakerModel = settings.device.model,
                    audioPolarity = AudioPolarityDesc(
                        DspDefaults.AUDIO_POLARITY,
                        AudioPolarity.values().toList(),
                    ),
                    balance = Balance(0, DspDefaults.balanceRangeSetting),
                    bassExtension = BassExtensionDesc(
                        DspDefaults.BASS_EXTENSION,
                        BassExtension.values().toList(),
                    ),
                    deskMode = DeskMode(
                        false,
                        DeskModeSetting(-3f, DspDefaults.deskModeRangeSetting),
                    ),
                    highPassMode = HighPassMode(
                        false,
                        HighPassSetting(HighPassSettingInt(95, DspDefaults.highPassFreqRangeSetting), null),
                    ),
                    isKW1 = Kw1DefaultSetting(
                        false,
                    ),
                    phaseCorrection = PhaseCorrectionSetting(
                        true,
                    ),
                    subEnableStereo = SubStereoEnableSetting(
                        false,
                    ),
                    subOutLPFreq = SubOutLpFreq(
                        SubOutLpFreqInt(80, DspDefaults.subwooferOutFreqRangeSetting),
                        null,
                    ),
                    subwooferCount = SubwooferCount(0, IntRangedSetting(0, 2, 1)),
                    subwooferGain = SubwooferGain(
                        0f,
                        DspDefaults.subwooferGainRangeSetting,
                    ),
                    subwooferPolarity = SubwooferPolarityDesc(
                        DspDefaults.SUBWOOFER_POLARITY,
                        SubwooferPolarity.values().toList(),
                    ),
                    subwooferPreset = SubwooferPresetDesc(
                        DspDefaults.SUBWOOFER_PRESET,
                        SubwooferPreset.values().toList(),
                    ),
                    trebleAmount = TrebleAmount(
                        TrebleAmountV1(
                            DspDefaults.trebleAmountSettingRange,
                        ),
                    ),
                    wallMode = WallMode(
                        false,
                        WallModeSetting(-3f, DspDefaults.wallModeRangeSetting),
                    ),
                    subwooferSpeakerBalance = subwooferBalance,
                )
            }

            EqualizerFormat.V2 -> {
                // Splits the fetch result into a value and an error. Only a null value is checked,
                // so a non-null value is used even if an error is also present.
                val (response, error) = fetchEqFormat(api).let { it.valueOrNull to it.errorOrNull }
                if (response == null) {
                    // A failed fetch gives null for the whole descriptor instead of falling back
                    // to the V0 constants.
                    Logger3.error(error, "Failed to get EqFormat")
                    return null
                }

                // Indexes descriptors by id for the lookups below. toMap keeps the last pair for a
                // repeated id, so if the device sends an id twice, its later format wins.
                val map =
                    response
                        .descriptors
                        .map { eqDescriptorFormat ->
                            eqDescriptorFormat.id to eqDescriptorFormat.format
                        }
                        .toMap()
                // Missing or mistyped descriptors fall back to the DspDefaults values
                EqFormatDescriptor(
                    speakerModel = settings.device.model,
                    audioPolarity = (map[EqDescriptor.Id.audioPolarity] as? EqDescriptor.Format.StringList)
                        .apply {
                            // Inside apply, `this` is the result of the safe cast. apply returns
                            // that same value, so logging does not change what the ?.let below
                            // receives.
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.audioPolarity} $this")
                            }
                        }
                        ?.let { v ->
                            AudioPolarityDesc(
                                AudioPolarity.valueOf(v.defaultValue),
                                v.values.map { AudioPolarity.valueOf(it) },
                            )
                        }
                        ?: AudioPolarityDesc(DspDefaults.AUDIO_POLARITY, AudioPolarity.values().toList()),
                    balance = (map[EqDescriptor.Id.balance] as? EqDescriptor.Format.IntRange)
                        .apply {
                            // A balance sent with any format other than IntRange, for example a
                            // DoubleRange, counts as mistyped here and falls back to 0 with
                            // balanceRangeSetting.
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.balance} $this")
                            }
                        }
                        ?.let { v ->
                            Balance(
                                v.defaultValue,
                                IntRangedSetting(
                                    v.rangeMin,
                                    v.rangeMax,
                                    v.step,
                                ),
                            )
                        }
                        ?: Balance(0, DspDefaults.balanceRangeSetting),
                    bassExtension = (map[EqDescriptor.Id.bassExtension] as? EqDescriptor.Format.StringList)
                        .apply {
                            // Same pattern as audioPolarity: a missing or mistyped entry gives the
                            // local default and every BassExtension value. A wrong name throws
                            // from valueOf.
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.bassExtension} $this")
                            }
                        }
                        ?.let { v ->
                            BassExtensionDesc(
                                BassExtension.valueOf(v.defaultValue),
                                v.values.map { BassExtension.valueOf(it) },
                            )
                        }
                        ?: BassExtensionDesc(DspDefaults.BASS_EXTENSION, BassExtension.values().toList()),
                    deskMode = let {
                        // `let` on the manager is used only as a block that yields a value. The
                        // flag and its setting are read separately, and each falls back on its
                        // own.
                        val standMode = map[EqDescriptor.Id.deskMode] as? EqDescriptor.Format.BooleanFormat
                        val standModeSettings =
                            map[EqDescriptor.Id.deskModeSetting] as? EqDescriptor.Format.DoubleRange

                        // One warning covers both parts. For example, with deskMode=true and no
                        // deskModeSetting the result is DeskMode(true, DeskModeSetting(-3f,
                        // deskModeRangeSetting)).
                        if (standMode == null || standModeSettings == null) {
                            Logger3.warn("Failed to map deskMode $standMode $standModeSettings")
                        }
                        DeskMode(
                            standMode?.defaultValue ?: false,
                            if (standModeSettings != null) {
                                // The device sends doubles; toFloat narrows the default, min, max
                                // and step, so values beyond Float precision are rounded.
                                DeskModeSetting(standModeSettings.defaultValue.toFloat(), FloatRangedSetting(standModeSettings.rangeMin.toFloat(), standModeSettings.rangeMax.toFloat(), standModeSettings.step.toFloat()))
                            } else {
                                DeskModeSetting(-3f, DspDefaults.deskModeRangeSetting)
                            },
                        )
                    },
                    highPassMode = let {
                        val lowOmniMode = map[EqDescriptor.Id.highPassMode] as? EqDescriptor.Format.BooleanFormat
                        // IntRange is tried first, and DoubleRange only if that cast fails. The
                        // result is typed as their common supertype, which the `when` below splits
                        // apart again.
                        val lowOmniModeFreq = (
                            map[EqDescriptor.Id.highPassModeFreq] as? EqDescriptor.Format.IntRange
                                ?: map[EqDescriptor.Id.highPassModeFreq] as? EqDescriptor.Format.DoubleRange
                            )

                        // As with deskMode, the on/off flag and the frequency fall back
                        // independently. A missing flag gives false even when a frequency range is
                        // present.
                        if (lowOmniMode == null || lowOmniModeFreq == null) {
                            Logger3.warn("Failed to map highPassMode $lowOmniMode $lowOmniModeFreq")
                        }
                        HighPassMode(
                            lowOmniMode?.defaultValue ?: false,
                            if (lowOmniModeFreq != null) {
                                // Exactly one of the two HighPassSetting slots is filled: IntRange
                                // fills the first and leaves the second null, DoubleRange does the
                                // reverse.
                                when (lowOmniModeFreq) {
                                    is EqDescriptor.Format.IntRange -> {
                                        HighPassSetting(
                                            HighPassSettingInt(
                                                lowOmniModeFreq.defaultValue,
                                                IntRangedSetting(lowOmniModeFreq.rangeMin, lowOmniModeFreq.rangeMax, lowOmniModeFreq.step),
                                            ),
                                            null,
                                        )
                                    }

                                    else -> {
                                        // This cast cannot fail: a non-null lowOmniModeFreq came
                                        // from one of the two safe casts above, and the IntRange
                                        // case was already taken.
                                        val freq = lowOmniModeFreq as EqDescriptor.Format.DoubleRange
                                        HighPassSetting(
                                            null,
                                            HighPassSettingFloat(
                                                freq.defaultValue.toFloat(),
                                                FloatRangedSetting(freq.rangeMin.toFloat(), freq.rangeMax.toFloat(), freq.step.toFloat()),
                                            ),
                                        )
                                    }
                                }
                            } else {
                                // The fallback always uses the integer slot, like the V0 branch.
                                HighPassSetting(HighPassSettingInt(95, DspDefaults.highPassFreqRangeSetting), null)
                            },
                        )
                    },
                    isKW1 = Kw1DefaultSetting(
                        (map[EqDescriptor.Id.isKW1] as? EqDescriptor.Format.BooleanFormat)
                            .apply {
                                // A missing or mistyped isKW1 gives false.
                                if (this == null) {
                                    Logger3.warn("Failed to convert ${EqDescriptor.Id.isKW1} $this")
                                }
                            }?.defaultValue ?: false,
                    ),
                    phaseCorrection = PhaseCorrectionSetting(
                        (map[EqDescriptor.Id.phaseCorrection] as? EqDescriptor.Format.BooleanFormat)
                            .apply {
                                // Unlike the other flags, phaseCorrection falls back to true,
                                // which matches the V0 branch.
                                if (this == null) {
                                    Logger3.warn("Failed to convert ${EqDescriptor.Id.phaseCorrection} $this")
                                }
                            }?.defaultValue ?: true,
                    ),
                    subEnableStereo = SubStereoEnableSetting(
                        (map[EqDescriptor.Id.subEnableStereo] as? EqDescriptor.Format.BooleanFormat)
                            .apply {
                                if (this == null) {
                                    Logger3.warn("Failed to convert ${EqDescriptor.Id.subEnableStereo} $this")
                                }
                            }?.defaultValue ?: false,
                    ),
                    subOutLPFreq = run {
                        val subOutLpFreq =
                            map[EqDescriptor.Id.subOutLPFreq] as? EqDescriptor.Format.IntRange
                                ?: (map[EqDescriptor.Id.subOutLPFreq] as? EqDescriptor.Format.DoubleRange)
                                    .apply {
                                        // Because of the elvis, this apply only runs when the
                                        // IntRange cast has already failed. The warning is
                                        // therefore logged only when subOutLPFreq is neither an
                                        // IntRange nor a DoubleRange.
                                        if (this == null) {
                                            Logger3.warn("Failed to convert ${EqDescriptor.Id.subOutLPFreq} $this")
                                        }
                                    }

                        // Same split as highPassMode: an IntRange fills the integer slot and a
                        // DoubleRange fills the float slot, and the other slot is null.
                        subOutLpFreq?.let {
                            when (it) {
                                is EqDescriptor.Format.IntRange -> {
                                    SubOutLpFreq(SubOutLpFreqInt(it.defaultValue, IntRangedSetting(it.rangeMin, it.rangeMax, it.step)), null)
                                }

                                else -> {
                                    // Safe for the same reason as in highPassMode: only an
                                    // IntRange or a DoubleRange can reach this point.
                                    val freq = it as EqDescriptor.Format.DoubleRange
                                    SubOutLpFreq(null, SubOutLpFreqFloat(freq.defaultValue.toFloat(), FloatRangedSetting(freq.rangeMin.toFloat(), freq.rangeMax.toFloat(), freq.step.toFloat())))
                                }
                            }
                        } ?: SubOutLpFreq(SubOutLpFreqInt(80, DspDefaults.subwooferOutFreqRangeSetting), null)
                    },
                    subwooferCount = (map[EqDescriptor.Id.subwooferCount] as? EqDescriptor.Format.IntRange)
                        .apply {
                            // The fallback IntRangedSetting(0, 2, 1) gives the counts 0, 1 and 2,
                            // with 0 as the default.
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.subwooferCount} $this")
                            }
                        }?.let {
                            SubwooferCount(
                                it.defaultValue,
                                IntRangedSetting(it.rangeMin, it.rangeMax, it.step),
                            )
                        } ?: SubwooferCount(0, IntRangedSetting(0, 2, 1)),

                    subwooferGain = (map[EqDescriptor.Id.subwooferGain] as? EqDescriptor.Format.IntRange)
                        .apply {
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.subwooferGain} $this")
                            }
                        }?.let {
                            SubwooferGain(
                                it.defaultValue.toFloat(),
                                FloatRangedSetting(it.rangeMin.toFloat(), it.rangeMax.toFloat(), it.step.toFloat()),
                            )
                        } ?: SubwooferGain(0f, DspDefaults.subwooferGainRangeSetting),
                    subwooferPolarity = (map[EqDescriptor.Id.subwooferPolarity] as? EqDescriptor.Format.StringList)
                        .apply {
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.subwooferPolarity} $this")
                            }
                        }
                        ?.let { v ->
                            SubwooferPolarityDesc(
                                SubwooferPolarity.valueOf(v.defaultValue),
                                v.values.map { SubwooferPolarity.valueOf(it) },
                            )
                        }
                        ?: SubwooferPolarityDesc(DspDefaults.SUBWOOFER_POLARITY, SubwooferPolarity.values().toList()),
                    subwooferPreset = (map[EqDescriptor.Id.subwooferPreset] as? EqDescriptor.Format.StringList)
                        .apply {
                            if (this == null) {
                                Logger3.warn("Failed to convert ${EqDescriptor.Id.subwooferPreset} $this")
                            }
                        }
                        ?.let { v ->
                            SubwooferPresetDesc(
                                SubwooferPreset.valueOf(v.defaultValue),
                                v.values.mapNotNull { SubwooferPreset.safeValueOf(it) },
                            )
                        }
                        ?: SubwooferPresetDesc(DspDefaults.SUBWOOFER_PRESET, SubwooferPreset.values().toList()),
                    trebleAmount = TrebleAmount(
                        v2 = (map[EqDescriptor.Id.trebleAmount] as? EqDescriptor.Format.DoubleRange)
                            .apply {
                                if (this == null) {
                                    Logger3.warn("Failed to convert ${EqDescriptor.Id.trebleAmount} $this")
                                }
                            }?.let { v ->
                                TrebleAmountV2(
                                    v.defaultValue.toFloat(),
                                    FloatRangedSetting(v.rangeMin.toFloat(), v.rangeMax.toFloat(), v.step.toFloat()),
                                )
                            } ?: TrebleAmountV2(0f, FloatRangedSetting(-3f, 3f, 0.25f)),
                    ),
                    wallMode = let {
                        // Same structure as deskMode: the flag and its DoubleRange setting each
                        // fall back on their own, and one combined warning is logged.
                        val wallMode = map[EqDescriptor.Id.wallMode] as? EqDescriptor.Format.BooleanFormat
                        val wallModeSetting =
                            map[EqDescriptor.Id.wallModeSetting] as? EqDescriptor.Format.DoubleRange

                        if (wallMode == null || wallModeSetting == null) {
                            Logger3.warn("Failed to map wallMode $wallMode $wallModeSetting")
                        }
                        WallMode(
                            wallMode?.defaultValue ?: false,
                            if (wallModeSetting != null) {
                                WallModeSetting(wallModeSetting.defaultValue.toFloat(), FloatRangedSetting(wallModeSetting.rangeMin.toFloat(), wallModeSetting.rangeMax.toFloat(), wallModeSetting.step.toFloat()))
                            } else {
                                WallModeSetting(-3f, DspDefaults.wallModeRangeSetting)
                            },
                        )
                    },
                    subwooferSpeakerBalance = subwooferBalance,
                )
            }
        }
    }
}
