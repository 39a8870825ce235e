/*
 * Supplies a new UsingHelpActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class UsingHelpActivityInjectorProvider extends SplashActivityInjectorProvider {

    public UsingHelpActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new UsingHelpActivityInjectorFactory(this);
    }
}
