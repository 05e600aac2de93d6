/*
 * Adapts a BrowserState into a one-argument function that requests the given page.
 */
package com.dravovex.connect.mediabrowser

import kotlin.jvm.internal.Lambda

internal class IntCallbackAdapter(private val callback: BrowserState) :
    Lambda<Unit>(1),
    (Int) -> Unit {

    override fun invoke(value: Int) {
        callback.requestPage(value)
    }
}
