package app.injection;

import com.ws.bravovo.mvp.view.activity.ContinueRecordActivity;

import app.presenter.SyncPresenter;
import dagger.android.AndroidInjector;

import java.util.Objects;

/**
 * ContinueRecordActivity's factory and injector: a fresh presenter on the component's one data manager, and
 * the screen's own injector, as for the other screens.
 */
public class ContinueRecordActivityInjectorProvider extends SplashActivityInjectorProvider {

    public ContinueRecordActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return (AndroidInjector.Factory<Object>) activity -> {
            Objects.requireNonNull((ContinueRecordActivity) activity);
            return object -> {
                ContinueRecordActivity instance = (ContinueRecordActivity) object;
                instance.presenter = new SyncPresenter(component.dataManagerProvider.get());
                instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
            };
        };
    }
}
