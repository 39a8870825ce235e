package app.injection;

import com.ws.bravovo.mvp.view.activity.ClipActivity;

import app.presenter.SyncPresenter;
import dagger.android.AndroidInjector;

import java.util.Objects;

/**
 * ClipActivity's factory and injector: a fresh presenter on the component's one data manager, and
 * the screen's own injector, as for the other screens.
 */
public class ClipActivityInjectorProvider extends SplashActivityInjectorProvider {

    public ClipActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return (AndroidInjector.Factory<Object>) activity -> {
            Objects.requireNonNull((ClipActivity) activity);
            return object -> {
                ClipActivity instance = (ClipActivity) object;
                instance.presenter = new SyncPresenter(component.dataManagerProvider.get());
                instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
            };
        };
    }
}
