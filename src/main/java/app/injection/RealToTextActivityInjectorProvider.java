/*
 * Each get call returns a new RealToTextActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class RealToTextActivityInjectorProvider extends SplashActivityInjectorProvider {

    public RealToTextActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new RealToTextActivityInjectorFactory(this);
    }
}
