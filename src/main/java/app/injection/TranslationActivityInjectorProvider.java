package app.injection;

import com.ws.bravovo.mvp.view.activity.TranslationActivity;

import dagger.android.AndroidInjector;
import presenter.TranslationPresenter;

import java.util.Objects;

/**
 * TranslationActivity's factory and injector: a fresh presenter on the component's one data manager, and
 * the screen's own injector, as for the other screens.
 */
public class TranslationActivityInjectorProvider extends SplashActivityInjectorProvider {

    public TranslationActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return (AndroidInjector.Factory<Object>) activity -> {
            Objects.requireNonNull((TranslationActivity) activity);
            return object -> {
                TranslationActivity instance = (TranslationActivity) object;
                instance.presenter = new TranslationPresenter(component.dataManagerProvider.get());
                instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
            };
        };
    }
}
