package com.dravovex.connect.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Holds a value tied to the fragment's view; it is cleared when the view lifecycle reaches targetState
fun <T> Fragment.viewLifecycle(
    targetState: Lifecycle.Event
): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T>, LifecycleEventObserver {
    private var value: T? = null
    private var owner: LifecycleOwner? = null

    init {
        val lifecycleOwnerLiveData = viewLifecycleOwnerLiveData
        // Each new view lifecycle replaces the previous observer, so only the current view can
        // clear the value.
        lifecycleOwnerLiveData.observe(this@viewLifecycle) { newLifecycleOwner: LifecycleOwner ->
            owner?.lifecycle?.removeObserver(this)
            newLifecycleOwner.lifecycle.addObserver(this)
            this.owner = newLifecycleOwner
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Dropping the reference here keeps a view-bound value from outliving its view.
        if (event == targetState) {
            value = null
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws if read before it is set or after targetState has cleared it.
        return value!!
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
