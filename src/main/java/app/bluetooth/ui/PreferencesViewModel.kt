package app.bluetooth.ui

import androidx.lifecycle.ViewModel
import app.media.Resource
import app.settings2.CategoryTitleUnbounded
import app.settings2.SettingItem
import app.settings2.SingleLineAndValueLineItem
import app.settings2.SmallSpace
import app.ui4.DeviceStateHolder
import com.dravovex.connect.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Rows of the Bluetooth preferences screen. They are shown once the connected speaker has reported
 * its Bluetooth state, and follow the connection: another speaker brings its own state.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PreferencesViewModel(deviceStateHolder: DeviceStateHolder) : ViewModel() {

    val itemsFlow: Flow<List<SettingItem>> = deviceStateHolder.firmwareFlow
        .flatMapLatest { connection -> connection?.speakerSettings?.bluetoothState?.flow ?: flowOf(null) }
        .filterNotNull()
        .map {
            // Each spacer gets its own id, counted up from '0'.
            var idChar = '0'
            val nextId = { (idChar++).toString() }
            listOf(
                SmallSpace(nextId()),
                CategoryTitleUnbounded(R.string.preferences_category_bluetooth_connection),
                SmallSpace(nextId()),
                SingleLineAndValueLineItem(
                    Resource(R.string.preference_bluetooth_enable_pairing),
                    0,
                    null,
                    EnablePairingAction,
                    true,
                ),
            )
        }
}
