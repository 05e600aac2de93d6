package app.collections.util

import analytics.property.UserProperty
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.annotation.StringRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dravovex.connect.R
import helpers.NavHelpers
import troubleshoot.TroubleshootRootOption
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.profile.Account2
import app.speaker4.LogZipper
import app.support.SupportContactDialogFragment
import app.support.SupportType
import navigation.ScreenCompanion
import com.dravovex.streamunlimitedapi.model.DeviceModel
import java.io.File
import app.localization.LocaleTags
import com.dravovex.connect.utils.autoCleared
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectOnLifecycle
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import app.firebase.FirebaseServices
import inputsource.ContentKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.lifecycle.Lifecycle
import listeners.Listeners
import org.koin.core.context.GlobalContext
import qa.toggles.BleOnboardingMode
import qa.toggles.FeatureToggle
import qa.toggles.ToggleState
import toggles.FeatureToggles
import java.util.Locale
import java.util.UUID
import kotlin.properties.ReadWriteProperty
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import app.dispatch.EditGridContent
import app.dispatch.HomeState
import app.dispatch.LocalItem
import app.dispatch.OrderedMap
import app.dispatch.ScaleGraphicsLambda
import app.dispatch.ShortcutFlowCoroutine
import app.dispatch.hiddenActionContent

/**
 * Small app-wide helpers that screens, view models and repositories of every part share.
 */
object AppHelpers {
    /** Counts a new EQ profile in analytics, telling a copy from a new one and its mode. */
    fun logEqProfileCreated(duplicate: Boolean, isExpertMode: Boolean) {
        val params = Bundle()
        params.putString("is_duplicate", duplicate.toString())
        params.putString("is_expert", isExpertMode.toString())
        app.firebase.FirebaseServices.analytics.logEvent("eq_profile_create", params)
    }


    /** The application context that Koin was started with. */
    val applicationContext: Context
        get() = GlobalContext.get().get()

    /**
     * Hands [event] to the app's event bus; the screen that hosts the current flow (onboarding help
     * dialogs, for example) subscribes to it and acts on it.
     */
    @JvmStatic
    fun reportError(event: Any) {
        Listeners.post(event)
    }

    @Composable
    fun getStringResource(@StringRes resId: Int): String = stringResource(resId)

    @Composable
    fun stringOf(@StringRes resId: Int): String = stringResource(resId)

    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> listOf(items: Array<T>): List<T> = items.asList()

    fun <T> listOfArgs(vararg items: T): List<T> = items.asList()

    /**
     * Takes the first item that matches [predicate] out of [list], changes it with [transform] and
     * puts it back at [index]; a list without a match is left as it is.
     */
    fun <T> moveItem(list: MutableList<T>, predicate: (T) -> Boolean, index: Int, transform: (T) -> T) {
        val from = list.indexOfFirst(predicate)
        if (from < 0) return
        val item = transform(list.removeAt(from))
        list.add(minOf(index, list.size), item)
    }

    /**
     * A column of [items] that a long press picks up and a drag moves: the shown items, [divider],
     * then the hidden ones. While a deletable item is dragged the remover covers the divider and
     * the hidden items, and a line [markerThickness] dp high marks where the item would land. A drop
     * hands [onMove] the item's index, its new index and whether it went past the divider.
     */
    @Composable
    fun ReorderableList(
        modifier: Modifier,
        state: HomeState = remember { HomeState() },
        markerThickness: Float,
        onMove: (Int, Int, Boolean) -> Unit,
        items: EditGridContent,
        divider: @Composable () -> Unit,
    ) {
        val rows = items.items
        // The divider stands before the first hidden item, or last when none is hidden.
        val dividerAt = rows.indexOfFirst { it.isHidden }.takeIf { it >= 0 } ?: rows.size
        Layout(
            content = {
                rows.forEachIndexed { index, item ->
                    if (index == dividerAt) Box(Modifier.layoutId("Divider")) { divider() }
                    Box(Modifier.layoutId(item).graphicsLayer(ScaleGraphicsLambda(item, state, 0))) { item.content() }
                }
                if (dividerAt == rows.size) Box(Modifier.layoutId("Divider")) { divider() }
                Box(Modifier.layoutId("Remover")) { AnimatedVisibility(state.isDragging) { hiddenActionContent(state.gridSize.height) } }
                Box(Modifier.layoutId("Destination")) { Divider(markerThickness) }
            },
            modifier = modifier.pointerInput(rows, onMove) { ShortcutFlowCoroutine(state, onMove) },
        ) { measurables, constraints ->
            val width = constraints.maxWidth
            val loose = constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
            // Rows and divider one under the other, in the order the drag reads them.
            val placements = OrderedMap()
            var height = 0
            val placeables = measurables.filter { it.layoutId != "Remover" && it.layoutId != "Destination" }.map { measurable ->
                measurable.measure(loose).also {
                    placements.put(measurable.layoutId!!, LocalItem(IntRect(IntOffset(0, height), IntSize(it.width, it.height))))
                    height += it.height
                }
            }
            val lowerTop = placements.entries["Divider"]!!.rect.top
            state.gridSize = IntSize(width, height - lowerTop)
            val remover = measurables.first { it.layoutId == "Remover" }.measure(loose)
            val marker = measurables.first { it.layoutId == "Destination" }.measure(loose.copy(minWidth = width))
            state.layoutInfo = placements
            layout(width, height) {
                placeables.forEachIndexed { index, placeable ->
                    val key = placements.keys[index]
                    // The dragged item is drawn over the others.
                    placeable.place(placements.entries[key]!!.rect.topLeft, if (key == state.editItem) 1f else 0f)
                }
                remover.place(0, lowerTop, 2f)
                if (state.pendingIndex != null) marker.place(state.offsetForKey("Destination"), 3f)
            }
        }
    }

