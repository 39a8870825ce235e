package injection;

import dagger.android.AndroidInjector;

/**
 * Something that can inject the screens and fragments it hosts: the Application and BaseActivity.
 */
public interface HasInjector {

    AndroidInjector<Object> getAndroidInjector();
}
