/*
 * Composes one home music section from the index passed in. Index 0 is cloud music, 1 is radio and
 * podcasts, and any other value is network music. The untyped content is cast per branch: a list
 * for 0 and 1, a SectionItem otherwise. Edit callbacks are passed only when the section is both
 * editable and expanded. addMode then chooses between the add callback and the remove and
 * edit-section callbacks, and null is passed for each combination that is off.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import app.compose2.debounced
import app.home.SectionItem as HomeItemGroup
import app.media.Resource as ResourceText
import app.ui.helpers2.ServiceSelector
import app.ui.sections.HomeRadioAndPodcastsSection
import app.views.viewScope
import com.dravovex.connect.R

// Renders one of the home music sections; [section] selects which one.
internal class MusicSectionContent(
    private val expanded: Boolean,
    private val content: Any?,
    private val count: Int,
    private val view: ComposeView,
    private val editable: Boolean,
    private val addMode: Boolean,
    private val viewModel: HomeViewModel,
    private val section: Int,
) {
    @Composable
    operator fun invoke() {
        // The list binds a section again while it holds its view detached, where no lifecycle is
        // found, so the scope found when the section was first drawn is kept.
        val scope = remember(view) { viewScope(view) }
        // If content does not match the branch's expected type, the cast throws during
        // composition.
        when (section) {
            0 -> {
                // Item clicks are debounced by 500 ms on the kept scope. For example, with
                // editable and expanded true and addMode false, add is null, while swap, remove
                // and edit-section are set. The fourth argument is null, so no title click is
                // passed.
                ServiceSelector(
                    Modifier,
                    expanded,
                    ResourceText(R.string.home_music_in_the_cloud),
                    stringResource(R.string.home_music_in_the_cloud_expand_hint),
                    content as List<*>,
                    count,
                    debounced({ viewModel.onCloudMusicClicked(it) }, scope, 500L),
                    null,
                    if (editable && expanded && addMode) viewModel::onAddToCloudMusicClicked else null,
                    if (editable && expanded) viewModel::onSwapClickedForCollections else null,
                    if (editable && expanded && !addMode) viewModel::onRemoveFromCloudMusicClicked else null,
                    if (editable && expanded && !addMode) ({ viewModel.editSection(ServiceType.MUSIC_IN_THE_CLOUD) }) else null,
                )
            }
            1 -> {
                // The more click is debounced by 2000 ms, longer than item clicks, so repeated
                // taps within that window collapse into one.
                HomeRadioAndPodcastsSection(
                    Modifier,
                    expanded,
                    content as List<*>,
                    count,
                    debounced({ viewModel.onRadioItemClicked(it, view) }, scope, 500L),
                    debounced({ viewModel.onRadioMoreClicked() }, scope, 2000L),
                    if (editable && expanded && addMode) viewModel::onFavoritePodcastsAddClicked else null,
                    if (editable && expanded) viewModel::onFavoritePodcastsEditClicked else null,
                    if (editable && expanded && !addMode) viewModel::onFavoritePodcastsRemoveClicked else null,
                    if (editable && expanded && !addMode) ({ viewModel.editSection(ServiceType.RADIO_AND_PODCASTS) }) else null,
                )
            }
            else -> {
                val homeMusicOnNetworkTitle = ResourceText(R.string.home_music_on_network)
                val homeMusicOnNetworkExpandHint = stringResource(R.string.home_music_onnetwork_expand_hint)
                val itemGroup = content as HomeItemGroup
                // Unlike the cloud branch, the title click here is not debounced and no
                // edit-section callback is passed. Swap needs addMode off. Removal depends on
                // itemGroup.removable rather than addMode, so with addMode and removable both
                // true, add and remove are set and swap is null.
                ServiceSelector(
                    Modifier,
                    expanded,
                    homeMusicOnNetworkTitle,
                    homeMusicOnNetworkExpandHint,
                    itemGroup.items,
                    count,
                    { viewModel.onNetworkMusicClicked() },
                    debounced({ viewModel.onNetworkItemClicked(it, view) }, scope, 500L),
                    if (editable && expanded && addMode) viewModel::onAddToMyMusicClicked else null,
                    if (editable && expanded && !addMode) viewModel::onSwapClickedForMusic else null,
                    if (editable && expanded && itemGroup.removable) viewModel::onRemoveFromMyMusicClicked else null,
                )
            }
        }
    }
}
