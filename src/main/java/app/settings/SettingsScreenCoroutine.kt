/*
 * Runs an endless loop that waits until the device context is ready and records its pending
 * changes. Each round it hands a PreferenceUpdateAction, carrying reusable key lists and change
 * collectors, to the preference flow, then takes and resets the context's removed keys and item
 * creators as one batch under the context lock. The seven containers are allocated once per
 * collect call and shared by every iteration. The companion helpers either clear those containers
 * or move the context's pending keys out under the same lock. Separately, settingsItems builds the
 * ordered theme and analytics rows of the settings screen, keying spacers and separators through
 * one shared counter.
 */
package app.settings

import app.collections.ChangeCollector
import app.common.DayNightMode
import app.library.Holder
import app.library.MultiBranchAction
import app.library.BooleanLaunchAction
import app.library.FlagSetterAction
import app.library.PlaybackViewModel
import app.library.SummaryTextBinder
import app.media.Resource
import app.auth.SessionPrefs as PrefsStore
import app.speaker.SpeakerSettings as AnalyticsSettings
import app.device.DeviceSchedule
import app.profile.Account2
import app.settings2.PrivacySettingsState
import app.settings2.AnalyticsShareItem
import app.settings2.CategoryTitleUnbounded
import app.settings2.SeparatorItem
import app.settings2.SingleLineAndValueLineItem
import app.settings2.SettingItem
import app.settings2.SettingsActionLambda
import app.settings2.SmallSpaceItem
import app.settings2.TwoTextRowsWithToggleBounded
import app.settings4.ApplicationSettingsState
import com.dravovex.connect.R
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList
import java.util.LinkedHashSet

class SettingsScreenCoroutine {

    suspend fun collect(
        context: DeviceApi,
        resources: PreferenceFlow
    ) {

        // These lists, sets and collectors are created once and reused by every loop round, so
        // whatever the update action puts in them stays until something clears them.
        val keysToAdd = ArrayList<PreferenceKey>()
        val keysToCache = ArrayList<PreferenceKey>()
        val keysToRemove = ArrayList<PreferenceKey>()
        val keysToDelete = LinkedHashSet<PreferenceKey>()
        val keysProcessed = LinkedHashSet<PreferenceKey>()
        val pendingByRemove = ChangeCollector()
        val pendingByChange = ChangeCollector()

        while (true) {
            // Acquire and release the lock before waiting for work
            synchronized(context.lock) {}

            // Suspend until the context reports that it is ready
            if (!context.isReady()) {
                // Readiness is checked again under the lock, so a ready state reached after the
                // unlocked check is not missed; otherwise the continuation is parked in
                // readyContinuation and the loop stays suspended until that continuation is
                // resumed.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val resumeNow = synchronized(context.lock) {
                        if (context.isReady()) {
                            continuation
                        } else {
                            context.readyContinuation = continuation
                            null
                        }
                    }
                    // Resuming happens after leaving the synchronized block, so the lock is not
                    // held while the continuation resumes.
                    resumeNow?.resume(Unit)
                }
            }

            // A false result skips the rest of the round and goes back to waiting for readiness.
            if (!DeviceApi.recordPendingChanges(context)) {
                continue
            }

            // The same container instances are passed every round, not fresh copies.
            val removeAction = PreferenceUpdateAction(
                context,
                pendingByRemove,
                pendingByChange,
                keysToAdd,
                keysToCache,
                keysToDelete,
                keysToRemove,
                keysProcessed
            )

            resources.runOnNextUpdate(removeAction)

            // Take the removed keys together with their stored values and reset both maps
            val batch0: List<Pair<PreferenceKey, Any?>> = synchronized(context.lock) {
                if (context.removedKeys.isNotEmpty()) {
                    // The map's values are copied to a list before the clear below, so the batch
                    // keeps its keys after the map is emptied.
                    val effectiveKeys = context.removedKeys.values.toList()
                    context.removedKeys.clear()
                    val effectiveValues = ArrayList<Pair<PreferenceKey, Any?>>(effectiveKeys.size)
                    for (i in 0 until effectiveKeys.size) {
                        val key = effectiveKeys[i]
                        // Each key is paired with its itemCreators entry, which may be null; for
                        // removed keys [a, b] the batch is [(a, itemCreators[a]), (b,
                        // itemCreators[b])].
                        effectiveValues.add(Pair(key, context.itemCreators[key]))
                    }
                    // The whole itemCreators map is cleared, including entries for keys that were
                    // not in the batch, while the same lock is still held as for clearing
                    // removedKeys.
                    context.itemCreators.clear()
                    effectiveValues
                } else {
                    // When nothing was removed, itemCreators is left untouched.
                    emptyList()
                }
            }

