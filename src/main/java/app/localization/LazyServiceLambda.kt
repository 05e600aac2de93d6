/*
 * Maps an integer kind, fixed at construction, to one class and looks that class up through the
 * given context each time the lambda is invoked. This lets a single class serve as many different
 * zero-argument providers. Every branch makes the same call with null in both other arguments;
 * only the class changes. Several kinds name the same class, and any kind outside 0 to 28,
 * negative ones included, falls through to ServiceHandle.
 */
package app.localization

import android.content.ComponentCallbacks
import app.alarm2.AlarmFlowSource
import app.auth.SessionManager
import session.storage.ConfigStore
import connectivity.ConnectivityChecker
import app.favorites.FavoritesRepository2
import app.firmware2.FirmwareUpdateManager
import app.endofsupport.NoticeDisplayTracker
import app.player.EqViewModel
import app.player.PlayableDirectoryLongClickListener
import app.provider.ApplicationProvider
import app.registration.RegistrationPromptUpdater
import app.services.PreferencesRepository
import app.common.ServiceHandle
import app.common.Toaster
import app.speaker3.WifiNetworkMonitor
import app.support3.g_2
import ui.LocationResolver

/**
 * Resolves the dependency selected by [kind] through the scope of [context].
 */
class LazyServiceLambda(
    private val context: ComponentCallbacks,
    private val kind: Int
) : () -> Any {
    /**
     * Nothing is cached here, so every invoke repeats the lookup. A caller that needs to keep one
     * instance must hold on to the value it gets back.
     */
    override fun invoke(): Any = when (kind) {
        // Kinds 0, 7, 17 and 24 all resolve SessionManager with an identical call.
        0 -> g_2.Z(context).a(null, SessionManager::class, null)
        1 -> g_2.Z(context).a(null, LocationResolver::class, null)
        // Kinds 2, 12 and 23 all give ConnectivityChecker.
        2 -> g_2.Z(context).a(null, ConnectivityChecker::class, null)
        3 -> g_2.Z(context).a(null, WifiNetworkMonitor::class, null)
        // Kinds 4 and 21 give ApplicationProvider, and kinds 8 and 22 give NoticeDisplayTracker.
        4 -> g_2.Z(context).a(null, ApplicationProvider::class, null)
        // Kinds 5 and 6 both give PreferencesRepository.
        5 -> g_2.Z(context).a(null, PreferencesRepository::class, null)
        6 -> g_2.Z(context).a(null, PreferencesRepository::class, null)
        7 -> g_2.Z(context).a(null, SessionManager::class, null)
        8 -> g_2.Z(context).a(null, NoticeDisplayTracker::class, null)
        9 -> g_2.Z(context).a(null, EqViewModel::class, null)
        10 -> g_2.Z(context).a(null, FavoritesRepository2::class, null)
        11 -> g_2.Z(context).a(null, FirmwareUpdateManager::class, null)
        12 -> g_2.Z(context).a(null, ConnectivityChecker::class, null)
        // Kinds 13 and 20 both give PlayableDirectoryLongClickListener.
        13 -> g_2.Z(context).a(null, PlayableDirectoryLongClickListener::class, null)
        // Toaster is reached by six kinds: 14, 15 and 25 through 28.
        14 -> g_2.Z(context).a(null, Toaster::class, null)
        15 -> g_2.Z(context).a(null, Toaster::class, null)
        16 -> g_2.Z(context).a(null, ConfigStore::class, null)
        17 -> g_2.Z(context).a(null, SessionManager::class, null)
        18 -> g_2.Z(context).a(null, RegistrationPromptUpdater::class, null)
        19 -> g_2.Z(context).a(null, AlarmFlowSource::class, null)
        20 -> g_2.Z(context).a(null, PlayableDirectoryLongClickListener::class, null)
        21 -> g_2.Z(context).a(null, ApplicationProvider::class, null)
        22 -> g_2.Z(context).a(null, NoticeDisplayTracker::class, null)
        23 -> g_2.Z(context).a(null, ConnectivityChecker::class, null)
        24 -> g_2.Z(context).a(null, SessionManager::class, null)
        25 -> g_2.Z(context).a(null, Toaster::class, null)
        26 -> g_2.Z(context).a(null, Toaster::class, null)
        27 -> g_2.Z(context).a(null, Toaster::class, null)
        28 -> g_2.Z(context).a(null, Toaster::class, null)
        else -> g_2.Z(context).a(null, ServiceHandle::class, null)
    }
}
