package app.injection;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import dagger.android.AndroidInjector;
import presenter.RealToText2Presenter;

import java.util.Objects;

/**
 * RealToText2Activity's factory and injector: a fresh presenter on the component's one data manager, and
 * the screen's own injector, as for the other screens.
 */
public class RealToText2ActivityInjectorProvider extends SplashActivityInjectorProvider {

    public RealToText2ActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return (AndroidInjector.Factory<Object>) activity -> {
            Objects.requireNonNull((RealToText2Activity) activity);
            return object -> {
                RealToText2Activity instance = (RealToText2Activity) object;
                instance.presenter = new RealToText2Presenter(component.dataManagerProvider.get());
                instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
            };
        };
    }
}
