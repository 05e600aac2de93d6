package app.di;

import app.session.SessionRegistry;

public abstract class ConfigHolder {
    public static final SessionRegistry defaultConfig;

    static {
        // The module is applied before the registry is published, so defaultConfig is never seen
        // unconfigured.
        AppDiModules module = AppDiModules.DefineAppModule;
        SessionRegistry sessionRegistry = new SessionRegistry(false);
        module.invoke(sessionRegistry);

        defaultConfig = sessionRegistry;
    }
}
