/*
 * Supplies a new SettingsFragmentInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class SettingsFragmentInjectorProvider extends SplashActivityInjectorProvider {

    public SettingsFragmentInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new SettingsFragmentInjectorFactory(this);
    }
}
