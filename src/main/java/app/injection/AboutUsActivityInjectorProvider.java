/*
 * Each get call returns a new AboutUsActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class AboutUsActivityInjectorProvider extends SplashActivityInjectorProvider {

    public AboutUsActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new AboutUsActivityInjectorFactory(this);
    }
}
