/*
 * Supplies a new VipActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class VipActivityInjectorProvider extends SplashActivityInjectorProvider {

    public VipActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new VipActivityInjectorFactory(this);
    }
}
