package qa.toggles

import composables.Appliers
import draw.Layers
import graphics.Colors
import graphics.Shapes
import app.collections.util.AppHelpers
import interaction.MutableInteractionSource
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.CrossAxisAlignments
import layout.FlowMeasurePolicy
import layout.RowPolicies
import lazy.HeaderItem
import material.ButtonColors
import material.TextComposables
import node.UiNodes
import ripple.Ripples
import runtime.Applier
import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerOutlines
import runtime.SkippableUpdater
import shape.RoundedCorners
import support.AlignmentUpdate
import ui.Alignments
import ui.Modifiers
import widgets.ViewGroupChildren

/**
 * One row of the toggle list: the feature name above its OFF, ON and FORCED buttons.
 * The row is tinted with [forcedColor] while the feature is FORCED.
 */
class FeatureRowContent(
    private val features: List<QAFeature>,
    private val forcedColor: Long,
    private val allFeatures: List<QAFeature>,
    private val fragment: FeatureTogglesFragment,
    private val shape: ButtonColors,
) : Lambda<Unit>(4), Function4<HeaderItem, Int, Composer?, Int, Unit> {

  /**
   * index selects from features. A divider follows every row except the last entry of allFeatures.
   */
  override fun invoke(scope: HeaderItem, index: Int, composer: Composer?, changed: Int) {
    val impl = composer as ComposerImpl
    var s = changed
    // Bits 0xe record whether the scope changed (4) or stayed the same (2). Bits 0x70 record the
    // same for the index (32 or 16).
    if (changed and 0xe == 0) { s = (if (impl.changed(scope)) 4 else 2) or changed }
    if (changed and 0x70 == 0) { s = s or (if (impl.changed(index)) 32 else 16) }
    // 146 is 128, 16 and 2 under mask 0x2db, meaning both arguments are unchanged. Only then, and
    // only while skipping, is the row left as is.
    if (s and 0x2db == 146 && impl.skipping) {
      impl.skipToGroupEnd()
    } else {
      // This throws if index is outside features.
      val feature = features[index]
      val modifier = Modifiers.EMPTY
      // The background is forcedColor only while the feature is FORCED, and Colors.BACKGROUND
      // otherwise, drawn as a rectangle.
      val m2 =
          androidx.compose.foundation.layout.c_2.b(
              androidx.compose.foundation.layout.c_2.c(
                  androidx.compose.foundation.a_2.e(
                      modifier,
                      if (feature.state == ToggleState.FORCED) forcedColor else Colors.BACKGROUND,
                      Shapes.RECTANGLE,
                  ),
                  1f,
              ),
              48f,
              1,
          )
      // On first composition rememberedValue is Composer.Empty, so a source is created. Later
      // passes reuse the remembered one, and the ripple keeps its state.
      impl.startReplaceableGroup(1859229925)
      val remembered = impl.rememberedValue()
      val empty = Composer.Empty
      val interactionSource =
          (if (remembered == empty) AlignmentUpdate.rememberInteractionSource(impl) else remembered)
              as MutableInteractionSource
      impl.endReplaceableGroup()
      // Clicking the row outside the buttons flips between ON and OFF (kind 0).
      val onClick: Function0<Unit> = ToggleStateAction(fragment, feature, 0)
      val m3 =
          androidx.compose.foundation.a_2.h(
              m2,
              interactionSource,
              Ripples.rememberRipple(false, 0f, impl, 0, 7),
              false,
              null,
              null,
              onClick,
              28,
          )
      // This 8 is both the vertical padding here and the corner radius at the outer ends of the
      // button group.
      val spacing = 8f
      val m4 = androidx.compose.foundation.layout.a_2.p(m3, 16f, spacing)
      val m5 = Arrangements.FLOW_MAIN
      val m6 = Arrangements.FLOW_CROSS

      // Column holding the name and the button row.
      impl.startReplaceableGroup(1098475987)
      impl.startReplaceableGroup(1479255111)
      // The flow policy is rebuilt only when this limit or either arrangement changes, or when
      // nothing is remembered yet.
      val maxItems: Any = Int.MAX_VALUE
      impl.startReplaceableGroup(1618982084)
      val arrangementsChanged = impl.changed(m5) or impl.changed(m6)
      val policyChanged = impl.changed(maxItems) or arrangementsChanged
      var policy = impl.rememberedValue()
      if (policyChanged || policy == empty) {
        val created =
            FlowMeasurePolicy(m5, m6, m5.spacing, CrossAxisAlignments.DEFAULT, m6.spacing)
        impl.updateRememberedValue(created)
        policy = created
      }
      impl.endReplaceableGroup()
      val measurePolicy = policy as FlowMeasurePolicy
      impl.endReplaceableGroup()
      impl.startReplaceableGroup(-1323940314)
      val keyHash = impl.compoundKeyHash
      val locals = impl.currentCompositionLocalScope()
      val factory = UiNodes.CONSTRUCTOR
      val content = androidx.compose.ui.layout.a_2.i(m4)
      // This is checked once and reused for the inner button row.
      val hasApplier = impl.applier is Applier
      if (!hasApplier) {
        Appliers.invalidApplier()
      }
      impl.startReusableNode()
      // A node is created on the first composition; on later passes the existing node is reused.
      if (impl.inserting) {
        impl.createNode(factory)
      } else {
        impl.useNode()
      }
      val setMeasurePolicy = UiNodes.SET_MEASURE_POLICY
      ViewGroupChildren.set(impl, measurePolicy, setMeasurePolicy)
      val setLocals = UiNodes.SET_LOCALS
      ViewGroupChildren.set(impl, locals, setLocals)
      val setKeyHash = UiNodes.SET_KEY_HASH
      // The key hash is written only when the node is new or the hash differs from the remembered
      // one.
      if (impl.inserting || impl.rememberedValue() != keyHash) {
        ComposerOutlines.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
      }
      AlignmentUpdate.emitContent(0, content, SkippableUpdater(impl), impl, 2058660585)
      // The name is the first child of the column, and the button row is the second.
      TextComposables.text(
          feature.name,
          null,
          0L,
          0L,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          AppHelpers.darkGreyTextStyle(impl),
          impl,
          0,
          0,
          65534,
      )

      // Row of the three buttons.
      val rowArrangement = Arrangements.ROW
      impl.startReplaceableGroup(693286680)
      val rowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, Alignments.ROW_VERTICAL, impl)
      impl.startReplaceableGroup(-1323940314)
      val rowKeyHash = impl.compoundKeyHash
      val rowLocals = impl.currentCompositionLocalScope()
      val rowContent = androidx.compose.ui.layout.a_2.i(modifier)
      if (!hasApplier) {
        Appliers.invalidApplier()
      }
      impl.startReusableNode()
      if (impl.inserting) {
        impl.createNode(factory)
      } else {
        impl.useNode()
      }
      ViewGroupChildren.set(impl, rowPolicy, setMeasurePolicy)
      ViewGroupChildren.set(impl, rowLocals, setLocals)
      if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
        ComposerOutlines.updateCompositeKeyHash(rowKeyHash, impl, rowKeyHash, setKeyHash)
      }
      AlignmentUpdate.emitContent(0, rowContent, SkippableUpdater(impl), impl, 2058660585)
      // OFF gets radius 8 on its first and last corner, FORCED on the middle two, and ON on none.
      val none = 0f
      val state = feature.state
      val offShape = RoundedCorners.roundedCornerShape(spacing, none, none, spacing)
      // The selected state is drawn filled, with a no-op click and z index 1. Unselected states
      // are outlined, with their click action and z index 0.
      if (state == ToggleState.OFF) {
        // Each branch has its own group key, so a change of state replaces the button instead of
        // reusing it.
        impl.startReplaceableGroup(1523272791)
        ViewGroupChildren.button(
            EmptyAction.FIRST,
            Layers.zIndex(modifier, 1f),
            false,
            offShape,
            shape,
            null,
            null,
            null,
            null,
            ButtonLabels.OFF_FILLED,
            impl,
            805306422,
            484,
        )
        impl.endReplaceableGroup()
      } else {
        impl.startReplaceableGroup(1523273495)
        val layer = Layers.zIndex(modifier, 0f)
        val outlined =
            androidx.compose.foundation.a_2.a(1f, Colors.withAlpha(Colors.FOREGROUND, 0.75f))
        ViewGroupChildren.outlinedButton(
            ToggleStateAction(fragment, feature, 1),
            layer,
            false,
            offShape,
            null,
            null,
            outlined,
            null,
            null,
            ButtonLabels.OFF_OUTLINED,
            impl,
            806879280,
            436,
        )
        impl.endReplaceableGroup()
      }
      val onShape = RoundedCorners.roundedCornerShape(none, none, none, none)
      if (state == ToggleState.ON) {
        impl.startReplaceableGroup(1523274921)
        ViewGroupChildren.button(
            EmptyAction.SECOND,
            Layers.zIndex(modifier, 1f),
            false,
            onShape,
            shape,
            null,
            null,
            null,
            null,
            ButtonLabels.ON_FILLED,
            impl,
            805306422,
            484,
        )
        impl.endReplaceableGroup()
      } else {
        impl.startReplaceableGroup(1523275553)
        val layer = Layers.zIndex(modifier, 0f)
        val outlined =
            androidx.compose.foundation.a_2.a(1f, Colors.withAlpha(Colors.FOREGROUND, 0.75f))
        ViewGroupChildren.outlinedButton(
            ToggleStateAction(fragment, feature, 2),
            layer,
            false,
            onShape,
            null,
            null,
            outlined,
            null,
            null,
            ButtonLabels.ON_OUTLINED,
            impl,
            806879280,
            436,
        )
        impl.endReplaceableGroup()
      }
      val forcedShape = RoundedCorners.roundedCornerShape(none, spacing, spacing, none)
      if (state == ToggleState.FORCED) {
        impl.startReplaceableGroup(1523277000)
        ViewGroupChildren.button(
            EmptyAction.THIRD,
            Layers.zIndex(modifier, 1f),
            false,
            forcedShape,
            shape,
            null,
            null,
            null,
            null,
            ButtonLabels.FORCED_FILLED,
            impl,
            805306422,
            484,
        )
        impl.endReplaceableGroup()
      } else {
        impl.startReplaceableGroup(1523278015)
        val layer = Layers.zIndex(modifier, 0f)
        val outlined =
            androidx.compose.foundation.a_2.a(1f, Colors.withAlpha(Colors.FOREGROUND, 0.75f))
        ViewGroupChildren.outlinedButton(
            ToggleStateAction(fragment, feature, 3),
            layer,
            false,
            forcedShape,
            null,
            null,
            outlined,
            null,
            null,
            ButtonLabels.FORCED_OUTLINED,
            impl,
            806879280,
            436,
        )
        impl.endReplaceableGroup()
      }
      // These close the row node and then the column node, in reverse order of opening.
      ComposerOutlines.endNodeGroups(impl, false, true, false, false)
      ComposerOutlines.endNodeGroups(impl, false, true, false, false)
      // The comparison is against allFeatures, not features, so no divider follows the last row of
      // that list.
      if (index < allFeatures.size - 1) {
        kotlin.jvm.internal.k_2.d(null, 0f, Colors.DIVIDER, impl, 384, 3)
      }
    }
  }
}
