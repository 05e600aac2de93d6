/*
 * Declares Koin bindings. Single entries are built once and shared, viewModel entries are built
 * per owning screen, and each get() takes the container's binding of the needed type.
 */
package app.auth

import app.renbetia.VolumeViewModel
import app.speaker4.FirmwareRepository
import deleteaccount.DeleteAccountAction
import deleteaccount.DeleteAccountViewModel
import deleteaccount.DeleteReasonViewModel
import news.webview.NewsUrlBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The account's screens beyond sign-in: account removal, and support (web page, e-mail with the speaker's log). */
object AccountModule {
    val module = module {
        single { DeleteAccountAction() }
        viewModel { DeleteAccountViewModel(get(), get()) }
        viewModel { DeleteReasonViewModel(get()) }
        viewModel { VolumeViewModel(get(), get(), androidContext()) }
        single { FirmwareRepository(get(), get()) }
        // The viewModel DSL needs NewsUrlBuilder to be a ViewModel subtype.
        viewModel { NewsUrlBuilder(get(), get(), get(), get()) }
    }
}
