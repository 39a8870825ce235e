package app.injection;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import dagger.android.AndroidInjector;
import presenter.ToText2Presenter;

import java.util.Objects;

/**
 * ToText2Activity's factory and injector: a fresh presenter on the component's one data manager, and
 * the screen's own injector, as for the other screens.
 */
public class ToText2ActivityInjectorProvider extends SplashActivityInjectorProvider {

    public ToText2ActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return (AndroidInjector.Factory<Object>) activity -> {
            Objects.requireNonNull((ToText2Activity) activity);
            return object -> {
                ToText2Activity instance = (ToText2Activity) object;
                instance.presenter = new ToText2Presenter(component.dataManagerProvider.get());
                instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
            };
        };
    }
}
