/*
 * Supplies a new RechargeCardActivityInjectorFactory on each get(), built from the component and
 * this provider.
 */
package app.injection;

public class RechargeCardActivityInjectorProvider extends SplashActivityInjectorProvider {

    public RechargeCardActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new RechargeCardActivityInjectorFactory(this);
    }
}
