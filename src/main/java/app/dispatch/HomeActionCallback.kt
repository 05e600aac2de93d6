/*
 * Acts on the fragment by index: indexes 0 to 3 clear a posted event in its view model, and any
 * other index wraps the fragment's target section argument, as a HomeSection, in Koin parameters.
 */
package app.dispatch

import home.HomeSectionId as HomeSection
import org.koin.core.parameter.parametersOf

class HomeActionCallback(
    private val fragment: EditHomeSectionFragment,
    private val index: Int
) : () -> Any {
    fun clearSelection() {
        when (index) {
            // Index 0 or 1 clears the media browser event, while 2 and 3 clear the favourites
            // event.
            0, 1 -> fragment.viewModel.mediaBrowserState.value = null
            else -> fragment.viewModel.favoritesState.value = null
        }
    }

    override fun invoke(): Any {
        return when (index) {
            0, 1, 2, 3 -> clearSelection()
            else -> {
                val section = fragment.requireArguments().getString("target_section_key")
                    ?: error("No value for key: target_section_key.")
                parametersOf(HomeSection.valueOf(section))
            }
        }
    }
}
