/*
 * Each get call returns a new LanguageSettingsActivityInjectorFactory, an inner class of the
 * inherited component, built with this provider.
 */
package app.injection;

public class LanguageSettingsActivityInjectorProvider extends SplashActivityInjectorProvider {

    public LanguageSettingsActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new LanguageSettingsActivityInjectorFactory(this);
    }
}