            for (i in 0 until batch0.size) {
                val (key, value) = batch0[i]
            }
        }
    }

    companion object {

        /**
         * Empties all seven containers in place, so the same instances can serve the next round.
         */
        @JvmStatic
        fun clearAll(
            toAdd: MutableList<PreferenceKey>,
            toCache: MutableList<PreferenceKey>,
            toRemove: MutableList<PreferenceKey>,
            toDelete: MutableSet<PreferenceKey>,
            processed: MutableSet<PreferenceKey>,
            removeCollector: ChangeCollector,
            changeCollector: ChangeCollector
        ) {

            // Clear all collected state for the next iteration
            toAdd.clear()
            toCache.clear()
            toRemove.clear()
            toDelete.clear()
            processed.clear()
            removeCollector.clear()
            changeCollector.clear()
        }

        @JvmStatic
        fun drainPending(pendingKeysByRemoveClearCommands: MutableList<PreferenceKey>, context: DeviceApi) {
            // Move all pending keys of the context into the given list
            pendingKeysByRemoveClearCommands.clear()
            // The target list is cleared before locking, so its earlier contents are always lost;
            // copying and clearing pending under one lock means no key added between the two steps
            // is dropped, e.g. pending [a, b] becomes the list [a, b] and an empty pending.
            synchronized(context.lock) {
                val pending = context.pending
                val size = pending.size
                for (index in 0 until size) {
                    pendingKeysByRemoveClearCommands.add(pending[index])
                }
                context.pending.clear()
            }
        }
    }

    /**
     * Builds the items shown on the settings screen.
     */
    suspend fun settingsItems(
        account: Account2?,
        settings: PrefsStore?,
        privacy: AnalyticsSettings?,
        scope: PrivacySettingsState?,
        playbackSettings: DeviceSchedule,
        controller: PlaybackViewModel,
        onReset: Holder,
        publicSetting: ApplicationSettingsState?,
        dayNightMode: DayNightMode
    ): List<SettingItem> {

        // Both are null when publicSetting is null, and the toggles below then fall back to false.
        val improveAppAnalyticsEnabled = publicSetting?.analyticsEnabled
        val improveSpeakerAnalyticsEnabled = publicSetting?.sharingEnabled

        // Generates the keys of the spacer and separator items
        val keyCounter = Ref.CharRef()
        // The counter is a mutable char box shared by every nextKey call below.
        keyCounter.element = '0'
        val nextKey = MultiBranchAction(keyCounter, 3)

        // Items appear in argument order, and Kotlin evaluates arguments left to right, so nextKey
        // calls follow list order: six calls lead up to the conditional block, which adds one more
        // only when its branch is taken, making the last spacer the seventh or eighth call.
        return listOf(
            SmallSpaceItem(nextKey.invoke() as String),

            CategoryTitleUnbounded(titleResId = R.string.preferences_category_theme),
            SmallSpaceItem(nextKey.invoke() as String),
            SingleLineAndValueLineItem(
                title = Resource(R.string.preference_theme),
                value = dayNightMode.hashCode(),
                valueProvider = SummaryTextBinder(dayNightMode),
                onTextClicked = FlagSetterAction(controller, 0),
                clickable = true,
            ),
            SmallSpaceItem(nextKey.invoke() as String),
            SingleLineAndValueLineItem(
                Resource(R.string.preference_theme_reset_homescreen),
                null,
                0,
                null,
                FlagSetterAction(controller, 1),
                true,
                account != null,
            ),
            SeparatorItem(nextKey.invoke() as String),

            CategoryTitleUnbounded(titleResId = R.string.preferences_category_analytics),
            SmallSpaceItem(nextKey.invoke() as String),

            TwoTextRowsWithToggleBounded(
                titleRes = R.string.preference_analytics_improve_app_title,
                subtitleRes = R.string.preference_analytics_improve_app_subtitle,
                checked = settings == null || settings.prefs.getBoolean("pref_key_app_and_speaker_analytics", true),
                onToggle = SettingsActionLambda(settings, controller, privacy, 1),
                enabled = privacy != null && settings != null,
            ),

            SmallSpaceItem(nextKey.invoke() as String),

            TwoTextRowsWithToggleBounded(
                titleRes = R.string.preference_analytics_improve_speaker_title,
                subtitleRes = R.string.preference_analytics_improve_speaker_subtitle,
                checked = improveAppAnalyticsEnabled ?: false,
                onToggle = BooleanLaunchAction(controller, scope, 0),
                enabled = scope != null,
            ),
            *(if (account != null && !account.isGuest && playbackSettings.supportsActivation()) {
                // The share row is shown only for a signed-in, non-guest account whose playback
                // schedule supports activation; it is enabled only when scope and the sharing
                // value are both non-null.
                listOf<SettingItem>(
                    SmallSpaceItem(nextKey.invoke() as String),

                    AnalyticsShareItem(
                        shareData = improveSpeakerAnalyticsEnabled ?: false,
                        onToggle = BooleanLaunchAction(controller, scope, 1),
                        enabled = scope != null && improveSpeakerAnalyticsEnabled != null,
                        onLinkClick = MultiBranchAction(onReset, 0)
                    ),
                )
            } else {
                // Spreading an empty list adds no items and calls nextKey no extra time.
                emptyList<SettingItem>()
            }).toTypedArray(),
            SmallSpaceItem(nextKey.invoke() as String),
        )
    }

}