    /** The line that marks where a dragged item would land, [thickness] dp high across the list. */
    @Composable
    fun Divider(thickness: Float) {
        MaterialDivider(color = colorResource(R.color.bright_blue), thickness = thickness.dp)
    }

    /**
     * Reports an input source change to analytics, with where it was made: the home screen's
     * source buttons or the remote tab.
     */
    fun logInputSource(source: ContentKey, originatingFromHomePageSourceButton: Boolean) =
        FirebaseServices.analytics.logEvent("input_source_change") {
            param("input_source", source.name)
            param("origin", if (originatingFromHomePageSourceButton) "home" else "remote")
        }

    fun intsAreEqual(first: Int, second: Int): Boolean = first == second

    /** The name of a GATT status code, for log lines. */
    fun gattStatusToString(status: Int): String = when (status) {
        BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
        BluetoothGatt.GATT_READ_NOT_PERMITTED -> "GATT_READ_NOT_PERMITTED"
        BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> "GATT_WRITE_NOT_PERMITTED"
        BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
        BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> "GATT_REQUEST_NOT_SUPPORTED"
        BluetoothGatt.GATT_INVALID_OFFSET -> "GATT_INVALID_OFFSET"
        BluetoothGatt.GATT_INSUFFICIENT_AUTHORIZATION -> "GATT_INSUFFICIENT_AUTHORIZATION"
        BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> "GATT_INVALID_ATTRIBUTE_LENGTH"
        BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> "GATT_INSUFFICIENT_ENCRYPTION"
        BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
        BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
        else -> "UNKNOWN($status)"
    }

    fun parseUuid(value: String): UUID = UUID.fromString(value)

