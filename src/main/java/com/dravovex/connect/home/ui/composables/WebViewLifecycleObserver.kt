/*
 * Forwards the owner's resume, pause and destroy events to the WebView's matching calls.
 */
package com.dravovex.connect.home.ui.composables

import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class WebViewLifecycleObserver(
    private val webView: WebView,
) : LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // ON_CREATE, ON_START, ON_STOP and any other event fall to the else branch and change
        // nothing.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                webView.onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                webView.onPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                webView.destroy()
            }

            else -> {
                // Do nothing
            }
        }
    }
}
