/*
 * Supplies a new ResetPasswordActivityInjectorFactory on each get(), built from the component and
 * this provider.
 */
package app.injection;

public class ResetPasswordActivityInjectorProvider extends SplashActivityInjectorProvider {

    public ResetPasswordActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new ResetPasswordActivityInjectorFactory(this);
    }
}
