package com.dravovex.connect

import app.settings2.SettingsModule
import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import app.common.DayNightModePrefs
import app.firebase.FirebaseServices
import app.home.CoreModule
import app.auth.AccountModule
import app.speaker3.discoveryModule
import app.localization.CrashLoggingHandler
import app.speaker5.SpeakerConnection
import app.ui4.DeviceStateHolder
import app.mainactivity.MainScreenModule
import app.player.PlayerModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import di.DeviceModule
import com.dravovex.connect.sleeptimer.ScheduleModule
import ui.LocationResolver
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import timber.log.Timber
import app.collections.util.AppHelpers
import app.speaker4.FileLogger
import java.io.File

/**
 * The application: sets up logging, Firebase and the Koin container before any screen starts.
 */
open class App : Application(), Configuration.Provider {

    /** Resolved on first use from the container started in [onCreate]. */
    val locationResolver: Lazy<LocationResolver> = inject()

    /**
     * WorkManager starts on first use with this, so the play queue's workers run in order. The app
     * runs in one process, named after its package, where WorkManager schedules its work.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        // The app's own log files, which support requests and e-mails attach.
        Timber.plant(FileLogger(File(AppHelpers.appLogFolder(this), "app%g.log").path))
        // Created after Timber is planted, so the chained default handler still runs after the
        // crash is logged.
        Thread.setDefaultUncaughtExceptionHandler(CrashLoggingHandler())
        initFirebase()
        // The Application is declared on its own first, so every module can resolve it as
        // Context or Application.
        startKoin {
            androidContext(this@App)
            @Suppress("UNCHECKED_CAST")
            modules(CoreModule.module, SettingsModule.module, discoveryModule, MainScreenModule.module, PlayerModule.module, ScheduleModule.module, AccountModule.module, module(moduleDeclaration = DeviceModule.DEVICE as Module.() -> Unit))
            modules(com.dravovex.connect.mediabrowser.BrowseModule.module)
            modules(app.home.HomeModule.module)
            modules(app.speedtest.SpeedTestModule.module)
            modules(app.customradio.ui.CustomRadioModule.module)
            modules(app.onboarding4.onboardingModule)
            modules(app.zenbeno.ZenbeNoModule.module)
            modules(app.search.SearchModule.module)
            modules(app.chromecast.setup.ChromecastModule.module)
            modules(app.wifi.wifiModule)
            modules(app.support.SupportModule.module)
            modules(app.firmwareupdate.FirmwareUpdateModule.module)
            modules(app.onboarding2.bleOnboardingModule)
            modules(app.discovery.manualOnboardingModule)
            modules(app.privacy.PrivacyModule.module)
            modules(app.contextmenu.ContextMenuModule.module)
            modules(app.favorites.FavoritesModule.module)
            modules(com.dravovex.connect.troubleshoot.troubleshootModule)
        }
        // The theme the user picked is applied before the first activity is created.
        AppCompatDelegate.setDefaultNightMode(getKoin().get<DayNightModePrefs>().modeFlow.value.code)
    }

    /**
     * Registers the default Firebase app and the "secondary" one that sign-in and cloud storage
     * use; [FirebaseServices] refuses every service until this has run.
     */
    private fun initFirebase() {
        val options = FirebaseOptions.Builder()
            .setApplicationId(getString(R.string.firebase_application_id))
            .setApiKey(getString(R.string.firebase_api_key))
            .setProjectId(getString(R.string.firebase_project_id))
            .setStorageBucket(getString(R.string.firebase_storage_bucket))
            .build()
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, options)
            FirebaseApp.initializeApp(this, options, "secondary")
        }
        FirebaseServices.initialized.set(true)
    }

    companion object {
        private lateinit var instance: App

        /** The running application; set as the first step of [onCreate]. */
        @JvmStatic
        fun getApp(): App = instance

        /** The container started in [onCreate], for code that has no Koin component at hand. */
        @JvmStatic
        fun getKoin(): Koin = GlobalContext.get()

        /** The connection to the speaker the signed-in user is connected to, if any. */
        @JvmStatic
        fun getActiveWifiSpeakerConnection(): SpeakerConnection? = getKoin().get<DeviceStateHolder>().firmwareFlow.value
    }
}
