/*
 * Adapts many unrelated consumers to one FlowCollector, where the integer kind decides how each
 * emitted value is cast and applied to target: setting a scale factor, sending into a channel,
 * updating discovery, search, settings or connectivity state, or notifying listeners. The caller
 * must pair kind with a target and values of matching types, or the casts throw ClassCastException
 * inside emit. Several kinds hand off to handleSignal, doOnState or handleDefaultContentUpdate,
 * which branch on kind again. Kind 4 always ends the collection with an exception.
 */
package app.speaker.state

import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import browse.BrowserViewModel
import app.compose2.ViewExtensions
import app.connect.work.ProducerChannel
import app.core.GroupingRepository
import app.customradio.ui.ClickHandler
import app.events.ListenerRegistry
import app.gatt.BluetoothPeripheral
import app.gatt.LogLevel
import app.gatt.LogMessage
import app.logging.AppLogger
import app.network.NetworkInfoMapper
import app.search.NonFilterRolesPredicate
import app.search.RadioLinkAction
import app.search.SearchInServiceFragment
import app.search.SearchManager
import app.sound.LoudnessState
import app.speaker.discovery.DiscoveryState
import app.speaker.discovery.DiscoveryStateHolder
import app.speaker2.SpeakerInfo
import app.speaker2.SpeakerSettingsViewModel
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerMetaInfoCache
import app.speaker5.SpeakerState
import app.ui.binding.SearchBinding
import app.util.asHolderOrNull
import com.norlenex.kable.BluetoothDisabledException
import com.dravovex.connect.R
import com.dravovex.connect.login.LoginOrSignUpActivity
import com.dravovex.connect.renbetia.RenbetiaActivity
import com.dravovex.connect.mediabrowser.ScreenContent
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.isSearchSectionHeader
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class ActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kind 1 makes emit send each value into this channel, so the ProducerChannel must also be a
     * SendChannel at runtime for the cast to succeed.
     */
    constructor(channel: ProducerChannel) : this(channel, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as AnimationScale).scaleFactor = (value as Number).toFloat()
            // send suspends while the channel has no room, so a slow consumer holds back the
            // upstream flow, and it throws if the channel is closed.
            1 -> (target as SendChannel<Any?>).send(value)
            // These kinds receive only Unit signals; the value carries no data and handleSignal
            // picks the action.
            2, 6, 12 -> handleSignal(value as Unit)
            3 -> (target as DiscoveryStateHolder).latestState.set(value as DiscoveryState?)
            // Never returns normally: handleBluetoothState closes the connection and throws, which
            // ends the collection.
            4 -> (target as BluetoothPeripheral).handleBluetoothState((value as Number).toInt())
            // Kind 5 drives a progress view and kind 8 the no-internet view, and true means
            // opposite things for the two.
            5, 8 -> doOnState(value as Boolean)
            7 -> {
                // Only TOO_LOUD runs the callback, with no arguments; null and every other
                // loudness state are ignored.
                if (value as LoudnessState? == LoudnessState.TOO_LOUD) {
                    (target as Function0<*>).invoke()
                }
            }
            9 -> handleDefaultContentUpdate(value as ScreenContent)
            // A null connection clears the search manager's connection instead of failing.
            10 -> (target as SearchManager).connection = (value as SpeakerConnection?)?.getCache()
            // A null state, or one that asHolderOrNull turns into null, or one without a
            // connection, leaves state null.
            11 -> (target as BrowserViewModel).state =
                (value as SpeakerState?).asHolderOrNull()?.speakerConnection?.getCache()
            13 -> {
                // The value pairs a device with its network info; either side may be null, and
                // with no device nothing happens at all.
                val pair = value as Pair<*, *>
                val device = pair.first as SpeakerDevice?
                val networkInfo = pair.second as ApiNetworkInfo?
                if (device != null) {
                    val viewModel = target as SpeakerSettingsViewModel
                    val accountId = viewModel.accountRepository.currentAccount()?.id()
                    // Caching needs both a signed-in account id and network info; if either is
                    // missing, nothing is stored, but the info is still published below.
                    if (accountId != null && networkInfo != null) {
                        val cache = viewModel.metaInfoCache
                        // The key is built from both the account id and the device id.
                        val cacheKey = SpeakerMetaInfoCache.cacheKey(accountId, device.deviceId)
                        val json = cache.json.objectMapper.writeValueAsString(networkInfo)
                        AppLogger.debug("SpeakerMetaInfo Saving cached network for %s -> %s", cacheKey, json)
                        // The JSON is stored under that key before speakerInfo is updated.
                        cache.prefs.edit().putString(cacheKey, json).commit()
                    }
                    // Without network info the published SpeakerInfo carries a null network.
                    val network = if (networkInfo != null) NetworkInfoMapper.map(networkInfo) else null
                    viewModel.speakerInfo.value =
                        SpeakerInfo(device.name, device.model, device.address, device.version, network)
                }
            }
            else -> {
                // Every other kind fans the value out to each registered listener in iteration
                // order; an exception from one listener stops the rest.
                for (listener in (target as ListenerRegistry).listeners) {
                    listener.invoke(value)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun handleSignal(value: Unit) {
        // Kind 2 signals a channel, kind 6 finishes login, and every other kind, 12 included,
        // refreshes the GroupingRepository.
        when (kind) {
            // trySend never suspends and its result is ignored, so a signal is dropped when the
            // channel is full or closed.
            2 -> (target as Channel<Unit>).trySend(value)
            6 -> {
                val activity = target as LoginOrSignUpActivity
                // finishLogin waits until the activity is at least started, so a signal that
                // arrives in the background is deferred, not run at once.
                activity.lifecycleScope.launchWhenStarted {
                    activity.finishLogin()
                }
            }
            else -> (target as GroupingRepository).refresh()
        }
    }

    /**
     * Kind 5 shows progress on true and hides it with GONE on false; every other kind treats
     * target as RenbetiaActivity, where false makes no_internet VISIBLE and true makes it GONE.
     */
    suspend fun doOnState(value: Boolean) {
        when (kind) {
            5 -> (target as SearchBinding).progressView.visibility = if (value) View.VISIBLE else View.GONE
            else -> (target as RenbetiaActivity).findViewById<View>(R.id.no_internet).visibility =
                if (!value) View.VISIBLE else View.GONE
        }
    }

    /**
     * Logs only at the Events or Data levels, then closes the connection and throws
     * BluetoothDisabledException; the Nothing return type means no caller continues past it.
     */
    private fun BluetoothPeripheral.handleBluetoothState(state: Int): Nothing {
        val logging = logger.logging
        val level = logging.level
        if (level == LogLevel.Events || level == LogLevel.Data) {
            val message = LogMessage(logging, logger.identifier)
            message.message = "Bluetooth disabled"
            message.detail(state, "state")
            Log.d(logger.tag, message.build(), null)
        }
        closeConnection()
        throw BluetoothDisabledException()
    }

    /**
     * Switches the search screen between results, an empty radio search with links to add a
     * service, and a generic no-results message; every branch sets initialView, searchResult,
     * noResultsView and loading, so the previous state does not stay visible.
     */
    private fun handleDefaultContentUpdate(content: ScreenContent) {
        val fragment = target as SearchInServiceFragment
        // Results count as present unless the filtered content is empty or every entry is a section header
        val hasResults = !content.withFilter(NonFilterRolesPredicate).isEmpty() &&
            (content.itemsMap.isEmpty() ||
                content.itemsMap.values.any { entry -> !entry.first.id.isSearchSectionHeader() })
        if (hasResults) {
            fragment.binding.initialView.visibility = View.GONE
            fragment.binding.noResultsView.visibility = View.GONE
            fragment.binding.searchResult.visibility = View.VISIBLE
            fragment.binding.loading.visibility = View.GONE
            // Items are set before the change notice, so the refresh binds the new content.
            val adapter = fragment.resultsAdapter.value
            adapter.items = content
            adapter.notifyDataSetChanged()
            return
        }

        val airableService = content.containerRoles.id
        // Only an Airable container whose service id is airable.radios gets the radio empty state;
        // any other id falls to the generic message.
        if (airableService is ApiId.Airable && airableService.serviceId == "airable.radios") {
            // initialView becomes INVISIBLE here, not GONE as with results, so it keeps its layout
            // space.
            fragment.binding.initialView.visibility = View.INVISIBLE
            fragment.binding.searchResult.visibility = View.GONE
            fragment.binding.noResultsView.visibility = View.VISIBLE
            fragment.binding.noResultsGeneric.visibility = View.GONE
            fragment.binding.noResultsRadio.visibility = View.VISIBLE
            fragment.binding.loading.visibility = View.INVISIBLE

            // Builds the empty-search text with two clickable links to add a local radio service
            val part1 = fragment.getString(R.string.empty_search_radios_screen_text_extended_part1)
            val context = fragment.requireContext()
            // Each link gets its own RadioLinkAction, 0 for the first and 1 for the second, passed
            // through ViewExtensions.throttled with 500L and the fragment's view lifecycle owner.
            val onFirstLinkClick =
                ViewExtensions.throttled(RadioLinkAction(fragment, 0), fragment.viewLifecycleOwner, 500L)
            // The inner call appends the part2 link to part1, and the outer call appends part3 as
            // plain text with no handler and no link styling; the part4 link is added after that.
            val text = ViewExtensions.appendClickable(
                ViewExtensions.appendClickable(
                    part1,
                    context,
                    R.string.empty_search_radios_screen_text_extended_part2_link,
                    ClickHandler(3, onFirstLinkClick),
                    true // Style as hyperlink
                ),
                fragment.requireContext(),
                R.string.empty_search_radios_screen_text_extended_part3,
                null,
                false
            )
            val context1 = fragment.requireContext()
            val onSecondLinkClick =
                ViewExtensions.throttled(RadioLinkAction(fragment, 1), fragment.viewLifecycleOwner, 500L)
            val noResultsExtended = ViewExtensions.appendClickable(
                text,
                context1,
                R.string.empty_search_radios_screen_text_extended_part4_link,
                ClickHandler(4, onSecondLinkClick),
                true // Style as hyperlink
            )

            // The text and its handlers are built again on every empty radio result.
            fragment.binding.noResultsExtended.text = noResultsExtended
            // LinkMovementMethod lets the TextView deliver taps to the clickable spans in its
            // text.
            fragment.binding.noResultsExtended.movementMethod = LinkMovementMethod()
        } else {
            // Generic empty state: the radio block stays GONE so its links are not shown.
            fragment.binding.initialView.visibility = View.INVISIBLE
            fragment.binding.searchResult.visibility = View.GONE
            fragment.binding.noResultsView.visibility = View.VISIBLE
            fragment.binding.noResultsGeneric.visibility = View.VISIBLE
            fragment.binding.noResultsRadio.visibility = View.GONE
            fragment.binding.loading.visibility = View.INVISIBLE
        }
    }
}
