package app.settings2

/**
 * Optional string resource ids of the labels shown with a settings slider.
 */
data class SettingSliderLabels(
    val leftLabelTextId: Int?,
    val middleLabelTextId: Int?,
    val rightLabelTextId: Int?,
)
