/*
 * Base for fragments that collects flows only while started and logs every lifecycle event.
 * collectWhenStarted picks its owner at call time, so the call site decides which lifecycle bounds
 * the collection.
 */
package com.dravovex.connect.core

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

import timber.log.Timber

abstract class BaseFragment : Fragment() {

    fun collectWhenStarted(flow: Flow<*>) {
        // The view's lifecycle is used once the fragment has a view.
        val lifecycleOwner: LifecycleOwner = if (view == null) this else viewLifecycleOwner
        // Collection stops when the state drops below STARTED and restarts on the next start.
        // launchIn ends the job when the owner is destroyed and discards the values, so the flow
        // runs only for its side effects.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hex identity hash tells apart instances of one fragment class in the log.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            Timber.d(
                "Fragment [%s {%s}] is in state [%s]", source.javaClass.simpleName, Integer
                    .toHexString(System.identityHashCode(source)), event
            )
        })
    }
}
