/*
 * Builds this package's components for Koin. Each instance is a factory taking the Koin scope and
 * parameters and returning one object, with dependencies resolved from the scope by type. The
 * parameters are never read, so every call with the same scope wires the same dependencies.
 */
package app.speaker3

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.auth.SessionEventHub
import app.foreground.ForegroundDetector
import app.network.NetworkProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions of this module; the kind selects which component is created.
class ModuleDefinitions(private val kind: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * There is one shared instance per kind, ready to register in a module. These numbers must
     * match the branches of invoke.
     */
    companion object {
        val networkToolsDefinition = ModuleDefinitions(0)
        val speakerRepositoryDefinition = ModuleDefinitions(1)
        val discoveryDefinition = ModuleDefinitions(2)
        val sessionDefinition = ModuleDefinitions(3)
        val networkSelectorDefinition = ModuleDefinitions(4)
    }

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Any kind outside 0 to 3 falls to the else branch and builds a SpeakerNetworkTracker,
        // which is how kind 4 is served.
        return when (kind) {
            0 -> WifiNetworkMonitor(
                scope.get<WifiManager>(),
                scope.get<ConnectivityManager>(),
                scope.get<NetworkProvider>(),
                scope.get<ForegroundDetector>(),
            )

            // Every type fetched here must also be registered in the same scope, or scope.get
            // fails when the repository is created.
            1 -> SpeakerRepository(
                scope.get<SessionEventHub>(),
                scope.get<WifiNetworkMonitor>(),
                scope.get<ForegroundDetector>(),
                scope.get<NsdDiscovery>(),
                scope.get<SpeakerNetworkTracker>(),
            )

            // Kind 2 builds a SpeakerHelper, which takes no dependencies.
            2 -> SpeakerHelper()

            // Kind 3 is the only one that needs the Android context, which Koin supplies from its
            // application setup.
            3 -> WifiSpeakerScanner(
                scope.androidContext(),
                scope.get<NetworkProvider>(),
                scope.get<ForegroundDetector>(),
            )

            else -> SpeakerNetworkTracker(
                scope.get<ForegroundDetector>(),
                scope.get<NetworkProvider>(),
                scope.get<WifiNetworkMonitor>(),
                scope.get<ConnectivityManager>(),
            )
        }
    }
}
