/*
 * Acts as a zero-argument function that returns one dependency, picked by an integer mode fixed at
 * construction. Each invoke call gets the scope from the stored callbacks through getKoinScope and
 * asks it for the one type tied to that mode, so nothing is cached here and every call repeats the
 * lookup. Callers get Any? back and must cast it to the type their mode stands for.
 */
package app.onboarding

import android.content.ComponentCallbacks
import app.common.ServiceHandle
import app.common.Toaster
import app.alarm2.AlarmEnabler
import app.alarm2.AlarmFlowSource
import app.auth.SessionManager
import app.core.CoreService
import app.di.getKoinScope
import app.discovery.DiscoveryConfig
import app.firmwareupdate.FirmwareUpdateViews
import app.registration.RegistrationPromptUpdater
import app.ui4.DeviceStateHolder
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import connectivity.NetworkMonitor

/**
 * mode is never checked: any value outside 0 to 28, negatives included, falls to the last branch
 * and yields a Toaster.
 */
class DependencyProvider(val callbacks: ComponentCallbacks, val mode: Int) : () -> Any? {
    /**
     * Only one branch runs per call; for example, mode 21 returns the DiscoveryConfig from the
     * scope, while mode 99 returns a Toaster.
     */
    override fun invoke(): Any? =
        when (mode) {
            // Several modes make the same request: 0, 3, 5, 12, 14 and 16 ask for Toaster, and 1,
            // 6, 8, 11, 17, 23, 25 and 27 ask for SessionManager.
            0 -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
            1 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            2 -> callbacks.getKoinScope().get<FirmwareUpdateViews>(null, FirmwareUpdateViews::class, null)
            3 -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
            // ServiceHandle is also asked for by modes 13, 15 and 28, FirmwareUpdateViews by 2 and
            // 18, and RegistrationPromptUpdater by 7 and 10.
            4 -> callbacks.getKoinScope().get<ServiceHandle>(null, ServiceHandle::class, null)
            5 -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
            6 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            7 -> callbacks.getKoinScope().get<RegistrationPromptUpdater>(null, RegistrationPromptUpdater::class, null)
            8 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            9 -> callbacks.getKoinScope().get<DeviceStateHolder>(null, DeviceStateHolder::class, null)
            10 -> callbacks.getKoinScope().get<RegistrationPromptUpdater>(null, RegistrationPromptUpdater::class, null)
            11 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            12 -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
            13 -> callbacks.getKoinScope().get<ServiceHandle>(null, ServiceHandle::class, null)
            14 -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
            15 -> callbacks.getKoinScope().get<ServiceHandle>(null, ServiceHandle::class, null)
            16 -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
            17 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            18 -> callbacks.getKoinScope().get<FirmwareUpdateViews>(null, FirmwareUpdateViews::class, null)
            19 -> callbacks.getKoinScope().get<AlarmFlowSource>(null, AlarmFlowSource::class, null)
            20 -> callbacks.getKoinScope().get<AlarmEnabler>(null, AlarmEnabler::class, null)
            21 -> callbacks.getKoinScope().get<DiscoveryConfig>(null, DiscoveryConfig::class, null)
            22 -> callbacks.getKoinScope().get<NetworkMonitor>(null, NetworkMonitor::class, null)
            23 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            24 -> callbacks.getKoinScope().get<AccountRemoteStorage>(null, AccountRemoteStorage::class, null)
            25 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            26 -> callbacks.getKoinScope().get<CoreService>(null, CoreService::class, null)
            27 -> callbacks.getKoinScope().get<SessionManager>(null, SessionManager::class, null)
            28 -> callbacks.getKoinScope().get<ServiceHandle>(null, ServiceHandle::class, null)
            else -> callbacks.getKoinScope().get<Toaster>(null, Toaster::class, null)
        }
}
