/*
 * Each get call returns a new PayActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class PayActivityInjectorProvider extends SplashActivityInjectorProvider {

    public PayActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new PayActivityInjectorFactory(this);
    }
}
