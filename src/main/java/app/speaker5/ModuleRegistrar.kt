/*
 * Declares one object in a Koin scope when invoked, choosing the type it is declared under from
 * kind.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import app.profile.SpeakerContext
import org.koin.core.scope.Scope
import app.api.SpeakerApi

class ModuleRegistrar(private val scope: Scope, private val instance: Any, private val kind: Int) : () -> Unit {
    /**
     * Declares the instance in the scope under the type selected by [kind].
     */
    fun register() {
        // Kind 0 declares a SpeakerApi, 1 a DeviceModel, 2 a FirmwareVersion and any other value a
        // SpeakerContext; an instance of the wrong type throws ClassCastException at the cast.
        when (kind) {
            0 -> scope.declare(instance as SpeakerApi)
            1 -> scope.declare(instance as DeviceModel)
            2 -> scope.declare(instance as FirmwareVersion)
            else -> scope.declare(instance as SpeakerContext)
        }
    }

    override fun invoke() {
        register()
    }
}
