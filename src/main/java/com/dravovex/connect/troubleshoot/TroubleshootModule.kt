package com.dravovex.connect.troubleshoot

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The troubleshooting guide's view model and intent router. */
val troubleshootModule = module {
    viewModel { TroubleshootingVM() }
    single { IntentRouter() }
}
