/*
 * Hosts the Compose account deletion screen for the signed-in user and closes itself when no user
 * is signed in. Back presses are filtered by the view model's backAllowed state. refresh opens the
 * support dialog for the current user.
 */
package com.dravovex.connect.settings.userprofile.removal

import android.os.Bundle
import androidx.activity.compose.setContent
import app.auth.SessionManager
import com.dravovex.connect.R
import deleteaccount.DeleteAccountContent
import deleteaccount.DeleteAccountViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.Refreshable
import app.ui4.BaseActivity
import app.collections.util.AppHelpers

class DeleteUserAccountActivity : BaseActivity(), Refreshable {

    private val accountLazy = inject<SessionManager>()
    private val guardLazy = viewModel<DeleteAccountViewModel>()

    // Back navigation is only allowed while the view model's flag is set
    override fun onBackPressed() {
        if (guardLazy.value.backAllowed.state.value) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         lockOrientationIfNotTablet()
         updateSystemBars()
         val model = accountLazy.value.getCurrentUser()
         // With no current user the activity finishes without ever setting any content.
         if (model == null) {
             finish()
         } else {
             setContent { DeleteAccountContent(this, model) }
         }
    }

    override fun refresh() {
        // The current user is fetched again rather than reused from onCreate, so a null here is
        // passed on to the dialog.
        AppHelpers.showSupportDialogDefaults(this, accountLazy.value.getCurrentUser(), this.supportFragmentManager, R.id.troubleshootFragment, getString(R.string.delete_account_action), true)
    }
}
