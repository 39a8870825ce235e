/*
 * Supplies a new TextToAudioLanguageSettingsActivityInjectorFactory on each get(), built from the
 * component and this provider, as its parent does.
 */
package app.injection;

public class TextToAudioLanguageSettingsActivityInjectorProvider extends SplashActivityInjectorProvider {

    public TextToAudioLanguageSettingsActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new TextToAudioLanguageSettingsActivityInjectorFactory(this);
    }
}
