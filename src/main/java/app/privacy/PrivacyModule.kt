package app.privacy

import app.firestore.PrivacyConsentRepository
import app.storage.RemoteStorageChecker
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The privacy-policy update check of the main screen and the account consent it reads and stores.
 */
object PrivacyModule {
    val module: Module = module {
        single { PrivacyConsentRepository(get(), Dispatchers.IO) }
        single { RemoteStorageChecker(get()) }
        viewModel { SourceViewModel(get(), get(), get()) }
    }
}
