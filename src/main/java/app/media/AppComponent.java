/*
 * Builds and holds the application-wide object graph from five modules. The constructor turns each
 * binding into a provider or a plain helper, handing providers assigned earlier into the factories
 * of later ones. The overridden methods then either hand out instances from those providers or
 * return a fresh sub-component builder that receives this component. Most providers are wrapped in
 * DoubleCheck, so each underlying object is created on its first get() and the same instance is
 * then returned for the life of this component.
 */
package app.media;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import app.config.LoggingModule;
import app.logging.EventLogger;
import app.sync.Connectivity;
import app.sync.ConnectivityFactory;
import app.sync.UploadFactory;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import unnamed.CatalogSessionBuilder;

public final class AppComponent
extends BaseComponent {
    /**
     * Same reference as this; every builder method passes it to the builder it creates.
     */
    public final AppComponent self = this;
    /**
     * Helpers built directly in the constructor rather than wrapped in DoubleCheck, so any caching
     * they do is their own.
     */
    public final StorageHelper storageHelper;
    public final ContextProvider contextHolder;
    public final EventCache eventCache;
    public final BundleCache bundleCache;
    public final FileHelper fileHelper;
    public final ModuleValueFactory reportHolder;
    public final ConstFactory constHolder;
    public final CookieHolder cookieHolder;
    public final KpiHolder kpiHolder;
    public final ListenerHolder listenerHolder;
    public final StateHolder stateHolder;
    public final BindingFactory tokenHolder;
    public final FileProviderFactory fileProvider;
    public final MetricsFactory metricsHolder;
    public final InstanceHolder injector;
    /**
     * Provider fields are raw, so callers cast what get() returns, as the overridden methods below
     * do. For those built with DoubleCheck, every get() returns the same instance.
     */
    public final Provider scheduledExecutorServiceProvider;
    public final Provider timeProvider;
    public final Provider loggerProvider;
    public final Provider mainProvider;
    public final Provider sessionManagerProvider;
    public final Provider clientIdProvider;
    public final Provider eventSinkProvider;
    public final Provider rootCallbackProvider;
    public final Provider apiClientProvider;
    public final Provider contextProvider;
    public final Provider sessionProvider;
    public final Provider sendProvider;
    public final Provider jobProvider;
    public final Provider attachedProvider;
    public final Provider keyStoreProvider;
    public final Provider executorProvider;
    public final Provider constProvider;
    public final Provider storageProvider;
    public final Provider timerProvider;
    public final Provider uploadProvider;
    public final Provider recorderProvider;
    public final Provider backgroundExecutorProvider;
    public final Provider eventProvider;
    public final Provider networkProvider;
    public final Provider serviceProvider;
    public final Provider dispatcherProvider;
    public final Provider deliveryProvider;
    public final Provider cacheProvider;
    public final Provider workerExecutorProvider;
    public final Provider backoffProvider;
    public final Provider requestProvider;
    public final Provider retryProvider;
    public final Provider fileCacheProvider;
    public final Provider pipelineProvider;
    public final Provider httpProvider;
    public final Provider connectionProvider;
    public final Provider connectivityProvider;
    public final Provider jobSchedulerProvider;
    public final Provider loadProvider;
    public final Provider receiverProvider;
    public final Provider alarmProvider;
    public final Provider policyProvider;
    public final Provider pushProvider;
    public final Provider wakeLockProvider;
    public final Provider clockProvider;
    /**
     * Kept as a field, and also handed to several factories and helpers in the constructor.
     */
    public final AppModule appModule;
    public final Provider tokenProvider;
    public final Provider flagProvider;
    public final Provider clockDelegate;
    public final Provider platformProvider;
    public final Provider defaultSettingsProvider;
    public final Provider modeProvider;
    public final Provider localeProvider;
    public final Provider lockProvider;
    public final Provider idProvider;
    public final Provider rateLimitProvider;
    public final Provider storeProvider;
    public final Provider connectorProvider;
    public final Provider configProvider;

    /**
     * Returns a new builder on each call, so no session state is kept on this component.
     */
    public final CatalogSessionBuilder createCatalogSession() {
        return new CatalogSessionBuilder(self);
    }

    public final SettingsSessionBuilder createSettingsSession() {
        return new SettingsSessionBuilder(self);
    }

    @Override
    public final Executor executor() {
        // The provider is a DoubleCheck over DefaultFactories.EXECUTOR, so repeated calls return
        // one shared executor.
        return (Executor)this.executorProvider.get();
    }

    @Override
    public final ScheduledExecutorService scheduledExecutor() {
        return (ScheduledExecutorService)this.scheduledExecutorServiceProvider.get();
    }

    @Override
    public final RequestComponentBuilder requestComponent() {
        // Differs from alternateRequestComponent only in the int passed to the builder, 0 here and
        // 1 there.
        return new RequestComponentBuilder(self, 0);
    }

    @Override
    public final LoaderComponentBuilder loaderComponent() {
        return new LoaderComponentBuilder(self);
    }

    @Override
    public final RendererComponentBuilder rendererComponent() {
        return new RendererComponentBuilder(self);
    }

    @Override
    public final TimeoutScheduler timeoutScheduler() {
        // A new TimeoutScheduler is made on each call, but every one receives the same memoized
        // scheduled executor and logger.
        return new TimeoutScheduler((ScheduledExecutorService)this.scheduledExecutorServiceProvider.get(), (EventLogger)this.loggerProvider.get());
    }

    @Override
    public final TaskComponentBuilder taskComponent() {
        return new TaskComponentBuilder(self);
    }

    @Override
    public final ViewComponentBuilder viewComponent() {
        return new ViewComponentBuilder(self);
    }

    @Override
    public final RequestComponentBuilder alternateRequestComponent() {
        return new RequestComponentBuilder(self, 1);
    }

    @Override
    public final EventSink eventSink() {
        return (EventSink)this.eventSinkProvider.get();
    }

    @Override
    public final Connectivity connectivity() {
        return (Connectivity)this.connectivityProvider.get();
    }

    @Override
    public final PageComponentBuilder pageComponent() {
        // Like requestComponent, this returns a fresh builder per call, here built with the int 2.
        return new PageComponentBuilder(self, 2);
    }

    @Override
    public final DetailComponentBuilder detailComponent(DetailConfig config) {
        // The config is passed straight to the new builder without being checked or stored here.
        return new DetailComponentBuilder(self, config);
    }

    @Override
    public final Recorder recorder() {
        return (Recorder)this.recorderProvider.get();
    }

    @Override
    public final Pipeline pipeline() {
        return (Pipeline)this.pipelineProvider.get();
    }

    @Override
    public final SessionManager sessionManager() {
        return (SessionManager)this.sessionManagerProvider.get();
    }

    @Override
    public final EventSource eventSource() {
        return (EventSource)this.eventProvider.get();
    }

    /**
     * Static accessors from here on return a field of the given component unchanged. A null
     * argument throws NullPointerException when the field is read.
     */
    public static StateHolder getStateHolder(AppComponent appComponent) {
        return appComponent.stateHolder;
    }

    public static CookieHolder getCookieHolder(AppComponent appComponent) {
        return appComponent.cookieHolder;
    }

    public static Provider getConstProvider(AppComponent appComponent) {
        return appComponent.constProvider;
    }

    public static FileProviderFactory getFileProvider(AppComponent appComponent) {
        return appComponent.fileProvider;
    }

    public static Provider getSendProvider(AppComponent appComponent) {
        return appComponent.sendProvider;
    }

    public static ListenerHolder getListenerHolder(AppComponent appComponent) {
        return appComponent.listenerHolder;
    }

    public static MetricsFactory getMetricsHolder(AppComponent appComponent) {
        return appComponent.metricsHolder;
    }

    public static Provider getRateLimitProvider(AppComponent appComponent) {
        return appComponent.rateLimitProvider;
    }

    public static Provider getLoggerProvider(AppComponent appComponent) {
        return appComponent.loggerProvider;
    }

    public static ContextProvider getContextHolder(AppComponent appComponent) {
        return appComponent.contextHolder;
    }

    public static Provider getEventProvider(AppComponent appComponent) {
        return appComponent.eventProvider;
    }

    public static BindingFactory getTokenHolder(AppComponent appComponent) {
        return appComponent.tokenHolder;
    }

    public static Provider getKeyStoreProvider(AppComponent appComponent) {
        return appComponent.keyStoreProvider;
    }

    public static Provider getEventSinkProvider(AppComponent appComponent) {
        return appComponent.eventSinkProvider;
    }

    public static StorageHelper getStorageHelper(AppComponent appComponent) {
        return appComponent.storageHelper;
    }

    public static Provider getDispatcherProvider(AppComponent appComponent) {
        return appComponent.dispatcherProvider;
    }

    public static Provider getSessionManagerProvider(AppComponent appComponent) {
        return appComponent.sessionManagerProvider;
    }

    public static Provider getConnectorProvider(AppComponent appComponent) {
        return appComponent.connectorProvider;
    }

    public static Provider getStorageProvider(AppComponent appComponent) {
        return appComponent.storageProvider;
    }

    public static Provider getFlagProvider(AppComponent appComponent) {
        return appComponent.flagProvider;
    }

    public static KpiHolder getKpiHolder(AppComponent appComponent) {
        return appComponent.kpiHolder;
    }

    public static Provider getScheduledExecutorServiceProvider(AppComponent appComponent) {
        return appComponent.scheduledExecutorServiceProvider;
    }

    public static Provider getTimerProvider(AppComponent appComponent) {
        return appComponent.timerProvider;
    }

    public static BundleCache getBundleCache(AppComponent appComponent) {
        return appComponent.bundleCache;
    }

    public static Provider getSessionProvider(AppComponent appComponent) {
        return appComponent.sessionProvider;
    }

    public static InstanceHolder getInjector(AppComponent appComponent) {
        return appComponent.injector;
    }

    public static FileHelper getFileHelper(AppComponent appComponent) {
        return appComponent.fileHelper;
    }

    public static Provider getExecutorProvider(AppComponent appComponent) {
        return appComponent.executorProvider;
    }

    public static Provider getClientIdProvider(AppComponent appComponent) {
        return appComponent.clientIdProvider;
    }

    public static Provider getJobProvider(AppComponent appComponent) {
        return appComponent.jobProvider;
    }

    public static Provider getIdProvider(AppComponent appComponent) {
        return appComponent.idProvider;
    }

    /**
     * Order matters. Each field is assigned before any later factory takes it, because Java
     * rejects reading a blank final field before its assignment. The factory objects are built
     * here, but DoubleCheck defers each underlying instance until the first get() on its provider.
     */
    public AppComponent(AppModule appModule, HostModule hostModule, SignalModule signalModule, ReportModule reportModule, LoggingModule loggingModule) {
        this.appModule = appModule;
        // Local factory over hostModule, used only by rootCallbackProvider.
        HostValueFactory hostValues = new HostValueFactory(0, hostModule);
        // Memoized context binding built from appModule. It is separate from contextHolder, which
        // is a plain ContextProvider.
        this.contextProvider = DoubleCheck.provider(new ModuleValueFactory(0, appModule));
        // SingleCheck also caches the first value, but without DoubleCheck's locking, so
        // concurrent first calls from several threads may each create a value.
        this.rootCallbackProvider = SingleCheck.provider(new RootCallbackFactory(hostValues, this.contextProvider, 0));
        // One TimeSource object is handed to every factory below that takes a time source.
        TimeSource timeSource = Clocks.DEFAULT_TIME;
        this.workerExecutorProvider = DoubleCheck.provider(new WorkerExecutorFactory(timeSource, this.rootCallbackProvider, 5));
        this.contextHolder = new ContextProvider(appModule);
        this.fileProvider = new FileProviderFactory(appModule);
        // Combines the context and file bindings. The same apiConfig object is reused by the API
        // client, session config and network factories.
        ApiClientConfig apiConfig = new ApiClientConfig(this.contextHolder, this.fileProvider);
        ClientSettings clientSettings = ClientSettings.DEFAULT;
        this.apiClientProvider = DoubleCheck.provider(new ApiClientFactory(this.workerExecutorProvider, clientSettings, apiConfig, 3));
        SessionConfig sessionConfig = new SessionConfig(clientSettings, apiConfig, 3);
        this.backgroundExecutorProvider = DoubleCheck.provider(ExecutorFactories.BACKGROUND);
        // Its factory depends on the background executor binding, which is why
        // backgroundExecutorProvider is assigned on the line before.
        this.scheduledExecutorServiceProvider = DoubleCheck.provider(new ScheduledExecutorFactory(this.backgroundExecutorProvider, 2));
        this.sessionManagerProvider = DoubleCheck.provider(new SessionManagerFactory(this.apiClientProvider, sessionConfig, this.scheduledExecutorServiceProvider, 2));
        this.executorProvider = DoubleCheck.provider(DefaultFactories.EXECUTOR);
        this.clockProvider = DoubleCheck.provider(ClockFactory.CLOCK);
        this.loggerProvider = DoubleCheck.provider(new LoggerFactory(1, loggingModule));
        // Local store shared by cacheProvider and mainProvider, so both receive the same object.
        ClientIdStore clientIdStore = new ClientIdStore(this.contextHolder);
        this.clientIdProvider = DoubleCheck.provider(DefaultFactories.CLIENT_ID);
        this.cacheProvider = DoubleCheck.provider(new CacheFactory(clientIdStore, this.clientIdProvider, 0));
        this.storageProvider = DoubleCheck.provider(new StorageFactory(appModule, this.cacheProvider, 0));
        this.configProvider = DoubleCheck.provider(new ConfigFactory(timeSource, 3));
        ModuleSettings moduleSettings = new ModuleSettings(appModule);
        // Assigned before httpProvider and requestProvider, which both take it.
        this.constProvider = DoubleCheck.provider(new ConstFactory(0, appModule));
        this.networkProvider = DoubleCheck.provider(new NetworkFactory(timeSource, this.rootCallbackProvider, apiConfig, clientSettings, 0));
        this.httpProvider = DoubleCheck.provider(new HttpFactory(this.constProvider, this.networkProvider, 1));
        this.requestProvider = DoubleCheck.provider(new RequestFactory(this.constProvider, this.sessionManagerProvider, 2));
        this.retryProvider = DoubleCheck.provider(new RetryFactory(this.requestProvider, timeSource, 0));
        this.loadProvider = DoubleCheck.provider(SharedFactories.LOAD);
        this.backoffProvider = DoubleCheck.provider(new BackoffFactory(this.loadProvider, timeSource, 0));
        // The single-provider list is presized to 0 and stays empty. The collection list is
        // presized to exactly two and holds retryProvider, then backoffProvider. Both lists go
        // into ProviderSet, which CollectorFactory wraps for sessionProvider.
        List individualProviders = DaggerCollections.presizedList(0);
        List collectionProviders = DaggerCollections.presizedList(2);
        collectionProviders.add(this.retryProvider);
        collectionProviders.add(this.backoffProvider);
        ProviderSet providerSet = new ProviderSet(individualProviders, collectionProviders);
        CollectorFactory collectorFactory = new CollectorFactory(providerSet);
        // Built before sessionProvider because the session, main, send, policy and storage-helper
        // bindings all take it.
        this.eventProvider = DoubleCheck.provider(new EventFactory(this.contextHolder, this.fileProvider, this.clientIdProvider, SharedFactories.EVENT_TYPE, DefaultFactories.EVENT_DEFAULTS, 1));
        // Takes nine inputs, so every provider and local it receives must already be assigned
        // above.
        this.sessionProvider = DoubleCheck.provider(new SessionFactory(this.executorProvider, this.contextHolder, moduleSettings, this.cacheProvider, this.scheduledExecutorServiceProvider, this.httpProvider, this.fileProvider, collectorFactory, this.eventProvider));
        // BindingFactory here wraps reportModule with 1. tokenHolder further down reuses the class
        // with hostModule and 0, giving a separate binding.
        this.timerProvider = DoubleCheck.provider(new BindingFactory(1, reportModule));
        this.timeProvider = DoubleCheck.provider(new TimeFactory(1, timeSource));
        this.fileCacheProvider = DoubleCheck.provider(new FileCacheFactory(this.contextHolder, this.fileProvider, 2));
        this.alarmProvider = DoubleCheck.provider(new AlarmFactory(3, this.contextHolder));
        // Reuses ConfigFactory with a different argument set, so this is a binding separate from
        // configProvider.
        this.wakeLockProvider = DoubleCheck.provider(new ConfigFactory(this.contextHolder, 2));
        this.pushProvider = DoubleCheck.provider(new PushFactory(this.sessionProvider, this.clientIdProvider, 1));
        this.receiverProvider = DoubleCheck.provider(new ReceiverFactory(this.contextHolder, this.fileCacheProvider, SharedFactories.RECEIVER_TYPE, timeSource, 1));
        // Depends on the file cache, alarm, wake lock, push and receiver bindings, which is why
        // those five are built just above.
        this.eventSinkProvider = DoubleCheck.provider(new EventSinkFactory(this.fileCacheProvider, this.alarmProvider, this.wakeLockProvider, this.contextHolder, this.fileProvider, this.pushProvider, this.receiverProvider));
        ModuleFlags moduleFlags = new ModuleFlags(appModule);
        // Takes twelve inputs, the widest fan-in in this constructor, including the local
        // clientIdStore and moduleFlags.
        this.mainProvider = DoubleCheck.provider(new MainFactory(this.contextHolder, this.fileProvider, this.cacheProvider, this.storageProvider, this.configProvider, this.sessionProvider, this.timerProvider, this.timeProvider, this.eventSinkProvider, moduleFlags, this.eventProvider, clientIdStore));
        // Wraps this component. It is assigned here so uploadProvider and cookieHolder, which take
        // it, can be built below.
        this.injector = InstanceHolder.of(this);
        this.keyStoreProvider = DoubleCheck.provider(new KeyStoreFactory(0, appModule));
        // Built before jobSchedulerProvider, which takes it alongside the attached, send and job
        // bindings.
        this.metricsHolder = new MetricsFactory(0, hostModule);
        // FileCacheFactory reused with timeSource and 4, separate from fileCacheProvider, which
        // was built with the file provider and 2.
        this.attachedProvider = DoubleCheck.provider(new FileCacheFactory(this.contextHolder, timeSource, 4));
        this.sendProvider = DoubleCheck.provider(new SendFactory(this.contextHolder, timeSource, this.rootCallbackProvider, this.eventProvider, 1));
        // BackoffFactory reused with the network binding and 4, separate from backoffProvider.
        this.jobProvider = DoubleCheck.provider(new BackoffFactory(this.networkProvider, timeSource, 4));
        this.jobSchedulerProvider = DoubleCheck.provider(new WorkerFactory(this.contextHolder, this.executorProvider, this.keyStoreProvider, this.fileProvider, this.metricsHolder, this.attachedProvider, this.sendProvider, this.jobProvider, this.sessionManagerProvider));
        // Chains on jobSchedulerProvider, and uploadProvider in turn takes this pipeline, so the
        // three must be assigned in this order.
        this.pipelineProvider = DoubleCheck.provider(new PipelineFactory(this.jobSchedulerProvider, timeSource, 0));
        this.uploadProvider = DoubleCheck.provider(new UploadFactory(this.injector, this.contextHolder, this.keyStoreProvider, this.pipelineProvider, this.scheduledExecutorServiceProvider, this.networkProvider, this.sendProvider, this.fileProvider));
        this.connectivityProvider = DoubleCheck.provider(new ConnectivityFactory(this.networkProvider));
        this.connectionProvider = DoubleCheck.provider(new ConnectionFactory(this.contextHolder, this.attachedProvider, this.rootCallbackProvider, this.jobProvider, this.sessionManagerProvider, 1));
        this.recorderProvider = DoubleCheck.provider(ExecutorFactories.RECORDER);
        this.lockProvider = DoubleCheck.provider(new LockFactory(0, appModule));
        // eventCache and bundleCache are both built from the single memoized lock binding, so both
        // receive the same provider.
        this.eventCache = new EventCache(this.lockProvider);
        this.serviceProvider = DoubleCheck.provider(new ServiceFactory(this.loggerProvider, 3));
        this.bundleCache = new BundleCache(this.lockProvider);
        this.dispatcherProvider = DoubleCheck.provider(Guards.DISPATCHER);
        StoreConfig storeConfig = new StoreConfig(this.contextHolder);
        // CacheFactory reused with storeConfig, the logger and 3. This binding is separate from
        // cacheProvider.
        this.storeProvider = DoubleCheck.provider(new CacheFactory(storeConfig, this.loggerProvider, 3));
        this.deliveryProvider = DoubleCheck.provider(Clocks.DELIVERY);
        TokenConfig tokenConfig = new TokenConfig(this.contextHolder);
        this.tokenProvider = DoubleCheck.provider(new TokenFactory(tokenConfig, this.loggerProvider, 1));
        this.flagProvider = DoubleCheck.provider(new FlagFactory(this.loggerProvider, 3));
        this.fileHelper = new FileHelper(this.contextHolder);
        this.idProvider = DoubleCheck.provider(SignalModule.ID);
        this.tokenHolder = new BindingFactory(0, hostModule);
        this.connectorProvider = DoubleCheck.provider(new ConnectorFactory(appModule, this.cacheProvider, 0));
        // Needs injector, which is assigned further up.
        this.cookieHolder = new CookieHolder(this.injector);
        this.storageHelper = new StorageHelper(this.contextHolder, this.eventProvider);
        this.rateLimitProvider = DoubleCheck.provider(SharedFactories.RATE_LIMIT);
        // Receives the component itself while the constructor is still running. Fields assigned
        // after this line are still unset at that moment. The same holds for stateHolder.
        this.listenerHolder = new ListenerHolder(this);
        this.stateHolder = new StateHolder(this);
        this.constHolder = new ConstFactory(1, hostModule);
        this.policyProvider = DoubleCheck.provider(new PolicyFactory(signalModule, this.contextHolder, this.fileProvider, this.eventProvider));
        this.reportHolder = new ModuleValueFactory(1, hostModule);
        // Built directly with the scheduled executor and logger providers, the same pair
        // timeoutScheduler() draws from.
        this.kpiHolder = new KpiHolder(this.scheduledExecutorServiceProvider, this.loggerProvider);
        this.defaultSettingsProvider = DoubleCheck.provider(ReportModule.DEFAULT_SETTINGS);
        this.modeProvider = DoubleCheck.provider(ModeFactories.MODE);
        this.localeProvider = DoubleCheck.provider(new LocaleFactory(this.contextHolder, 0));
        this.platformProvider = DoubleCheck.provider(PlatformFactories.PLATFORM);
        this.clockDelegate = DoubleCheck.provider(new ClockDelegateFactory(this.contextHolder, 1));
    }
}
