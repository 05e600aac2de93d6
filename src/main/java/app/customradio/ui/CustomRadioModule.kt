package app.customradio.ui

import app.roles.ApiItemFactory
import com.dravovex.connect.db.KefDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The custom radio list's definitions: the user's stations kept in the app's database and synced
 * with the account, and the list's view model.
 */
object CustomRadioModule {
    val module = module {
        single { get<KefDatabase>().getCustomRadioDao() }
        single { CustomRadioRepository(get(), get(), get(), get()) }
        single { ApiItemFactory() }
        single { CustomRadioRepository2(get(), get(), get()) }
        viewModel { CustomRadioViewModel(get(), get(), get(), get(), get()) }
    }
}
