package app.injection;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new factory for its screen on each get(). The other screens'
 * providers extend this one and override get().
 */
public class SplashActivityInjectorProvider implements Provider<Object> {

    public final AppInjectorComponent component;

    public SplashActivityInjectorProvider(AppInjectorComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SplashActivityInjectorFactory(this);
    }
}
