package app.media;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.config.LoggingModule;
import app.logging.EventLogger;
import app.sync.Connectivity;
import app.sync.ConnectivityFactory;
import app.sync.UploadFactory;
import app.util.Lists;
import unnamed.CatalogSessionBuilder;

/**
 * Root component: builds every app-wide binding once in its constructor and passes itself to child
 * component builders.
 */
public final class AppComponent
extends BaseComponent {
    /**
     * Child builders get this reference to reach the root's bindings.
     */
    public final AppComponent self = this;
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
    public final ValueProvider scheduledExecutorServiceProvider;
    public final ValueProvider timeProvider;
    public final ValueProvider loggerProvider;
    public final ValueProvider mainProvider;
    public final ValueProvider sessionManagerProvider;
    public final ValueProvider clientIdProvider;
    public final ValueProvider eventSinkProvider;
    public final ValueProvider rootCallbackProvider;
    public final ValueProvider apiClientProvider;
    public final ValueProvider contextProvider;
    public final ValueProvider sessionProvider;
    public final ValueProvider sendProvider;
    public final ValueProvider jobProvider;
    public final ValueProvider attachedProvider;
    public final ValueProvider keyStoreProvider;
    public final ValueProvider executorProvider;
    public final ValueProvider constProvider;
    public final ValueProvider storageProvider;
    public final ValueProvider timerProvider;
    public final ValueProvider uploadProvider;
    public final ValueProvider recorderProvider;
    public final ValueProvider backgroundExecutorProvider;
    public final ValueProvider eventProvider;
    public final ValueProvider networkProvider;
    public final ValueProvider serviceProvider;
    public final ValueProvider dispatcherProvider;
    public final ValueProvider deliveryProvider;
    public final ValueProvider cacheProvider;
    public final ValueProvider workerExecutorProvider;
    public final ValueProvider backoffProvider;
    public final ValueProvider requestProvider;
    public final ValueProvider retryProvider;
    public final ValueProvider fileCacheProvider;
    public final ValueProvider pipelineProvider;
    public final ValueProvider httpProvider;
    public final ValueProvider connectionProvider;
    public final ValueProvider connectivityProvider;
    public final ValueProvider jobSchedulerProvider;
    public final ValueProvider loadProvider;
    public final ValueProvider receiverProvider;
    public final ValueProvider alarmProvider;
    public final ValueProvider policyProvider;
    public final ValueProvider pushProvider;
    public final ValueProvider wakeLockProvider;
    public final ValueProvider clockProvider;
    public final AppModule appModule;
    public final ValueProvider tokenProvider;
    public final ValueProvider flagProvider;
    public final ValueProvider clockDelegate;
    public final ValueProvider platformProvider;
    public final ValueProvider defaultSettingsProvider;
    public final ValueProvider modeProvider;
    public final ValueProvider localeProvider;
    public final ValueProvider lockProvider;
    public final ValueProvider idProvider;
    public final ValueProvider rateLimitProvider;
    public final ValueProvider storeProvider;
    public final ValueProvider connectorProvider;
    public final ValueProvider configProvider;

    /**
     * Every builder method returns a fresh builder; nothing is kept here.
     */
    public final CatalogSessionBuilder createCatalogSession() {
        return new CatalogSessionBuilder(self);
    }

    public final SettingsSessionBuilder createSettingsSession() {
        return new SettingsSessionBuilder(self);
    }

    @Override
    public final Executor executor() {
        return (Executor)this.executorProvider.get();
    }

    @Override
    public final ScheduledExecutorService scheduledExecutor() {
        return (ScheduledExecutorService)this.scheduledExecutorServiceProvider.get();
    }

    @Override
    public final RequestComponentBuilder requestComponent() {
        // The trailing number selects the variant; alternateRequestComponent uses 1 with the same
        // builder class.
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

    /**
     * A new TimeoutScheduler per call, sharing the component's scheduled executor and logger.
     */
    @Override
    public final TimeoutScheduler timeoutScheduler() {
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
        return new PageComponentBuilder(self, 2);
    }

    @Override
    public final DetailComponentBuilder detailComponent(DetailConfig config) {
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
     * Static accessors hand out the stored field itself; no provider value is resolved here.
     */
    public static StateHolder getStateHolder(AppComponent appComponent) {
        return appComponent.stateHolder;
    }

    public static CookieHolder getCookieHolder(AppComponent appComponent) {
        return appComponent.cookieHolder;
    }

    public static ValueProvider getConstProvider(AppComponent appComponent) {
        return appComponent.constProvider;
    }

    public static FileProviderFactory getFileProvider(AppComponent appComponent) {
        return appComponent.fileProvider;
    }

    public static ValueProvider getSendProvider(AppComponent appComponent) {
        return appComponent.sendProvider;
    }

    public static ListenerHolder getListenerHolder(AppComponent appComponent) {
        return appComponent.listenerHolder;
    }

    public static MetricsFactory getMetricsHolder(AppComponent appComponent) {
        return appComponent.metricsHolder;
    }

    public static ValueProvider getRateLimitProvider(AppComponent appComponent) {
        return appComponent.rateLimitProvider;
    }

    public static ValueProvider getLoggerProvider(AppComponent appComponent) {
        return appComponent.loggerProvider;
    }

    public static ContextProvider getContextHolder(AppComponent appComponent) {
        return appComponent.contextHolder;
    }

    public static ValueProvider getEventProvider(AppComponent appComponent) {
        return appComponent.eventProvider;
    }

    public static BindingFactory getTokenHolder(AppComponent appComponent) {
        return appComponent.tokenHolder;
    }

    public static ValueProvider getKeyStoreProvider(AppComponent appComponent) {
        return appComponent.keyStoreProvider;
    }

    public static ValueProvider getEventSinkProvider(AppComponent appComponent) {
        return appComponent.eventSinkProvider;
    }

    public static StorageHelper getStorageHelper(AppComponent appComponent) {
        return appComponent.storageHelper;
    }

    public static ValueProvider getDispatcherProvider(AppComponent appComponent) {
        return appComponent.dispatcherProvider;
    }

    public static ValueProvider getSessionManagerProvider(AppComponent appComponent) {
        return appComponent.sessionManagerProvider;
    }

    public static ValueProvider getConnectorProvider(AppComponent appComponent) {
        return appComponent.connectorProvider;
    }

    public static ValueProvider getStorageProvider(AppComponent appComponent) {
        return appComponent.storageProvider;
    }

    public static ValueProvider getFlagProvider(AppComponent appComponent) {
        return appComponent.flagProvider;
    }

    public static KpiHolder getKpiHolder(AppComponent appComponent) {
        return appComponent.kpiHolder;
    }

    public static ValueProvider getScheduledExecutorServiceProvider(AppComponent appComponent) {
        return appComponent.scheduledExecutorServiceProvider;
    }

    public static ValueProvider getTimerProvider(AppComponent appComponent) {
        return appComponent.timerProvider;
    }

    public static BundleCache getBundleCache(AppComponent appComponent) {
        return appComponent.bundleCache;
    }

    public static ValueProvider getSessionProvider(AppComponent appComponent) {
        return appComponent.sessionProvider;
    }

    public static InstanceHolder getInjector(AppComponent appComponent) {
        return appComponent.injector;
    }

    public static FileHelper getFileHelper(AppComponent appComponent) {
        return appComponent.fileHelper;
    }

    public static ValueProvider getExecutorProvider(AppComponent appComponent) {
        return appComponent.executorProvider;
    }

    public static ValueProvider getClientIdProvider(AppComponent appComponent) {
        return appComponent.clientIdProvider;
    }

    public static ValueProvider getJobProvider(AppComponent appComponent) {
        return appComponent.jobProvider;
    }

    public static ValueProvider getIdProvider(AppComponent appComponent) {
        return appComponent.idProvider;
    }

    /**
     * Statement order is dependency order: each provider must be assigned before any factory that
     * takes it, e.g. contextProvider before rootCallbackProvider before workerExecutorProvider.
     */
    public AppComponent(AppModule appModule, HostModule hostModule, SignalModule signalModule, ReportModule reportModule, LoggingModule loggingModule) {
        this.appModule = appModule;
        // Used only by the root callback factory.
        HostValueFactory hostValues = new HostValueFactory(0, hostModule);
        this.contextProvider = CachingProvider.wrap(new ModuleValueFactory(0, appModule));
        this.rootCallbackProvider = LazyProvider.wrap(new RootCallbackFactory(hostValues, this.contextProvider, 0));
        // One time source shared by every factory below that takes one.
        TimeSource timeSource = Clocks.DEFAULT_TIME;
        this.workerExecutorProvider = CachingProvider.wrap(new WorkerExecutorFactory(timeSource, this.rootCallbackProvider, 5));
        this.contextHolder = new ContextProvider(appModule);
        this.fileProvider = new FileProviderFactory(appModule);
        ApiClientConfig apiConfig = new ApiClientConfig(this.contextHolder, this.fileProvider);
        // Shared by the API client factory, the session config and the network factory.
        ClientSettings clientSettings = androidx.activity.o_2.i0;
        this.apiClientProvider = CachingProvider.wrap(new ApiClientFactory(this.workerExecutorProvider, clientSettings, apiConfig, 3));
        SessionConfig sessionConfig = new SessionConfig(clientSettings, apiConfig, 3);
        this.backgroundExecutorProvider = CachingProvider.wrap(ExecutorFactories.BACKGROUND);
        // Wraps the background executor provider, so it must follow it.
        this.scheduledExecutorServiceProvider = CachingProvider.wrap(new ScheduledExecutorFactory(this.backgroundExecutorProvider, 2));
        this.sessionManagerProvider = CachingProvider.wrap(new SessionManagerFactory(this.apiClientProvider, sessionConfig, this.scheduledExecutorServiceProvider, 2));
        // Separate from backgroundExecutorProvider; executor() returns this one, while the
        // scheduled executor builds on the background one.
        this.executorProvider = CachingProvider.wrap(DefaultFactories.EXECUTOR);
        this.clockProvider = CachingProvider.wrap(ClockFactory.CLOCK);
        this.loggerProvider = CachingProvider.wrap(new LoggerFactory(1, loggingModule));
        // One store instance feeds both cacheProvider and mainProvider.
        ClientIdStore clientIdStore = new ClientIdStore(this.contextHolder);
        this.clientIdProvider = CachingProvider.wrap(DefaultFactories.CLIENT_ID);
        this.cacheProvider = CachingProvider.wrap(new CacheFactory(clientIdStore, this.clientIdProvider, 0));
        this.storageProvider = CachingProvider.wrap(new StorageFactory(appModule, this.cacheProvider, 0));
        this.configProvider = CachingProvider.wrap(new ConfigFactory(timeSource, 3));
        ModuleSettings moduleSettings = new ModuleSettings(appModule);
        this.constProvider = CachingProvider.wrap(new ConstFactory(0, appModule));
        this.networkProvider = CachingProvider.wrap(new NetworkFactory(timeSource, this.rootCallbackProvider, apiConfig, clientSettings, 0));
        this.httpProvider = CachingProvider.wrap(new HttpFactory(this.constProvider, this.networkProvider, 1));
        this.requestProvider = CachingProvider.wrap(new RequestFactory(this.constProvider, this.sessionManagerProvider, 2));
        this.retryProvider = CachingProvider.wrap(new RetryFactory(this.requestProvider, timeSource, 0));
        this.loadProvider = CachingProvider.wrap(SharedFactories.LOAD);
        this.backoffProvider = CachingProvider.wrap(new BackoffFactory(this.loadProvider, timeSource, 0));
        int sizeHint = ProviderSet.SIZE_HINT;
        // No individual providers; the collection holds retry then backoff, both assigned just
        // above.
        List individualProviders = Lists.presized(0);
        List collectionProviders = Lists.presized(2);
        collectionProviders.add(this.retryProvider);
        collectionProviders.add(this.backoffProvider);
        ProviderSet providerSet = new ProviderSet(individualProviders, collectionProviders);
        CollectorFactory collectorFactory = new CollectorFactory(providerSet);
        EventType eventType = SharedFactories.EVENT_TYPE;
        EventDefaults eventDefaults = DefaultFactories.EVENT_DEFAULTS;
        // Built before sessionProvider, mainProvider, sendProvider, storageHelper and
        // policyProvider, which all take it.
        this.eventProvider = CachingProvider.wrap(new EventFactory(this.contextHolder, this.fileProvider, this.clientIdProvider, eventType, eventDefaults, 1));
        this.sessionProvider = CachingProvider.wrap(new SessionFactory(this.executorProvider, this.contextHolder, moduleSettings, this.cacheProvider, this.scheduledExecutorServiceProvider, this.httpProvider, this.fileProvider, collectorFactory, this.eventProvider));
        this.timerProvider = CachingProvider.wrap(new BindingFactory(1, reportModule));
        this.timeProvider = CachingProvider.wrap(new TimeFactory(1, timeSource));
        // The same factory class appears with different trailing numbers for different fields
        // (FileCacheFactory 2 and 4, BackoffFactory 0 and 4, CacheFactory 0 and 3); keep each
        // number with its arguments.
        this.fileCacheProvider = CachingProvider.wrap(new FileCacheFactory(this.contextHolder, this.fileProvider, 2));
        this.alarmProvider = CachingProvider.wrap(new AlarmFactory(3, this.contextHolder));
        this.wakeLockProvider = CachingProvider.wrap(new ConfigFactory(this.contextHolder, 2));
        this.pushProvider = CachingProvider.wrap(new PushFactory(this.sessionProvider, this.clientIdProvider, 1));
        ReceiverType receiverType = SharedFactories.RECEIVER_TYPE;
        this.receiverProvider = CachingProvider.wrap(new ReceiverFactory(this.contextHolder, this.fileCacheProvider, receiverType, timeSource, 1));
        this.eventSinkProvider = CachingProvider.wrap(new EventSinkFactory(this.fileCacheProvider, this.alarmProvider, this.wakeLockProvider, this.contextHolder, this.fileProvider, this.pushProvider, this.receiverProvider));
        ModuleFlags moduleFlags = new ModuleFlags(appModule);
        this.mainProvider = CachingProvider.wrap(new MainFactory(this.contextHolder, this.fileProvider, this.cacheProvider, this.storageProvider, this.configProvider, this.sessionProvider, this.timerProvider, this.timeProvider, this.eventSinkProvider, moduleFlags, this.eventProvider, clientIdStore));
        // Wraps the component itself; uploadProvider and cookieHolder receive it and must not read
        // its fields before construction finishes.
        this.injector = InstanceHolder.of(this);
        this.keyStoreProvider = CachingProvider.wrap(new KeyStoreFactory(0, appModule));
        // Not wrapped; passed straight to WorkerFactory.
        this.metricsHolder = new MetricsFactory(0, hostModule);
        this.attachedProvider = CachingProvider.wrap(new FileCacheFactory(this.contextHolder, timeSource, 4));
        this.sendProvider = CachingProvider.wrap(new SendFactory(this.contextHolder, timeSource, this.rootCallbackProvider, this.eventProvider, 1));
        this.jobProvider = CachingProvider.wrap(new BackoffFactory(this.networkProvider, timeSource, 4));
        // Takes nine providers, all assigned above; sendProvider, jobProvider and attachedProvider
        // must stay before it.
        this.jobSchedulerProvider = CachingProvider.wrap(new WorkerFactory(this.contextHolder, this.executorProvider, this.keyStoreProvider, this.fileProvider, this.metricsHolder, this.attachedProvider, this.sendProvider, this.jobProvider, this.sessionManagerProvider));
        this.pipelineProvider = CachingProvider.wrap(new PipelineFactory(this.jobSchedulerProvider, timeSource, 0));
        this.uploadProvider = CachingProvider.wrap(new UploadFactory(this.injector, this.contextHolder, this.keyStoreProvider, this.pipelineProvider, this.scheduledExecutorServiceProvider, this.networkProvider, this.sendProvider, this.fileProvider));
        this.connectivityProvider = CachingProvider.wrap(new ConnectivityFactory(this.networkProvider));
        this.connectionProvider = CachingProvider.wrap(new ConnectionFactory(this.contextHolder, this.attachedProvider, this.rootCallbackProvider, this.jobProvider, this.sessionManagerProvider, 1));
        this.recorderProvider = CachingProvider.wrap(ExecutorFactories.RECORDER);
        this.lockProvider = CachingProvider.wrap(new LockFactory(0, appModule));
        // eventCache and bundleCache share one lock provider.
        this.eventCache = new EventCache(this.lockProvider);
        this.serviceProvider = CachingProvider.wrap(new ServiceFactory(this.loggerProvider, 3));
        this.bundleCache = new BundleCache(this.lockProvider);
        this.dispatcherProvider = CachingProvider.wrap(Guards.DISPATCHER);
        StoreConfig storeConfig = new StoreConfig(this.contextHolder);
        this.storeProvider = CachingProvider.wrap(new CacheFactory(storeConfig, this.loggerProvider, 3));
        this.deliveryProvider = CachingProvider.wrap(Clocks.DELIVERY);
        TokenConfig tokenConfig = new TokenConfig(this.contextHolder);
        this.tokenProvider = CachingProvider.wrap(new TokenFactory(tokenConfig, this.loggerProvider, 1));
        this.flagProvider = CachingProvider.wrap(new FlagFactory(this.loggerProvider, 3));
        this.fileHelper = new FileHelper(this.contextHolder);
        this.idProvider = CachingProvider.wrap(SignalModule.ID);
        this.tokenHolder = new BindingFactory(0, hostModule);
        this.connectorProvider = CachingProvider.wrap(new ConnectorFactory(appModule, this.cacheProvider, 0));
        this.cookieHolder = new CookieHolder(this.injector);
        this.storageHelper = new StorageHelper(this.contextHolder, this.eventProvider);
        this.rateLimitProvider = CachingProvider.wrap(androidx.activity.o_2.b0);
        // ListenerHolder and StateHolder get this while constHolder, policyProvider, reportHolder
        // and later fields are still unset; they must not read those during construction.
        this.listenerHolder = new ListenerHolder(this);
        this.stateHolder = new StateHolder(this);
        this.constHolder = new ConstFactory(1, hostModule);
        this.policyProvider = CachingProvider.wrap(new PolicyFactory(signalModule, this.contextHolder, this.fileProvider, this.eventProvider));
        this.reportHolder = new ModuleValueFactory(1, hostModule);
        this.kpiHolder = new KpiHolder(this.scheduledExecutorServiceProvider, this.loggerProvider);
        this.defaultSettingsProvider = CachingProvider.wrap(ReportModule.DEFAULT_SETTINGS);
        this.modeProvider = CachingProvider.wrap(ModeFactories.MODE);
        this.localeProvider = CachingProvider.wrap(new LocaleFactory(this.contextHolder, 0));
        this.platformProvider = CachingProvider.wrap(PlatformFactories.PLATFORM);
        this.clockDelegate = CachingProvider.wrap(new ClockDelegateFactory(this.contextHolder, 1));
    }
}
