/*
 * Each get call returns a new FindPasswordActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class FindPasswordActivityInjectorProvider extends SplashActivityInjectorProvider {

    public FindPasswordActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new FindPasswordActivityInjectorFactory(this);
    }
}
