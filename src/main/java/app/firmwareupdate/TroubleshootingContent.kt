package app.firmwareupdate

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.deviceModel
import formatting.ModelNameFormatter
import helpers.BulletList
import helpers.FirmwareDescription
import helpers.SectionTitle
import helpers.invalidApplier
import helpers.stringResource
import kotlin.jvm.internal.Lambda
import screens.MainTroubleshootInfoContainer
import ui.primaryTextStyle
import ui.secondaryTextStyle
import app.compose2.ViewExtensions

/**
 * One class backs three lambdas, chosen by mode. Mode 0 renders the firmware column and mode 1
 * wraps it in a box. Mode 2 builds a draw modifier. In modes 0 and 1, target is a navigation
 * controller; in mode 2 it is an action.
 */
class TroubleshootingContent private constructor(
    @JvmField val mode: Int, @JvmField val isLt: Boolean, @JvmField val target: Any?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    constructor(isLt: Boolean, target: o4.c0_2, mode: Int) : this(mode, isLt, target)
    /**
     * The mode is fixed at 2, so invoke reads its arguments as a modifier, a composer and flags.
     */
    constructor(target: () -> Any?, isLt: Boolean) : this(2, isLt, target)

    fun renderContent(scope: ColumnScope, composer: Composer, changed: Int) {
        if (mode == 0) {
            // Skips only when the changed bits report no change and the composer permits skipping.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val context: Context = composer.consume(LocalContext)
            SectionTitle(null, stringResource(R.string.troubleshoot_firmware_title, composer), composer, 0, 1)
            // LT mode lists only LSX2LT, and other modes list the three other models. Unknown is
            // never listed.
            val modelSpeakers = SpeakerModel.entries.filter { m ->
                when (m) {
                    SpeakerModel.LS60W, SpeakerModel.LS50W2, SpeakerModel.LSX2 -> !isLt
                    SpeakerModel.LSX2LT -> isLt
                    SpeakerModel.Unknown -> false
                }
            }
            // Names are joined with ", ", so three models give one line with two separators.
            val speakersString = modelSpeakers.map { deviceModel(it.code) }
                .joinToString(", ", transform = ModelNameFormatter(context, 3))
            f0.h5.b(
                speakersString, Modifier.fillMaxWidth(1.0f), 0L, 0L, null, null, null, 0L, null,
                TextAlign.Center, 0L, 0, false, 0, 0, null, primaryTextStyle(composer), composer,
                48, 0, 65020,
            )
            androidx.compose.foundation.layout.a_2.c(Modifier.height(32.dp), composer)
            FirmwareDescription(composer, 0)
            androidx.compose.foundation.layout.a_2.c(Modifier.height(16.dp), composer)
            // Only the first bullet differs for LT models. The other four are shared.
            BulletList(
                Modifier.fillMaxWidth(1.0f),
                listOf(
                    if (isLt) context.getString(R.string.troubleshoot_firmware_bullet1_lt)
                    else context.getString(R.string.troubleshoot_firmware_bullet1),
                    context.getString(R.string.troubleshoot_firmware_bullet2),
                    context.getString(R.string.troubleshoot_firmware_bullet3),
                    context.getString(R.string.troubleshoot_firmware_bullet4),
                    context.getString(R.string.troubleshoot_firmware_bullet5),
                ),
                composer,
                70,
            )
            androidx.compose.foundation.layout.a_2.c(Modifier.height(16.dp), composer)
            val description = stringResource(R.string.troubleshoot_firmware_description_part2, composer)
            val descriptionStyle = secondaryTextStyle(composer)
            f0.h5.b(
                description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                descriptionStyle.copy(lineHeight = 20.sp), composer, 0, 0, 65534,
            )
            androidx.compose.foundation.layout.a_2.c(Modifier.height(32.dp), composer)
            // The support button uses ActionLambda mode 0, which opens the default screen. This
            // requires target to be a navigation controller.
            ViewExtensions.PrimaryButton(
                null, R.string.settings_contact_support, false,
                ActionLambda(target as o4.c0_2, context, 0), composer, 48, 5,
            )
            androidx.compose.foundation.layout.a_2.c(Modifier.height(24.dp), composer)
        } else {
            // When the caller did not supply the scope's bits, the scope is compared now and the
            // result recorded as 4 for changed or 2 for same.
            val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // The cast requires the standard ColumnScopeInstance. Any other ColumnScope throws
            // ClassCastException.
            val modifier = (scope as ColumnScopeInstance).a(true)
            val navController = target as o4.c0_2
            // Inlined Box(modifier) holding the info container
            composer.startReplaceableGroup(733328855)
            val measurePolicy = x.k_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = androidx.compose.ui.layout.a_2.i(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created on first composition, and the existing node is reused on
            // recomposition.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ac.b0_2.S0(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            ac.b0_2.S0(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is only set on insert or when it differs from the remembered value,
            // which avoids redundant node updates.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                k0.n_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            s.v0_2.u(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            androidx.compose.foundation.a_2.k(composer)
            // The inner content is this class in mode 0, so it shares isLt and the navigation
            // controller with the box.
            MainTroubleshootInfoContainer(
                null, 0.0f, null, null,
                vk.f0_2.E(composer, -1646151029, TroubleshootingContent(isLt, navController, 0)),
                composer, 24576, 15,
            )
            // Closes the groups and node opened above. This must stay balanced with those start
            // calls.
            k0.n_2.x(composer, false, true, false, false)
        }
    }

    /**
     * Modes 0 and 1 both render. The third argument is the changed bitmask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (mode) {
            0 -> {
                renderContent(p1 as ColumnScope, p2 as Composer, (p3 as Number).toInt())
                Unit
            }
            1 -> {
                renderContent(p1 as ColumnScope, p2 as Composer, (p3 as Number).toInt())
                Unit
            }
            else -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(-196777734)
                val color = (composer.consume(e0.b1_2.a) as e0.a1_2).a
                composer.startReplaceableGroup(-433018279)
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Any?
                val invalid = composer.changed(color) or composer.changedInstance(action) or composer.changed(isLt)
                var block = composer.rememberedValue()
                // Empty means nothing was remembered yet, which is the case on first composition.
                if (invalid || block == Composer.Empty) {
                    block = e0.f_2(color, action, isLt)
                    composer.updateRememberedValue(block)
                }
                @Suppress("UNCHECKED_CAST")
                val drawBlock = block as (Any?) -> Any?
                composer.endReplaceableGroup()
                val result = androidx.compose.ui.draw.a_2.e(modifier, drawBlock)
                // Both replaceable groups must be ended before the modifier is returned.
                composer.endReplaceableGroup()
                result
            }
        }
    }
}
