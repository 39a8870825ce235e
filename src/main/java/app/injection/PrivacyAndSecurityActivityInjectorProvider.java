/*
 * Each get call returns a new PrivacyAndSecurityActivityInjectorFactory, an inner class of the
 * inherited component, built with this provider.
 */
package app.injection;

public class PrivacyAndSecurityActivityInjectorProvider extends SplashActivityInjectorProvider {

    public PrivacyAndSecurityActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new PrivacyAndSecurityActivityInjectorFactory(this);
    }
}
