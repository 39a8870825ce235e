/*
 * Each get call returns a new DocumentsFragmentInjectorFactory, an inner class of the inherited
 * component, built with this provider.
 */
package app.injection;

public class DocumentsFragmentInjectorProvider extends SplashActivityInjectorProvider {

    public DocumentsFragmentInjectorProvider(AppInjectorComponent component) {
        super(component);
    }

    @Override
    public Object get() {
        return component.new DocumentsFragmentInjectorFactory(this);
    }
}
