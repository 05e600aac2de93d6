package com.dravovex.connect.login

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import applog.Logger3
import app.ui4.BaseActivity
import com.dravovex.connect.databinding.ActivityLoginOrSignUpBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import signin.BindingStateJob
import app.login.LoginBundleCollector
import signin.LoginEventsJob
import signin.LoginStartJob
import app.login.LoginSuccessHandler
import signin.LoginViewModel

class LoginOrSignUpActivity : BaseActivity() {
    companion object {
        private const val INTENT_TOKEN_QUERY_KEY = "token"
    }

    val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        // Content draws edge to edge, and the insets listener below passes insets on unchanged
        // without consuming them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        updateSystemBars()
        val binding = ActivityLoginOrSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            return@setOnApplyWindowInsetsListener insets
        }

        // These jobs run in lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch(block = BindingStateJob(this, binding))

        lifecycleScope.launch(block = LoginBundleCollector(this, savedInstanceState))

        lifecycleScope.launch(block = LoginEventsJob(this))

        Logger3.info("onCreate intent $intent")
        intent?.data?.let { uri ->
            uri.query?.let { query ->
                if (query.contains(INTENT_TOKEN_QUERY_KEY)) {
                    // Only the onCreate path shows the progress view; onNewIntent does not.
                    binding.progressView.isVisible = true
                    val token = uri.getQueryParameter(INTENT_TOKEN_QUERY_KEY)!!
                    lifecycleScope.a(LoginSuccessHandler(this, token))
                    // Returning here skips LoginStartJob, so a token link never starts the regular
                    // login flow.
                    return
                }
            }
        }
        // LoginStartJob runs in viewModelScope, which outlives recreation, so each tokenless
        // onCreate launches another one.
        viewModel.viewModelScope.launch(block = LoginStartJob(viewModel))
    }

    /**
     * Handles links delivered to an already running instance, with the same token check as
     * onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger3.info("onNewIntent intent $intent")
        intent?.data?.let { uri ->
            uri.query?.let { query ->
                if (query.contains(INTENT_TOKEN_QUERY_KEY)) {
                    val token = uri.getQueryParameter(INTENT_TOKEN_QUERY_KEY)!!
                    lifecycleScope.a(LoginSuccessHandler(this, token))
                    return
                }
            }
        }
        viewModel.viewModelScope.launch(block = LoginStartJob(viewModel))
    }
}
