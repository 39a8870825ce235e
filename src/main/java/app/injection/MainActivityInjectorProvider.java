/*
 * Each get call returns a new MainActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class MainActivityInjectorProvider extends SplashActivityInjectorProvider {

    public MainActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new MainActivityInjectorFactory(this);
    }
}
