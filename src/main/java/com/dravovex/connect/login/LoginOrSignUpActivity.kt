/*
 * Hosts the sign-in screen. onCreate draws edge to edge, inflates the layout and starts three
 * collectors in lifecycleScope for login status, saved state and jobs. An intent whose data URI
 * carries a token query parameter goes straight to LoginSuccessHandler. Any other intent starts
 * AuthFlowSuspendLambda in the view model's scope. onNewIntent repeats the same token check for
 * intents sent to a running instance, and finishLogin marks the view model finished, opens the
 * main screen and closes this activity.
 */
package com.dravovex.connect.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import logging.Logger3
import app.ui4.BaseActivity
import com.dravovex.connect.databinding.ActivityLoginOrSignUpBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.login.AuthFlowSuspendLambda
import app.login.LoginBundleCollector
import app.login.LoginJobCollector
import app.login.LoginOrSignUpViewModel
import app.login.LoginStatusCollector
import app.login.LoginSuccessHandler
import startup.StartViewModel

class LoginOrSignUpActivity : BaseActivity() {
    companion object {
        private const val INTENT_TOKEN_QUERY_KEY = "token"

        /** The intent that opens the sign-in screen, as the main screen does when no one is signed in. */
        fun start(context: Context): Intent = Intent(context, LoginOrSignUpActivity::class.java)
    }

    val viewModel: LoginOrSignUpViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        updateSystemBars()
        val binding = ActivityLoginOrSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener hands the insets back untouched and adds no padding, so with decor fitting
        // turned off the content draws under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            return@setOnApplyWindowInsetsListener insets
        }

        // All three collectors live in lifecycleScope and are cancelled when the activity is
        // destroyed; the bundle collector gets null on a first start.
        lifecycleScope.launch { LoginStatusCollector(this@LoginOrSignUpActivity, binding).collect() }

        lifecycleScope.launch { LoginBundleCollector(this@LoginOrSignUpActivity, savedInstanceState).collect() }

        lifecycleScope.launch { LoginJobCollector(this@LoginOrSignUpActivity).collect() }

        Logger3.info("onCreate intent $intent")
        intent?.data?.let { uri ->
            uri.query?.let { query ->
                if (query.contains(INTENT_TOKEN_QUERY_KEY) && uri.getQueryParameter(INTENT_TOKEN_QUERY_KEY) != null) {
                    binding.progressView.isVisible = true
                    // The !! holds because the condition just checked this parameter for null.
                    val token = uri.getQueryParameter(INTENT_TOKEN_QUERY_KEY)!!
                    LoginSuccessHandler(this, token).handle()
                    // Returning here skips AuthFlowSuspendLambda, so a token link never starts the
                    // regular login flow.
                    return
                }
            }
        }
        // AuthFlowSuspendLambda runs in viewModelScope, which outlives recreation, so each
        // tokenless onCreate launches another one.
        viewModel.viewModelScope.launch { AuthFlowSuspendLambda(viewModel)(this) }
    }

    /**
     * setIntent is not called, so the activity's intent property keeps the original intent while
     * this one is handled directly and no progress view is shown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger3.info("onNewIntent intent $intent")
        intent.data?.let { uri ->
            uri.query?.let { query ->
                if (query.contains(INTENT_TOKEN_QUERY_KEY) && uri.getQueryParameter(INTENT_TOKEN_QUERY_KEY) != null) {
                    val token = uri.getQueryParameter(INTENT_TOKEN_QUERY_KEY)!!
                    LoginSuccessHandler(this, token).handle()
                    return
                }
            }
        }
        viewModel.viewModelScope.launch { AuthFlowSuspendLambda(viewModel)(this) }
    }

    /**
     * The user is signed in: the main screen replaces this one, so back does not return here.
     */
    fun finishLogin() {
        viewModel.finished.set(true)
        // The main screen is named by a class-name string and resolved against this package at run
        // time.
        startActivity(Intent().setClassName(this, StartViewModel.MAIN_SCREEN))
        finish()
    }
}
