/*
 * A throwable that carries a redirect path and names that path in its message.
 */
package com.dravovex.connect.mediabrowser

import com.dravovex.streamunlimitedapi.model.base.ApiPath

class RedirectException(val rowsRedirect: ApiPath) :
    Throwable("Redirect to ${rowsRedirect.path}")
