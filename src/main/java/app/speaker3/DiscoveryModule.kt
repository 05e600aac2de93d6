package app.speaker3

import android.content.Context
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import connectivity.NetworkMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Finding speakers on the local network: the platform services it reads, the Wi-Fi monitor, the
 * per-network reachability tracker and the repository of speakers found by service discovery.
 */
val discoveryModule = module {
    single { androidContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    single { NsdDiscovery { androidContext().getSystemService(Context.NSD_SERVICE) as NsdManager } }
    single { WifiNetworkMonitor(get(), get(), get()) }
    single { SpeakerNetworkTracker(get(), get(), get()) }
    single { SpeakerRepository(get(), get(), get(), get()) }
    single { SpeakerHelper() }
    single { NetworkMonitor(get(), get()) }
}
