/*
 * Converts each value from an upstream flow and passes the result to a wrapped FlowCollector,
 * using one fixed conversion chosen by the integer given at construction. emit casts the incoming
 * value to the type its case expects, so a value of another type throws a cast exception instead
 * of being forwarded. Cases 7 and 19 return before forwarding, which drops some values. Every
 * index not matched by 0 to 28, negatives included, goes to the final branch, which checks whether
 * the physical source equals standby.
 */
package app.flow

import app.audio.PlaybackStatus
import app.audio.PlayerState
import app.firestore.FirestoreCollection
import app.firestore.FirestoreDocumentRef
import app.logging.Logger3
import app.network.NetworkSectionFactory
import app.network.WiredConnection
import app.settings2.PerformanceSettingsState
import app.speaker3.SpeakerOnNetwork
import app.speaker3.WifiState
import app.speaker5.ApiConnectionState
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerState
import app.storage.StoragePath
import app.collections.util.AppHelpers
import app.ui3.CallbackAdapter
import com.dravovex.connect.home.model.HomeConfiguration
import com.dravovex.connect.remotestorage.CollectionReferenceHolder
import com.dravovex.connect.remotestorage.RemoteStorageMappings
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import kotlinx.coroutines.flow.FlowCollector
import result.EmptyResult
import result.Result
import result.ResultData
import result.ResultError
import java.util.Optional

