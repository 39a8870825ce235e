/*
 * Supplies a new RecorderActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class RecorderActivityInjectorProvider extends SplashActivityInjectorProvider {

    public RecorderActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new RecorderActivityInjectorFactory(this);
    }
}
