/*
 * Each get call returns a new LoginActivityInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class LoginActivityInjectorProvider extends SplashActivityInjectorProvider {

    public LoginActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new LoginActivityInjectorFactory(this);
    }
}
