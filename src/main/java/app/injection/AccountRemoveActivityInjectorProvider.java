/*
 * Each get call returns a new AccountRemoveActivityInjectorFactory, an inner class of the
 * inherited component, built with this provider.
 */
package app.injection;

public class AccountRemoveActivityInjectorProvider extends SplashActivityInjectorProvider {

    public AccountRemoveActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new AccountRemoveActivityInjectorFactory(this);
    }
}
