/*
 * Supplies a new ToTextActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class ToTextActivityInjectorProvider extends SplashActivityInjectorProvider {

    public ToTextActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new ToTextActivityInjectorFactory(this);
    }
}
