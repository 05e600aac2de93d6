/*
 * Base fragment whose browserScreen is the parent fragment if that is an ApiService, else null.
 */
package com.dravovex.connect.mediabrowser

import app.ui4.BackHandlingFragment

abstract class BrowserBaseFragment: BackHandlingFragment() {
  val browserScreen: ApiService?
    get() = parentFragment as? ApiService
}
