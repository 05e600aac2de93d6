package app.firmwareupdate

import app.firmware2.FirmwareUpdateManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The settings' firmware update screen, on the preferences the update manager keeps its flags in. */
object FirmwareUpdateModule {
    val module: Module = module {
        single { FirmwareUpdateController(get(), get(), get<FirmwareUpdateManager>().preferences) }
        viewModel { FirmwareViewModel(get()) }
        single { FirmwareUpdateViews }
    }
}
