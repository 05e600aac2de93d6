/*
 * Gives the home screen one entry point per numbered slot. Invoking with an index from 0 through 7
 * builds a StateFlow of one section's data. Any other index runs a section hide, unhide or remove
 * action on HomeViewModel and returns Unit. The flows are shared in the view model's scope and
 * stop their upstream five seconds after the last collector leaves. Every call to fetch builds a
 * new flow, so invoking twice yields two separate shared flows.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.home3.HomeMusicItems
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

class HomeSectionLoader(
    private val index: Int,
    private val homeViewModel: HomeViewModel
) : () -> Any? {
    /**
     * For example, index 3 returns the section item flow, and index 12 removes the cloud section
     * and returns Unit.
     */
    override operator fun invoke(): Any? = when (index) {
        0, 1, 2, 3, 4, 5, 6, 7 -> fetch()
        else -> {
            toggleSetting()
            Unit
        }
    }

    /**
     * Each service has a hide, a remove and an unhide index, in that order, except remote, which
     * only has remove at 17. Index 18 hides sounds of life. Any other index unhides it, which
     * includes 19 and up, and 0 to 7 if this method is called directly.
     */
    fun toggleSetting() {
        when (index) {
            8 -> homeViewModel.showSectionHidden(ServiceType.MUSIC_ON_YOUR_NETWORK, true)
            9 -> homeViewModel.removeSection(ServiceType.MUSIC_ON_YOUR_NETWORK)
            10 -> homeViewModel.showSectionHidden(ServiceType.MUSIC_ON_YOUR_NETWORK, false)

            11 -> homeViewModel.showSectionHidden(ServiceType.MUSIC_IN_THE_CLOUD, true)
            12 -> homeViewModel.removeSection(ServiceType.MUSIC_IN_THE_CLOUD)
            13 -> homeViewModel.showSectionHidden(ServiceType.MUSIC_IN_THE_CLOUD, false)

            14 -> homeViewModel.showSectionHidden(ServiceType.RADIO_AND_PODCASTS, true)
            15 -> homeViewModel.removeSection(ServiceType.RADIO_AND_PODCASTS)
            16 -> homeViewModel.showSectionHidden(ServiceType.RADIO_AND_PODCASTS, false)

            17 -> {
                homeViewModel.removeSection(ServiceType.REMOTE)
            }

            18 -> homeViewModel.showSectionHidden(ServiceType.SOUNDS_OF_LIFE, true)
            else -> homeViewModel.showSectionHidden(ServiceType.SOUNDS_OF_LIFE, false)
        }
    }

    /**
     * mapLatest cancels a load that is still running when a new device arrives, and flowOn moves
     * that work off the collector's thread. The third stateIn argument is what collectors see
     * before the first result. The last branch emits null until both the repository and the hidden
     * sections have emitted once.
     */
    fun fetch(): StateFlow<Any?> = when (index) {
        // Starts from the five fixed HomeMusicItems entries.
        0 -> homeViewModel.currentDeviceFlow
            .mapLatest { homeViewModel.loadNetworkSources(it) }
            .flowOn(Dispatchers.Default)
            .stateIn(
                homeViewModel.viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                listOf(
                    HomeMusicItems.first,
                    HomeMusicItems.second,
                    HomeMusicItems.third,
                    HomeMusicItems.fourth,
                    HomeMusicItems.fifth
                )
            )

        1 -> homeViewModel.currentDeviceFlow
            .mapLatest { homeViewModel.loadServiceItems(it) }
            .flowOn(Dispatchers.Default)
            .stateIn(homeViewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

        2 -> homeViewModel.currentDeviceFlow
            .mapLatest { homeViewModel.loadRemoteState(it) }
            .flowOn(Dispatchers.Default)
            .stateIn(
                homeViewModel.viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                RemoteSectionState.Default
            )

        3 -> homeViewModel.currentDeviceFlow
            .mapLatest { homeViewModel.loadSectionItem(it) }
            .flowOn(Dispatchers.Default)
            .stateIn(
                homeViewModel.viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                SectionItem(emptyList(), false)
            )

        // An error from loadRows is reported and ends the upstream, so after a failure the state
        // keeps its last rows until sharing stops and starts again.
        4 -> {
            val rows = homeViewModel.currentDeviceFlow
                .mapLatest { homeViewModel.loadRows(it) }
                .catch { homeViewModel.reportError(it) }
                .mapLatest { homeViewModel.toRowList(it) }
            // Blocks until the cached rows are available as the initial value
            val initialRows = runBlocking { homeViewModel.cachedRows() }
            rows.stateIn(
                homeViewModel.viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                HomeRowList(initialRows)
            )
        }

        5 -> {
            val keys = homeViewModel.speakerRepository.accountFlow
                .mapLatest {
                    // CancellationException is rethrown so mapLatest can still cancel a lookup
                    // when a newer account arrives; any other failure becomes a null key.
                    try {
                        homeViewModel.lookupKey(it)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                }
                .catch { }
            // The initial key is computed right away from the current account and the current
            // speaker's host. It is null when there is no account.
            val account = homeViewModel.speakerRepository.currentAccount()
            val initialKey = if (account == null) {
                null
            } else {
                val device = homeViewModel.stateHolder.speakerManager.speakerState.value
                account.lookup(device?.host)
            }
            keys.stateIn(homeViewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), initialKey)
        }

        // Each of the four states is reduced to a visibility flag before spanCountFor runs. The
        // initial 5 matches the adapter's default spanCount.
        6 -> combine(
            homeViewModel.playerState.map { homeViewModel.isSectionVisible(it) },
            homeViewModel.volumeState.map { homeViewModel.isSectionVisible(it) },
            homeViewModel.sourceState.map { homeViewModel.isSectionVisible(it) },
            homeViewModel.queueState.map { homeViewModel.isSectionVisible(it) }
        ) { player, volume, source, queue ->
            homeViewModel.spanCountFor(player, volume, source, queue)
        }
            .flowOn(Dispatchers.Default)
            .stateIn(homeViewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), 5)

        else -> combine(
            homeViewModel.homeRepository,
            homeViewModel.stateHolder.hiddenSections
        ) { items, hidden ->
            homeViewModel.buildHomeItems(items, hidden)
        }
            .stateIn(homeViewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }
}
