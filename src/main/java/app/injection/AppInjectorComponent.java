/*
 * Builds one object graph for the app and hands its parts to screens through dagger.android. The
 * constructor wires a chain of providers into one cached RecordingDataManager and a worker
 * factory. The chain runs from preference storage through the network client and user repository,
 * and adds the database, file repository and upload manager. dispatchingAndroidInjectorOfObject
 * maps each activity or fragment class to a provider. dagger.android looks up the instance's class
 * there, obtains a factory, creates an injector and calls inject. Each inner injector then sets a
 * fresh presenter around the single shared data manager and, for activities, a new dispatching
 * injector.
 */
package app.injection;

import com.blankj.utilcode.util.SPUtils;
import com.qiniu.android.storage.UploadManager;
import com.ws.bravovo.data.db.DB;
import com.ws.bravovo.mvp.view.activity.AboutUsActivity;
import com.ws.bravovo.mvp.view.activity.AccountRemoveActivity;
import com.ws.bravovo.mvp.view.activity.ClipActivity;
import com.ws.bravovo.mvp.view.activity.ContinueRecordActivity;
import com.ws.bravovo.mvp.view.activity.FindPasswordActivity;
import com.ws.bravovo.mvp.view.activity.GuideActivity;
import com.ws.bravovo.mvp.view.activity.LanguageSettingsActivity;
import com.ws.bravovo.mvp.view.activity.LoginActivity;
import com.ws.bravovo.mvp.view.activity.MainActivity;
import com.ws.bravovo.mvp.view.activity.PayActivity;
import com.ws.bravovo.mvp.view.activity.PrivacyAndSecurityActivity;
import com.ws.bravovo.mvp.view.activity.RealToTextActivity;
import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.RechargeCardActivity;
import com.ws.bravovo.mvp.view.activity.RecorderActivity;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.mvp.view.activity.RegisterActivity;
import com.ws.bravovo.mvp.view.activity.ResetPasswordActivity;
import com.ws.bravovo.mvp.view.activity.SetPasswordActivity;
import com.ws.bravovo.mvp.view.activity.SplashActivity;
import com.ws.bravovo.mvp.view.activity.SuggestionsAndFeedbackActivity;
import com.ws.bravovo.mvp.view.activity.TextToAudioActivity;
import com.ws.bravovo.mvp.view.activity.TextToAudioLanguageSettingsActivity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.TranslationActivity;
import com.ws.bravovo.mvp.view.activity.ToTextRecognitionLanguageSettingsActivity;
import com.ws.bravovo.mvp.view.activity.UserInfoActivity;
import com.ws.bravovo.mvp.view.activity.UsingHelpActivity;
import com.ws.bravovo.mvp.view.activity.VIPActivity;
import com.ws.bravovo.mvp.view.activity.VerificationCodeActivity;
import com.ws.bravovo.mvp.view.activity.WebViewActivity;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.mvp.view.fragment.SettingsFragment;

import app.di.AppModule;
import context.ContextModule;
import data.ApiService;
import data.FileRepository;
import db.LocalProvider;
import app.recording.db.DbHelper;
import module.DataManagerProvider;
import app.di.DatabaseModule;
import module.IndexedProvider;
import module.LinkedProvider;
import module.ModuleProvider;
import app.di.NetworkModule;
import net.ApiClient;
import app.presenter.TextToAudioLanguageSettingsPresenter;
import app.presenter.VerificationCodePresenter;
import app.presenter.AccountRemovePresenter;
import app.presenter.EmptyPresenter;
import app.presenter.EmptyPresenter2;
import app.presenter.AboutUsPresenter;
import app.presenter.FeedbackPresenter;
import app.presenter.LoginPresenter;
import app.presenter.MainPresenter;
import app.presenter.ToTextRecognitionLanguageSettingsPresenter;
import app.presenter.SplashPresenter;
import app.presenter.GuidePresenter;
import app.presenter.ToTextPresenter;
import app.presenter.RecordingListPresenter;
import app.presenter.TextToAudioPresenter;
import app.presenter.RestoreFilesPresenter;
import app.presenter.LanguageSettingsPresenter;
import app.presenter.SetPasswordPresenter;
import app.presenter.SubscriptionPresenter;
import app.presenter.SyncPresenter;
import app.presenter.TranslationPresenter;
import app.presenter.UserInfoPresenter;
import app.presenter.UserPresenter;
import app.presenter.ResetPasswordPresenter;
import app.presenter.WxPayPresenter;
import app.recording.RecordingDataManager;
import holder.PreferencesHelper;
import user.UserRepository;
import work.AppWorkerFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The nested factories and injectors are non-static inner classes, so they read
 * dataManagerProvider and call dispatchingAndroidInjectorOfObject on the enclosing component. One
 * component instance therefore defines one RecordingDataManager for every screen it injects, and a
 * second component would build its own separate one.
 */
public final class AppInjectorComponent implements AppComponent {

  /**
   * Field initializers like this run before the constructor body, so each injector provider
   * receives this while utilsProvider, dataManagerProvider and the other module providers are
   * still null. A component field read inside such a provider's constructor would be null; it has
   * to be read later, on get().
   */
  public Provider<Object> splashActivityInjectorFactoryProvider =
          new SplashActivityInjectorProvider(this);

