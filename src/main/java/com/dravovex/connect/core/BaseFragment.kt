package com.dravovex.connect.core

import android.os.Bundle

import androidx.activity.s_2
import androidx.compose.ui.platform.o2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow

import timber.log.Timber

abstract class BaseFragment : Fragment() {

    fun collectWhenStarted(flow: Flow<*>) {
        // c0() is used instead of the fragment only when a0 is non-null.
        val lifecycleOwner: LifecycleOwner = if (a0 == null) this else c0()
        // Collection stops below STARTED and restarts on each return to it.
        o2.F(
            flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED),
            s_2.i(lifecycleOwner)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hex identity hash, for example 255 as "ff", tells apart instances of the same class.
        j0.a(LifecycleEventObserver { source, event ->
            Timber.d(
                "Fragment [%s {%s}] is in state [%s]", source.javaClass.simpleName, Integer
                    .toHexString(System.identityHashCode(source)), event
            )
        })
    }
}
