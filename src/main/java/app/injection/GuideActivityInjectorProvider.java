/*
 * Each get call returns a new GuideActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class GuideActivityInjectorProvider extends SplashActivityInjectorProvider {

    public GuideActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new GuideActivityInjectorFactory(this);
    }
}
