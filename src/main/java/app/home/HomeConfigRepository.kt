/*
 * Keeps each speaker model's home-screen configuration as a JSON row in a local store and applies
 * the user's edits to its sections, music services, media servers, input sources and radio/podcast
 * entries. Every edit follows the same path: it reads the current parsed configuration once
 * through speakerConfigFlow, builds a changed copy, and hands it to saveConfiguration.
 * saveConfiguration writes the local row and passes the same object to a remote updater. That
 * updater follows the connected speaker's model code and switches to that model's account document
 * whenever the code changes.
 */
package app.home

import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.firebase.FirebaseServices
import app.speaker5.AsApi
import com.google.firebase.firestore.DocumentReference
import app.browser.BrowserEntry
import app.browser.Section
import app.collections.util.AppHelpers
import app.home2.HomeConfigEntity
import app.home2.HomeScreenDao
import home.HomeConfigurationDefaults
import home.HomeSection2
import home.RadioPodcastData
import home.MediaServer
import com.dravovex.connect.home.model.HomeItem
import com.dravovex.connect.mediabrowser.isUpnpServer
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import home.toSection
import home.toSectionType
import inputsource.ContentKey
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.home.model.HomeConfiguration
import com.dravovex.connect.home.model.HomeSection
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.HomeConfigurationUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * The mapper both parses stored rows in speakerConfigFlow and serializes edits in
 * saveConfiguration, so both sides share one JSON format.
 */
