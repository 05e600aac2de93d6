/*
 * Builds the application's Koin module once, at class load, and exposes it as defaultConfig.
 */
package app.di;

import org.koin.core.module.Module;

public abstract class ConfigHolder {
    public static final Module defaultConfig;

    static {
        AppDiModules module = AppDiModules.DefineAppModule;
        Module sessionRegistry = new Module(false);
        // The module must be filled by AppDiModules before it is published, so readers of
        // defaultConfig always see the defined bindings.
        module.invoke(sessionRegistry);

        defaultConfig = sessionRegistry;
    }
}