    /** True once Android has checked that this network really reaches the internet. */
    fun isInternetValidated(capabilities: NetworkCapabilities): Boolean =
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    /** The SSID as the system reports it, quoted when it is valid UTF-8. */
    @Suppress("DEPRECATION")
    fun ssidOf(scanResult: ScanResult): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            scanResult.wifiSsid?.toString() ?: ""
        } else {
            scanResult.SSID ?: ""
        }

    /** The speaker model's name as shown to the user. */
    @JvmStatic
    fun modelDisplayName(model: SpeakerModel, context: Context): String = model.friendlyName()

    @JvmStatic
    fun setUserProperty(property: UserProperty, value: String?) {
        FirebaseAnalytics.getInstance(applicationContext).setUserProperty(property.name, value)
    }

    /** Logs which kind of content the user opened from a list. */
    fun logSelectContent(contentType: String, itemId: String) {
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        FirebaseAnalytics.getInstance(applicationContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    /** Logs the streaming service the user opened from the music tab. */
    fun logMediaService(service: app.browser.Section) = logSelectContent("media_service", service.path)

    /** Logs the live stream (radio, podcasts) the user opened from the music tab. */
    fun logMediaStream(stream: app.browser.Section) = logSelectContent("media_stream", stream.path)

    suspend fun fetchActionReply(rows: playback.source.ScopeHolder, path: com.dravovex.streamunlimitedapi.model.base.ApiPath) =
        app.collections.util.fetchActionReply(rows, path)

    suspend fun browseWithDefaults(rows: playback.source.ScopeHolder, roles: com.dravovex.streamunlimitedapi.model.ApiRoles?, path: com.dravovex.streamunlimitedapi.model.base.ApiPath) =
        app.collections.util.browseWithDefaults(rows, roles, path)

    suspend fun runWithRecovery(api: app.api.ApiClient, source: playback.source.PlaybackSource) =
        app.collections.util.runWithRecovery(api, source)

    /** Each value once, so a collector reacts only when it changes. */
    fun <T> toFlowOf(state: Flow<T>): Flow<T> = state.distinctUntilChanged()

    /**
     * Puts the play-queue entry into a screen's toolbar [menu] while a play queue is there to show,
     * and takes it out otherwise; a tap opens the queue in [fragmentManager].
     */
    fun addPlayQueueMenuItem(menu: android.view.Menu, playQueueAvailable: Boolean, fragmentManager: androidx.fragment.app.FragmentManager) {
        menu.removeItem(com.dravovex.connect.R.id.playQueueMenuItem)
        if (!playQueueAvailable) return
        menu.add(android.view.Menu.NONE, com.dravovex.connect.R.id.playQueueMenuItem, android.view.Menu.NONE, com.dravovex.connect.R.string.play_queue_menu_title)
            .setIcon(com.dravovex.connect.R.drawable.ic_playlist)
            .setOnMenuItemClickListener(media.landing.MenuItemDismissListener(fragmentManager, 0))
            .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /** True when the app is translated to [locale]; the app's languages are LocaleTags.bcp47LocaleTags. */
    fun isSupportedLocale(locale: Locale?): Boolean {
        if (locale == null) return false
        return LocaleTags.bcp47LocaleTags.any { tag ->
            val supported = Locale.forLanguageTag(tag)
            supported.language == locale.language &&
                (supported.country.isEmpty() || supported.country == locale.country) &&
                (supported.script.isEmpty() || supported.script == locale.script)
        }
    }

    /** The user's locales that the app is translated to, in the user's order. */
    fun filterSupportedLocales(locales: LocaleList): LocaleList {
        val supported = (0 until locales.size()).map { locales.get(it) }.filter { isSupportedLocale(it) }
        return LocaleList(*supported.toTypedArray())
    }

    /** The locale the app's resources are shown in. */
    fun appLocale(context: Context): Locale = context.resources.configuration.locales.get(0)

    fun getAppLocale(context: Context): Locale = appLocale(context)

    fun <T> bindUntilDestroy(fragment: Fragment): ReadWriteProperty<Fragment, T> = fragment.bindUntilDestroy()

    fun <T> autoCleared(fragment: Fragment): ReadWriteProperty<Fragment, T> = fragment.autoCleared()

    fun <T> collectFlow(
        fragment: Fragment,
        flow: Flow<T>,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        action: suspend (T) -> Unit,
    ): Job = fragment.collectOnLifecycle(flow, minActiveState, action)

    fun <T> collectIn(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        fragment.collectOnLifecycle(flow, action = action)

    fun <T> launchAndCollect(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        fragment.collectOnLifecycle(flow, action = action)

    fun <T> collectWhenStarted(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        fragment.collectOnLifecycle(flow, action = action)

    fun <T> collectWithLifecycle(fragment: Fragment, flow: Flow<T>, onCollect: suspend (T) -> Unit): Job =
        fragment.collectOnLifecycle(flow, action = onCollect)

    /** The Bluetooth set-up toggle: FORCED sends every new speaker through Bluetooth set-up. */
    fun getBleOnboardingState(): ToggleState = FeatureToggles.state(FeatureToggle.BLE_ONBOARDING)

    fun getBleOnboardingMode(): BleOnboardingMode = getBleOnboardingState()

    fun isBleOnboardingEnabled(mode: BleOnboardingMode): Boolean = isActiveMode(mode)

    /** ON and FORCED both turn a feature on. */
    fun isActiveMode(state: ToggleState): Boolean = FeatureToggles.isActiveMode(state)

    fun isEnabled(state: ToggleState): Boolean = isActiveMode(state)

    fun alarmsFeature(): ToggleState = FeatureToggles.state(FeatureToggle.ALARMS)

    fun scheduleFeature(): ToggleState = FeatureToggles.state(FeatureToggle.SCHEDULE)

    fun isSleepTimerEnabled(): Boolean = FeatureToggles.isEnabled(FeatureToggle.SLEEP_TIMER)

    fun isAlarmEnabled(): Boolean = FeatureToggles.isEnabled(FeatureToggle.ALARMS)

    fun getModelString(model: DeviceModel, context: Context): String = modelDisplayName(model.model, context)

    /** The folder the app's [app.speaker4.FileLogger] writes its log files to. */
    fun appLogFolder(context: Context): File = File(context.filesDir, "logs").apply { mkdirs() }

    /** Zips the app's log files into [zipName] in [directory]; null when there are none or zipping fails. */
    fun loadLogFiles(directory: File, zipName: String): File? {
        val logs = appLogFolder(GlobalContext.get().get()).listFiles { file -> file.isFile && file.name.endsWith(".log") }.orEmpty()
        return if (logs.isEmpty()) null else LogZipper(directory, zipName, logs.toList()).zip()
    }

    /**
     * Opens support titled [dialogTag]: a signed-in user files a request on the contact form,
     * first on reporting an issue, so the speaker's and the app's logs go with it; without an
     * account of one's own the [dialogTag] dialog offers the smart assistant's web page or an
     * e-mail with the speaker's log, and an open dialog is not opened twice.
     */
    fun showSupportDialogDefaults(
        context: Context,
        currentUser: Account2?,
        manager: FragmentManager,
        containerId: Int,
        dialogTag: String,
        showAsDialog: Boolean = true,
    ) {
        if (currentUser != null && !currentUser.isGuest) {
            val types = listOf(SupportType.REPORT_ISSUES, SupportType.GIVE_SUGGESTIONS, SupportType.GENERAL_ENQUIRIES)
            ScreenCompanion.showSupport(manager, dialogTag, SupportType.REPORT_ISSUES, types, emptyMap())
        } else if (manager.findFragmentByTag(dialogTag) == null) SupportContactDialogFragment().show(manager, dialogTag)
    }

    /** A troubleshooting page's title. */
    @Composable
    fun showTitle(modifier: Modifier = Modifier, text: String) {
        Text(text, modifier, style = MaterialTheme.typography.h5)
    }

    /** A troubleshooting page's subtitle, 4 under its title. */
    @Composable
    fun showSubtitle(@StringRes resId: Int) {
        Spacer(Modifier.height(4.dp))
        Text(stringResource(resId), style = MaterialTheme.typography.subtitle1)
    }

    /** A troubleshooting page's picture. */
    @Composable
    fun ImageDisplay(@DrawableRes drawable: Int, modifier: Modifier = Modifier) {
        Image(painterResource(drawable), null, modifier)
    }

    /** A paragraph of a troubleshooting page. */
    @Composable
    fun ResourceText(@StringRes resId: Int, modifier: Modifier = Modifier) {
        Text(stringResource(resId), modifier.fillMaxWidth(), style = MaterialTheme.typography.body1)
    }

    /**
     * A troubleshooting page's three-part explanation: the first part (when there is one), the
     * highlighted second part [part2Top] under it and the third part 16 under that.
     */
    @Composable
    fun PartTexts(@StringRes part1: Int?, @StringRes part2: Int, @StringRes part3: Int, part2Top: Float = 16f) {
        if (part1 != null) ResourceText(part1)
        Spacer(Modifier.height(part2Top.dp))
        Text(stringResource(part2), Modifier.fillMaxWidth(), colorResource(R.color.text_black), style = NavHelpers.darkGreyTextStyle())
        Spacer(Modifier.height(16.dp))
        ResourceText(part3)
    }

    /** An LED state of a model's list: the LED's picture and its name. */
    @Composable
    fun OptionRow(option: TroubleshootRootOption, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(option.icon.drawable), null, Modifier.size(40.dp))
            Text(stringResource(option.title), Modifier.padding(start = 16.dp).weight(1f), style = MaterialTheme.typography.body1)
            Icon(painterResource(R.drawable.ic_forward_arrow), null)
        }
    }

    /** The contact support button kept at the bottom of a troubleshooting page. */
    @Composable
    fun ContactSupportButton(onClick: () -> Unit) {
        app.compose2.ViewExtensions.SecondaryButton(Modifier.padding(24.dp), R.string.settings_contact_support, onClick = onClick)
    }
}
