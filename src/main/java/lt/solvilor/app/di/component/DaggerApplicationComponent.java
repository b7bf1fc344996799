/*
 * Builds and holds the app's shared object graph. The Builder collects up to four modules: the
 * application module is required and the other three get defaults. `ApplicationComponentImpl`
 * wraps each module or class factory in a `DoubleCheck` provider, so each dependency is built
 * lazily on its first `get()` and then reused for the life of that component. Accessor methods
 * hand those shared instances out directly. The `inject` overloads write the same instances into
 * the fields of activities, fragments, view models, services and `App`, through per-class
 * members-injector helpers.
 */
package lt.solvilor.app.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.github.inflationx.viewpump.ViewPump;

import kotlinx.serialization.json.Json;

import lt.solvilor.app.App;
import lt.solvilor.app.App_MembersInjector;
import lt.solvilor.app.Utillies.Prefs;
import lt.solvilor.app.Utillies.Prefs_Factory;
import lt.solvilor.app.analytics.FirebaseAnalytics;
import lt.solvilor.app.analytics.FirebaseAnalytics_Factory;
import lt.solvilor.app.core.BaseActivity;
import lt.solvilor.app.core.BaseActivity_MembersInjector;
import lt.solvilor.app.core.BaseApi;
import lt.solvilor.app.core.BaseComposeFragment_MembersInjector;
import lt.solvilor.app.core.BaseFragment_MembersInjector;
import lt.solvilor.app.core.BaseViewModel;
import lt.solvilor.app.core.BaseViewModel_MembersInjector;
import lt.solvilor.app.data.repository.EnodeRepository;
import lt.solvilor.app.data.repository.PushNotificationRepository;
import lt.solvilor.app.di.module.ApplicationModule;
import lt.solvilor.app.di.module.ApplicationModule_ProvideAppFactory;
import lt.solvilor.app.di.module.ApplicationModule_ProvideContextFactory;
import lt.solvilor.app.di.module.ApplicationModule_ProvideSharedPreferencesFactory;
import lt.solvilor.app.di.module.ApplicationModule_ProvideViewPumpFactory;
import lt.solvilor.app.di.module.NetModule;
import lt.solvilor.app.di.module.NetModule_ProvideGsonFactory;
import lt.solvilor.app.di.module.NetModule_ProvideJsonFactory;
import lt.solvilor.app.di.module.NetModule_ProvideOkHttpClientFactory;
import lt.solvilor.app.di.module.PushNotificationModule;
import lt.solvilor.app.di.module.PushNotificationModule_ProvidePushNotificationRepositoryFactory;
import lt.solvilor.app.di.module.RepositoriesModule;
import lt.solvilor.app.di.module.RepositoriesModule_ProvideEnodeRepositoryFactory;
import lt.solvilor.app.dynamicTranslations.CustomResources;
import lt.solvilor.app.dynamicTranslations.CustomResources_MembersInjector;
import lt.solvilor.app.feature.menu.menu.MenuFragment;
import lt.solvilor.app.feature.menu.menu.MenuFragment_MembersInjector;
import lt.solvilor.app.features.hvac.list.HvacListActivity;
import lt.solvilor.app.features.inverter.homesolarpowersystem.statistics.HomePowerPlantSystemUsageFragment;
import lt.solvilor.app.features.inverter.homesolarpowersystem.statistics.HomePowerPlantSystemUsageFragment_MembersInjector;
import lt.solvilor.app.features.smartCharging.SmartChargingActivity;
import lt.solvilor.app.features.smartCharging.SmartChargingActivity_MembersInjector;
import lt.solvilor.app.service.BackendService;
import lt.solvilor.app.service.BackendService_Factory;
import lt.solvilor.app.service.MessagingService;
import lt.solvilor.app.service.MessagingService_MembersInjector;
import lt.solvilor.app.service.ModalService;
import lt.solvilor.app.service.ModalService_Factory;
import lt.solvilor.app.ui.MainActivity;
import lt.solvilor.app.ui.MainActivity_MembersInjector;
import lt.solvilor.app.ui.MainViewModel;
import lt.solvilor.app.ui.addObject.AddObjectFragment;
import lt.solvilor.app.ui.agreements.AgreementsActivity;
import lt.solvilor.app.ui.disag.DisagActivity;
import lt.solvilor.app.ui.disag.DisagActivity_MembersInjector;
import lt.solvilor.app.ui.disag.DisagHomeFragment;
import lt.solvilor.app.ui.faq.FaqFragment;
import lt.solvilor.app.ui.faq.FaqViewFragment;
import lt.solvilor.app.ui.general.MaintenanceActivity;
import lt.solvilor.app.ui.gridio.GridioDevicesFragment;
import lt.solvilor.app.ui.home.HomeFragment;
import lt.solvilor.app.ui.home.HomeFragment_MembersInjector;
import lt.solvilor.app.ui.notification.NotificationsListFragment;
import lt.solvilor.app.ui.notification.NotificationsListFragment_MembersInjector;
import lt.solvilor.app.ui.notification.NotificationsViewFragment;
import lt.solvilor.app.ui.prices.PricesChartFragment;
import lt.solvilor.app.ui.prices.PricesFragment;
import lt.solvilor.app.ui.signup.RegisterViewModel;
import lt.solvilor.app.ui.signup.SignupActivity;
import lt.solvilor.app.ui.signup.SignupCompleteFragment;
import lt.solvilor.app.ui.signup.SignupCompleteFragment_MembersInjector;
import lt.solvilor.app.ui.signup.SignupLoginFragment;
import lt.solvilor.app.ui.signup.SignupLoginFragment_MembersInjector;
import lt.solvilor.app.ui.signup.SignupRegisterFragment;
import lt.solvilor.app.ui.signup.SignupRegisterFragment_MembersInjector;
import lt.solvilor.app.ui.splash.SplashActivity;
import lt.solvilor.app.ui.splash.SplashViewModel;
import lt.solvilor.app.ui.usage.UsageFragment;
import lt.solvilor.app.ui.usage.UsageFragment_MembersInjector;

