package app.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for a Fragment. It holds a value and clears it when the fragment's view
 * lifecycle reaches targetState, and it observes each new view lifecycle owner to do so.
 */
internal class LifecycleValueDelegate(
    host: Fragment,
    private val targetState: Lifecycle.Event,
) : ReadWriteProperty<Fragment, Any?>,
    LifecycleEventObserver {
    private var value: Any? = null
    private var owner: LifecycleOwner? = null

    init {
        // Each new view lifecycle gets this delegate as an observer. A null owner, which appears
        // when the view is gone, adds nothing.
        host.viewLifecycleOwnerLiveData.observe(
            host,
            ObserverFunctionAdapter { viewOwner ->
                owner = viewOwner as LifecycleOwner?
                owner?.lifecycle?.addObserver(this)
            }
        )
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any? {
        // Reading before any set, or after the target event has cleared the value, throws
        // NullPointerException.
        return value!!
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        this.value = value
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // For example, with ON_DESTROY the value is dropped when the view is destroyed, so it is
        // not kept across view recreation.
        if (event == targetState) {
            value = null
        }
    }
}
