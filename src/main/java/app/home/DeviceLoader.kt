/*
 * Feeds per-device data into a FlowCollector by forwarding flows held by HomeViewModel's
 * repositories, and builds the banner page URL. The emit functions are FlowCollector extensions,
 * so they run inside a flow builder with this loader in scope. Each suspends in emitAll until its
 * source completes. Update status and music services are wrapped in RetryFlow, and the music
 * services are paired with the edit-mode flow.
 */
package app.home

import android.net.Uri
import app.compose2.preferredLanguage
import app.favorites.RetryFlow
import app.localization.LocaleTags
import app.selection.PendingSelection
import app.selection.ResolvedSelection
import app.selection.SelectedItemFlow
import app.selection.SelectionState
import com.dravovex.locationbyip.IpLocation
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class DeviceLoader(
    private val repository: HomeViewModel,
) {

    suspend fun FlowCollector<Any?>.emitDeviceSettings(
        device: DeviceModel?,
    ) {
        emitAll(repository.deviceSettingsRepository.settingsFor(device))
    }

    suspend fun FlowCollector<Any?>.emitPlaybackState(
        device: DeviceModel?,
    ) {
        emitAll(repository.playbackRepository.stateFor(device))
    }

    suspend fun FlowCollector<Any?>.emitInputState(
        device: DeviceModel?,
    ) {
        emitAll(repository.inputRepository.inputFor(device))
    }

    suspend fun FlowCollector<Any?>.emitUpdateStatus(
        device: DeviceModel?,
    ) {
        emitAll(RetryFlow(repository.updateRepository.statusFor(device), 19))
    }

    suspend fun FlowCollector<Any?>.emitMusicServices(
        device: DeviceModel?,
    ) {
        val services = RetryFlow(repository.musicServicesRepository.servicesFor(device?.modelCode), 6)
        // combine emits a new (services, editMode) pair whenever either side changes, but only
        // after both have emitted at least once.
        emitAll(combine(services, repository.editModeFlow) { servicesState, editMode -> servicesState to editMode })
    }

    // The received list is not used; only the network items are re-emitted.
    suspend fun FlowCollector<Any?>.emitNetworkItems(
        items: List<*>,
    ) {
        emitAll(repository.networkItemsFlow)
    }

    suspend fun FlowCollector<Any?>.emitSelection(
        selection: SelectionState?,
    ) {
        // A resolved selection emits its item once. A pending one waits on the selection store
        // through SelectedItemFlow. Null or any other state emits a single null.
        val flow: Flow<Any?> = when (selection) {
            is ResolvedSelection -> flowOf(selection.item)
            is PendingSelection -> SelectedItemFlow(repository.selectionStore.selected, selection, 1)
            else -> flowOf(null)
        }
        emitAll(flow)
    }

    suspend fun bannerUrl(
        kefId: String,
        device: DeviceModel?,
    ): String {
        // Spaces are removed from the friendly name, for example "Alpha One" becomes "AlphaOne".
        // Without a device the product parameter is left out.
        val mAdditionalQueryProperties: String? = if (device != null) device.model.friendlyName().replace(" ", "") else null
        val buildUpon: Uri.Builder = Uri.parse(
            "https://assets.vendor.example/sol/app/banners/index.html",
        ).buildUpon().appendQueryParameter(
            "kefid",
            kefId,
        )
        // Falls back to "en" when no preferred language matches the short tags.
        val languageTags: String = preferredLanguage(LocaleTags.shortLanguageTags) ?: "en"
        val appendQueryParameter: Uri.Builder = buildUpon.appendQueryParameter("lang", languageTags)
        if (mAdditionalQueryProperties != null) {
            appendQueryParameter.appendQueryParameter("product", mAdditionalQueryProperties)
        }
        val location: IpLocation? = repository.ipLocationRepository.cachedLocation()
        // Parameters are appended in the order kefid, lang, optional product, country and nocache.
        // The current time in nocache makes every URL distinct, so a cached page is not reused.
        return appendQueryParameter.appendQueryParameter(
            "country",
            location?.countryCode,
        ).appendQueryParameter("nocache", System.currentTimeMillis().toString()).build().toString()
    }

}
