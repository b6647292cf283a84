/*
 * Builds and holds the object graph for a player library: a root component made from an Android
 * Context wires up HTTP clients, Retrofit services, preferences, a coroutine scope and
 * dispatchers, plus manager and repository singletons. It also hands out two child components, one
 * for the player screens and one for the login screens. The root's initialize() assigns every
 * provider field once, in dependency order, and the child components read those fields directly
 * instead of keeping their own copies. Activities and fragments get their fields through inject
 * calls, and view models reach them through a factory backed by a class-to-provider map. Separate
 * roots keep separate singletons.
 */
package de.velrinex.player.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.velrinex.player.LoginActivity;
import de.velrinex.player.LoginActivity_MembersInjector;
import de.velrinex.player.PlayerActivity;
import de.velrinex.player.PlayerActivity_MembersInjector;
import de.velrinex.player.api.ApiHelper;
import de.velrinex.player.api.ApiHelperImpl;
import de.velrinex.player.api.ApiHelperImpl_Factory;
import de.velrinex.player.api.ApiManager;
import de.velrinex.player.api.ApiService;
import de.velrinex.player.api.UserApiService;
import de.velrinex.player.data.AssetsRepository;
import de.velrinex.player.data.AssetsRepositoryImpl;
import de.velrinex.player.data.AssetsRepositoryImpl_Factory;
import de.velrinex.player.data.ChannelsRepository;
import de.velrinex.player.data.ChannelsRepositoryImpl;
import de.velrinex.player.data.ChannelsRepositoryImpl_Factory;
import de.velrinex.player.data.EpgRepository;
import de.velrinex.player.data.EpgRepositoryImpl;
import de.velrinex.player.data.EpgRepositoryImpl_Factory;
import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.EventManagerImpl;
import de.velrinex.player.data.EventManagerImpl_Factory;
import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.PlayerConfigImpl;
import de.velrinex.player.data.PlayerConfigImpl_Factory;
import de.velrinex.player.data.PlayerManager;
import de.velrinex.player.data.PlayerManagerImpl;
import de.velrinex.player.data.PlayerManagerImpl_Factory;
import de.velrinex.player.data.SessionManager;
import de.velrinex.player.data.SessionManagerImpl;
import de.velrinex.player.data.SessionManagerImpl_Factory;
import de.velrinex.player.data.ThemeManager;
import de.velrinex.player.data.ThemeManagerImpl;
import de.velrinex.player.data.ThemeManagerImpl_Factory;
import de.velrinex.player.data.TickHandler;
import de.velrinex.player.data.TickHandlerImpl;
import de.velrinex.player.data.TickHandlerImpl_Factory;
import de.velrinex.player.data.source.ChannelsDataSource;
import de.velrinex.player.data.source.ChannelsDataSourceImpl;
import de.velrinex.player.data.source.ChannelsDataSourceImpl_Factory;
import de.velrinex.player.data.source.ConfigDataSource;
import de.velrinex.player.data.source.ConfigDataSourceImpl;
import de.velrinex.player.data.source.ConfigDataSourceImpl_Factory;
import de.velrinex.player.data.source.UserDataSource;
import de.velrinex.player.data.source.UserDataSourceImpl;
import de.velrinex.player.data.source.UserDataSourceImpl_Factory;
import de.velrinex.player.ui.login.LoginCatchupFragment;
import de.velrinex.player.ui.login.LoginCatchupFragment_MembersInjector;
import de.velrinex.player.ui.login.LoginComponent;
import de.velrinex.player.ui.login.LoginFragment;
import de.velrinex.player.ui.login.LoginFragment_MembersInjector;
import de.velrinex.player.ui.login.LoginViewModel;
import de.velrinex.player.ui.login.LoginViewModel_Factory;
import de.velrinex.player.ui.player.ChannelListFragment;
import de.velrinex.player.ui.player.ChannelListFragment_MembersInjector;
import de.velrinex.player.ui.player.FavoritesFragment;
import de.velrinex.player.ui.player.FavoritesFragment_MembersInjector;
import de.velrinex.player.ui.player.LiveModeDialogFragment;
import de.velrinex.player.ui.player.LiveModeDialogFragment_MembersInjector;
import de.velrinex.player.ui.player.MediaOptionsFragment;
import de.velrinex.player.ui.player.MediaOptionsFragment_MembersInjector;
import de.velrinex.player.ui.player.MediaOptionsViewModel;
import de.velrinex.player.ui.player.MediaOptionsViewModel_Factory;
import de.velrinex.player.ui.player.PlayerComponent;
import de.velrinex.player.ui.player.PlayerFragment;
import de.velrinex.player.ui.player.PlayerFragment_MembersInjector;
import de.velrinex.player.ui.player.PlayerViewModel;
import de.velrinex.player.ui.player.PlayerViewModel_Factory;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry holder for the root component; it cannot be instantiated and is reached only through
 * factory().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerPlayerLibComponent {
  private DaggerPlayerLibComponent() {
  }

  // Returns a fresh factory on every call, and each create() on it builds a complete, independent
  // graph, so the app must keep one component if it wants one set of singletons.
  public static PlayerLibComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements PlayerLibComponent.Factory {
    @Override
    public PlayerLibComponent create(Context appCtx) {
      // A null context fails here with an exception before any provider is built, rather than
      // later inside a factory that needs it.
      Preconditions.checkNotNull(appCtx);
      return new PlayerLibComponentImpl(appCtx);
    }
  }

  // Root component holding one provider per binding; the providers wrapped in DoubleCheck cache
  // their first result, so the accessors below and the child components all see the same instance
  // for those bindings.
  private static final class PlayerLibComponentImpl implements PlayerLibComponent {
    /**
     * Self-reference passed to the child factories so they can read this component's provider
     * fields.
     */
    private final PlayerLibComponentImpl playerLibComponentImpl = this;

    /**
     * Wraps the Context given to create(); every get() returns that same object.
     */
    private Provider<Context> applicationContextProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<CookieJar> provideCookieJarProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Json> provideJsonProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Service built from the plain Retrofit chain; ApiManager, the session manager and the API
     * helper all receive this one cached instance.
     */
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * Unscoped: each get() would build a new PlayerConfigImpl, so consumers use
     * bindPlayerConfigProvider instead, which caches the first one.
     */
    private Provider<PlayerConfigImpl> playerConfigImplProvider;

    private Provider<TickHandlerImpl> tickHandlerImplProvider;

    private Provider<EventManagerImpl> eventManagerImplProvider;

    private Provider<PlayerConfig> bindPlayerConfigProvider;

    /**
     * Second HTTP client, separate from provideOkHttpClientProvider; unlike that one, its factory
     * also takes the session and event managers.
     */
    private Provider<OkHttpClient> provideAuthOkHttpClientProvider;

    private Provider<Retrofit> provideAuthRetrofitProvider;

    private Provider<TickHandler> bindTickHandlerProvider;

    private Provider<UserApiService> provideUserServiceProvider;

    /**
     * Second preferences provider, separate from provideSharedPreferencesProvider; here only the
     * session manager uses it.
     */
    private Provider<SharedPreferences> provideSecuredPreferencesProvider;

    private Provider<EventManager> bindEventManagerProvider;

    private Provider<ApiManager> provideApiManagerProvider;

    private Provider<CoroutineScope> provideApplicationScopeProvider;

    private Provider<CoroutineDispatcher> provideIoDispatcherProvider;

    private Provider<SessionManagerImpl> sessionManagerImplProvider;

    private Provider<SessionManager> bindSessionManagerProvider;

    private Provider<MainCoroutineDispatcher> provideUiDispatcherProvider;

    private Provider<PlayerManagerImpl> playerManagerImplProvider;

    private Provider<PlayerManager> bindPlayerManagerProvider;

    private Provider<ThemeManagerImpl> themeManagerImplProvider;

    private Provider<ThemeManager> bindThemeManagerProvider;

    /**
     * Unscoped; only provideApiHelperProvider consumes it, and that provider is cached, so the
     * helper it returns is built once per component.
     */
    private Provider<ApiHelperImpl> apiHelperImplProvider;

    private Provider<ApiHelper> provideApiHelperProvider;

    private Provider<ChannelsDataSourceImpl> channelsDataSourceImplProvider;

    private Provider<ChannelsDataSource> bindChannelsDatasourceProvider;

    private Provider<UserDataSourceImpl> userDataSourceImplProvider;

    private Provider<UserDataSource> bindUserDatasourceProvider;

    private Provider<CoroutineDispatcher> provideDefaultDispatcherProvider;

    private Provider<ChannelsRepositoryImpl> channelsRepositoryImplProvider;

    private Provider<ChannelsRepository> bindChannelsRepositoryProvider;

    private Provider<EpgRepositoryImpl> epgRepositoryImplProvider;

    private Provider<EpgRepository> bindEpgRepositoryProvider;

    private Provider<ConfigDataSourceImpl> configDataSourceImplProvider;

    private Provider<ConfigDataSource> bindConfigDatasourceProvider;

    private Provider<AssetsRepositoryImpl> assetsRepositoryImplProvider;

    private Provider<AssetsRepository> bindAssetsRepositoryProvider;

    /**
     * Only runs initialize; provider objects are created here, but no bound instance is built
     * until something calls get().
     */
    private PlayerLibComponentImpl(Context appCtxParam) {

      initialize(appCtxParam);

    }

    /**
     * Each factory keeps the provider objects passed to it at the moment it is created, so a field
     * must be assigned before any later line passes it on. For example, moving the
     * bindPlayerConfigProvider assignment below the OkHttp client line would hand that factory a
     * null provider. The order of lines therefore follows dependencies, not the order the fields
     * are declared in.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Context appCtxParam) {
      this.applicationContextProvider = InstanceFactory.create(appCtxParam);
      // The application scope is cached, so the config, ticker, event manager, session manager and
      // data sources built below all share one CoroutineScope.
      this.provideApplicationScopeProvider = DoubleCheck.provider(PlayerServicesModule_ProvideApplicationScopeFactory.create());
      this.playerConfigImplProvider = PlayerConfigImpl_Factory.create(applicationContextProvider, provideApplicationScopeProvider);
      // The raw cast lets the cached provider of the implementation stand in for the interface
      // type; this cached wrapper, not playerConfigImplProvider, is what the rest of the graph
      // receives.
      this.bindPlayerConfigProvider = DoubleCheck.provider((Provider) playerConfigImplProvider);
      this.provideSharedPreferencesProvider = DoubleCheck.provider(PlayerServicesModule_ProvideSharedPreferencesFactory.create(applicationContextProvider));
      this.provideUiDispatcherProvider = DoubleCheck.provider(PlayerServicesModule_ProvideUiDispatcherFactory.create());
      this.tickHandlerImplProvider = TickHandlerImpl_Factory.create(provideApplicationScopeProvider);
      this.bindTickHandlerProvider = DoubleCheck.provider((Provider) tickHandlerImplProvider);
      this.eventManagerImplProvider = EventManagerImpl_Factory.create(provideApplicationScopeProvider);
      this.bindEventManagerProvider = DoubleCheck.provider((Provider) eventManagerImplProvider);
      this.provideCookieJarProvider = DoubleCheck.provider(PlayerServicesModule_ProvideCookieJarFactory.create(applicationContextProvider));
      // Plain client built from the cookie jar, context and player config only; it feeds
      // provideRetrofitProvider and through it ApiService.
      this.provideOkHttpClientProvider = DoubleCheck.provider(PlayerServicesModule_ProvideOkHttpClientFactory.create(provideCookieJarProvider, applicationContextProvider, bindPlayerConfigProvider));
      this.provideJsonProvider = DoubleCheck.provider(PlayerServicesModule_ProvideJsonFactory.create());
      this.provideRetrofitProvider = DoubleCheck.provider(PlayerServicesModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider, provideJsonProvider));
      this.provideApiServiceProvider = DoubleCheck.provider(PlayerServicesModule_ProvideApiServiceFactory.create(provideRetrofitProvider));
      // ApiManager depends on the plain ApiService and the event manager, and the session manager
      // needs it in turn, so it must exist before the session manager's factory below.
      this.provideApiManagerProvider = DoubleCheck.provider(PlayerServicesModule_ProvideApiManagerFactory.create(provideApiServiceProvider, bindEventManagerProvider));
      this.provideSecuredPreferencesProvider = DoubleCheck.provider(PlayerServicesModule_ProvideSecuredPreferencesFactory.create(applicationContextProvider));
      this.provideIoDispatcherProvider = DoubleCheck.provider(PlayerServicesModule_ProvideIoDispatcherFactory.create());
      // The session manager takes six providers, including the secured preferences and the IO
      // dispatcher, which are assigned just above so they are non-null here.
      this.sessionManagerImplProvider = SessionManagerImpl_Factory.create(provideApiManagerProvider, provideApiServiceProvider, bindEventManagerProvider, provideSecuredPreferencesProvider, provideIoDispatcherProvider, provideApplicationScopeProvider);
      this.bindSessionManagerProvider = DoubleCheck.provider((Provider) sessionManagerImplProvider);
      // The player manager is the widest consumer, taking ten providers including the UI
      // dispatcher, the ticker and the session manager, so every one of them is set up earlier in
      // this method.
      this.playerManagerImplProvider = PlayerManagerImpl_Factory.create(applicationContextProvider, provideApplicationScopeProvider, provideSharedPreferencesProvider, provideUiDispatcherProvider, bindTickHandlerProvider, bindEventManagerProvider, bindPlayerConfigProvider, provideApiManagerProvider, bindSessionManagerProvider, provideJsonProvider);
      this.bindPlayerManagerProvider = DoubleCheck.provider((Provider) playerManagerImplProvider);
      this.themeManagerImplProvider = ThemeManagerImpl_Factory.create(applicationContextProvider, provideApplicationScopeProvider);
      this.bindThemeManagerProvider = DoubleCheck.provider((Provider) themeManagerImplProvider);
      // Authenticated chain: this client, its Retrofit and UserApiService depend on the session
      // manager, which in turn depends on the plain ApiService, so the plain chain has to be built
      // first.
      this.provideAuthOkHttpClientProvider = DoubleCheck.provider(PlayerServicesModule_ProvideAuthOkHttpClientFactory.create(provideCookieJarProvider, bindSessionManagerProvider, bindEventManagerProvider, applicationContextProvider, bindPlayerConfigProvider));
      this.provideAuthRetrofitProvider = DoubleCheck.provider(PlayerServicesModule_ProvideAuthRetrofitFactory.create(provideAuthOkHttpClientProvider));
      this.provideUserServiceProvider = DoubleCheck.provider(PlayerServicesModule_ProvideUserServiceFactory.create(provideAuthRetrofitProvider));
      // The helper combines both service interfaces, the plain ApiService and the session-backed
      // UserApiService, along with the config and Json.
      this.apiHelperImplProvider = ApiHelperImpl_Factory.create(provideApiManagerProvider, bindSessionManagerProvider, provideApiServiceProvider, provideUserServiceProvider, bindPlayerConfigProvider, provideJsonProvider);
      this.provideApiHelperProvider = DoubleCheck.provider(PlayerServicesModule_ProvideApiHelperFactory.create(apiHelperImplProvider));
      // The channel, user and config data sources share the same helper, IO dispatcher, scope,
      // event manager and ticker; the user source additionally takes the session manager.
      this.channelsDataSourceImplProvider = ChannelsDataSourceImpl_Factory.create(provideApiHelperProvider, provideIoDispatcherProvider, provideApplicationScopeProvider, bindEventManagerProvider, bindTickHandlerProvider);
      this.bindChannelsDatasourceProvider = DoubleCheck.provider((Provider) channelsDataSourceImplProvider);
      this.userDataSourceImplProvider = UserDataSourceImpl_Factory.create(provideApiHelperProvider, bindSessionManagerProvider, provideIoDispatcherProvider, provideApplicationScopeProvider, bindEventManagerProvider, bindTickHandlerProvider);
      this.bindUserDatasourceProvider = DoubleCheck.provider((Provider) userDataSourceImplProvider);
      // The default dispatcher is first needed by the channels repository below; the EPG
      // repository and PlayerViewModel use it too.
      this.provideDefaultDispatcherProvider = DoubleCheck.provider(PlayerServicesModule_ProvideDefaultDispatcherFactory.create());
      this.channelsRepositoryImplProvider = ChannelsRepositoryImpl_Factory.create(provideApiHelperProvider, bindPlayerConfigProvider, bindChannelsDatasourceProvider, bindUserDatasourceProvider, provideApplicationScopeProvider, provideDefaultDispatcherProvider, provideIoDispatcherProvider, bindEventManagerProvider);
      this.bindChannelsRepositoryProvider = DoubleCheck.provider((Provider) channelsRepositoryImplProvider);
      // The EPG repository reads the cached channels data source, so it works over the same
      // instance the channels repository uses.
      this.epgRepositoryImplProvider = EpgRepositoryImpl_Factory.create(bindChannelsDatasourceProvider, provideDefaultDispatcherProvider);
      this.bindEpgRepositoryProvider = DoubleCheck.provider((Provider) epgRepositoryImplProvider);
      this.configDataSourceImplProvider = ConfigDataSourceImpl_Factory.create(provideApiHelperProvider, provideIoDispatcherProvider, provideApplicationScopeProvider, bindEventManagerProvider, bindTickHandlerProvider);
      this.bindConfigDatasourceProvider = DoubleCheck.provider((Provider) configDataSourceImplProvider);
      // The assets repository uses ApiManager directly rather than the helper, together with the
      // config data source.
      this.assetsRepositoryImplProvider = AssetsRepositoryImpl_Factory.create(provideApiManagerProvider, bindConfigDatasourceProvider, provideIoDispatcherProvider, provideApplicationScopeProvider);
      this.bindAssetsRepositoryProvider = DoubleCheck.provider((Provider) assetsRepositoryImplProvider);
    }

    /**
     * Each call returns a new factory, and each create() on it returns a new child with its own
     * view-model cache, while the parent's singletons are shared by all children. For example, two
     * calls to playerComponent().create() give two separate PlayerViewModel instances but the same
     * PlayerManager.
     */
    @Override
    public PlayerComponent.Factory playerComponent() {
      return new PlayerComponentFactory(playerLibComponentImpl);
    }

    /**
     * Same pattern as playerComponent(): every create() yields an independent login child over
     * this component's singletons.
     */
    @Override
    public LoginComponent.Factory loginComponent() {
      return new LoginComponentFactory(playerLibComponentImpl);
    }

    /**
     * Only the config and the player manager are set; the login child's inject(LoginActivity) sets
     * the same two fields from the same providers.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * These accessors return cached instances: the first call to one builds it, pulling its
     * dependencies through their providers, and later calls return the same object.
     */
    @Override
    public ApiManager apiManager() {
      return provideApiManagerProvider.get();
    }

    @Override
    public PlayerManager playerManager() {
      return bindPlayerManagerProvider.get();
    }

    @Override
    public CoroutineScope applicationScope() {
      return provideApplicationScopeProvider.get();
    }

    @Override
    public SessionManager sessionManager() {
      return bindSessionManagerProvider.get();
    }

    @Override
    public EventManager eventManager() {
      return bindEventManagerProvider.get();
    }

    @Override
    public PlayerConfig playerConfig() {
      return bindPlayerConfigProvider.get();
    }

    @Override
    public ThemeManager themeManager() {
      return bindThemeManagerProvider.get();
    }

    @Override
    public TickHandler tickerHandler() {
      return bindTickHandlerProvider.get();
    }

    @Override
    public Json jsonFormat() {
      return provideJsonProvider.get();
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectPlayerConfig(instance, bindPlayerConfigProvider.get());
      LoginActivity_MembersInjector.injectPlayerManager(instance, bindPlayerManagerProvider.get());
      return instance;
    }

    /**
     * Keeps the parent reference so every child created here reads the same parent providers.
     */
    private static final class PlayerComponentFactory implements PlayerComponent.Factory {
      private final PlayerLibComponentImpl playerLibComponentImpl;

      private PlayerComponentFactory(PlayerLibComponentImpl playerLibComponentImpl) {
        this.playerLibComponentImpl = playerLibComponentImpl;
      }

      @Override
      public PlayerComponent create() {
        return new PlayerComponentImpl(playerLibComponentImpl);
      }
    }

    private static final class LoginComponentFactory implements LoginComponent.Factory {
      private final PlayerLibComponentImpl playerLibComponentImpl;

      private LoginComponentFactory(PlayerLibComponentImpl playerLibComponentImpl) {
        this.playerLibComponentImpl = playerLibComponentImpl;
      }

      @Override
      public LoginComponent create() {
        return new LoginComponentImpl(playerLibComponentImpl);
      }
    }

    /**
     * Child for the player screens; it adds cached PlayerViewModel and MediaOptionsViewModel
     * providers on top of the parent's graph, so all activities and fragments injected through one
     * instance share one view model of each kind.
     */
    private static final class PlayerComponentImpl implements PlayerComponent {
      private final PlayerLibComponentImpl playerLibComponentImpl;

      private final PlayerComponentImpl playerComponentImpl = this;

      private Provider<PlayerViewModel> playerViewModelProvider;

      private Provider<MediaOptionsViewModel> mediaOptionsViewModelProvider;

      private PlayerComponentImpl(PlayerLibComponentImpl playerLibComponentImpl) {
        this.playerLibComponentImpl = playerLibComponentImpl;

        initialize();

      }

      /**
       * Keys are view-model classes and values are the cached providers, cast to the raw type so
       * they fit the ViewModel-valued map; no other class has an entry here.
       */
      private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
          ) {
        return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(PlayerViewModel.class, ((Provider) (playerViewModelProvider)), MediaOptionsViewModel.class, ((Provider) (mediaOptionsViewModelProvider)));
      }

      /**
       * A new factory and map are made for each injection, but the map holds the same cached
       * providers, so the view models behind them stay the same for one child instance.
       */
      private PlayerViewModelFactory playerViewModelFactory() {
        return new PlayerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Both view models are wrapped in DoubleCheck, which ties their lifetime to this child
        // instance rather than to the parent; PlayerViewModel pulls the channels, EPG and assets
        // repositories plus managers and the default dispatcher from the parent.
        this.playerViewModelProvider = DoubleCheck.provider(PlayerViewModel_Factory.create(playerLibComponentImpl.bindChannelsRepositoryProvider, playerLibComponentImpl.bindEpgRepositoryProvider, playerLibComponentImpl.bindAssetsRepositoryProvider, playerLibComponentImpl.bindPlayerManagerProvider, playerLibComponentImpl.bindPlayerConfigProvider, playerLibComponentImpl.bindEventManagerProvider, playerLibComponentImpl.bindTickHandlerProvider, playerLibComponentImpl.provideDefaultDispatcherProvider));
        this.mediaOptionsViewModelProvider = DoubleCheck.provider(MediaOptionsViewModel_Factory.create(playerLibComponentImpl.bindPlayerManagerProvider, playerLibComponentImpl.bindEventManagerProvider));
      }

      /**
       * Each inject below delegates to a private helper that sets fields through that class's
       * members injector.
       */
      @Override
      public void inject(PlayerActivity activity) {
        injectPlayerActivity(activity);
      }

      @Override
      public void inject(ChannelListFragment fragment) {
        injectChannelListFragment(fragment);
      }

      @Override
      public void inject(PlayerFragment fragment) {
        injectPlayerFragment(fragment);
      }

      @Override
      public void inject(FavoritesFragment fragment) {
        injectFavoritesFragment(fragment);
      }

      @Override
      public void inject(MediaOptionsFragment fragment) {
        injectMediaOptionsFragment(fragment);
      }

      @Override
      public void inject(LiveModeDialogFragment fragment) {
        injectLiveModeDialogFragment(fragment);
      }

      /**
       * The activity gets the view-model factory plus four parent singletons, while the fragments
       * below get the factory and at most one manager each.
       */
      private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
        PlayerActivity_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        PlayerActivity_MembersInjector.injectPlayerConfig(instance, playerLibComponentImpl.bindPlayerConfigProvider.get());
        PlayerActivity_MembersInjector.injectThemeManager(instance, playerLibComponentImpl.bindThemeManagerProvider.get());
        PlayerActivity_MembersInjector.injectPlayerManager(instance, playerLibComponentImpl.bindPlayerManagerProvider.get());
        PlayerActivity_MembersInjector.injectEventManager(instance, playerLibComponentImpl.bindEventManagerProvider.get());
        return instance;
      }

      private ChannelListFragment injectChannelListFragment(ChannelListFragment instance) {
        ChannelListFragment_MembersInjector.injectEventManager(instance, playerLibComponentImpl.bindEventManagerProvider.get());
        ChannelListFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }

      private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
        PlayerFragment_MembersInjector.injectPlayerManager(instance, playerLibComponentImpl.bindPlayerManagerProvider.get());
        PlayerFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }

      /**
       * Needs only the view-model factory and receives no manager directly.
       */
      private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
        FavoritesFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }

      private MediaOptionsFragment injectMediaOptionsFragment(MediaOptionsFragment instance) {
        MediaOptionsFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }

      private LiveModeDialogFragment injectLiveModeDialogFragment(LiveModeDialogFragment instance) {
        LiveModeDialogFragment_MembersInjector.injectEventManager(instance, playerLibComponentImpl.bindEventManagerProvider.get());
        LiveModeDialogFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }
    }

    /**
     * Child for the login screens; it caches one LoginViewModel per instance, built from the
     * session manager, the channels and assets repositories and the player manager.
     */
    private static final class LoginComponentImpl implements LoginComponent {
      private final PlayerLibComponentImpl playerLibComponentImpl;

      private final LoginComponentImpl loginComponentImpl = this;

      private Provider<LoginViewModel> loginViewModelProvider;

      private LoginComponentImpl(PlayerLibComponentImpl playerLibComponentImpl) {
        this.playerLibComponentImpl = playerLibComponentImpl;

        initialize();

      }

      private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
          ) {
        // The map given to the factory here holds only LoginViewModel.class, with no entry for the
        // player view models.
        return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(LoginViewModel.class, ((Provider) (loginViewModelProvider)));
      }

      /**
       * Same factory type as in the player child, built over the login map each time it is called.
       */
      private PlayerViewModelFactory playerViewModelFactory() {
        return new PlayerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        this.loginViewModelProvider = DoubleCheck.provider(LoginViewModel_Factory.create(playerLibComponentImpl.bindSessionManagerProvider, playerLibComponentImpl.bindChannelsRepositoryProvider, playerLibComponentImpl.bindAssetsRepositoryProvider, playerLibComponentImpl.bindPlayerManagerProvider));
      }

      /**
       * Sets the same two fields as the parent's inject(LoginActivity); both paths read the
       * parent's cached providers, so either one leaves the activity with identical instances.
       */
      @Override
      public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      @Override
      public void inject(LoginCatchupFragment fragment) {
        injectLoginCatchupFragment(fragment);
      }

      private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivity_MembersInjector.injectPlayerConfig(instance, playerLibComponentImpl.bindPlayerConfigProvider.get());
        LoginActivity_MembersInjector.injectPlayerManager(instance, playerLibComponentImpl.bindPlayerManagerProvider.get());
        return instance;
      }

      /**
       * Both login fragments receive only the view-model factory, and through it the one cached
       * LoginViewModel of this child.
       */
      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }

      private LoginCatchupFragment injectLoginCatchupFragment(LoginCatchupFragment instance) {
        LoginCatchupFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
        return instance;
      }
    }
  }
}
