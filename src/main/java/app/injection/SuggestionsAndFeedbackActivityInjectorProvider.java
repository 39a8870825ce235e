/*
 * Supplies a new SuggestionsAndFeedbackActivityInjectorFactory on each get(), built from the
 * component and this provider.
 */
package app.injection;

public class SuggestionsAndFeedbackActivityInjectorProvider extends SplashActivityInjectorProvider {

    public SuggestionsAndFeedbackActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new SuggestionsAndFeedbackActivityInjectorFactory(this);
    }
}
