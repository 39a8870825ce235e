/*
 * At process start it initialises the utility library, then builds the injector component from its
 * modules. The screen injector and WorkManager's worker factory are both read from that component
 * afterwards.
 */
package com.ws.bravovo;

import android.app.Application;

import androidx.work.Configuration;

import com.blankj.utilcode.util.Utils;

import app.di.DatabaseModule;
import app.di.NetworkModule;
import app.di.AppModule;
import app.injection.AppInjectorComponent;
import app.injection.SplashActivityInjectorProvider;
import context.ContextModule;
import dagger.android.AndroidInjector;
import injection.HasInjector;

/**
 * Builds the object graph, hands out its injector to the screens, and gives WorkManager the
 * factory for the app's workers.
 */
public class App extends Application implements HasInjector, Configuration.Provider {

    public AppInjectorComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before the component is built, so a helper that reaches the Application
        // through Utils.getApp, as ViewUtils does, already has it.
        Utils.init(this);
        component = new AppInjectorComponent(new ContextModule(this), new NetworkModule(this),
                new DatabaseModule(this), new AppModule(), new SplashActivityInjectorProvider(null));
    }

    @Override
    public AndroidInjector<Object> getAndroidInjector() {
        return component.dispatchingAndroidInjectorOfObject();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Reads component, so this needs onCreate to have run. The worker factory is taken from
        // its provider each time a configuration is built.
        return new Configuration.Builder()
                .setWorkerFactory(component.workerFactoryProvider.get())
                .build();
    }
}
