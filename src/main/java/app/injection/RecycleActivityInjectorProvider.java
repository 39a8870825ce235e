/*
 * Supplies a new RecycleActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class RecycleActivityInjectorProvider extends SplashActivityInjectorProvider {

    public RecycleActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new RecycleActivityInjectorFactory(this);
    }
}
