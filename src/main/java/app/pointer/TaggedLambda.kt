/*
 * Packs many unrelated one-argument callbacks into one class: caseIndex picks a branch in invoke,
 * and captured and the argument are cast to the types that branch expects, so a mismatched pair
 * fails at the cast. The failure cases 0, 11, 14, 15 and 28 forward to onFailure, which branches
 * again on the same caseIndex. The home-item cases 22 to 25 forward to matches. The other branches
 * update layout, drawing, semantics, fonts, dependency setup, onboarding, Wi-Fi, session and
 * volume state on the captured object, and return either Unit or a value the caller uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pointer

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import app.api.ApiClientFactory
import app.api.NetworkProfile
import ble.gatt.ParserOptions
import app.ble.wifi.ConfigLambda
import app.ble.wifi.ReadyStateCoroutine
import app.ble.wifi.SpeakerOnboardingClient
import app.browser.BrowserEntry
import app.browser.Section
import app.browser.UpnpSearchSection
import app.cache.DiskCache
import app.common.Toaster
import app.compose.draw.BackgroundTask
import app.connect.work.Channel
import app.connect.work.WorkRecord
import app.connect.work.WorkTarget
import app.core.LinkPattern
import app.core.QueryArgument
import app.di.ConfigHolder
import app.di.koinModule
import app.edit.state.BooleanFlag
import app.edit.state.EditRemoteSectionState
import app.effects.DisposeAction
import app.flow.stages.FailedState
import app.flow.stages.FileStore
import app.focus.InvalidationScheduler
import app.font.FontRequest
import app.font.FontResolver
import app.future.FutureHolder
import app.gatt.RequestSetup
import app.graphics.DrawSurface
import app.home.CoreModule
import org.koin.core.KoinApplication
import org.koin.android.ext.koin.androidContext
import app.inject.ServiceScope
import inputsource.ContentKey
import app.layout.LineKey
import app.layout.SlotHandle
import app.layout.SubcomposeState
import app.logging.Logger3
import app.login.SignInViewModel
import app.modifier.ElementNode
import app.multiroom.MultiRoomNode
import app.node.LineTracker
import app.node.LinesOwner
import app.node.NodeCallbacks
import app.node.NodeCoordinator
import app.node.NodeUtils
import app.platform.ComposeHostView
import app.platform.FrameScheduler
import app.platform.HostRegistration
import app.semantics.SemanticsElement
import app.semantics.SemanticsHelpers
import app.semantics.SemanticsReceiver
import app.session.event.SessionEvent
import app.session.event.SessionState
import app.session.event.SessionStateChanged
import app.session.event.SessionTrackerInitialized
import app.session.event.SessionTrackingStarted
import app.session.event.SessionTrackingStopped
import app.session2.SessionRecord
import app.signal.SignalChannel
import app.speaker3.SpeakerModule
import app.speaker3.WifiNetworkMonitor
import app.speaker3.WifiState
import app.speaker5.ConnectSpeakerAction
import app.speaker5.DeviceManager
import app.speaker5.EmptyState
import app.speaker5.GatewayHolder
import app.speaker5.RecoverSelectedSpeaker
import app.speaker5.ReconnectLauncher
import app.speaker5.ResolveDeviceState
import app.speaker5.ResolveWithTimeoutCoroutine
import app.speaker5.SpeakerState
import app.sync.DeviceVolume
import app.sync.MultiVolumeDialogFragment
import app.sync.VolumeSource
import app.sync.VolumeViewModel
import app.ui6.HomeConfigurationDefaults
import app.ui6.HomeRowList
import app.ui6.RadioPodcastData
import app.util.HashCombiner
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.home.model.HomeItem
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared one-argument lambda; [caseIndex] selects which behaviour runs on the [captured] value.
 */