// ========== 中转 FlowCollector ==========
class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * Each call forwards at most one value, and only through the single downstream.emit at the
     * end.
     */
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val mapped: Any? = when (caseIndex) {
            // The state is wrapped together with the fixed argument 24.
            0  -> { // 蓝牙状态 -> 回调
                val state = value as ApiBluetoothState
                CallbackAdapter(state, 24)
            }

            // This is true only for STOPPED, so any other playback status gives false.
            1  -> (value as PlayerState).playbackState == PlaybackStatus.STOPPED               // 停止 -> Boolean

            2  -> { // Boolean -> 带索引的标志
                val connected = value as Boolean
                // The index is always 0 and only the flag varies.
                IndexedFlag(0, connected) }

            3  -> { // groupManager
                val sc = AppHelpers.asHolderOrNull(value as SpeakerState)
                sc?.speakerConnection?.groupManager
            }
            // Data becomes a present Optional and Empty becomes Optional.empty(). Error and
            // Loading both become null, so downstream can tell "no data" apart from "not available
            // yet or failed".
            4  -> { // Optional<数据>
                when (val result = value as Result<*>) {
                    is ResultData<*> -> Optional.of(result.result)
                    EmptyResult.Empty -> Optional.empty()
                    is ResultError<*>, EmptyResult.Loading -> null
                }
            }
            // This uses the same mapping as case 4, but logs every incoming result first.
            5  -> {
                val result = value as Result<*>
                Logger3.instance.log("Current value UserAccountSettings $result")
                when (result) {
                    is ResultData<*> -> Optional.of(result.result)
                    EmptyResult.Empty -> Optional.empty()
                    is ResultError<*>, EmptyResult.Loading -> null
                }
            }
            // Only the payload of ResultData passes through documentMapper. Empty and Loading are
            // forwarded as the same objects, and an error is rewrapped with its original error.
            6  -> { // 映射 ResultData 内的值，其余状态原样保留
                val result = value as Result<*>
                val transform = RemoteStorageMappings.documentMapper
              when (result) {
                  is ResultData<*> -> ResultData(transform(result.result))
                  EmptyResult.Empty -> EmptyResult.Empty
                  is ResultError<*> -> ResultError<Any?>(result.error)
                  EmptyResult.Loading -> EmptyResult.Loading
              }
            }
            // The bare return leaves emit before downstream.emit, so Loading values are filtered
            // out and every other result is forwarded unchanged.
            7  -> if ((value as Result<*>) != EmptyResult.Loading) value else return

            8  -> { // 文档引用 -> 其下的 "Items" 集合
                val document = value as FirestoreDocumentRef?
                if (document != null) {
                    // The "Items" segment is appended to the document's path, and the collection
                    // keeps the document's store. A null document maps to null.
                    FirestoreCollection(document.key.path.append(StoragePath.parse("Items")) as StoragePath, document.store)
                } else null
            }
            // This is case 4's mapping without logging.
            9 ->{
                when (val result = value as Result<*>) {
                    is ResultData<*> -> Optional.of(result.result)
                    EmptyResult.Empty -> Optional.empty()
                    is ResultError<*>, EmptyResult.Loading -> null
                }
            }
            10 ->{
                val result = value as Result<*>
                Logger3.instance.log("Current value HomeConfiguration $result")
                when (result) {
                    is ResultData<*> -> Optional.of(result.result)
                    // Unlike the other Optional cases, Empty turns into a present default
                    // configuration, so only Error or Loading give null.
                    EmptyResult.Empty -> Optional.of(HomeConfiguration.DEFAULT)
                    is ResultError<*>, EmptyResult.Loading -> null
                }
            }
            // The result is true for any non-null string, including an empty one.
            11 ->(value as String?) != null

            12 -> { // 集合引用 -> 持有者
                // Null maps to null, so a holder is only created for an actual collection.
                val collection = value as FirestoreCollection?
                collection?.let { CollectionReferenceHolder(it) }
            }
            // This repeats case 5, including the same log text.
            13 -> {
                val result = value as Result<*>
                Logger3.instance.log("Current value UserAccountSettings $result")
                when (result) {
                    is ResultData<*> -> Optional.of(result.result)
                    EmptyResult.Empty -> Optional.empty()
                    is ResultError<*>, EmptyResult.Loading -> null
                }
            }
            14 -> {
                // The result is true when the Optional is empty, and case 15 does the same.
                !(value as Optional<*>).isPresent
            }
            15 ->!(value as Optional<*>).isPresent
            16 -> {
                (value as WifiState).ssid
            }
            17 -> { // SpeakerState -> api
                val sc = AppHelpers.asHolderOrNull(value as SpeakerState)
                // The result is null when the state has no holder or the holder has no connection.
                sc?.speakerConnection?.api
            }
            18 -> { // ApiConnectionState -> DeviceState
                val connState = value as ApiConnectionState
                connState.speakerConnection.deviceState
            }
            19 -> { // 仅非空时发送
                val sc = AppHelpers.asHolderOrNull(value as SpeakerState)
                // If the holder is null, the elvis return skips the emit. Otherwise the holder
                // itself is the mapped value.
                sc?:return
            }
            // The list's element type is not checked by this cast; it is only checked when map
            // reads each element.
            20 -> (value as List<SpeakerOnNetwork>).map { it.device }
            21 -> { // Optional<Boolean>
                val section = NetworkSectionFactory.createNetworkSection(value as ApiNetworkInfo)
                // Any connection type other than Wired gives Optional.of(true), and Wired gives
                // Optional.of(false).
                Optional.of(section.networkConnectionType != WiredConnection.Wired)
            }
            22 -> { // Optional<Boolean> 取反
                // The input is inverted, so true becomes Optional.of(false).
                val optBool = Optional.of( !(value as Boolean))
                optBool
            }
            23 -> {
                val sc = AppHelpers.asHolderOrNull(value as SpeakerState)
                sc?.speakerConnection

            }
            // The result is true whenever a connection is present.
            24 -> (value as SpeakerConnection?) != null
            25 -> { // SpeakerState -> SpeakerDevice
                // Depending on the state, this may produce null.
                AppHelpers.unwrapOrNull(value as SpeakerState)
            }
            26 -> { // SpeakerDevice -> Boolean
                val device = value as SpeakerDevice
                AppHelpers.toDeviceInfo(device).isAvailable()
            }
            27 -> { // KefStreamBitrate -> PerformanceSettingsState
                val bitrate = value as KefStreamBitrate
                PerformanceSettingsState(bitrate)
            }
            28 -> AppHelpers.detailsOf(value as SpeakerState)
            else -> (value as ApiPhysicalSource) == ApiPhysicalSource.standby
        }
        // Cases 7 and 19 can skip this call. In every other case, including a null mapping,
        // something is emitted.
        downstream.emit(mapped)
    }
}
