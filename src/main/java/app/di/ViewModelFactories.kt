/*
 * Koin factory lambdas that build view models from dependencies in the scope. Only alertsFactory
 * reads a value passed by the caller. The other two ignore their parameters.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import app.browser2.ReceiverViewModel
import app.home.CloudMusicUpdater
import app.home.HomeEditState
import app.home.HomeFavoritesEditor
import app.home.HomeViewModel
import app.home.InputSourceUpdater
import app.sections.HomeSection
import app.ui4.DeviceStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactories {

    /**
     * HomeSection must be passed as a parameter when this is resolved. Everything else comes from
     * the scope, and the constructor takes its arguments in the order declared.
     */
    val alertsFactory: Scope.(ParametersHolder) -> ViewModel = { type ->
        val homeSection: HomeSection = type.get()
        val sessionManager: SessionManager = get()
        val controller: DeviceStateHolder = get()
        val inputSourceUpdater: InputSourceUpdater = get()
        val cloudMusicUpdater: CloudMusicUpdater = get()
        val updater: HomeFavoritesEditor = get()
        val homeFavoritesEditor: app.dispatch.HomeFavoritesEditor = get()

        app.dispatch.HomeViewModel(homeSection, sessionManager, controller, inputSourceUpdater, cloudMusicUpdater, updater, homeFavoritesEditor)
    }

    /**
     * Builds app.home.HomeViewModel, which is a different class from the one alertsFactory builds.
     */
    val notificationsFactory: Scope.(ParametersHolder) -> ViewModel = {
        val sessionManager: SessionManager = get()
        val editState: HomeEditState = get()

        HomeViewModel(sessionManager, editState)
    }

    val speakerFactory: Scope.(ParametersHolder) -> ViewModel = {
        val controller: DeviceStateHolder = get()

        ReceiverViewModel(controller)
    }

}