  public Provider<Object> mainActivityInjectorFactoryProvider =
          new MainActivityInjectorProvider(this);

  public Provider<Object> findPasswordActivityInjectorFactoryProvider =
          new FindPasswordActivityInjectorProvider(this);

  public Provider<Object> resetPasswordActivityInjectorFactoryProvider =
          new ResetPasswordActivityInjectorProvider(this);

  public Provider<Object> registerActivityInjectorFactoryProvider =
          new RegisterActivityInjectorProvider(this);

  public Provider<Object> verificationCodeActivityInjectorFactoryProvider =
          new VerificationCodeActivityInjectorProvider(this);

  public Provider<Object> setPasswordActivityInjectorFactoryProvider =
          new SetPasswordActivityInjectorProvider(this);

  public Provider<Object> suggestionsAndFeedbackActivityInjectorFactoryProvider =
          new SuggestionsAndFeedbackActivityInjectorProvider(this);

  public Provider<Object> webViewActivityInjectorFactoryProvider =
          new WebViewActivityInjectorProvider(this);

  public Provider<Object> aboutUsActivityInjectorFactoryProvider =
          new AboutUsActivityInjectorProvider(this);

  public Provider<Object> guideActivityInjectorFactoryProvider =
          new GuideActivityInjectorProvider(this);

  public Provider<Object> loginActivityInjectorFactoryProvider =
          new LoginActivityInjectorProvider(this);

  public Provider<Object> userInfoActivityInjectorFactoryProvider =
          new UserInfoActivityInjectorProvider(this);

  /**
   * Registered in the map under VIPActivity.class. Lookup goes by that exact Class key, so the
   * different capitalisation of this field and its provider class has no effect on dispatch.
   */
  public Provider<Object> vipActivityInjectorFactoryProvider =
          new VipActivityInjectorProvider(this);

  public Provider<Object> payActivityInjectorFactoryProvider =
          new PayActivityInjectorProvider(this);

  public Provider<Object> privacyAndSecurityActivityInjectorFactoryProvider =
          new PrivacyAndSecurityActivityInjectorProvider(this);

  public Provider<Object> accountRemoveActivityInjectorFactoryProvider =
          new AccountRemoveActivityInjectorProvider(this);

  public Provider<Object> recorderActivityInjectorFactoryProvider =
          new RecorderActivityInjectorProvider(this);

  public Provider<Object> usingHelpActivityInjectorFactoryProvider =
          new UsingHelpActivityInjectorProvider(this);

  public Provider<Object> recycleActivityInjectorFactoryProvider =
          new RecycleActivityInjectorProvider(this);

  public Provider<Object> toTextActivityInjectorFactoryProvider =
          new ToTextActivityInjectorProvider(this);

  public Provider<Object> languageSettingsActivityInjectorFactoryProvider =
          new LanguageSettingsActivityInjectorProvider(this);

  public Provider<Object> toTextRecognitionLanguageSettingsActivityInjectorFactoryProvider =
          new ToTextRecognitionLanguageSettingsActivityInjectorProvider(this);

  public Provider<Object> realToTextActivityInjectorFactoryProvider =
          new RealToTextActivityInjectorProvider(this);

  public Provider<Object> rechargeCardActivityInjectorFactoryProvider =
          new RechargeCardActivityInjectorProvider(this);

  public Provider<Object> textToAudioActivityInjectorFactoryProvider =
          new TextToAudioActivityInjectorProvider(this);

  public Provider<Object> textToAudioLanguageSettingsActivityInjectorFactoryProvider =
          new TextToAudioLanguageSettingsActivityInjectorProvider(this);

  /**
   * Fragments share the class-keyed map with activities, registered under DocumentsFragment.class
   * and SettingsFragment.class, so one dispatching injector serves both kinds of target.
   */
  public Provider<Object> documentsFragmentInjectorFactoryProvider =
          new DocumentsFragmentInjectorProvider(this);

  /**
   * This and the four providers after it sit after the text-to-audio entries in the map built
   * below. Their position there has no effect on lookup, which goes by class key alone.
   */
  public Provider<Object> clipActivityInjectorFactoryProvider =
          new ClipActivityInjectorProvider(this);

  public Provider<Object> continueRecordActivityInjectorFactoryProvider =
          new ContinueRecordActivityInjectorProvider(this);

  public Provider<Object> toText2ActivityInjectorFactoryProvider =
          new ToText2ActivityInjectorProvider(this);

  public Provider<Object> realToText2ActivityInjectorFactoryProvider =
          new RealToText2ActivityInjectorProvider(this);

  public Provider<Object> translationActivityInjectorFactoryProvider =
          new TranslationActivityInjectorProvider(this);

  public Provider<Object> settingsFragmentInjectorFactoryProvider =
          new SettingsFragmentInjectorProvider(this);

  /**
   * Providers wrapped in DoubleCheck.provider create their value once, on the first get(), and
   * return that same instance for the life of this component. The unwrapped ones
   * (settingsStoreProvider, userRepositoryProvider, dbHelperProvider) are not cached here, so
   * whether get() repeats work depends on the provider class behind them.
   */
  public Provider<SPUtils> utilsProvider;

