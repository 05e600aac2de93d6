package app.speaker3

import android.content.Context
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import app.brarivia.BrariViaViewModel
import app.common.Toaster
import app.core.SpeakerGroupViewModel
import app.foreground.ForegroundDetector
import app.speaker2.SpeakerSettingsViewModel
import app.speaker5.CacheKeys
import app.speakers.SpeakerDiscoveryManager
import app.ui4.ConfirmDialogViewModel
import connectivity.NetworkMonitor
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Finding speakers on the local network: the platform services it reads, the Wi-Fi monitor, the
 * per-network reachability tracker, the repository of speakers found by service discovery and the
 * speaker list built from them.
 */
val discoveryModule = module {
    single { androidContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    single { ForegroundDetector(androidApplication()) }
    single { NsdDiscovery { androidContext().getSystemService(Context.NSD_SERVICE) as NsdManager } }
    single { WifiNetworkMonitor(get(), get(), get()) }
    single { SpeakerNetworkTracker(get(), get(), get()) }
    single { SpeakerRepository(get(), get(), get(), get()) }
    single { SpeakerHelper() }
    single { NetworkMonitor(get(), get()) }
    single { WifiSpeakerScanner(androidContext(), ContextCompat.getMainExecutor(androidContext()), get()) }
    // The Wi-Fi scan for speakers not set up yet runs while a screen follows the speaker list.
    single {
        val scanner = get<WifiSpeakerScanner>()
        val notSetUp = scanner.observeSpeakers().onStart { scanner.start() }.onCompletion { scanner.stop() }
        SpeakerDiscoveryManager(get(), get(), get(), notSetUp, get(), get())
    }
    single { Toaster(androidContext()) }
    factory { ConfirmDialogViewModel(get()) }
    // The screens of one speaker: its info and settings, for the speaker passed as parameter.
    viewModel { params ->
        val cache = CacheKeys(androidContext().getSharedPreferences("speaker_meta_info_storage_prefs", Context.MODE_PRIVATE), get())
        SpeakerSettingsViewModel(params.get(), get(), get(), cache, get())
    }
    viewModel { SpeakerGroupViewModel(get(), get(), get()) }
    // The speaker list; its chosen-speaker flags share the speaker meta-info preferences.
    viewModel {
        val cache = CacheKeys(androidContext().getSharedPreferences("speaker_meta_info_storage_prefs", Context.MODE_PRIVATE), get())
        BrariViaViewModel(get(), get(), get(), get(), get(), get(), get(), cache)
    }
}
