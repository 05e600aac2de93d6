/*
 * A one-argument function object whose six slots mean different things per kind. Kind 0 is the
 * placement step built by BoxMeasurePolicy, holding the placeables, measurables, measure scope,
 * two size holders and the policy, in that order. Kind 1 takes a draw scope and paints a bordered
 * box with a check stroke, using a drawing cache and five state holders. Any other kind fills a
 * PrefsListBuilder with volume settings, reading the view model, state, device capabilities,
 * source availability, current source and speaker from the first to the sixth slot. Items are
 * appended in display order, and newKey is drawn in sequence as they go.
 */
package ui.volume

import android.graphics.Path
import com.dravovex.connect.R
import controls.VolumeStyle
import features.DeviceCapabilities
import app.settings.o3_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max
import prefslist.PrefsListBuilder
import settings.BottomSpacingItem
import settings.CategoryTitleItem
import settings.RadioGroupItem
import settings.SectionDividerItem
import settings.SliderItem
import settings.SourceOption
import settings.SourceSelectorItem
import settings.Speaker
import settings.SubtitledRadioGroupItem
import settings.ToggleItem
import settings.ToggleSliderItem
import settings.TopSpacingItem
import settings.VolumeSettingsState
import sources.InputSource
import sources.SourceAvailability
import volume.ResetVolumeLambda
import volume.SourceSelectLambda
import volume.SpeakerToggleLambda
import volume.SpeakerValueLambda
import volume.ViewModelLambda
import app.settings2.VolumeSettingsViewModel

class VolumeSettingsLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        // The kind chosen at construction decides how the six slots are cast, so a kind that does
        // not match the slot contents fails with ClassCastException at the first cast.
        when (kind) {
            // Places the measured children of a box.
            0 -> {
                val placementScope = o as p1.y0_2
                val placeables = first as Array<p1.z0_2?>
                val measurables = second as List<*>
                val measureScope = third as p1.n0_2
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val policy = sixth as BoxMeasurePolicy
                var index = 0
                // index walks measurables in step with placeables, so both must share order and
                // length, as BoxMeasurePolicy builds them; each placeable is cast to non-null,
                // relying on that policy filling every slot.
                for (placeable in placeables) {
                    // The box size is read from the IntRef holders at placement time, after
                    // measuring has finished updating them.
                    k_2.b(
                        placementScope,
                        placeable as p1.z0_2,
                        measurables[index] as p1.k0_2,
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        policy.alignment
                    )
                    index++
                }
            }
            // Draws a rounded box with a check mark.
            1 -> {
                val drawScope = o as e1.h_2
                // The stroke width is floored to a whole number, so the insets derived from it
                // below are whole values too.
                val strokeWidth = floor(drawScope.Y(f0.t0_2.d))
                val boxColor = ((second as o3_2).value as c1.r_2).a
                val borderColor = ((third as o3_2).value as c1.r_2).a
                val radius = drawScope.Y(f0.t0_2.e)
                val halfStrokeWidth = strokeWidth / 2.0f
                val borderStroke = e1.l_2(strokeWidth, 0.0f, 0, 0, 30)
                val boxSize = b1.f_2.d(drawScope.f())
                val sameColors = c1.r_2.c(boxColor, borderColor)
                val fill = e1.k_2.a
                // When box and border colors match, one fill over the full size is drawn.
                // Otherwise the fill is offset by strokeWidth and the border by half of it, so the
                // border outline runs through the middle of the outer band.
                if (sameColors) {
                    e1.h_2.k(drawScope, boxColor, 0L, x5.f_2.y(boxSize, boxSize), x5.f_2.r(radius, radius), fill, 226)
                } else {
                    val innerTopLeft = s7.a_2.m(strokeWidth, strokeWidth)
                    // With boxSize 20 and strokeWidth 2, innerSide is 16 with offsets built from
                    // 2, and borderSide is 18 with offsets built from 1. innerRadius is radius
                    // minus 2 but never below 0, and borderRadius is radius minus 1.
                    val innerSide = boxSize - 2 * strokeWidth
                    val innerSize = x5.f_2.y(innerSide, innerSide)
                    val innerRadius = max(0.0f, radius - strokeWidth)
                    e1.h_2.k(drawScope, boxColor, innerTopLeft, innerSize, x5.f_2.r(innerRadius, innerRadius), fill, 224)
                    val borderTopLeft = s7.a_2.m(halfStrokeWidth, halfStrokeWidth)
                    val borderSide = boxSize - strokeWidth
                    val borderSize = x5.f_2.y(borderSide, borderSide)
                    val borderRadius = radius - halfStrokeWidth
                    e1.h_2.k(drawScope, borderColor, borderTopLeft, borderSize, x5.f_2.r(borderRadius, borderRadius), borderStroke, 224)
                }
                val checkColor = ((fourth as o3_2).value as c1.r_2).a
                val checkFraction = ((fifth as o3_2).value as Number).toFloat()
                val crossCenterFraction = ((sixth as o3_2).value as Number).toFloat()
                val drawingCache = first as f0.p0_2
                val checkStroke = e1.l_2(strokeWidth, 0.0f, 2, 0, 26)
                val width = b1.f_2.d(drawScope.f())
                // Each coordinate comes from F1 applied to a pair of fractions and
                // crossCenterFraction, then is scaled by width, so the check keeps its proportions
                // at any box size.
                val crossX = s7.a_2.F1(0.4f, 0.5f, crossCenterFraction)
                val crossY = s7.a_2.F1(0.7f, 0.5f, crossCenterFraction)
                val leftY = s7.a_2.F1(0.5f, 0.5f, crossCenterFraction)
                val rightY = s7.a_2.F1(0.3f, 0.5f, crossCenterFraction)
                (drawingCache.a as c1.h_2).e()
                val checkPath = drawingCache.a
                val androidCheckPath = checkPath as c1.h_2
                // The path runs from the left point through the middle point to the right point;
                // the x fractions 0.2 and 0.8 keep both ends within the width.
                androidCheckPath.a.moveTo(0.2f * width, leftY * width)
                androidCheckPath.c(crossX * width, crossY * width)
                androidCheckPath.c(0.8f * width, width * rightY)
                val pathMeasure = drawingCache.b
                val path: Path? = if (checkPath != null) {
                    if (checkPath !is c1.h_2) {
                        throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                    }
                    checkPath.a
                } else {
                    null
                }
                // The platform path is measured with forceClosed false, so its length covers only
                // the two drawn segments and no closing edge.
                pathMeasure.a.setPath(path, false)
                val segmentPath = drawingCache.c
                (segmentPath as c1.h_2).e()
                // checkFraction scales the length: a length of 30 with checkFraction 0.5 makes
                // this call receive 0 and 15, and segmentPath, which it fills, is what gets drawn
                // next.
                pathMeasure.a(0.0f, pathMeasure.a.length * checkFraction, segmentPath)
                drawScope.a0(drawingCache.c, checkColor, 1.0f, checkStroke, null, e1.g_2.b)
            }
            // Builds the volume preference list.
            else -> {
                val prefsList = o as PrefsListBuilder
                val topSpacing = TopSpacingItem(prefsList.newKey(), 0)
                val items = prefsList.items
                items.add(topSpacing)
                items.add(CategoryTitleItem(R.string.settings_volume_preferences_category_title_volume_control))
                val viewModel = first as VolumeSettingsViewModel
                // A missing volumeStyle value falls back to SLIDER, while an unknown stored name
                // makes valueOf throw IllegalArgumentException.
                val storedStyle = viewModel.preferences.store.getString("volumeStyle")
                val style = if (storedStyle == null) VolumeStyle.SLIDER else VolumeStyle.valueOf(storedStyle)
                // The ordinal indexes styleOptions and styleActions directly, so VolumeStyle must
                // keep the same order as these three-entry lists.
                val styleIndex = style.ordinal
                val styleOptions = listOf(
                    Pair(R.string.volume_control_none, R.string.volume_style_none_accessibility),
                    Pair(R.string.volume_control_slider, R.string.volume_style_slider_accessibility),
                    Pair(R.string.volume_control_plus_minus, R.string.volume_style_stepper_accessibility)
                )
                val styleActions = listOf(
                    ViewModelLambda(viewModel, 1),
                    ViewModelLambda(viewModel, 2),
                    ViewModelLambda(viewModel, 3)
                )
                items.add(
                    SubtitledRadioGroupItem(
                        R.string.volume_control_ui_setting_subtitle,
                        styleIndex,
                        styleOptions,
                        styleActions
                    )
                )
                items.add(SectionDividerItem(prefsList.newKey(), 0))
                val state = second as VolumeSettingsState
                val sensitivity = state.volumeSensitivity
                // speaker comes from the sixth slot and is captured by every slider and toggle
                // handler below, so all of their changes refer to this one speaker.
                val speaker = sixth as Speaker
                val sensitivityChange = SpeakerValueLambda(viewModel, speaker, 0)
                items.add(
                    SliderItem(
                        R.string.settings_speaker_volume_sensitivity_title,
                        R.string.settings_speaker_volume_sensitivity_subtitle,
                        sensitivity.toInt(),
                        1,
                        10,
                        1,
                        sensitivityChange
                    )
                )
                items.add(SectionDividerItem(prefsList.newKey(), 0))
                val limitToggle = SpeakerToggleLambda(viewModel, speaker, 0)
                val limitChange = SpeakerValueLambda(viewModel, speaker, 1)
                items.add(ToggleSliderItem(state.volumeLimitEnabled, state.volumeLimit, limitToggle, limitChange))
                // The whole wakeup section, reset toggle included, is built only when
                // hasVolumeWakeup() is true; otherwise the list goes straight to the bottom
                // spacing.
                if ((third as DeviceCapabilities).hasVolumeWakeup()) {
                    items.add(CategoryTitleItem(R.string.settings_volume_preferences_category_title_volume_wakeup))
                    val resetEnabled = state.resetVolumeEnabled
                    // A null resetVolumeEnabled is shown as an unchecked toggle.
                    val resetToggleOn = resetEnabled ?: false
                    val resetToggle = SpeakerToggleLambda(viewModel, speaker, 1)
                    items.add(
                        ToggleItem(
                            R.string.settings_volume_reset_enable_title,
                            R.string.settings_volume_reset_enable_subtitle,
                            resetToggleOn,
                            resetToggle
                        )
                    )
                    val resetPerSource = state.resetPerSource
                    val sourceListExpanded = viewModel.sourceListExpanded
                    // sourceListExpanded.l(null) runs in every case except when both values are
                    // true; for example, true with null or false with false both reach the call.
                    if (resetEnabled == resetPerSource) {
                        if (resetEnabled != true && resetPerSource != true) {
                            sourceListExpanded.l(null)
                        }
                    } else {
                        sourceListExpanded.l(null)
                    }
                    // Only an explicit true opens the reset options; null behaves like false here.
                    if (resetEnabled == true) {
                        items.add(SectionDividerItem(prefsList.newKey(), 0))
                        // A null or false resetPerSource selects the all-sources mode at index 0.
                        val resetModeIndex = if (resetPerSource == true) 1 else 0
                        val resetModes = listOf(
                            Pair(R.string.setting_volume_reset_all_sources, R.string.setting_volume_reset_all_sources),
                            Pair(
                                R.string.setting_volume_reset_individual_sources,
                                R.string.setting_volume_reset_individual_sources
                            )
                        )
                        val resetModeActions = listOf(
                            SpeakerToggleLambda(viewModel, speaker, 2),
                            SpeakerToggleLambda(viewModel, speaker, 3)
                        )
                        items.add(RadioGroupItem(resetModeIndex, resetModes, resetModeActions))
                        items.add(SectionDividerItem(prefsList.newKey(), 0))
                        // The source list shows only in per-source mode and when
                        // sourceListExpanded.value is not false, so a null value counts as
                        // expanded.
                        if (resetPerSource == true && sourceListExpanded.value != false) {
                            val availability = fourth as SourceAvailability?
                            val sources: List<InputSource> = if (availability != null) {
                                val availableSources = ArrayList<InputSource>()
                                // Display order follows this list, not ordinal order: USB comes
                                // before ANALOG even though ANALOG has the lower ordinal in the
                                // when below.
                                for (source in listOf(
                                    InputSource.WIFI,
                                    InputSource.BLUETOOTH,
                                    InputSource.TV,
                                    InputSource.OPTICAL,
                                    InputSource.COAXIAL,
                                    InputSource.USB,
                                    InputSource.ANALOG
                                )) {
                                    val available = when (source.ordinal) {
                                        // Ordinal 0 never enters sources, which keeps sources and
                                        // sourceOptions aligned index for index, so selectedIndex
                                        // fits both.
                                        0 -> continue
                                        1 -> availability.wifi
                                        2 -> availability.bluetooth
                                        3 -> availability.tv
                                        4 -> availability.optical
                                        5 -> availability.coaxial
                                        6 -> availability.analog
                                        7 -> availability.usb
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    if (available) {
                                        availableSources.add(source)
                                    }
                                }
                                availableSources
                            } else {
                                // Without availability data no sources are offered, and
                                // selectedIndex becomes -1.
                                emptyList()
                            }
                            // indexOf gives -1 when the current source is null or not among the
                            // available ones, for example a current TV source while
                            // availability.tv is false.
                            val selectedIndex = sources.indexOf(fifth as InputSource?)
                            val sourceOptions = ArrayList<SourceOption>()
                            for (source in sources) {
                                val option = when (source.ordinal) {
                                    0 -> null
                                    1 -> SourceOption(
                                        R.string.rc_label_wifi,
                                        R.string.rc_label_wifi,
                                        SourceSelectLambda(viewModel, source, 0)
                                    )
                                    2 -> SourceOption(
                                        R.string.rc_label_bluetooth,
                                        R.string.rc_label_bluetooth,
                                        SourceSelectLambda(viewModel, source, 1)
                                    )
                                    3 -> SourceOption(
                                        R.string.rc_label_tv,
                                        R.string.rc_label_tv,
                                        SourceSelectLambda(viewModel, source, 2)
                                    )
                                    4 -> SourceOption(
                                        R.string.rc_label_opt,
                                        R.string.rc_label_opt,
                                        SourceSelectLambda(viewModel, source, 3)
                                    )
                                    5 -> SourceOption(
                                        R.string.rc_label_coax,
                                        R.string.rc_label_coax,
                                        SourceSelectLambda(viewModel, source, 4)
                                    )
                                    6 -> SourceOption(
                                        R.string.rc_label_aux,
                                        R.string.rc_label_aux,
                                        SourceSelectLambda(viewModel, source, 6)
                                    )
                                    7 -> SourceOption(
                                        R.string.rc_label_usb,
                                        R.string.rc_label_usb,
                                        SourceSelectLambda(viewModel, source, 5)
                                    )
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                if (option != null) {
                                    sourceOptions.add(option)
                                }
                            }
                            items.add(SourceSelectorItem(sourceOptions, selectedIndex))
                            items.add(SectionDividerItem(prefsList.newKey(), 0))
                        } else {
                            // Keys of the items that are not shown are still taken.
                            prefsList.newKey()
                            prefsList.newKey()
                            prefsList.newKey()
                        }
                        // In per-source mode the volume belongs to the current source; a null
                        // fifth yields null, and ordinal 0 yields 0.
                        val resetVolume: Int? = if (resetPerSource == true) {
                            when ((fifth as InputSource?)?.ordinal) {
                                null -> null
                                0 -> 0
                                1 -> state.wifiResetVolume
                                2 -> state.bluetoothResetVolume
                                3 -> state.tvResetVolume
                                4 -> state.opticalResetVolume
                                5 -> state.coaxialResetVolume
                                6 -> state.analogResetVolume
                                7 -> state.usbResetVolume
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            // In all-sources mode, the one shared value from state.resetVolume is
                            // used whatever the current source is.
                            state.resetVolume
                        }
                        val resetVolumeChange = ResetVolumeLambda(state, viewModel, speaker)
                        // A missing stored volume shows the slider at 0.
                        val resetVolumeValue = resetVolume ?: 0
                        val resetVolumeAction = ViewModelLambda(viewModel, 0)
                        // This slider passes null as its subtitle and gets two handlers: a
                        // value-change handler holding the state, view model and speaker, and a
                        // separate ViewModelLambda of kind 0.
                        items.add(
                            SliderItem(
                                R.string.settings_preferred_volume_reset_title,
                                null,
                                resetVolumeValue,
                                0,
                                100,
                                1,
                                resetVolumeChange,
                                resetVolumeAction
                            )
                        )
                    } else {
                        // Keys of the items that are not shown are still taken.
                        prefsList.newKey()
                        prefsList.newKey()
                        prefsList.newKey()
                    }
                }
                // Bottom spacing is added on every path, with or without the wakeup section.
                items.add(BottomSpacingItem(prefsList.newKey(), 0))
            }
        }
    }
}