  /**
   * Uncached, with utilsProvider as its only input from this component. apiServiceProvider and
   * dataManagerProvider both take this same provider object.
   */
  public Provider<PreferencesHelper> settingsStoreProvider;

  /**
   * Cached ApiService built from networkModule and settingsStoreProvider. retrofitProvider takes
   * this provider as its input, so the service must exist before the Retrofit instance in this
   * graph.
   */
  public Provider<ApiService> apiServiceProvider;

  /**
   * Cached Retrofit built from networkModule and apiServiceProvider; apiClientProvider is the next
   * link and its only consumer here.
   */
  public Provider<Retrofit> retrofitProvider;

  /**
   * Cached ApiClient at the end of the network chain; userRepositoryProvider is its only consumer
   * in this class.
   */
  public Provider<ApiClient> apiClientProvider;

  /**
   * Uncached and built from apiClientProvider alone; dataManagerProvider is its only consumer
   * here.
   */
  public Provider<UserRepository> userRepositoryProvider;

  /**
   * Cached DB from databaseModule; dbHelperProvider is the only provider in this class that takes
   * it.
   */
  public Provider<DB> databaseProvider;

  public Provider<DbHelper> dbHelperProvider;

  /**
   * Cached, and passed to both dataManagerProvider and workerFactoryProvider. Because DoubleCheck
   * returns one instance, the data manager and the worker factory share the same FileRepository.
   */
  public Provider<FileRepository> fileRepositoryProvider;

  /**
   * Cached UploadManager from networkModule; only dataManagerProvider takes it.
   */
  public Provider<UploadManager> uploadManagerProvider;

  /**
   * The RecordingDataManager every presenter built below receives. The first
   * dataManagerProvider.get(), from whichever screen is injected first, builds it together with
   * its inputs. If SplashActivity is injected and then MainActivity, the second get() returns the
   * object the first one made.
   */
  public Provider<RecordingDataManager> dataManagerProvider;

  /**
   * Cached worker factory. No injector in this class reads it; any caller of get() shares one
   * factory, which was built from the same RecordingDataManager and FileRepository the screens
   * use.
   */
  public Provider<AppWorkerFactory> workerFactoryProvider;

  /**
   * Each provider is built from providers assigned above it, so the assignment order is the
   * dependency order. Moving a line above one of its inputs would pass null into the new provider.
   * Nothing is fetched here: the DoubleCheck wrappers defer every build until the first get().
   */
  public AppInjectorComponent(
          ContextModule contextModule,
          final NetworkModule networkModule,
          final DatabaseModule databaseModule,
          final AppModule appModule,
          SplashActivityInjectorProvider splashActivityInjectorProvider) {

    // Cached: one SPUtils for the whole component.
    this.utilsProvider = DoubleCheck.provider(new ModuleProvider(appModule, 1));

    // Must follow utilsProvider, its input, and come before apiServiceProvider and
    // dataManagerProvider, which both take it.
    this.settingsStoreProvider =
            new LocalProvider(utilsProvider, 1);

    // First of three LinkedProvider steps on networkModule. Each step takes the provider assigned
    // just before it (settings store, then ApiService, then Retrofit), so these three lines cannot
    // be reordered among themselves.
    this.apiServiceProvider =
            DoubleCheck.provider(
                    new LinkedProvider(networkModule, settingsStoreProvider, 0));

    // Its input is the cached ApiService, so whatever this provider asks of it receives the one
    // instance.
    this.retrofitProvider =
            DoubleCheck.provider(
                    new LinkedProvider(networkModule, apiServiceProvider, 1));

    // Completes the chain. Each DoubleCheck in the chain builds its value once on first demand, so
    // asking for the ApiClient first builds the ApiService, then the Retrofit, then the client.
    this.apiClientProvider =
            DoubleCheck.provider(
                    new LinkedProvider(networkModule, retrofitProvider, 2));

    // Uncached, but whatever it requests from apiClientProvider is the single cached ApiClient,
    // because the provider handed in is the DoubleCheck wrapper.
    this.userRepositoryProvider = new IndexedProvider(apiClientProvider, 2);

    // Cached: a single DB for the component. Every DbHelper is obtained from this one instance.
    this.databaseProvider =
            DoubleCheck.provider(new ModuleProvider(databaseModule, 0));

    // Uncached wrapper over the cached DB. It must be assigned after databaseProvider and before
    // dataManagerProvider, which takes it.
    this.dbHelperProvider =
            new LocalProvider(databaseProvider, 0);

    // These two need only networkModule, so they could move earlier. They must stay above
    // dataManagerProvider, which takes both.
    this.fileRepositoryProvider = DoubleCheck.provider(new IndexedProvider(networkModule, 0));

    // Cached like fileRepositoryProvider. Both come from the same networkModule instance that the
    // ApiService, Retrofit and ApiClient chain uses.
    this.uploadManagerProvider = DoubleCheck.provider(new IndexedProvider(networkModule, 1));

    // Takes six inputs: contextModule plus the user repository, preferences, database helper, file
    // repository and upload manager providers assigned above. Wrapped in DoubleCheck, the first
    // get() builds one RecordingDataManager from them and every later get() returns that same
    // object.
    this.dataManagerProvider = DoubleCheck.provider(new DataManagerProvider(contextModule, userRepositoryProvider, settingsStoreProvider, dbHelperProvider, fileRepositoryProvider, uploadManagerProvider));

    // Takes dataManagerProvider and fileRepositoryProvider, so it stays last.
    this.workerFactoryProvider = DoubleCheck.provider(new LinkedProvider(dataManagerProvider, fileRepositoryProvider));
  }

