/*
 * Browser listener that acts only on path selection and text submission. A selected path loads its
 * items through the owner's mapper and hands them, with this listener, to the navigation handler.
 * Submitted text starts requester polling on an IO coroutine and then passes the text to the
 * callback.
 */
package app.player

import androidx.fragment.app.DialogFragment
import app.browser.AlertAction
import app.browser.ContextScreen
import app.ui4.BackHandlingFragment
import com.dravovex.connect.mediabrowser.BrowserListener
import com.dravovex.connect.mediabrowser.NavigationHandler
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlayerBrowserListener(
    private val owner: PlaybackController,
    private val roles: ApiRoles,
    private val callback: (String) -> Unit
) : BrowserListener {

    override fun onFragmentAttached(fragment: BackHandlingFragment, tag: String) {
    }

    override fun onItemSelected(id: ApiId) {
    }

    override suspend fun onPathSelected(path: ApiPath) {
        val items = owner.mapper.loadItemsAt(roles, path.path)
        NavigationHandler.handleNavigation(items, this)
    }

    override fun onAlertAction(type: AlertAction, screen: ContextScreen) {
    }

    override fun onDialogShown(dialog: DialogFragment, tag: String) {
    }

    override fun onTextSubmitted(text: String) {
        val connection= owner.connection
        // The coroutine runs in a new scope not tied to this listener, so the callback below does
        // not wait for polling to start. Failures are logged inside ApiCallRunner.
        CoroutineScope(Dispatchers.IO).launch {
            ApiCallRunner(connection, owner).execute()
        }
        callback(text)
    }
}
