/*
 * Supplies a new ToTextRecognitionLanguageSettingsActivityInjectorFactory on each get(), built
 * from the component and this provider, as its parent does.
 */
package app.injection;

public class ToTextRecognitionLanguageSettingsActivityInjectorProvider extends SplashActivityInjectorProvider {

    public ToTextRecognitionLanguageSettingsActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new ToTextRecognitionLanguageSettingsActivityInjectorFactory(this);
    }
}
