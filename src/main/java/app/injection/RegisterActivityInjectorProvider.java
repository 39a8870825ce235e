/*
 * Supplies a new RegisterActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class RegisterActivityInjectorProvider extends SplashActivityInjectorProvider {

    public RegisterActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new RegisterActivityInjectorFactory(this);
    }
}
