/*
 * A Koin module that declares the browse screens' view models and one shared Toaster built on the
 * application context. BrowserApi takes its ItemFilter as a lookup parameter, so each browse mode
 * gets its own instance.
 */
package com.dravovex.connect.mediabrowser

import app.browser2.ItemFilter
import app.browser2.MediaBrowserLandingViewModel
import app.common.Toaster
import login2.LoginViewModel
import media.landing.MediaLandingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The music tab's definitions: its browser view model (per browse mode), the landing's and Spotify's. */
object BrowseModule {
    val module = module {
        // The ItemFilter has to be passed when this view model is requested; a lookup without it
        // cannot build BrowserApi.
        viewModel { (browserMode: ItemFilter) -> BrowserApi(get(), browserMode) }
        viewModel { MediaLandingViewModel(get()) }
        viewModel { MediaBrowserLandingViewModel(get()) }
        viewModel { LoginViewModel(get()) }
        viewModel { app.ui.browser.SpotifyViewModel(get()) }
        single { Toaster(androidContext()) }
    }
}
