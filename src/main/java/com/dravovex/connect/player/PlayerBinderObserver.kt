/*
 * Calls binder.update on every ON_RESUME of the observed owner and ignores every other event.
 */
package com.dravovex.connect.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import playback.PlaybackBinder

class PlayerBinderObserver(
    private val binder: PlaybackBinder,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // current is read at each resume, so the binder's value at that moment is passed.
        if (event == Lifecycle.Event.ON_RESUME) binder.update(binder.current)
    }
}