  /**
   * Builds a new class-to-provider map and a new DispatchingAndroidInjector on every call, with
   * nothing cached. Each activity inject method below calls it once. Injecting MainActivity and
   * then DocumentsFragment therefore builds one map, for MainActivity's field; the fragment gets
   * no androidInjector and costs none.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // dagger.android looks up the runtime class of the target in this map. If a class has no
    // entry, inject throws IllegalArgumentException. The second argument, the map keyed by
    // class-name strings, is empty, so the Class keys below are the only source. The raw casts let
    // Provider<Object> fields stand where factory providers are expected. A provider whose get()
    // returned something else would fail with ClassCastException when dispatch uses it, not while
    // this map is built.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            (Map) MapBuilder.newMapBuilder(29)
                    .put(SplashActivity.class, (Provider) splashActivityInjectorFactoryProvider)
                    .put(MainActivity.class, (Provider) mainActivityInjectorFactoryProvider)
                    .put(
                            FindPasswordActivity.class,
                            (Provider) findPasswordActivityInjectorFactoryProvider)
                    .put(
                            ResetPasswordActivity.class,
                            (Provider) resetPasswordActivityInjectorFactoryProvider)
                    .put(RegisterActivity.class, (Provider) registerActivityInjectorFactoryProvider)
                    .put(
                            VerificationCodeActivity.class,
                            (Provider) verificationCodeActivityInjectorFactoryProvider)
                    .put(
                            SetPasswordActivity.class,
                            (Provider) setPasswordActivityInjectorFactoryProvider)
                    .put(
                            SuggestionsAndFeedbackActivity.class,
                            (Provider) suggestionsAndFeedbackActivityInjectorFactoryProvider)
                    .put(
                            WebViewActivity.class,
                            (Provider) webViewActivityInjectorFactoryProvider)
                    .put(
                            AboutUsActivity.class,
                            (Provider) aboutUsActivityInjectorFactoryProvider)
                    .put(GuideActivity.class, (Provider) guideActivityInjectorFactoryProvider)
                    .put(LoginActivity.class, (Provider) loginActivityInjectorFactoryProvider)
                    .put(
                            UserInfoActivity.class,
                            (Provider) userInfoActivityInjectorFactoryProvider)
                    .put(VIPActivity.class, (Provider) vipActivityInjectorFactoryProvider)
                    .put(PayActivity.class, (Provider) payActivityInjectorFactoryProvider)
                    .put(
                            PrivacyAndSecurityActivity.class,
                            (Provider) privacyAndSecurityActivityInjectorFactoryProvider)
                    .put(
                            AccountRemoveActivity.class,
                            (Provider) accountRemoveActivityInjectorFactoryProvider)
                    .put(
                            RecorderActivity.class,
                            (Provider) recorderActivityInjectorFactoryProvider)
                    .put(
                            UsingHelpActivity.class,
                            (Provider) usingHelpActivityInjectorFactoryProvider)
                    .put(
                            RecycleActivity.class,
                            (Provider) recycleActivityInjectorFactoryProvider)
                    .put(
                            ToTextActivity.class,
                            (Provider) toTextActivityInjectorFactoryProvider)
                    .put(
                            LanguageSettingsActivity.class,
                            (Provider) languageSettingsActivityInjectorFactoryProvider)
                    .put(
                            ToTextRecognitionLanguageSettingsActivity.class,
                            (Provider) toTextRecognitionLanguageSettingsActivityInjectorFactoryProvider)
                    .put(
                            RealToTextActivity.class,
                            (Provider) realToTextActivityInjectorFactoryProvider)
                    .put(
                            RechargeCardActivity.class,
                            (Provider) rechargeCardActivityInjectorFactoryProvider)
                    .put(
                            TextToAudioActivity.class,
                            (Provider) textToAudioActivityInjectorFactoryProvider)
                    .put(
                            TextToAudioLanguageSettingsActivity.class,
                            (Provider) textToAudioLanguageSettingsActivityInjectorFactoryProvider)
                    .put(ClipActivity.class, (Provider) clipActivityInjectorFactoryProvider)
                    .put(ContinueRecordActivity.class, (Provider) continueRecordActivityInjectorFactoryProvider)
                    .put(ToText2Activity.class, (Provider) toText2ActivityInjectorFactoryProvider)
                    .put(RealToText2Activity.class, (Provider) realToText2ActivityInjectorFactoryProvider)
                    .put(TranslationActivity.class, (Provider) translationActivityInjectorFactoryProvider)
                    .put(DocumentsFragment.class, (Provider) documentsFragmentInjectorFactoryProvider)
                    .put(SettingsFragment.class, (Provider) settingsFragmentInjectorFactoryProvider)
                    .build(),
            Collections.emptyMap());
  }

  /**
   * Holds no fields; create is its whole behaviour, so every instance of this factory acts the
   * same.
   */
  public final class SplashActivityInjectorFactory implements AndroidInjector.Factory {
    public SplashActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      // Any other type fails the cast with ClassCastException. A null passes the cast but stops at
      // requireNonNull with NullPointerException, so a bad argument fails before an injector
      // exists.
      return new SplashActivityInjector(Objects.requireNonNull((SplashActivity) activity));
    }
  }

  /**
   * Holds no state; inject works on the object it receives, casting it to SplashActivity again.
   */
  public final class SplashActivityInjector
          implements AndroidInjector {
    public SplashActivityInjector(SplashActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectSplashActivity((SplashActivity) object);
    }

    /**
     * Overwrites both fields on each call. Injecting the same activity twice replaces its
     * presenter with a new one, while the data manager underneath stays the same object.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // A new SplashPresenter per injection. dataManagerProvider.get() returns the component-wide
      // RecordingDataManager and builds it first if no screen has asked yet.
      instance.presenter = new SplashPresenter(dataManagerProvider.get());
      // Gives the activity its own freshly built dispatching injector, so fragments it hosts can
      // be injected from the same class-keyed map.
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class MainActivityInjectorFactory implements AndroidInjector.Factory {
    public MainActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      // Same cast and null check as the splash factory; passing any object that is not a
      // MainActivity fails here with ClassCastException.
      return new MainActivityInjector(Objects.requireNonNull((MainActivity) activity));
    }
  }

  public final class MainActivityInjector
          implements AndroidInjector {
    public MainActivityInjector(MainActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectMainActivity((MainActivity) object);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // MainPresenter receives the same RecordingDataManager as SplashPresenter and every other
      // presenter built in this class.
      instance.presenter = new MainPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class FindPasswordActivityInjectorFactory implements AndroidInjector.Factory {
    public FindPasswordActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      // Only a FindPasswordActivity gets past this cast; each factory accepts exactly one target
      // class.
      return new FindPasswordActivityInjector(Objects.requireNonNull((FindPasswordActivity) activity));
    }
  }

  public final class FindPasswordActivityInjector
          implements AndroidInjector {
    public FindPasswordActivityInjector(FindPasswordActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectFindPasswordActivity((FindPasswordActivity) object);
    }

    private FindPasswordActivity injectFindPasswordActivity(FindPasswordActivity instance) {
      // FindPasswordActivity gets an EmptyPresenter2. RegisterActivity, WebViewActivity,
      // PrivacyAndSecurityActivity and UsingHelpActivity get the same type, but each injection
      // creates its own instance.
      instance.presenter = new EmptyPresenter2(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class ResetPasswordActivityInjectorFactory implements AndroidInjector.Factory {
    public ResetPasswordActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new ResetPasswordActivityInjector(Objects.requireNonNull((ResetPasswordActivity) activity));
    }
  }

  public final class ResetPasswordActivityInjector
          implements AndroidInjector {
    public ResetPasswordActivityInjector(ResetPasswordActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectResetPasswordActivity((ResetPasswordActivity) object);
    }

    private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      // ResetPasswordPresenter is constructed from the shared data manager alone, with no other
      // argument.
      instance.presenter = new ResetPasswordPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class RegisterActivityInjectorFactory implements AndroidInjector.Factory {
    public RegisterActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new RegisterActivityInjector(Objects.requireNonNull((RegisterActivity) activity));
    }
  }

  public final class RegisterActivityInjector
          implements AndroidInjector {
    public RegisterActivityInjector(RegisterActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectRegisterActivity((RegisterActivity) object);
    }

    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      // Another EmptyPresenter2 target; the presenter type here follows this line, not the
      // activity's name.
      instance.presenter = new EmptyPresenter2(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class VerificationCodeActivityInjectorFactory implements AndroidInjector.Factory {
    public VerificationCodeActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new VerificationCodeActivityInjector(Objects.requireNonNull((VerificationCodeActivity) activity));
    }
  }

  public final class VerificationCodeActivityInjector
          implements AndroidInjector {
    public VerificationCodeActivityInjector(VerificationCodeActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectVerificationCodeActivity((VerificationCodeActivity) object);
    }

    private VerificationCodeActivity injectVerificationCodeActivity(VerificationCodeActivity instance) {
      // VerificationCodePresenter, built like the rest from one argument: the shared data manager.
      instance.presenter = new VerificationCodePresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class SetPasswordActivityInjectorFactory implements AndroidInjector.Factory {
    public SetPasswordActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new SetPasswordActivityInjector(Objects.requireNonNull((SetPasswordActivity) activity));
    }
  }

  public final class SetPasswordActivityInjector
          implements AndroidInjector {
    public SetPasswordActivityInjector(SetPasswordActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectSetPasswordActivity((SetPasswordActivity) object);
    }

    private SetPasswordActivity injectSetPasswordActivity(SetPasswordActivity instance) {
      // SetPasswordPresenter over the shared data manager; the activity's presenter field type
      // must accept it for this assignment to compile.
      instance.presenter = new SetPasswordPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class SuggestionsAndFeedbackActivityInjectorFactory implements AndroidInjector.Factory {
    public SuggestionsAndFeedbackActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new SuggestionsAndFeedbackActivityInjector(Objects.requireNonNull((SuggestionsAndFeedbackActivity) activity));
    }
  }

  public final class SuggestionsAndFeedbackActivityInjector
          implements AndroidInjector {
    public SuggestionsAndFeedbackActivityInjector(SuggestionsAndFeedbackActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectSuggestionsAndFeedbackActivity((SuggestionsAndFeedbackActivity) object);
    }

    private SuggestionsAndFeedbackActivity injectSuggestionsAndFeedbackActivity(
            SuggestionsAndFeedbackActivity instance) {
      // The activity is SuggestionsAndFeedbackActivity, but the presenter written is
      // FeedbackPresenter.
      instance.presenter = new FeedbackPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class WebViewActivityInjectorFactory implements AndroidInjector.Factory {
    public WebViewActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new WebViewActivityInjector(Objects.requireNonNull((WebViewActivity) activity));
    }
  }

  public final class WebViewActivityInjector
          implements AndroidInjector {
    public WebViewActivityInjector(WebViewActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectWebViewActivity((WebViewActivity) object);
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      // WebViewActivity also receives an EmptyPresenter2 rather than a presenter named after it.
      instance.presenter = new EmptyPresenter2(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class AboutUsActivityInjectorFactory implements AndroidInjector.Factory {
    public AboutUsActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new AboutUsActivityInjector(Objects.requireNonNull((AboutUsActivity) activity));
    }
  }

  public final class AboutUsActivityInjector
          implements AndroidInjector {
    public AboutUsActivityInjector(AboutUsActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectAboutUsActivity((AboutUsActivity) object);
    }

    private AboutUsActivity injectAboutUsActivity(AboutUsActivity instance) {
      // AboutUsPresenter over the shared data manager; androidInjector is set on the next line as
      // for every activity here.
      instance.presenter = new AboutUsPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class GuideActivityInjectorFactory implements AndroidInjector.Factory {
    public GuideActivityInjectorFactory(SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new GuideActivityInjector(Objects.requireNonNull((GuideActivity) activity));
    }
  }

  public final class GuideActivityInjector
          implements AndroidInjector {
    public GuideActivityInjector(GuideActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectGuideActivity((GuideActivity) object);
    }

    private GuideActivity injectGuideActivity(GuideActivity instance) {
      // GuidePresenter, new per injection, sharing the component's single RecordingDataManager.
      instance.presenter = new GuidePresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class LoginActivityInjectorFactory implements AndroidInjector.Factory {
    public LoginActivityInjectorFactory(SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new LoginActivityInjector(Objects.requireNonNull((LoginActivity) activity));
    }
  }

  public final class LoginActivityInjector
          implements AndroidInjector {
    public LoginActivityInjector(LoginActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectLoginActivity((LoginActivity) object);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // LoginPresenter is built from the same data manager instance as the other presenters, so
      // what one presenter changes through it is visible to the others in this component.
      instance.presenter = new LoginPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class UserInfoActivityInjectorFactory implements AndroidInjector.Factory {
    public UserInfoActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new UserInfoActivityInjector(Objects.requireNonNull((UserInfoActivity) activity));
    }
  }

  public final class UserInfoActivityInjector
          implements AndroidInjector {
    public UserInfoActivityInjector(UserInfoActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectUserInfoActivity((UserInfoActivity) object);
    }

    private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
      // UserInfoActivity receives a UserPresenter, while VIPActivity below receives a
      // UserInfoPresenter. Trace presenters by these lines, not by matching names.
      instance.presenter = new UserPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class VipActivityInjectorFactory implements AndroidInjector.Factory {
    public VipActivityInjectorFactory(SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new VipActivityInjector(Objects.requireNonNull((VIPActivity) activity));
    }
  }

  public final class VipActivityInjector
          implements AndroidInjector {
    public VipActivityInjector(VIPActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectVIPActivity((VIPActivity) object);
    }

    private VIPActivity injectVIPActivity(VIPActivity instance) {
      // VIPActivity's presenter is a UserInfoPresenter built from the shared data manager.
      instance.presenter = new UserInfoPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class PayActivityInjectorFactory implements AndroidInjector.Factory {
    public PayActivityInjectorFactory(SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new PayActivityInjector(Objects.requireNonNull((PayActivity) activity));
    }
  }

  public final class PayActivityInjector
          implements AndroidInjector {
    public PayActivityInjector(PayActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectPayActivity((PayActivity) object);
    }

    private PayActivity injectPayActivity(PayActivity instance) {
      // PayActivity's presenter is WxPayPresenter, constructed from the shared data manager alone,
      // with no other argument.
      instance.presenter = new WxPayPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class PrivacyAndSecurityActivityInjectorFactory implements AndroidInjector.Factory {
    public PrivacyAndSecurityActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new PrivacyAndSecurityActivityInjector(Objects.requireNonNull((PrivacyAndSecurityActivity) activity));
    }
  }

  public final class PrivacyAndSecurityActivityInjector
          implements AndroidInjector {
    public PrivacyAndSecurityActivityInjector(PrivacyAndSecurityActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectPrivacyAndSecurityActivity((PrivacyAndSecurityActivity) object);
    }

    private PrivacyAndSecurityActivity injectPrivacyAndSecurityActivity(
            PrivacyAndSecurityActivity instance) {
      // PrivacyAndSecurityActivity gets an EmptyPresenter2 like the other screens listed with
      // FindPasswordActivity.
      instance.presenter = new EmptyPresenter2(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class AccountRemoveActivityInjectorFactory implements AndroidInjector.Factory {
    public AccountRemoveActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new AccountRemoveActivityInjector(Objects.requireNonNull((AccountRemoveActivity) activity));
    }
  }

  public final class AccountRemoveActivityInjector
          implements AndroidInjector {
    public AccountRemoveActivityInjector(AccountRemoveActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectAccountRemoveActivity((AccountRemoveActivity) object);
    }

    private AccountRemoveActivity injectAccountRemoveActivity(AccountRemoveActivity instance) {
      // AccountRemovePresenter over the component-wide data manager.
      instance.presenter = new AccountRemovePresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class RecorderActivityInjectorFactory implements AndroidInjector.Factory {
    public RecorderActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new RecorderActivityInjector(Objects.requireNonNull((RecorderActivity) activity));
    }
  }

  public final class RecorderActivityInjector
          implements AndroidInjector {
    public RecorderActivityInjector(RecorderActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectRecorderActivity((RecorderActivity) object);
    }

    private RecorderActivity injectRecorderActivity(RecorderActivity instance) {
      // RecorderActivity receives a SyncPresenter, not a presenter named after the recorder.
      instance.presenter = new SyncPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class UsingHelpActivityInjectorFactory implements AndroidInjector.Factory {
    public UsingHelpActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new UsingHelpActivityInjector(Objects.requireNonNull((UsingHelpActivity) activity));
    }
  }

  public final class UsingHelpActivityInjector
          implements AndroidInjector {
    public UsingHelpActivityInjector(UsingHelpActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectUsingHelpActivity((UsingHelpActivity) object);
    }

    private UsingHelpActivity injectUsingHelpActivity(UsingHelpActivity instance) {
      // UsingHelpActivity is the last of the EmptyPresenter2 targets among the injectors shown
      // here.
      instance.presenter = new EmptyPresenter2(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class RecycleActivityInjectorFactory implements AndroidInjector.Factory {
    public RecycleActivityInjectorFactory(SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new RecycleActivityInjector(Objects.requireNonNull((RecycleActivity) activity));
    }
  }

  public final class RecycleActivityInjector
          implements AndroidInjector {
    public RecycleActivityInjector(RecycleActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectRecycleActivity((RecycleActivity) object);
    }

    private RecycleActivity injectRecycleActivity(RecycleActivity instance) {
      // RecycleActivity receives a RestoreFilesPresenter.
      instance.presenter = new RestoreFilesPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class ToTextActivityInjectorFactory implements AndroidInjector.Factory {
    public ToTextActivityInjectorFactory(SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new ToTextActivityInjector(Objects.requireNonNull((ToTextActivity) activity));
    }
  }

  public final class ToTextActivityInjector
          implements AndroidInjector {
    public ToTextActivityInjector(ToTextActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectToTextActivity((ToTextActivity) object);
    }

    private ToTextActivity injectToTextActivity(ToTextActivity instance) {
      // ToTextPresenter over the shared data manager, new for each injection of the activity.
      instance.presenter = new ToTextPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class LanguageSettingsActivityInjectorFactory implements AndroidInjector.Factory {
    public LanguageSettingsActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new LanguageSettingsActivityInjector(Objects.requireNonNull((LanguageSettingsActivity) activity));
    }
  }

  public final class LanguageSettingsActivityInjector
          implements AndroidInjector {
    public LanguageSettingsActivityInjector(LanguageSettingsActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectLanguageSettingsActivity((LanguageSettingsActivity) object);
    }

    private LanguageSettingsActivity injectLanguageSettingsActivity(
            LanguageSettingsActivity instance) {
      // LanguageSettingsPresenter. The two other language-settings screens below each get their
      // own presenter type.
      instance.presenter = new LanguageSettingsPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class ToTextRecognitionLanguageSettingsActivityInjectorFactory implements AndroidInjector.Factory {
    public ToTextRecognitionLanguageSettingsActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new ToTextRecognitionLanguageSettingsActivityInjector(Objects.requireNonNull((ToTextRecognitionLanguageSettingsActivity) activity));
    }
  }

  public final class ToTextRecognitionLanguageSettingsActivityInjector
          implements AndroidInjector {
    public ToTextRecognitionLanguageSettingsActivityInjector(
            ToTextRecognitionLanguageSettingsActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectToTextRecognitionLanguageSettingsActivity(
              (ToTextRecognitionLanguageSettingsActivity) object);
    }

    private ToTextRecognitionLanguageSettingsActivity
    injectToTextRecognitionLanguageSettingsActivity(
            ToTextRecognitionLanguageSettingsActivity instance) {
      // ToTextRecognitionLanguageSettingsPresenter, built from the shared data manager like every
      // other presenter here.
      instance.presenter = new ToTextRecognitionLanguageSettingsPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class RealToTextActivityInjectorFactory implements AndroidInjector.Factory {
    public RealToTextActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new RealToTextActivityInjector(Objects.requireNonNull((RealToTextActivity) activity));
    }
  }

  public final class RealToTextActivityInjector
          implements AndroidInjector {
    public RealToTextActivityInjector(RealToTextActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectRealToTextActivity((RealToTextActivity) object);
    }

    private RealToTextActivity injectRealToTextActivity(RealToTextActivity instance) {
      // RealToTextActivity receives a TranslationPresenter.
      instance.presenter = new TranslationPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class RechargeCardActivityInjectorFactory implements AndroidInjector.Factory {
    public RechargeCardActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new RechargeCardActivityInjector(Objects.requireNonNull((RechargeCardActivity) activity));
    }
  }

  public final class RechargeCardActivityInjector
          implements AndroidInjector {
    public RechargeCardActivityInjector(RechargeCardActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectRechargeCardActivity((RechargeCardActivity) object);
    }

    private RechargeCardActivity injectRechargeCardActivity(RechargeCardActivity instance) {
      // RechargeCardActivity receives a SubscriptionPresenter.
      instance.presenter = new SubscriptionPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class TextToAudioActivityInjectorFactory implements AndroidInjector.Factory {
    public TextToAudioActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new TextToAudioActivityInjector(Objects.requireNonNull((TextToAudioActivity) activity));
    }
  }

  public final class TextToAudioActivityInjector
          implements AndroidInjector {
    public TextToAudioActivityInjector(TextToAudioActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectTextToAudioActivity((TextToAudioActivity) object);
    }

    private TextToAudioActivity injectTextToAudioActivity(TextToAudioActivity instance) {
      // TextToAudioPresenter over the shared data manager.
      instance.presenter = new TextToAudioPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class TextToAudioLanguageSettingsActivityInjectorFactory implements AndroidInjector.Factory {
    public TextToAudioLanguageSettingsActivityInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object activity) {
      return new TextToAudioLanguageSettingsActivityInjector(Objects.requireNonNull((TextToAudioLanguageSettingsActivity) activity));
    }
  }

  public final class TextToAudioLanguageSettingsActivityInjector
          implements AndroidInjector {
    public TextToAudioLanguageSettingsActivityInjector(
            TextToAudioLanguageSettingsActivity activity) {
    }

    @Override
    public void inject(Object object) {
      injectTextToAudioLanguageSettingsActivity((TextToAudioLanguageSettingsActivity) object);
    }

    private TextToAudioLanguageSettingsActivity injectTextToAudioLanguageSettingsActivity(
            TextToAudioLanguageSettingsActivity instance) {
      // TextToAudioLanguageSettingsPresenter, distinct from the presenters of the other two
      // language-settings screens.
      instance.presenter = new TextToAudioLanguageSettingsPresenter(dataManagerProvider.get());
      instance.androidInjector = dispatchingAndroidInjectorOfObject();
      return instance;
    }
  }

  public final class DocumentsFragmentInjectorFactory implements AndroidInjector.Factory {
    public DocumentsFragmentInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object documentsFragment) {
      // Same cast-then-null-check as the activity factories, applied to the fragment.
      return new DocumentsFragmentInjector(Objects.requireNonNull((DocumentsFragment) documentsFragment));
    }
  }

  public final class DocumentsFragmentInjector
          implements AndroidInjector {
    public DocumentsFragmentInjector(DocumentsFragment documentsFragment) {
    }

    @Override
    public void inject(Object object) {
      injectDocumentsFragment((DocumentsFragment) object);
    }

    /**
     * Unlike the activity injectors, only the presenter is set and no androidInjector is written,
     * so this fragment gets nothing from this map to inject children with.
     */
    private DocumentsFragment injectDocumentsFragment(DocumentsFragment instance) {
      // A new RecordingListPresenter per injection, on the same RecordingDataManager the hosting
      // activity's presenter uses when both come from this component.
      instance.presenter = new RecordingListPresenter(dataManagerProvider.get());
      return instance;
    }
  }

  public final class SettingsFragmentInjectorFactory implements AndroidInjector.Factory {
    public SettingsFragmentInjectorFactory(
            SplashActivityInjectorProvider provider) {
    }

    @Override
    public AndroidInjector create(Object settingsFragment) {
      // A non-SettingsFragment argument fails the cast; a null fails at requireNonNull, as in
      // every other factory here.
      return new SettingsFragmentInjector(Objects.requireNonNull((SettingsFragment) settingsFragment));
    }
  }

  public final class SettingsFragmentInjector
          implements AndroidInjector {
    public SettingsFragmentInjector(SettingsFragment settingsFragment) {
    }

    @Override
    public void inject(Object object) {
      injectSettingsFragment((SettingsFragment) object);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // SettingsFragment gets an EmptyPresenter, a different type from the EmptyPresenter2 several
      // activities get. Like DocumentsFragment, it receives no androidInjector.
      instance.presenter = new EmptyPresenter(dataManagerProvider.get());
      return instance;
    }
  }
}
