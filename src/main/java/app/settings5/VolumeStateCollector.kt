/*
 * Sits in a flow chain and receives triples of volume state, input source features and content
 * key. Each triple's state is stored as the owner's pending state and logged. The triple is then
 * turned into items by VolumeSettingsLambda through a ListBuilder, and the resulting list is
 * passed to the downstream collector.
 */
package app.settings5

import device.DeviceSchedule
import inputsource.ContentKey
import inputsource.InputSourceFeatures
import items.ListBuilder
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger3
import app.settings2.VolumeSettingsViewModel
import app.settings2.VolumeState
import ui.volume.VolumeSettingsLambda

class VolumeStateCollector(
    val delegate: FlowCollector<Any?>,
    val owner: VolumeDisplaySettingsViewModel,
    val mapper: DeviceSchedule,
    val repository: VolumeSettingsViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is unchecked, so a value of another shape fails here or when it is
        // destructured.
        val (state, features, key) = value as Triple<VolumeState, InputSourceFeatures, ContentKey>
        // Stored before the items are built, so VolumeModeSetter's clamp reads the limit from the
        // state that produced the current list.
        owner.pendingUpdate.set(state)
        val message = "Volume setting state $state $features $key"
        Logger3.log(message)
        val fn = VolumeSettingsLambda(owner, state, mapper, features, key, repository, 2)
        val builder = ListBuilder()
        fn(builder)
        delegate.emit(builder.items)
    }
}
