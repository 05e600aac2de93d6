package app.home

import com.dravovex.connect.home.model.HomeSection
import kotlinx.coroutines.flow.first

/** Builds the home section list from the current section order, flagging the sections after the marker, and saves it for the current device model. */
class SectionsUpdater(private val viewModel: HomeViewModel) {
    suspend fun update() {
        // Nothing is saved when there is no current device.
        val currentDeviceModel = viewModel.currentDeviceFlow.first() ?: return

        val toastPayload = viewModel.toastFlow.value
        val sectionsList = toastPayload.items.toMutableList()
        // A missing marker gives -1, so every section counts as after it. With the marker at 2,
        // sections at 3 and 4 get true.
        val cloudDividerPos = sectionsList.indexOf(HomeMarker)

        val musicSections = sectionsList.mapIndexedNotNull { index, section ->
            when (section) {
                is SectionItem -> HomeSection(
                    HomeConfigurationDefaults.sectionIdOf(section.key), index > cloudDividerPos
                )

                else -> null
            }
        }

        val modelId = currentDeviceModel.modelCode

        viewModel.favoritesRepository.updateMusicServices(modelId, musicSections)
    }
}
