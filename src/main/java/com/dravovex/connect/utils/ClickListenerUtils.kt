/*
 * Builds click listeners and actions wrapped in SafeClickListener or SafeAction with an interval
 * in milliseconds (500 by default, 2000 for long clicks), and installs them on views. When a
 * LifecycleOwner is given and not yet destroyed, an observer sets the wrapper's last-time field to
 * 0 on every ON_RESUME and removes itself at ON_DESTROY. setSafeClickListener is the common path:
 * most View extensions here only forward to it, and it takes the owner from the view tree at call
 * time.
 */
package com.dravovex.connect.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import safeclick.DefaultLongClickListener
import safeclick.SafeAction
import safeclick.SafeClickListener
import safeclick.SafeLongClickListener

fun <T> ((T) -> Unit).safeActionWrapper(
    owner: LifecycleOwner? = null,
    interval: Long = 500,
) = SafeAction<T>(interval, this).also {
    if (owner != null) {
        // A lifecycle already in DESTROYED will not send ON_DESTROY again, so an observer added
        // then could never remove itself; the wrapper is returned without resets instead.
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Reset the throttle so the first action after resuming goes through
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Here `it` is the SafeAction from `also`, while `this` is the observer.
                        it.lastActionTime = 0
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // This drops the lifecycle's reference to the observer and to the wrapper
                        // it captures.
                        owner.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }
}

fun View.setSafeClickListener(action: (() -> Unit)?) {
    // setOnLongClickListener makes the view long-clickable, so this default is set at most once,
    // and even when action is null.
    if (!isLongClickable) setOnLongClickListener(DefaultLongClickListener())
    if (action == null) {
        setOnClickListener(null)
        return
    }

    // This is null when no owner is set on the view tree, and then the listener is never reset.
    val owner = findViewTreeLifecycleOwner()
    setOnClickListener(wrapClickListener(View.OnClickListener { action() }, owner))
}

/**
 * Works the same way as safeActionWrapper, but for a click listener; l may be null.
 */
fun wrapClickListener(
    l: View.OnClickListener?,
    owner: LifecycleOwner? = null,
    interval: Long = 500
) = SafeClickListener(l, interval).also {
    if (owner != null) {
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Reset the throttle so the first click after resuming goes through
                    if (event == Lifecycle.Event.ON_RESUME) {
                        it.lastClickTime = 0
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        owner.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }
}

/**
 * Without an owner, lastClickTime is never reset.
 */
fun clickListenerFor(action: () -> Unit) =
    wrapClickListener(View.OnClickListener { action() })

fun actionClickListener(
    action: () -> Unit,
    owner: LifecycleOwner?,
    interval: Long = 500
) = wrapClickListener(View.OnClickListener { action() }, owner, interval)

fun View.setSafeLongClickListener(action: () -> Unit) {
    // The 2000 ms click wrapper is adapted into a long-click listener, replacing any default one
    // set by setSafeClickListener.
    val listener = actionClickListener(action, findViewTreeLifecycleOwner(), 2000)
    setOnLongClickListener(SafeLongClickListener(listener))
}

/** Wraps [action] so that it runs at most once per [interval] ms while [owner] lives. */
fun <T> safeAction(action: (T) -> Unit, owner: LifecycleOwner?, interval: Long = 500): SafeAction<T> =
    action.safeActionWrapper(owner, interval)

fun clickListener(action: () -> Unit, owner: LifecycleOwner? = null): View.OnClickListener =
    actionClickListener(action, owner)

fun View.setOnClick(onClick: () -> Unit) = setSafeClickListener(onClick)

/**
 * The wrapped listener is given this view, which is also the view clicked.
 */
fun View.setOnClick(listener: View.OnClickListener) = setSafeClickListener { listener.onClick(this) }

/** Throttled click whose throttle is reset each time [owner] resumes. */
fun View.setOnClick(owner: LifecycleOwner, action: () -> Unit) =
    setOnClickListener(actionClickListener(action, owner))

fun View.onClick(action: () -> Unit) = setSafeClickListener(action)

fun View.onClick(owner: LifecycleOwner, action: () -> Unit) = setOnClick(owner, action)

fun View.onSingleClick(action: () -> Unit) = setSafeClickListener(action)

fun View.setOnClickAction(action: (() -> Unit)?) = setSafeClickListener(action)

fun View.setOnSafeClick(action: () -> Unit) = setSafeClickListener(action)

fun View.setClickHandler(action: () -> Unit) = setSafeClickListener(action)

fun View.setClickAction(action: () -> Unit) = setSafeClickListener(action)

/**
 * Without this name, the function would clash on the JVM with the extension setClickAction, since
 * both take a View and a function.
 */
@JvmName("setClickActionOf")
fun setClickAction(view: View, action: (() -> Unit)?) = view.setSafeClickListener(action)

fun View.setThrottledClickListener(action: () -> Unit) = setSafeClickListener(action)

fun View.attachClick(action: () -> Unit) = setSafeClickListener(action)

fun View.doOnClick(action: () -> Unit) = setSafeClickListener(action)

/** A click listener that lets one click through per 500 ms. */
fun debounceClick(action: () -> Unit): View.OnClickListener = clickListenerFor(action)
