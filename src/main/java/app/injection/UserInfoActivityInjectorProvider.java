/*
 * Supplies a new UserInfoActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class UserInfoActivityInjectorProvider extends SplashActivityInjectorProvider {

    public UserInfoActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new UserInfoActivityInjectorFactory(this);
    }
}