class TaggedLambda(
    val captured: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Case 25 and any other index outside 22 to 24 fall to the content-key branch; case 22
     * compares by equality, while 24 and the else branch compare by reference.
     */
    fun matches(item: HomeItem): Boolean = when (caseIndex) {
        22 -> HomeConfigurationDefaults.browserEntryOf(item) == captured as BrowserEntry
        23 -> {
            HomeConfigurationDefaults.sectionOf(item)
            UpnpSearchSection.instance == captured as Section
        }
        24 -> HomeConfigurationDefaults.radioPodcastDataOf(item) === captured as RadioPodcastData
        else -> HomeConfigurationDefaults.contentKeyOf(item) === captured as ContentKey
    }

    /**
     * Reached only from invoke's failure cases; of those, only case 28 lands in the else branch
     * here.
     */
    fun onFailure(error: Throwable?) {
        when (caseIndex) {
            0 -> {
                val listener = captured as LogoutClickListener
                // The pending continuation is cancelled with the given cause and then dropped, so
                // a second call finds null and does nothing.
                listener.continuation?.cancel(error)
                listener.continuation = null
            }

            11 -> {
                val exception: Throwable? = error
                // A null error only skips publishing the failed state; the file is still
                // unregistered below.
                if (exception != null) {
                    (captured as FileStore).stateFlow.publish(FailedState(exception))
                }
                val stage = captured as FileStore
                // The removal from the shared activeFiles registry, keyed by absolute path, is
                // done while holding the registry's lock.
                synchronized(FileStore.activeFilesLock) {
                    FileStore.activeFiles.remove(stage.file().absolutePath)
                }
            }

            14 -> (captured as Channel).close(null)

            15 -> {
                val holder = captured as FutureHolder
                // A normal completion requires the future to be done already, or
                // IllegalArgumentException is thrown; a cancellation calls cancel(true); any other
                // error is set on the future unwrapped to its cause when it has one, e.g. a
                // wrapper around an IOException reports the IOException.
                if (error == null) {
                    if (!holder.future.isDone) {
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                } else if (error is CancellationException) {
                    holder.future.cancel(true)
                } else {
                    holder.future.setException(error.cause ?: error)
                }
            }

            else -> {
                val viewModel = captured as SignInViewModel
                // Only an unfinished sign-in shows the toast and posts false to the loading state,
                // so a failure after success stays silent.
                if (!viewModel.signInCompleted.get()) {
                    Toaster.show(viewModel.context, R.string.firebase_sign_in_failure_message)
                    viewModel.loadingState.post(java.lang.Boolean.FALSE)
                }
            }
        }
    }

    /**
     * What comes back depends on the case: predicates return Boolean, factories return new
     * objects, and the rest return Unit, so a caller must know which case it built.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            onFailure(arg as Throwable?)
            Unit
        }

        1 -> {
            val entry = arg as kotlin.collections.MutableMap.MutableEntry<Any?, SlotHandle>
            val key = entry.key
            val slot = entry.value
            val owner = captured as SubcomposeState
            // Keeps a slot whose key lies among the first activeCount slot ids and returns false;
            // otherwise disposes it and returns true, e.g. with activeCount 2 a key at index 3, or
            // missing at -1, is disposed.
            val index = owner.slotIds.indexOf(key)
            if (index >= 0 && index < owner.activeCount) {
                false
            } else {
                slot.dispose()
                true
            }
        }

        2 -> {
            val snapshot = arg as LinesOwner
            if (snapshot.isPlaced()) {
                // Dirty lines are recomputed by laying out children before their values are read.
                if (snapshot.lines().dirty) {
                    snapshot.layoutChildren()
                }
                val lineValues = snapshot.lines().lineValues
                val tracker = captured as LineTracker
                val entries = lineValues.entries.iterator()
                while (entries.hasNext()) {
                    val entry = entries.next()
                    LineTracker.addLine(tracker, entry.key as LineKey, (entry.value as Number).toInt(), snapshot.innerCoordinator())
                }
                // Walks outward through wrappedBy, re-adding each line held by every coordinator
                // on the way at that coordinator's position, until the tracker owner's inner
                // coordinator; the chain must reach it or the non-null assertion throws.
                var parent = snapshot.innerCoordinator().wrappedBy!!
                while (parent != tracker.owner.innerCoordinator()) {
                    val parentDeltas = tracker.linesOf(parent)
                    val iterator = parentDeltas.keys.iterator()
                    while (iterator.hasNext()) {
                        val line = iterator.next() as LineKey
                        LineTracker.addLine(tracker, line, tracker.positionOf(parent, line), parent)
                    }
                    parent = parent.wrappedBy!!
                }
            }
            Unit
        }

        3 -> {
            (captured as InvalidationScheduler).schedule(arg as ElementNode)
            true
        }

        4 -> {
            val surface = arg as DrawSurface
            val node = captured as NodeCoordinator
            // An attached node draws under the host view's snapshot observer, so state read inside
            // the draw task is tied to onDrawInvalidated, and drawSkipped is cleared; a detached
            // node only sets drawSkipped.
            if (node.layoutNode.isAttached()) {
                ((NodeUtils.requireOwner(node.layoutNode) as ComposeHostView).snapshotObserver)
                    .observeReads(node, NodeCallbacks.onDrawInvalidated, BackgroundTask(12, node, surface))
                node.drawSkipped = false
            } else {
                node.drawSkipped = true
            }
            Unit
        }

        // Returns a new dispose action bound to the captured registration; nothing is disposed
        // here.
        5 -> DisposeAction(captured as HostRegistration, 5)

        6 -> {
            // The compare-and-set lets only a call that finds the flag false offer a signal; later
            // calls do nothing while it stays true.
            if (FrameScheduler.pending.compareAndSet(false, true)) {
                (captured as SignalChannel).offer(Unit)
            }
            Unit
        }

        7 -> {
            SemanticsHelpers.applyProperties(arg as SemanticsReceiver, (captured as SemanticsElement).properties)
            Unit
        }

        8 -> {
            val input = arg as FontRequest
            val resolver = captured as FontResolver
            val weight = input.weight
            val style = input.style
            val synthesis = input.synthesis
            val key = input.key
            // The request is rebuilt with a null first argument, so requests differing only there
            // resolve alike; the resolved value is returned.
            resolver.resolve(FontRequest(null, weight, style, synthesis, key)).value
        }

        9 -> {
            HashCombiner.consume(arg)
            throw NullPointerException()
        }

        10 -> {
            (captured as LayoutNode).density = arg as Density
            Unit
        }

        11 -> {
            onFailure(arg as Throwable?)
            Unit
        }

        12 -> {
            val key = arg as String
            val pattern = captured as LinkPattern
            val pathArguments = pattern.pathArguments
            // Returns true only when the key names no fragment, query or path argument, e.g. a
            // pattern with path argument id gives false for id and true for page.
            val queryValues = (pattern.queryArguments.value as kotlin.collections.Map<*, *>).values
            val selectedItems = ArrayList<Any?>()
            for (argument in queryValues) {
                selectedItems.addAll((argument as QueryArgument).names)
            }
            val allItems = selectedItems + pathArguments
            !((pattern.fragmentArguments.value as kotlin.collections.List<*>) + allItems).contains(key)
        }

        13 -> {
            val event = arg as WorkRecord
            val target = captured as WorkTarget
            // Identity comparison: only records holding this exact target match.
            event.target === target
        }

        14 -> {
            onFailure(arg as Throwable?)
            Unit
        }

        15 -> {
            onFailure(arg as Throwable?)
            Unit
        }

        16 -> {
            (captured as DiskCache).hasErrors = true
            Unit
        }

        17 -> {
            val setup = arg as KoinApplication
            val app = captured as App
            // The Application is declared on its own before the four app modules.
            setup.androidContext(app)
            val extra = listOf(CoreModule.module, koinModule, ConfigHolder.defaultConfig, SpeakerModule.module)
            setup.modules(extra)
            Unit
        }

        18 -> {
            val options = arg as RequestSetup
            val parser = captured as SpeakerOnboardingClient
            // The readiness coroutine and parser options filled by ConfigLambda are both set on
            // the request; each call creates a fresh ParserOptions.
            options.onReady = ReadyStateCoroutine(parser, null)
            val configure = ConfigLambda.instance
            val parserOptions = ParserOptions()
            configure.invoke(parserOptions)
            options.parserOptions = parserOptions
            Unit
        }

        19 -> {
            val monitor = captured as WifiNetworkMonitor
            monitor.updateState(arg as WifiState)
            Unit
        }

        20 -> {
            val event = arg as SessionEvent
            // Initialization and tracking start both look up the stored speaker for the current
            // account; a missing record logs a warning and stops tracking that id instead of
            // starting it, while a found one is indexed by device id and its tracking result
            // cached by session id.
            if (event is SessionTrackerInitialized) {
                for (item in event.sessionRecords as Iterable<*>) {
                    val record = item as SessionRecord
                    val id = record.id
                    val profile = record.state as SessionState
                    val manager = captured as DeviceManager
                    val speakerProfile = manager.speakerStorage.readSpeaker(manager.sessionProvider.accountId(), id)
                    if (speakerProfile == null) {
                        Logger3.instance.warn("SessionTracker storage and SpeakerStorage was unsynced. No record found in SpeakerStorage for '$id'")
                        event.tracker().stopTracking(id)
                        continue
                    }
                    manager.speakersById[speakerProfile.deviceId] = speakerProfile
                    manager.speakerCache[id] = DeviceManager.startSpeakerTracking(manager, profile, speakerProfile, id)
                }
            } else if (event is SessionTrackingStarted) {
                val record = event.sessionRecord
                val id = record.id
                val manager = captured as DeviceManager
                val profile = manager.speakerStorage.readSpeaker(manager.sessionProvider.accountId(), id)
                if (profile == null) {
                    Logger3.instance.warn("SessionTracker storage and SpeakerStorage was unsynced. No record found in SpeakerStorage for '$id'")
                    event.tracker().stopTracking(id)
                } else {
                    manager.speakersById[profile.deviceId] = profile
                    manager.speakerCache[id] = DeviceManager.startSpeakerTracking(manager, record.state as SessionState, profile, id)
                }
            } else if (event is SessionStateChanged) {
                val record = event.sessionRecord
                val id = record.id
                val manager = captured as DeviceManager
                val cache = manager.speakerCache
                val profile = record.state as SessionState
                // Each state change launches one job chosen by the state's ordinal, with 0, 4 and
                // 6 sharing one resolver, and an ordinal outside 0 to 6 throws.
                val job = when (profile.ordinal) {
                    0, 4, 6 -> manager.scope.launch(block = ResolveDeviceState(manager, id, profile, null))
                    1 -> manager.scope.launch(block = ResolveWithTimeoutCoroutine(manager, id, null))
                    2 -> manager.scope.launch(block = ReconnectLauncher(manager, id, null))
                    3 -> manager.scope.launch(block = ConnectSpeakerAction(manager, id, null))
                    5 -> manager.scope.launch(block = RecoverSelectedSpeaker(manager, id, null))
                    else -> throw NoWhenBranchMatchedException()
                }
                // The new job replaces the cached one for this id, and the replaced job is
                // cancelled so the two do not run side by side.
                val previous = cache.put(id, job) as Job?
                previous?.cancel(null)
            } else if (event is SessionTrackingStopped) {
                val manager = captured as DeviceManager
                val cache = manager.speakerCache
                val record = event.sessionRecord
                // Stopping cancels and drops the cached job; if the current connection is a
                // gateway for this id, the selected speaker is cleared and the state reset to
                // empty, then the scope is closed, the device removed from storage and the list
                // refreshed.
                val previous = cache.remove(record.id) as Job?
                previous?.cancel(null)
                val currentValue = manager.connectionState.value as SpeakerState
                val isMatch = currentValue is GatewayHolder && currentValue.config.deviceId == record.id
                val identifier = record.id
                val profileManager = manager.sessionProvider
                val storage = manager.speakerStorage
                if (isMatch) {
                    storage.saveSelectedSpeakerId(profileManager.accountId(), null)
                    manager.setConnectionState(EmptyState.instance)
                }
                manager.closeScope(identifier)
                storage.removeDevice(profileManager.accountId(), identifier)
                manager.refreshSpeakerList()
            }
            Unit
        }

        21 -> {
            val url = arg as String
            // Resolves the network profile from the scope with no qualifier or parameters and
            // builds a client for the given URL from it.
            val networkProfile = (captured as ServiceScope).resolve(null, NetworkProfile::class, null) as NetworkProfile
            (networkProfile as ApiClientFactory).createClient(url, null)
        }

        22 -> matches(arg as HomeItem)
        23 -> matches(arg as HomeItem)
        24 -> matches(arg as HomeItem)
        25 -> matches(arg as HomeItem)
        // Wraps the flag in a new BooleanFlag; case 27 likewise builds a new state from the flag
        // and the captured row list.
        26 -> BooleanFlag(arg as Boolean)
        27 -> EditRemoteSectionState(arg as Boolean, captured as HomeRowList)
        28 -> {
            onFailure(arg as Throwable?)
            Unit
        }
        else -> {
            val node = arg as MultiRoomNode
            val dialog = captured as MultiVolumeDialogFragment
            val viewModel = dialog.lazyViewModel.value as VolumeViewModel
            // Both non-null assertions require the volume map to be loaded and to hold an entry
            // for this node, otherwise a NullPointerException is thrown.
            val volumes = viewModel.volumeFlow.values.value!!
            VolumeSource((volumes as kotlin.collections.Map<*, *>)[node]!! as DeviceVolume)
        }
    }
}
