package com.dravovex.connect.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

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

/** Holds the fragment's view binding; it is dropped when the view is destroyed. */
fun <T> Fragment.bindUntilDestroy(): ReadWriteProperty<Fragment, T> = viewLifecycle(Lifecycle.Event.ON_DESTROY)

/** The same delegate for callers that hand the fragment in. */
@JvmName("bindUntilDestroyOf")
fun <T> bindUntilDestroy(fragment: Fragment): ReadWriteProperty<Fragment, T> = fragment.bindUntilDestroy()

fun <T> Fragment.autoCleared(): ReadWriteProperty<Fragment, T> = bindUntilDestroy()

@JvmName("autoClearedOf")
fun <T> autoCleared(fragment: Fragment): ReadWriteProperty<Fragment, T> = fragment.bindUntilDestroy()

fun <T> Fragment.viewBinding(): ReadWriteProperty<Fragment, T> = bindUntilDestroy()

fun <T> Fragment.lifecycleValue(): ReadWriteProperty<Fragment, T> = bindUntilDestroy()

/**
 * Collects [flow] in the view lifecycle while it is at least [minActiveState]; collection stops
 * below that state and starts over on each return, and ends with the view.
 */
fun <T> Fragment.collectOnLifecycle(
    flow: Flow<T>,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job {
    // A dialog built in onCreateDialog has no view, so it collects over its own lifecycle.
    val owner = if (view != null) viewLifecycleOwner else this
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(minActiveState) {
            flow.collect { action(it) }
        }
    }
}

fun <T> Fragment.collectIn(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = action)

@JvmName("collectInOf")
fun <T> collectIn(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit): Job =
    fragment.collectOnLifecycle(flow, action = action)

fun <T> Flow<T>.collectIn(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = fragment.collectOnLifecycle(this, minActiveState, action)

fun <T> Fragment.launchAndCollect(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = action)

@JvmName("launchAndCollectOf")
fun <T> launchAndCollect(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit): Job =
    fragment.collectOnLifecycle(flow, action = action)

fun <T> Fragment.collectFlow(flow: Flow<T>, block: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = block)

/** Collects [flow] as collectFlow does; a failure of the flow goes to [onError] instead of crashing. */
fun <T> Fragment.launchCollect(
    flow: Flow<T>,
    onError: ((Throwable) -> Unit)? = null,
    action: suspend (T) -> Unit,
): Job = collectOnLifecycle(
    if (onError == null) flow else flow.catch { onError(it) },
    action = action,
)

fun <T> Fragment.collectWhenStarted(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = action)

fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, block: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = block)

fun <T> Fragment.onEachIn(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = action)

/** Collects [flow] while the view is started, until it is destroyed. */
fun <T> Fragment.bindUntilDestroy(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(flow, action = action)