import okhttp3.OkHttpClient;

/**
 * Holds no state of its own. The private constructor blocks instances, so `builder()` is the only
 * entry point, and every object handed out comes from the nested `ApplicationComponentImpl`.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  // Each call returns a new Builder, and each `build()` creates new providers. Two built
  // components therefore never share their singletons, for example two different `Prefs` objects.
  public static Builder builder() {
    return new Builder();
  }

  // Module fields start as null, and `build()` fills in any that are still null except the
  // application module. A setter called twice keeps only the last module passed.
  public static final class Builder {
    private NetModule netModule;

    private RepositoriesModule repositoriesModule;

    private ApplicationModule applicationModule;

    private PushNotificationModule pushNotificationModule;

    private Builder() {
    }

    /**
     * `checkNotNull` throws a `NullPointerException` on a null module, so a null can't reach
     * `build()` this way. Returning `this` lets the setters be chained.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder repositoriesModule(RepositoriesModule repositoriesModule) {
      this.repositoriesModule = Preconditions.checkNotNull(repositoriesModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder pushNotificationModule(PushNotificationModule pushNotificationModule) {
      this.pushNotificationModule = Preconditions.checkNotNull(pushNotificationModule);
      return this;
    }

    /**
     * Checks for a missing required module and creates the default modules before the component
     * exists, so every factory in `initialize` receives a non-null module.
     */
    public ApplicationComponent build() {
      // Throws an `IllegalStateException` when `applicationModule(...)` was never called. Unlike
      // the other three, this module has no no-arg fallback here.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A missing optional module is replaced by one made with its no-arg constructor. Calling
      // `build()` with only the application module set yields default net, repositories and
      // push-notification modules.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (pushNotificationModule == null) {
        this.pushNotificationModule = new PushNotificationModule();
      }
      // The constructor's parameter order is application, net, push-notification, repositories,
      // which differs from the order the fields are declared in. Keep the arguments in this order
      // if either side changes.
      return new ApplicationComponentImpl(applicationModule, netModule, pushNotificationModule, repositoriesModule);
    }
  }

  // Owns one provider per shared dependency and is the only `ApplicationComponent` this class
  // creates. All accessor and inject paths read from these same fields, which is what makes the
  // instances shared.
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Each provider field is assigned exactly once in `initialize` and holds a `DoubleCheck`
     * wrapper. The wrapper calls its factory on the first `get()` and returns that cached object
     * on every later call, using locking so concurrent first calls still end with one instance.
     */
    private Provider<App> provideAppProvider;

    private Provider<Context> provideContextProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<Prefs> prefsProvider;

    private Provider<EnodeRepository> provideEnodeRepositoryProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Json> provideJsonProvider;

    private Provider<BackendService> backendServiceProvider;

    private Provider<ModalService> modalServiceProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<PushNotificationRepository> providePushNotificationRepositoryProvider;

    private Provider<ViewPump> provideViewPumpProvider;

    /**
     * All wiring happens in the constructor, so the component is complete before `build()` returns
     * it.
     */
    private ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        NetModule netModuleParam, PushNotificationModule pushNotificationModuleParam,
        RepositoriesModule repositoriesModuleParam) {
      initialize(applicationModuleParam, netModuleParam, pushNotificationModuleParam, repositoriesModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final NetModule netModuleParam, final PushNotificationModule pushNotificationModuleParam,
        final RepositoriesModule repositoriesModuleParam) {
      // Only wrappers are created here. No module method runs until something calls `get()`, so
      // building the component stays cheap even though the network and repository objects are
      // wired.
      this.provideAppProvider = DoubleCheck.provider(ApplicationModule_ProvideAppFactory.create(applicationModuleParam));
      this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam));
      // Must come after the shared-preferences provider is assigned. Java passes the field's
      // current value, so moving this line above would hand the `Prefs` factory a null provider.
      this.prefsProvider = DoubleCheck.provider(Prefs_Factory.create(provideSharedPreferencesProvider));
      // The repositories module supplies `EnodeRepository` without any other provider from this
      // component.
      this.provideEnodeRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideEnodeRepositoryFactory.create(repositoriesModuleParam));
      // The three network providers must be assigned before `backendServiceProvider` below,
      // because their current field values are captured as its inputs.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModuleParam));
      this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModuleParam));
      this.provideJsonProvider = DoubleCheck.provider(NetModule_ProvideJsonFactory.create(netModuleParam));
      // `BackendService` depends on the OkHttp client, `Context`, `Gson` and `Json` providers, all
      // assigned above. The first `backendService()` call therefore creates any of those four not
      // yet built, then the service itself.
      this.backendServiceProvider = DoubleCheck.provider(BackendService_Factory.create(provideOkHttpClientProvider, provideContextProvider, provideGsonProvider, provideJsonProvider));
      // Depends on `prefsProvider` and `backendServiceProvider`, so it has to stay after both. Its
      // first `get()` can trigger the whole preferences and network chain.
      this.modalServiceProvider = DoubleCheck.provider(ModalService_Factory.create(prefsProvider, backendServiceProvider));
      // The factory takes no inputs, so `FirebaseAnalytics` is built with no dependency from this
      // component.
      this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalytics_Factory.create());
      // One `PushNotificationRepository` is shared by `MessagingService` and `MainActivity`
      // through this provider.
      this.providePushNotificationRepositoryProvider = DoubleCheck.provider(PushNotificationModule_ProvidePushNotificationRepositoryFactory.create(pushNotificationModuleParam));
      // The `ViewPump` comes from the application module and is written into every activity that
      // goes through the base-activity injector below.
      this.provideViewPumpProvider = DoubleCheck.provider(ApplicationModule_ProvideViewPumpFactory.create(applicationModuleParam));
    }

    /**
     * Accessors return the cached provider values. Calling `app()` twice, or any other accessor,
     * returns the same object that the inject helpers write into fields.
     */
    @Override
    public App app() {
      return provideAppProvider.get();
    }

    @Override
    public Context context() {
      return provideContextProvider.get();
    }

    @Override
    public SharedPreferences preferences() {
      return provideSharedPreferencesProvider.get();
    }

    @Override
    public Prefs prefs() {
      // The first call also creates `SharedPreferences` through the application module, because
      // the `Prefs` factory reads it. A later `preferences()` call then returns that same
      // `SharedPreferences`.
      return prefsProvider.get();
    }

    @Override
    public EnodeRepository enodeRepository() {
      return provideEnodeRepositoryProvider.get();
    }

    @Override
    public BackendService backendService() {
      // On the first call this builds OkHttpClient, Context, Gson and Json if they don't exist
      // yet. Later calls return the existing `BackendService`.
      return backendServiceProvider.get();
    }

    @Override
    public ModalService modalService() {
      // Creating `ModalService` needs `Prefs` and `BackendService`. A first call to this method
      // can build both chains, for example `SharedPreferences`, then `Prefs`, then the four
      // network inputs, then `BackendService`, then `ModalService`.
      return modalServiceProvider.get();
    }

    @Override
    public FirebaseAnalytics analytics() {
      return firebaseAnalyticsProvider.get();
    }

    @Override
    public void inject(BaseApi.ApiSuccessResponse baseApi) {
    }

    /**
     * Each public `inject` overload forwards to a private helper that writes fields into an object
     * created elsewhere. The helper's return value is dropped, so the only effect is on the object
     * passed in.
     */
    @Override
    public void inject(final MessagingService service) {
      injectMessagingService(service);
    }

    @Override
    public void inject(final CustomResources res) {
      injectCustomResources(res);
    }

    @Override
    public void inject(final BaseViewModel viewModel) {
      injectBaseViewModel(viewModel);
    }

    @Override
    public void inject(final MainViewModel mainModel) {
      injectMainViewModel(mainModel);
    }

    @Override
    public void inject(final BaseActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(final SignupActivity activity) {
      injectSignupActivity(activity);
    }

    @Override
    public void inject(final SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(final AgreementsActivity activity) {
      injectAgreementsActivity(activity);
    }

    @Override
    public void inject(final MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(final DisagActivity disagActivity) {
      injectDisagActivity(disagActivity);
    }

    @Override
    public void inject(final MaintenanceActivity maintenanceActivity) {
      injectMaintenanceActivity(maintenanceActivity);
    }

    @Override
    public void inject(final SmartChargingActivity smartChargingActivity) {
      injectSmartChargingActivity(smartChargingActivity);
    }

    @Override
    public void inject(final SignupCompleteFragment fragment) {
      injectSignupCompleteFragment(fragment);
    }

    @Override
    public void inject(final SignupRegisterFragment fragment) {
      injectSignupRegisterFragment(fragment);
    }

    @Override
    public void inject(final SignupLoginFragment fragment) {
      injectSignupLoginFragment(fragment);
    }

    @Override
    public void inject(final HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @Override
    public void inject(final UsageFragment fragment) {
      injectUsageFragment(fragment);
    }

    @Override
    public void inject(final DisagHomeFragment fragment) {
      injectDisagHomeFragment(fragment);
    }

    @Override
    public void inject(final PricesFragment fragment) {
      injectPricesFragment(fragment);
    }

    @Override
    public void inject(final PricesChartFragment fragment) {
      injectPricesChartFragment(fragment);
    }

    @Override
    public void inject(final NotificationsListFragment fragment) {
      injectNotificationsListFragment(fragment);
    }

    @Override
    public void inject(final NotificationsViewFragment fragment) {
      injectNotificationsViewFragment(fragment);
    }

    @Override
    public void inject(final FaqFragment fragment) {
      injectFaqFragment(fragment);
    }

    @Override
    public void inject(final FaqViewFragment fragment) {
      injectFaqViewFragment(fragment);
    }

    @Override
    public void inject(final GridioDevicesFragment gridioDevicesFragment) {
      injectGridioDevicesFragment(gridioDevicesFragment);
    }

    @Override
    public void inject(final AddObjectFragment addObjectFragment) {
      injectAddObjectFragment(addObjectFragment);
    }

    @Override
    public void inject(final MenuFragment menuFragment) {
      injectMenuFragment(menuFragment);
    }

    @Override
    public void inject(final HvacListActivity hvacListActivity) {
      injectHvacListActivity(hvacListActivity);
    }

    @Override
    public void inject(final HomePowerPlantSystemUsageFragment fragment) {
      injectHomePowerPlantSystemUsageFragment(fragment);
    }

    @Override
    public void inject(final SplashViewModel splashViewModel) {
      injectSplashViewModel(splashViewModel);
    }

    @Override
    public void inject(final RegisterViewModel registerModel) {
      injectRegisterViewModel(registerModel);
    }

    @Override
    public void inject(final App app) {
      injectApp(app);
    }

    /**
     * Writes `Prefs` and the push-notification repository into the messaging service. Both are the
     * component-wide instances, so changes made through them are seen by activities holding the
     * same objects.
     */
    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      MessagingService_MembersInjector.injectPushRepo(instance, providePushNotificationRepositoryProvider.get());
      return instance;
    }

    /**
     * `CustomResources` receives only `Prefs`.
     */
    private CustomResources injectCustomResources(CustomResources instance) {
      CustomResources_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * Every view model injected here gets the same `BackendService`, `Prefs` and `Gson`, written
     * in that order through the base view-model injector.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
      BaseViewModel_MembersInjector.injectMBackendService(instance, backendServiceProvider.get());
      BaseViewModel_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseViewModel_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * `MainViewModel` gets only the base view-model fields, through
     * `BaseViewModel_MembersInjector`. It ends up holding the same three objects as
     * `BaseViewModel`.
     */
    private MainViewModel injectMainViewModel(MainViewModel instance) {
      BaseViewModel_MembersInjector.injectMBackendService(instance, backendServiceProvider.get());
      BaseViewModel_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseViewModel_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * Base activity fields are `Prefs` and `ViewPump`. Each activity helper below repeats these
     * two calls before adding any fields of its own.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      return instance;
    }

    /**
     * Signup, splash, agreements and maintenance activities receive only the two base activity
     * fields.
     */
    private SignupActivity injectSignupActivity(SignupActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      return instance;
    }

    private AgreementsActivity injectAgreementsActivity(AgreementsActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      return instance;
    }

    /**
     * Base activity fields are written first, then analytics and the push repository. That
     * repository is the same instance `MessagingService` holds.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      MainActivity_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
      MainActivity_MembersInjector.injectPushRepo(instance, providePushNotificationRepositoryProvider.get());
      return instance;
    }

    /**
     * Adds only analytics on top of the base activity fields.
     */
    private DisagActivity injectDisagActivity(DisagActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      DisagActivity_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
      return instance;
    }

    private MaintenanceActivity injectMaintenanceActivity(MaintenanceActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      return instance;
    }

    /**
     * Besides the base fields, this activity gets the shared `EnodeRepository` and `ModalService`.
     * Its first injection can therefore trigger the full preferences and network chain if nothing
     * built it earlier.
     */
    private SmartChargingActivity injectSmartChargingActivity(SmartChargingActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      SmartChargingActivity_MembersInjector.injectMEnodeRepository(instance, provideEnodeRepositoryProvider.get());
      SmartChargingActivity_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    /**
     * Fragment helpers write `ModalService` through the base fragment injector first, then any
     * fields of the fragment itself. Here that is `Prefs`, which `ModalService` already caused to
     * be created.
     */
    private SignupCompleteFragment injectSignupCompleteFragment(SignupCompleteFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      SignupCompleteFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    private SignupRegisterFragment injectSignupRegisterFragment(SignupRegisterFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      SignupRegisterFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    private SignupLoginFragment injectSignupLoginFragment(SignupLoginFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      SignupLoginFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * Home gets `ModalService`, `Prefs` and the same `EnodeRepository` that
     * `SmartChargingActivity` receives.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      HomeFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      HomeFragment_MembersInjector.injectMEnodeRepository(instance, provideEnodeRepositoryProvider.get());
      return instance;
    }

    /**
     * Usage gets `ModalService` and `Prefs`.
     */
    private UsageFragment injectUsageFragment(UsageFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      UsageFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * This fragment, and the prices, prices-chart, notifications-view, FAQ and device-list
     * fragments after it, receive only the shared `ModalService`.
     */
    private DisagHomeFragment injectDisagHomeFragment(DisagHomeFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    private PricesFragment injectPricesFragment(PricesFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    private PricesChartFragment injectPricesChartFragment(PricesChartFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    /**
     * Notifications list adds `Prefs` after `ModalService`.
     */
    private NotificationsListFragment injectNotificationsListFragment(
        NotificationsListFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      NotificationsListFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    private NotificationsViewFragment injectNotificationsViewFragment(
        NotificationsViewFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    private FaqFragment injectFaqFragment(FaqFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    private FaqViewFragment injectFaqViewFragment(FaqViewFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    private GridioDevicesFragment injectGridioDevicesFragment(GridioDevicesFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    /**
     * `AddObjectFragment` and `MenuFragment` use the Compose base fragment injector rather than
     * `BaseFragment_MembersInjector`. Both injectors receive the same `ModalService` instance.
     */
    private AddObjectFragment injectAddObjectFragment(AddObjectFragment instance) {
      BaseComposeFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      return instance;
    }

    /**
     * The menu gets the Compose-base `ModalService`, then its own `Prefs`.
     */
    private MenuFragment injectMenuFragment(MenuFragment instance) {
      BaseComposeFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      MenuFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * `HvacListActivity` receives only the two base activity fields.
     */
    private HvacListActivity injectHvacListActivity(HvacListActivity instance) {
      BaseActivity_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseActivity_MembersInjector.injectViewPump(instance, provideViewPumpProvider.get());
      return instance;
    }

    /**
     * `ModalService` goes in through the base fragment injector, then the fragment's own `Prefs`.
     */
    private HomePowerPlantSystemUsageFragment injectHomePowerPlantSystemUsageFragment(
        HomePowerPlantSystemUsageFragment instance) {
      BaseFragment_MembersInjector.injectMModelService(instance, modalServiceProvider.get());
      HomePowerPlantSystemUsageFragment_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * Splash and register view models receive the same three base view-model fields, in the same
     * order as `BaseViewModel`.
     */
    private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
      BaseViewModel_MembersInjector.injectMBackendService(instance, backendServiceProvider.get());
      BaseViewModel_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseViewModel_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    private RegisterViewModel injectRegisterViewModel(RegisterViewModel instance) {
      BaseViewModel_MembersInjector.injectMBackendService(instance, backendServiceProvider.get());
      BaseViewModel_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      BaseViewModel_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * `App` receives the shared `BackendService` and `Prefs`. Injecting `App` early therefore
     * builds the network chain and shared preferences before any screen asks for them.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectMBackendService(instance, backendServiceProvider.get());
      App_MembersInjector.injectMPrefs(instance, prefsProvider.get());
      return instance;
    }
  }
}
