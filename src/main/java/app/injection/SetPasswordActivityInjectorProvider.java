/*
 * Supplies a new SetPasswordActivityInjectorFactory on each get(), built from the component and
 * this provider.
 */
package app.injection;

public class SetPasswordActivityInjectorProvider extends SplashActivityInjectorProvider {

    public SetPasswordActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new SetPasswordActivityInjectorFactory(this);
    }
}
