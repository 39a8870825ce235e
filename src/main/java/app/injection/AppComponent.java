package app.injection;

import dagger.android.DispatchingAndroidInjector;

/**
 * The application's object graph: it hands out the injector for the screens in its map.
 */
public interface AppComponent {

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject();
}