class HomeConfigRepository(
    sessionManager: SessionManager,
    accountStorage: AccountRemoteStorage,
    val speakerStore: HomeScreenDao,
    val mapper: ObjectMapper,
) {
    /**
     * Sessions that are not AsApi, or that have no model code, map to null and are dropped;
     * repeated codes are skipped, so the remote document switches only on a real model change.
     */
    val speakerModelFlow: Flow<String> = sessionManager
        .activeSessionStateFlow
        .map { (it as? AsApi)?.device?.model?.modelCode }
        .filterNotNull()
        .distinctUntilChanged()

    /**
     * flatMapLatest cancels the previous model's document flow as soon as a new model code
     * arrives; the inner flow emits null while no one is signed in.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val remoteStorage: HomeConfigurationUpdater = HomeConfigurationUpdater(
        speakerModelFlow.flatMapLatest { speakerModel -> accountStorage.homeConfigurationFlow(speakerModel) },
        accountStorage.objectMapper,
        accountStorage.remoteScope
    )

    /**
     * A replay of one lets every edit's first() get the latest row list at once instead of waiting
     * for the next database emission.
     */
    val configFlow: SharedFlow<List<HomeConfigEntity>>

    init {
        val scope = CoroutineScope(Dispatchers.Default)
        configFlow = speakerStore.getSpeakerConfigFlow()
            .shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1
            )
        scope.launch {
            configFlow.collect()
        }
        // The account's copy of the connected model's configuration replaces the local one
        // whenever it changes, and keeps the document open for saveConfiguration to write to.
        scope.launch { RemoteStorageCollector(this@HomeConfigRepository)() }
    }

    /**
     * moveItem gets a predicate that finds the entry by its browser entry, the target index, and a
     * transform that sets the hidden flag to the opposite of visible.
     */
    suspend fun moveMusicService(speakerId: String, service: BrowserEntry, index: Int, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()

        val updatedServices = configuration.musicServices.toMutableList()
        AppHelpers.moveItem(updatedServices, { HomeConfigurationDefaults.browserEntryOf(it) == service }, index) {
            it.copy(isHidden = !visible)
        }

        // sortedBy is stable, so visible entries (isHidden false) come first and each group keeps
        // its order; for example [A, B(hidden), C] becomes [A, C, B].
        val updatedConfiguration = configuration.copy(musicServices = updatedServices.sortedBy { it.isHidden })
        saveConfiguration(updatedConfiguration, speakerId)
    }

    /**
     * Replaces the whole section list as given, with no sorting by visibility.
     */
    suspend fun updateSections(speakerId: String, sections: ArrayList<HomeSection>) {
        val configuration = speakerConfigFlow(speakerId).first()
        saveConfiguration(configuration.copy(sections = sections), speakerId)
    }

    suspend fun moveMediaServer(speakerId: String, section: Section, index: Int, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()

        val updatedServers = configuration.mediaServers.toMutableList()
        AppHelpers.moveItem(updatedServers, { it.toSection() == section }, index) {
            it.copy(isHidden = !visible)
        }

        val updatedConfiguration = configuration.copy(mediaServers = updatedServers.sortedBy { it.isHidden })
        saveConfiguration(updatedConfiguration, speakerId)
    }

    /**
     * Every section whose type equals the given one is changed, and hidden sections are then moved
     * to the end.
     */
    suspend fun setSectionVisible(speakerId: String, section: HomeSection2, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()

        val updatedSections = configuration.sections.map {
            if (it.toSectionType() == section) {
                it.copy(isHidden = !visible)
            } else it
        }

        val updatedConfiguration = configuration.copy(sections = updatedSections.sortedBy { it.isHidden })
        saveConfiguration(updatedConfiguration, speakerId)
    }

    suspend fun setMediaServerVisible(speakerId: String, section: Section, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()

        val updatedServers = configuration.mediaServers.map {
            if (it.toSection() == section) {
                it.copy(isHidden = !visible)
            } else it
        }

        // Unlike the move methods, this keeps the server list in its existing order.
        val updatedConfiguration = configuration.copy(mediaServers = updatedServers)
        saveConfiguration(updatedConfiguration, speakerId)
    }

    suspend fun reorderInputSources(speakerId: String, source: ContentKey, index: Int, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()

        val updatedSources = configuration.inputSources.toMutableList()
        AppHelpers.moveItem(updatedSources, { it.id == source }, index) {
            it.copy(isHidden = !visible)
        }

        val updatedConfiguration = configuration.copy(inputSources = updatedSources.sortedBy { it.isHidden })
        saveConfiguration(updatedConfiguration, speakerId)
    }

    suspend fun moveRadioPodcast(speakerId: String, item: RadioPodcastData, index: Int, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()

        val updatedPodcasts = configuration.radiosAndPodcasts.toMutableList()
        AppHelpers.moveItem(updatedPodcasts, { it.id == item }, index) {
            it.copy(isHidden = !visible)
        }

        val updatedConfiguration = configuration.copy(radiosAndPodcasts = updatedPodcasts.sortedBy { it.isHidden })
        saveConfiguration(updatedConfiguration, speakerId)
    }

    /**
     * Computes a target index from the current list and then delegates to reorderInputSources,
     * which reads the configuration again before saving.
     */
    suspend fun moveInputSource(speakerId: String, source: ContentKey, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()
        val inputSources = configuration.inputSources
        // Place the item right after the last one with the requested visibility
        val lastMatch = inputSources.indexOfLast { it.isHidden == !visible }
        // With [A, B, C(hidden)] and visible true, lastMatch is 1 and insertAt is 2. With no entry
        // of that visibility, insertAt is the last index, or -1 for an empty list.
        val insertAt = if (lastMatch == -1) {
            inputSources.lastIndex
        } else lastMatch + 1

        reorderInputSources(speakerId, source, insertAt, visible)
    }

    /**
     * speakerId is matched against each row's speakerModel, the same key that saveConfiguration
     * stores under. A missing row gives DEFAULT, while a row with malformed JSON makes readValue
     * throw inside the flow.
     */
    fun speakerConfigFlow(speakerId: String?): Flow<HomeConfiguration> {
        if (speakerId == null) {
            return flowOf(HomeConfiguration.DEFAULT)
        }
        return configFlow
            .map { entities -> entities.firstOrNull { it.speakerModel == speakerId } }
            .map { entity ->
                entity?.let { mapper.readValue(it.homeConfig, HomeConfiguration::class.java) }
                    ?: HomeConfiguration.DEFAULT
            }
    }

    /** The connected speaker's shown media-server entry when [path] names a UPnP server, or null. */
    suspend fun findFavoriteByPath(path: String): HomeItem<MediaServer>? =
        if (!ApiPath(path).isUpnpServer) null
        else speakerConfigFlow(speakerModelFlow.first()).first().mediaServers.firstOrNull { !it.isHidden }

    /**
     * Shows or hides the connected speaker's media-server entry when [path] names a UPnP server;
     * false when it names none.
     */
    suspend fun setServerOnHome(path: String, visible: Boolean): Boolean {
        // Suspends until the active session reports a model code, then uses that code as the
        // configuration key.
        if (!ApiPath(path).isUpnpServer) return false
        // Only the entry matching the UPnP section is changed; its position is left as it is.
        setMediaServerVisible(speakerModelFlow.first(), MediaServer.UPNP.section(), visible)
        return true
    }

    suspend fun saveConfiguration(configuration: HomeConfiguration, speakerId: String) {
        // The passed object is changed in place, so its speakerModel is written into the JSON and
        // into the copy sent to the remote updater.
        configuration.speakerModel = speakerId
        val jsonString = mapper.writeValueAsString(configuration)
        // The local insert makes the store's flow emit again, so configFlow and every
        // speakerConfigFlow collector see the edit.
        speakerStore.insert(HomeConfigEntity(speakerId, jsonString))
        // Runs only after the local write, so the remote copy is never ahead of the local row from
        // this call.
        remoteStorage.saveConfiguration(configuration)
    }

    suspend fun setRadioPodcastVisible(speakerId: String, item: RadioPodcastData, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()
        val list = configuration.radiosAndPodcasts
        // Place the item right after the last one with the requested visibility
        val lastMatch = list.indexOfLast { it.isHidden == !visible }
        // Uses the same index rule as moveInputSource; with all three entries visible and visible
        // false, insertAt is 2.
        val insertAt = if (lastMatch == -1) list.lastIndex else lastMatch + 1

        moveRadioPodcast(speakerId, item, insertAt, visible)
    }

    suspend fun setMusicServiceVisible(speakerId: String, service: BrowserEntry, visible: Boolean) {
        val configuration = speakerConfigFlow(speakerId).first()
        val targetList = configuration.musicServices
        // Place the item right after the last one with the requested visibility
        val lastMatch = targetList.indexOfLast { it.isHidden == !visible }
        val insertAt = if (lastMatch == -1) targetList.lastIndex else lastMatch + 1

        // moveMusicService reads the configuration again, so the index comes from this earlier
        // read.
        moveMusicService(speakerId, service, insertAt, visible)
    }
}

/**
 * The account's cloud copy of one speaker model's home configuration, beside the account's other
 * collections; null while no one is signed in.
 */
private fun AccountRemoteStorage.homeConfigurationFlow(speakerModel: String): Flow<DocumentReference?> {
    // The signed-in user is read once, when the flow is built for a model code; a later sign-in
    // does not change it until the model code changes.
    val uid = FirebaseServices.secondaryAuth.currentUser?.uid ?: return flowOf(null)
    // Each account keeps one document per speaker model, named by its model code.
    return AccountRemoteStorage.accountPathRef("Accounts/$uid/HomeConfigurations/$speakerModel")
}
