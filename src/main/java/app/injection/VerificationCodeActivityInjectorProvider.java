/*
 * Supplies a new VerificationCodeActivityInjectorFactory on each get(), built from the component
 * and this provider.
 */
package app.injection;

public class VerificationCodeActivityInjectorProvider extends SplashActivityInjectorProvider {

    public VerificationCodeActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new VerificationCodeActivityInjectorFactory(this);
    }
}
