/*
 * Supplies a new WebViewActivityInjectorFactory on each get(), built from the component and this
 * provider.
 */
package app.injection;

public class WebViewActivityInjectorProvider extends SplashActivityInjectorProvider {

    public WebViewActivityInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new WebViewActivityInjectorFactory(this);
    }
}
