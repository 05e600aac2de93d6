/*
 * Collects the definitions from DefinitionFactory into one Koin module and sets each one's
 * lifetime. It also adds a Scope helper that fetches the preferences bound under the
 * "default_shared_prefs" qualifier.
 */
package app.di

import android.content.SharedPreferences
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * single creates one instance per Koin container on first request and reuses it. factory builds a
 * new instance on every get. viewModel ties the instance to the requesting ViewModelStoreOwner.
 */
val koinModule: Module = module {
    single(definition = serviceBinding0)
    factory(definition = serviceBinding1)
    factory(definition = serviceBinding2)
    factory(definition = serviceBinding3)
    factory(definition = serviceBinding4)
    factory(definition = serviceBinding5)
    single(definition = serviceBinding6)
    single(definition = serviceBinding7)
    single(definition = serviceBinding8)
    single(definition = serviceBinding9)
    single(definition = serviceBinding10)
    single(definition = serviceBinding11)
    viewModel(definition = serviceBinding12)
    single(definition = serviceBinding13)
    factory(definition = serviceBinding14)
    factory(definition = serviceBinding15)
    single(definition = serviceBinding16)
    single(definition = serviceBinding17)
    single(definition = serviceBinding18)
    single(definition = serviceBinding19)
    single(definition = serviceBinding20)
    single(definition = serviceBinding21)
    // Callers must pass parametersOf(itemFilter) when they request BrowserApi, because its
    // definition destructures the first parameter. Leaving it out makes creation fail.
    viewModel(definition = serviceBinding22)
    viewModel(definition = serviceBinding23)
    viewModel(definition = serviceBinding24)
    viewModel(definition = serviceBinding25)
    viewModel(definition = serviceBinding26)
    viewModel(definition = serviceBinding27)
    viewModel(definition = serviceBinding28)
    viewModel(definition = serviceBinding29)
}

/** The [SharedPreferences] registered under the "default_shared_prefs" qualifier. */
fun Scope.getDefaultPrefs(): SharedPreferences = get(named("default_shared_prefs"))
