/*
 * Supplies a new TextToAudioActivityInjectorFactory on each get(), built from the component and
 * this provider.
 */
package app.injection;

public class TextToAudioActivityInjectorProvider extends SplashActivityInjectorProvider {

    public TextToAudioActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new TextToAudioActivityInjectorFactory(this);
    }
}
