/*
 * Forwards get to a DI module. Kind 0 casts the held module to DatabaseModule to get the database,
 * and any other kind casts it to AppModule to get the preferences.
 */
package module;

import javax.inject.Provider;

import app.di.DatabaseModule;
import app.di.AppModule;

/**
 * Asks a module for its value: kind 0 the database, kind 1 the preferences.
 */
public class ModuleProvider implements Provider {

    public final Object module;
    public final int kind;

    public ModuleProvider(DatabaseModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    public ModuleProvider(AppModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The kind, not the constructor used, decides the cast. A DatabaseModule held with a
        // nonzero kind therefore fails with a ClassCastException.
        if (kind == 0) {
            return ((DatabaseModule) module).provideDatabase();
        }
        return ((AppModule) module).providePreferences();
    }
}
