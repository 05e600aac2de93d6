package qa.toggles

import graphics.Colors
import icons.WarningIcons
import kotlin.jvm.internal.Lambda
import layout.PlayerController
import material.IconComposables
import material.TextComposables
import runtime.Composer
import runtime.ComposerImpl

/**
 * Labels of the OFF, ON and FORCED buttons of a feature row. Six variants:
 * 0 = OFF filled, 1 = OFF outlined, 2 = ON filled, 3 = ON outlined,
 * 4 = FORCED filled (warning icon), 5 = FORCED outlined (warning icon).
 */
class ToggleLabelContent(private val kind: Int) :
    Lambda<Unit>(3), Function3<PlayerController, Composer?, Int, Unit> {

  /**
   * Any kind other than 0..4 draws the outlined FORCED icon. In every kind, the label is redrawn
   * unless the change bits masked with 0x51 equal 16 and the composer is skipping.
   */
  override fun invoke(scope: PlayerController, composer: Composer?, changed: Int) {
    when (kind) {
      // Filled variants pass 0L as the colour and end with mask 131070. Outlined ones pass the
      // foreground at 0.9 alpha and end with 131066, with a different first flag.
      0 -> { if (changed and 0x51 != 16 || !(composer as ComposerImpl).skipping) { TextComposables.text("OFF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070) } else { composer.skipToGroupEnd() } }
      1 -> { if (changed and 0x51 != 16 || !(composer as ComposerImpl).skipping) { TextComposables.text("OFF", null, Colors.withAlpha(Colors.FOREGROUND, 0.9f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066) } else { composer.skipToGroupEnd() } }
      2 -> { if (changed and 0x51 != 16 || !(composer as ComposerImpl).skipping) { TextComposables.text("ON", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070) } else { composer.skipToGroupEnd() } }
      3 -> { if (changed and 0x51 != 16 || !(composer as ComposerImpl).skipping) { TextComposables.text("ON", null, Colors.withAlpha(Colors.FOREGROUND, 0.9f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066) } else { composer.skipToGroupEnd() } }
      // The icon carries "FORCED" as its description, because the FORCED variants show no text.
      4 -> { if (changed and 0x51 != 16 || !(composer as ComposerImpl).skipping) { IconComposables.icon(WarningIcons.getWarningIcon(), "FORCED", null, 0L, composer, 0, 12) } else { composer.skipToGroupEnd() } }
      else -> { if (changed and 0x51 != 16 || !(composer as ComposerImpl).skipping) { IconComposables.icon(WarningIcons.getWarningIcon(), "FORCED", null, Colors.withAlpha(Colors.FOREGROUND, 0.9f), composer, 3072, 4) } else { composer.skipToGroupEnd() } }
    }
  }

  /**
   * These are shared, stateless instances, and kind alone picks the variant.
   */
  companion object {
    @JvmField val OFF_BUTTON = ToggleLabelContent(0)
    @JvmField val OFF_OUTLINED = ToggleLabelContent(1)
    @JvmField val ON_BUTTON = ToggleLabelContent(2)
    @JvmField val ON_OUTLINED = ToggleLabelContent(3)
    @JvmField val FORCED_BUTTON = ToggleLabelContent(4)
    @JvmField val FORCED_OUTLINED = ToggleLabelContent(5)
  }
}
