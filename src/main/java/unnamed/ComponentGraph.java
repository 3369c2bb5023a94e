/*
 * Dependency graph for one module scope. The constructor wires providers from the app-level
 * GraphRoot, the module-level ModuleGraph, the ConnectionManager scope and the AdMetadata, and
 * createLoader pulls values from them to assemble a ContentLoader. Many providers are wrapped with
 * LazyProvider.of. Each set is a ProviderSet of single providers plus collection providers, and
 * most sets are exposed through a SetBoundProvider. The constructor itself calls no get;
 * createLoader is where values are requested. The fields are final and later providers take
 * earlier ones as inputs, so construction order is fixed: a provider must exist before any
 * provider that reads it.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ComponentGraph extends ResultUtils {
    /**
     * Source of the app-wide providers and sources shared by the sets below: core, data, clock,
     * gateway, transport, config and app context.
     */
    public final GraphRoot appComponent;

    /**
     * Module-level inputs: context, account, the log source, and the entry and entries
     * contributions that seed each set.
     */
    public final ModuleGraph useComponent;

    /**
     * Read through LazyValueHolder with tags 0 to 3, and read directly in createLoader for
     * settings, the tag and tracker settings.
     */
    public final ConnectionManager scope;

    /**
     * Read through MetadataValueProvider with tags 0 to 2 and through MetadataBoundProvider.
     * createLoader also reads its metadata source, pipeline entries and options.
     */
    public final AdMetadata moduleScope;

    /**
     * Of the provider fields, createLoader reads resultsProvider, dispatcherProvider,
     * sinksProvider, observersProvider, pipelineProvider, loaderProvider, executorProvider,
     * batchProvider and mergeProvider. The rest are public for other readers, and several also
     * feed providers built after them.
     */
    public final LazyProvider resultsProvider;

    public final LazyProvider dispatcherProvider;

    public final LazyProvider settingsProvider;

    public final LazyProvider handlersProvider;

    public final LazyProvider pipelineProvider;

    public final LazyProvider loaderProvider;

    public final LazyProvider listenersProvider;

    public final LazyProvider filtersProvider;

    public final LazyProvider observersProvider;

    public final LazyProvider validatorsProvider;

    public final LazyProvider mappersProvider;

    public final LazyProvider sinksProvider;

    public final LazyProvider batchProvider;

    public final LazyProvider statsProvider;

    public final LazyProvider countersProvider;

    public final LazyProvider tokensProvider;

    public final LazyProvider executorProvider;

    public final LazyProvider mergeProvider;

    public final LazyProvider combinedProvider;

    public final LazyProvider rootProvider;

    // Wires the cached providers together with their set contributions.
    public ComponentGraph(GraphRoot appComponent, ModuleGraph useComponent, ConnectionManager scope, AdMetadata moduleScope) {
        this.appComponent = appComponent;
        this.useComponent = useComponent;
        this.scope = scope;
        this.moduleScope = moduleScope;
        // moduleValue (scope, tag 0) is shared by many composite providers, from contextPair and
        // scopedValues through pipelineProvider to contextSinkBinding, contextBound and
        // configBound, so they all read the same scope value holder.
        LazyValueHolder moduleValue = new LazyValueHolder(scope, (byte) 0);
        LazyProvider contextSource = useComponent.contextProvider;
        InstanceFactory rootFactory = appComponent.rootFactory;
        // contextPair feeds two sets through MappedProvider: tag 4 into results and tag 5 into
        // sinks.
        LazyProvider contextPair = LazyProvider.of(new PairedProvider(contextSource, moduleValue, (byte) 1));
        LazyProvider contextResults = LazyProvider.of(new MappedProvider(contextPair, (byte) 4));
        LazyProvider store = appComponent.storeProvider;
        LazyProvider storeAccess = LazyProvider.of(new WrappedProvider(store, (byte) 9));
        LazyProvider scopedValues = LazyProvider.of(new ScopedValueProvider(moduleValue, (byte) 0));
        ConfigSource config = appComponent.config;
        InstanceFactory rootKeys = RootKeys.instance;
        LazyProvider configured = LazyProvider.of(new ConfiguredProvider(config, scopedValues, rootKeys));
        AppContextSource appContext = appComponent.appContext;
        LazyProvider configuredContext = LazyProvider.of(new JoinedProvider(appContext, configured, (byte) 0));
        LazyProvider configuredStore = LazyProvider.of(new CombinedProvider(configured, storeAccess, (byte) 0));
        LazyProvider core = appComponent.coreProvider;
        LazyProvider flags = appComponent.flagsProvider;
        // storeComposite is reused four times, each combined with scopedValues under a different
        // tag: 2 for results, 1 for handlers, 4 for stats and 3 for context. rootProvider also
        // uses it directly.
        LazyProvider storeComposite = LazyProvider.of(new CompositeProvider(storeAccess, configuredContext, core, configuredStore, flags));
        LazyProvider storeResults = LazyProvider.of(new CombinedProvider(storeComposite, scopedValues, (byte) 2));
        // metadataValue (tag 2) is chained twice, with tag 14 and then tag 15, for the results
        // set. It also feeds aggregate and both settings composites.
        MetadataValueProvider metadataValue = new MetadataValueProvider(moduleScope, (byte) 2);
        ChainedProvider metadataChain = new ChainedProvider(metadataValue, (byte) 14);
        ChainedProvider metadataResults = new ChainedProvider(metadataChain, (byte) 15);
        int sizeHint = ProviderSet.sizeHint;
        // ProviderSet takes a list of providers and a list of collection providers. The ArrayList
        // capacities match the adds that follow, here 2 and 3, so a new contribution goes into the
        // matching list and the capacity is kept in step with it.
        List resultsProviders = new ArrayList<>(2);
        List resultsCollections = new ArrayList<>(3);
        resultsCollections.add(useComponent.resultsContributions);
        resultsCollections.add(useComponent.extraResultsContributions);
        resultsProviders.add(contextResults);
        resultsCollections.add(storeResults);
        resultsProviders.add(metadataResults);
        ProviderSet resultsSet = new ProviderSet(resultsProviders, resultsCollections);
        this.resultsProvider = LazyProvider.of(new SetBoundProvider(resultsSet, (byte) 3));
        // dispatcherProvider comes from EmptyValueFactory and must be assigned before
        // dispatchListeners reads the field. Joined with the shared core provider, it contributes
        // to seven sets: listeners (tag 4), tasks (9), handlers (6), filters (3), mappers (10),
        // stats (8) and merges (5).
        this.dispatcherProvider = LazyProvider.of(EmptyValueFactory.instance);
        LazyProvider sharedCore = appComponent.coreProvider;
        LazyProvider dispatchListeners = LazyProvider.of(new JoinedProvider(this.dispatcherProvider, sharedCore, (byte) 4));
        LazyProvider results = this.resultsProvider;
        LazyValueHolder scopeValue = new LazyValueHolder(scope, (byte) 3);
        LazyValueHolder requestValue = new LazyValueHolder(scope, (byte) 2);
        AppContextSource taskContext = appComponent.appContext;
        LazyProvider contextDerived = LazyProvider.of(new ContextDerivedProvider(taskContext, (byte) 17));
        LazyProvider shared = LazyProvider.of(SharedFactories.instance);
        ResourceSource resources = appComponent.resources;
        LazyProvider time = appComponent.timeProvider;
        LazyProvider data = appComponent.dataProvider;
        // assembled combines app context, resources, contextDerived, shared, time and data. It
        // feeds gatewayAssembly here and rootProvider at the end.
        LazyProvider assembled = LazyProvider.of(new AssembledProvider(taskContext, resources, contextDerived, shared, time, data));
        LazyProvider gateway = appComponent.gatewayProvider;
        LazyProvider format = appComponent.formatProvider;
        LazyProvider account = useComponent.accountProvider;
        LazyProvider gatewayAssembly = LazyProvider.of(new AssembledProvider(gateway, format, moduleValue, requestValue, assembled, account));
        MetadataValueProvider callerMetadata = new MetadataValueProvider(moduleScope, (byte) 1);
        LazyProvider dispatchTasks = LazyProvider.of(new JoinedProvider(this.dispatcherProvider, sharedCore, (byte) 9));
        List taskProviders = new ArrayList<>(1);
        List taskCollections = new ArrayList<>(1);
        taskCollections.add(useComponent.taskContributions);
        taskProviders.add(dispatchTasks);
        ProviderSet taskSet = new ProviderSet(taskProviders, taskCollections);
        // tasks wraps the task set with moduleValue and scopeValue. aggregate takes it as an
        // input, and taskHandlers derives from it with tag 14.
        LazyProvider tasks = LazyProvider.of(new TripleProvider(taskSet, moduleValue, scopeValue, (byte) 5));
        AppContextSource aggregateContext = appComponent.appContext;
        LazyProvider aggregateCore = appComponent.coreProvider;
        LazyProvider aggregateData = appComponent.dataProvider;
        LazyProvider state = useComponent.stateProvider;
        LazyProvider clock = appComponent.clockProvider;
        LazyProvider session = useComponent.sessionProvider;
        LazyProvider aggregateAccount = useComponent.accountProvider;
        ModuleConfig moduleConfig = useComponent.moduleConfig;
        LazyProvider dispatcher = this.dispatcherProvider;
        // aggregate takes fourteen inputs, so gatewayAssembly, callerMetadata, metadataValue and
        // tasks must be built first. This one aggregate then feeds seven sets through
        // DerivedProvider: filters (tag 20), listeners (21), merges (22), handlers (23), sinks
        // (24), pipeline entries (25) and observers (26).
        LazyProvider aggregate = LazyProvider.of(new AggregateProvider(aggregateContext, aggregateCore, aggregateData, scopeValue, moduleValue, state, gatewayAssembly, callerMetadata, metadataValue, clock, session, aggregateAccount, moduleConfig, tasks));
        DerivedProvider aggregateListeners = new DerivedProvider(aggregate, (byte) 21);
        PersistenceSource persistence = appComponent.persistence;
        LazyProvider persistencePair = LazyProvider.of(new PairedProvider(moduleValue, persistence, (byte) 0));
        MappedProvider persistenceListeners = new MappedProvider(persistencePair, (byte) 8);
        LazyProvider version = appComponent.versionProvider;
        LazyProvider transport = appComponent.transportProvider;
        LazyProvider events = appComponent.eventsProvider;
        // bundle is shared the same way. It reaches handlers, filters and tokens through
        // MappedProvider tags 3, 2 and 1, and reaches pipeline entries and merges through
        // DerivedProvider tags 29 and 27.
        LazyProvider bundle = LazyProvider.of(new BundleProvider(aggregateContext, version, transport, scopeValue, moduleValue, events, rootKeys));
        LazyProvider bundleHandlers = LazyProvider.of(new MappedProvider(bundle, (byte) 3));
        LazyProvider dispatchHandlers = LazyProvider.of(new JoinedProvider(dispatcher, aggregateCore, (byte) 6));
        DerivedProvider taskHandlers = new DerivedProvider(tasks, (byte) 14);
        DerivedProvider aggregateHandlers = new DerivedProvider(aggregate, (byte) 23);
        LazyProvider storeHandlers = LazyProvider.of(new CombinedProvider(storeComposite, scopedValues, (byte) 1));
        ConfigSource settingsConfig = appComponent.config;
        // settingsProvider must be assigned before settingsComposite, which reads the field.
        // settingsComposite then supplies handlers, sinks and stats through MappedProvider tags
        // 13, 14 and 15.
        this.settingsProvider = LazyProvider.of(new CompositeProvider(aggregateContext, settingsConfig, moduleValue, metadataValue, transport, (byte) 11));
        LazyProvider settingsComposite = LazyProvider.of(new CompositeProvider(aggregateContext, metadataValue, moduleValue, settingsConfig, this.settingsProvider, (byte) 5));
        MappedProvider settingsHandlers = new MappedProvider(settingsComposite, (byte) 13);
        // The capacities 7 and 3 match the adds below. The seven providers are two module entries
        // plus five derived handlers, and the three collections are two module collections plus
        // storeHandlers.
        List handlerProviders = new ArrayList<>(7);
        List handlerCollections = new ArrayList<>(3);
        handlerProviders.add(useComponent.handlerEntry);
        handlerProviders.add(useComponent.fallbackHandlerEntry);
        handlerCollections.add(useComponent.handlerEntries);
        handlerCollections.add(useComponent.extraHandlerEntries);
        handlerProviders.add(bundleHandlers);
        handlerProviders.add(dispatchHandlers);
        handlerProviders.add(taskHandlers);
        handlerProviders.add(aggregateHandlers);
        handlerCollections.add(storeHandlers);
        handlerProviders.add(settingsHandlers);
        ProviderSet handlerSet = new ProviderSet(handlerProviders, handlerCollections);
        // handlersProvider has to exist before pipelineProvider, which takes it as its first
        // input.
        this.handlersProvider = LazyProvider.of(new SetBoundProvider(handlerSet, (byte) 2));
        LazyValueHolder callerValue = new LazyValueHolder(scope, (byte) 1);
        LazyProvider bundlePipeline = LazyProvider.of(new DerivedProvider(bundle, (byte) 29));
        DerivedProvider aggregatePipeline = new DerivedProvider(aggregate, (byte) 25);
        List pipelineProviders = new ArrayList<>(2);
        List pipelineCollections = new ArrayList<>(1);
        pipelineCollections.add(useComponent.pipelineEntries);
        pipelineProviders.add(bundlePipeline);
        pipelineProviders.add(aggregatePipeline);
        ProviderSet pipelineSet = new ProviderSet(pipelineProviders, pipelineCollections);
        LazyProvider pipelineEntries = LazyProvider.of(new SetBoundProvider(pipelineSet, (byte) 10));
        LazyProvider pipelineData = appComponent.dataProvider;
        // pipelineProvider joins handlers, moduleValue, data, callerValue and pipelineEntries, so
        // through pipelineEntries it depends on bundle and aggregate. It goes into the listener,
        // token, merge and context sets only on their collection side, with tags 10, 12, 9 and 17.
        this.pipelineProvider = LazyProvider.of(new CompositeProvider(this.handlersProvider, moduleValue, pipelineData, callerValue, pipelineEntries));
        MetadataBoundProvider pipelineListeners = new MetadataBoundProvider(moduleScope, this.pipelineProvider, (byte) 10);
        AppContextSource loaderContext = appComponent.appContext;
        LogSource logSource = useComponent.logSource;
        LinkedProvider contextLog = new LinkedProvider(loaderContext, logSource, (byte) 2);
        MetadataValueProvider baseMetadata = new MetadataValueProvider(moduleScope, (byte) 0);
        LazyProvider registry = appComponent.registryProvider;
        InstanceFactory fallbackKeys = FallbackKeys.instance;
        // loaderProvider links the app context and module log source with the registry, base
        // metadata and fallback keys. createLoader adds it to the task set, and the listener set
        // receives it through MappedProvider tag 18.
        this.loaderProvider = LazyProvider.of(new CompositeProvider(contextLog, loaderContext, registry, baseMetadata, fallbackKeys, (byte) 6));
        MappedProvider loaderListeners = new MappedProvider(this.loaderProvider, (byte) 18);
        // There are 6 providers and 3 collections. Because loaderListeners and pipelineListeners
        // are included, listenersProvider, and the batch provider derived from it, depend on the
        // loader and the pipeline.
        List listenerProviders = new ArrayList<>(6);
        List listenerCollections = new ArrayList<>(3);
        listenerProviders.add(useComponent.listenerEntry);
        listenerCollections.add(useComponent.listenerEntries);
        listenerCollections.add(useComponent.extraListenerEntries);
        listenerProviders.add(useComponent.lateListenerEntry);
        listenerProviders.add(dispatchListeners);
        listenerProviders.add(aggregateListeners);
        listenerProviders.add(persistenceListeners);
        listenerCollections.add(pipelineListeners);
        listenerProviders.add(loaderListeners);
        ProviderSet listenerSet = new ProviderSet(listenerProviders, listenerCollections);
        this.listenersProvider = LazyProvider.of(new SetBoundProvider(listenerSet, (byte) 4));
        LazyProvider bundleFilters = LazyProvider.of(new MappedProvider(bundle, (byte) 2));
        LazyProvider dispatchFilters = LazyProvider.of(new JoinedProvider(dispatcher, sharedCore, (byte) 3));
        LazyProvider router = appComponent.routerProvider;
        LogSource filterLogSource = useComponent.logSource;
        LazyProvider pipeline = this.pipelineProvider;
        LazyProvider routerLog = LazyProvider.of(new LinkedProvider(router, filterLogSource, (byte) 1));
        LazyProvider routerFilters = LazyProvider.of(new MappedProvider(routerLog, (byte) 0));
        DerivedProvider aggregateFilters = new DerivedProvider(aggregate, (byte) 20);
        List filterProviders = new ArrayList<>(5);
        List filterCollections = new ArrayList<>(3);
        filterProviders.add(useComponent.filterEntry);
        filterProviders.add(useComponent.fallbackFilterEntry);
        filterCollections.add(useComponent.filterEntries);
        filterCollections.add(useComponent.extraFilterEntries);
        filterProviders.add(bundleFilters);
        filterProviders.add(dispatchFilters);
        filterCollections.add(routerFilters);
        filterProviders.add(aggregateFilters);
        ProviderSet filterSet = new ProviderSet(filterProviders, filterCollections);
        this.filtersProvider = LazyProvider.of(new SetBoundProvider(filterSet, (byte) 0));
        DerivedProvider aggregateObservers = new DerivedProvider(aggregate, (byte) 26);
        List observerProviders = new ArrayList<>(1);
        List observerCollections = new ArrayList<>(1);
        observerCollections.add(useComponent.observerEntries);
        observerProviders.add(aggregateObservers);
        ProviderSet observerSet = new ProviderSet(observerProviders, observerCollections);
        // Observers, and the validator, mapper, token and metadata sets below, each hold one
        // provider and one collection.
        this.observersProvider = LazyProvider.of(new SetBoundProvider(observerSet, (byte) 19));
        LazyProvider validatorGateway = appComponent.gatewayProvider;
        LazyProvider gatewayPair = LazyProvider.of(new PairedProvider(moduleValue, validatorGateway, (byte) 2));
        DerivedProvider gatewayValidators = new DerivedProvider(gatewayPair, (byte) 19);
        List validatorProviders = new ArrayList<>(1);
        List validatorCollections = new ArrayList<>(1);
        validatorCollections.add(useComponent.validatorEntries);
        validatorProviders.add(gatewayValidators);
        ProviderSet validatorSet = new ProviderSet(validatorProviders, validatorCollections);
        this.validatorsProvider = LazyProvider.of(new SetBoundProvider(validatorSet, (byte) 21));
        LazyProvider dispatchMappers = LazyProvider.of(new JoinedProvider(dispatcher, sharedCore, (byte) 10));
        List mapperProviders = new ArrayList<>(1);
        List mapperCollections = new ArrayList<>(1);
        mapperCollections.add(useComponent.mapperEntries);
        mapperProviders.add(dispatchMappers);
        ProviderSet mapperSet = new ProviderSet(mapperProviders, mapperCollections);
        this.mappersProvider = LazyProvider.of(new SetBoundProvider(mapperSet, (byte) 20));
        LazyProvider contextSinks = LazyProvider.of(new MappedProvider(contextPair, (byte) 5));
        DerivedProvider aggregateSinks = new DerivedProvider(aggregate, (byte) 24);
        MappedProvider settingsSinks = new MappedProvider(settingsComposite, (byte) 14);
        LazyProvider sinkContext = useComponent.contextProvider;
        LogSource sinkLogSource = useComponent.logSource;
        LazyProvider filters = this.filtersProvider;
        LazyProvider mappers = this.mappersProvider;
        // config here is the app config read near the top of the constructor, and configBound
        // reuses it again.
        ContextBoundProvider contextSinkBinding = new ContextBoundProvider(sinkContext, config, moduleValue, sinkLogSource);
        // There are 9 providers: five module sink entries plus contextSinks, aggregateSinks,
        // settingsSinks and contextSinkBinding. All 4 collections come from the module.
        List sinkProviders = new ArrayList<>(9);
        List sinkCollections = new ArrayList<>(4);
        sinkProviders.add(useComponent.sinkEntry);
        sinkCollections.add(useComponent.sinkEntries);
        sinkProviders.add(useComponent.secondSinkEntry);
        sinkProviders.add(useComponent.thirdSinkEntry);
        sinkCollections.add(useComponent.secondSinkEntries);
        sinkCollections.add(useComponent.thirdSinkEntries);
        sinkCollections.add(useComponent.fourthSinkEntries);
        sinkProviders.add(useComponent.fourthSinkEntry);
        sinkProviders.add(useComponent.fifthSinkEntry);
        sinkProviders.add(contextSinks);
        sinkProviders.add(aggregateSinks);
        sinkProviders.add(settingsSinks);
        sinkProviders.add(contextSinkBinding);
        ProviderSet sinkSet = new ProviderSet(sinkProviders, sinkCollections);
        this.sinksProvider = LazyProvider.of(new SetBoundProvider(sinkSet, (byte) 5));
        // batchProvider derives from listenersProvider with tag 13, and stats derives from batch
        // with tag 28, so stats sits downstream of the whole listener set.
        this.batchProvider = LazyProvider.of(new DerivedProvider(this.listenersProvider, (byte) 13));
        DerivedProvider batchStats = new DerivedProvider(this.batchProvider, (byte) 28);
        LazyProvider dispatchStats = LazyProvider.of(new JoinedProvider(dispatcher, sharedCore, (byte) 8));
        LazyProvider storeStats = LazyProvider.of(new CombinedProvider(storeComposite, scopedValues, (byte) 4));
        MappedProvider settingsStats = new MappedProvider(settingsComposite, (byte) 15);
        List statsProviders = new ArrayList<>(3);
        LazyProvider listeners = this.listenersProvider;
        List statsCollections = new ArrayList<>(2);
        statsCollections.add(useComponent.statsEntries);
        statsProviders.add(batchStats);
        statsProviders.add(dispatchStats);
        statsCollections.add(storeStats);
        statsProviders.add(settingsStats);
        ProviderSet statsSet = new ProviderSet(statsProviders, statsCollections);
        this.statsProvider = LazyProvider.of(new SetBoundProvider(statsSet, (byte) 9));
        // Collections.EMPTY_LIST is immutable, so adding a counter provider needs a real list in
        // its place. The same holds for the context providers and the bundle merge collections
        // below.
        List counterProviders = Collections.EMPTY_LIST;
        List counterCollections = new ArrayList<>(1);
        counterCollections.add(useComponent.counterEntries);
        ProviderSet counterSet = new ProviderSet(counterProviders, counterCollections);
        this.countersProvider = LazyProvider.of(new SetBoundProvider(counterSet, (byte) 24));
        LazyProvider bundleTokens = LazyProvider.of(new MappedProvider(bundle, (byte) 1));
        MappedProvider pipelineTokens = new MappedProvider(pipeline, (byte) 12);
        List tokenProviders = new ArrayList<>(1);
        List tokenCollections = new ArrayList<>(1);
        tokenProviders.add(bundleTokens);
        tokenCollections.add(pipelineTokens);
        ProviderSet tokenSet = new ProviderSet(tokenProviders, tokenCollections);
        this.tokensProvider = LazyProvider.of(new SetBoundProvider(tokenSet, (byte) 13));
        LazyProvider dispatchMerges = LazyProvider.of(new JoinedProvider(dispatcher, sharedCore, (byte) 5));
        DerivedProvider aggregateMerges = new DerivedProvider(aggregate, (byte) 22);
        MappedProvider pipelineMerges = new MappedProvider(pipeline, (byte) 9);
        LazyProvider executorAccount = useComponent.accountProvider;
        // executorProvider reuses the appContext read for configuredContext. Besides going into
        // createLoader's task set, it feeds merges and the combined set through MappedProvider
        // tags 10 and 11.
        this.executorProvider = LazyProvider.of(new LinkedProvider(appContext, executorAccount, (byte) 16));
        MappedProvider executorMerges = new MappedProvider(this.executorProvider, (byte) 10);
        List mergeProviders = new ArrayList<>(3);
        List mergeCollections = new ArrayList<>(2);
        mergeCollections.add(useComponent.mergeEntries);
        mergeProviders.add(dispatchMerges);
        mergeProviders.add(aggregateMerges);
        mergeCollections.add(pipelineMerges);
        mergeProviders.add(executorMerges);
        ProviderSet mergeSet = new ProviderSet(mergeProviders, mergeCollections);
        // mergeSetProvider is not wrapped with LazyProvider.of, and bundleMergeSet is handed over
        // as a bare ProviderSet. Both go into mergeProvider's TripleProvider together with the
        // data provider.
        SetBoundProvider mergeSetProvider = new SetBoundProvider(mergeSet, (byte) 1);
        LazyProvider bundleMerges = LazyProvider.of(new DerivedProvider(bundle, (byte) 27));
        List bundleMergeProviders = new ArrayList<>(1);
        List bundleMergeCollections = Collections.EMPTY_LIST;
        bundleMergeProviders.add(bundleMerges);
        ProviderSet bundleMergeSet = new ProviderSet(bundleMergeProviders, bundleMergeCollections);
        LazyProvider mergeData = appComponent.dataProvider;
        this.mergeProvider = LazyProvider.of(new TripleProvider(mergeSetProvider, bundleMergeSet, mergeData, (byte) 4));
        // results passes through two MappedProvider steps, tag 21 and then tag 19, before it
        // enters the combined set as a collection.
        LazyProvider resultsMapped = LazyProvider.of(new MappedProvider(results, (byte) 21));
        MappedProvider resultsCombined = new MappedProvider(resultsMapped, (byte) 19);
        MappedProvider executorCombined = new MappedProvider(this.executorProvider, (byte) 11);
        List combinedProviders = new ArrayList<>(1);
        List combinedCollections = new ArrayList<>(1);
        combinedCollections.add(resultsCombined);
        combinedProviders.add(executorCombined);
        ProviderSet combinedSet = new ProviderSet(combinedProviders, combinedCollections);
        LazyProvider combinedEntries = LazyProvider.of(new SetBoundProvider(combinedSet, (byte) 18));
        // combinedProvider pairs statsProvider with the combined entries, so it depends on stats
        // and, through stats, on the listener set.
        this.combinedProvider = LazyProvider.of(new CombinedProvider(this.statsProvider, combinedEntries, (byte) 5));
        LazyProvider storeContext = LazyProvider.of(new CombinedProvider(storeComposite, scopedValues, (byte) 3));
        MappedProvider pipelineContext = new MappedProvider(pipeline, (byte) 17);
        List contextProviders = Collections.EMPTY_LIST;
        List contextCollections = new ArrayList<>(3);
        contextCollections.add(useComponent.contextEntries);
        contextCollections.add(storeContext);
        contextCollections.add(pipelineContext);
        ProviderSet contextSet = new ProviderSet(contextProviders, contextCollections);
        // contextBound and configBound both take sinkContext and moduleValue plus a third input,
        // the context set or the config. contextConfig then joins sinkContext with configBound.
        LazyProvider contextBound = LazyProvider.of(new TripleProvider(sinkContext, contextSet, moduleValue, (byte) 6));
        LazyProvider configBound = LazyProvider.of(new TripleProvider(sinkContext, config, moduleValue, (byte) 3));
        LazyProvider contextConfig = LazyProvider.of(new JoinedProvider(sinkContext, configBound, (byte) 2));
        MetadataBoundProvider metadataCore = new MetadataBoundProvider(moduleScope, sharedCore, (byte) 11);
        List metadataProviders = new ArrayList<>(1);
        List metadataCollections = new ArrayList<>(1);
        metadataCollections.add(useComponent.metadataEntries);
        metadataProviders.add(metadataCore);
        ProviderSet metadataSet = new ProviderSet(metadataProviders, metadataCollections);
        LazyProvider metadataEntries = LazyProvider.of(new SetBoundProvider(metadataSet, (byte) 12));
        LazyProvider assemblyInput = useComponent.assemblyProvider;
        LazyProvider assemblyOptions = useComponent.assemblyOptionsProvider;
        LazyProvider assemblyCore = appComponent.coreProvider;
        LazyProvider assemblyClock = appComponent.clockProvider;
        LazyProvider assemblyEvents = appComponent.eventsProvider;
        LazyProvider assemblyGateway = appComponent.gatewayProvider;
        LazyProvider assemblyTransport = appComponent.transportProvider;
        // rootProvider takes eighteen inputs, among them filters, listeners, stats, mappers,
        // storeComposite and the context and config bindings, so it has to be created last.
        this.rootProvider = LazyProvider.of(new RootAssemblyProvider(filters, listeners, assemblyInput, this.statsProvider, assemblyOptions, assemblyCore, contextBound, storeComposite, contextConfig, configBound, assemblyClock, metadataEntries, assemblyEvents, assemblyGateway, assemblyTransport, mappers,
                assembled, shared));
    }

    /**
     * Assembles a ContentLoader from scope settings and provider values. A LoaderConfig is built
     * from settings, results, sinks, the manifest, the request context, the dispatcher, plugins
     * and observers. It is combined with the context, metadata, a task set, options, batch
     * settings, goals, the merge strategy and the window loader. Each call asks the providers
     * again through get.
     */
    public final ContentLoader createLoader() {
        ConnectionManager scope = this.scope;
        // Both settings are cast from scope fields and passed to NullChecks.check before they go
        // into the request context and the loader config.
        ClientSettings clientSettings = (ClientSettings) scope.clientSettings;
        NullChecks.check(clientSettings);
        RequestSettings requestSettings = (RequestSettings) scope.requestSettings;
        NullChecks.check(requestSettings);
        ResultsRegistry results = (ResultsRegistry) this.resultsProvider.get();
        SinkRegistry sinks = (SinkRegistry) this.sinksProvider.get();
        ModuleGraph useComponent = this.useComponent;
        ModuleManifest manifest = (ModuleManifest) useComponent.base.manifest;
        String tag = (String) scope.tag;
        EnvironmentInfo environment = (EnvironmentInfo) useComponent.environmentInfoProvider.get();
        TrackerSettings tlfHolder = scope.trackerSettings();
        String str = (String) useComponent.nameProvider.get();
        // The request context combines the request settings with the scope tag, environment info,
        // tracker settings and the module name.
        RequestContext cThoraxImpl = new RequestContext(requestSettings, tag, environment, tlfHolder, str);
        EventDispatcher cAbdomen = (EventDispatcher) this.dispatcherProvider.get();
        // Plugins are the module's base plugins followed by the plugin provider's plugin at the
        // primary placement.
        FixedSetBuilder pluginsBuilder = FixedSet.builderWithCapacity(2);
        pluginsBuilder.addAll((HashSet) useComponent.base.plugins);
        LoaderPlugin plugin = (LoaderPlugin) useComponent.pluginProvider.get();
        Placement primary = Placements.primary;
        NullChecks.check(primary);
        pluginsBuilder.add(new PlacedEntry(plugin, primary));
        FixedSet set = pluginsBuilder.build();
        PluginSet bodyPart2 = new PluginSet(set);
        ObserverRegistry cSpine = (ObserverRegistry) this.observersProvider.get();
        LoaderConfig cValuabilityModel = new LoaderConfig(clientSettings, requestSettings, results, sinks, manifest, cThoraxImpl, cAbdomen, bodyPart2, cSpine);
        Context context = (Context) useComponent.contextProvider.get();
        AdMetadata myb = this.moduleScope;
        MetadataSource metadataSource = (MetadataSource) myb.metadataSource;
        // Tasks are the metadata's pipeline entries for the current pipeline, followed by the
        // loader task and the executor task, both at the secondary placement.
        FixedSetBuilder tasksBuilder = FixedSet.builderWithCapacity(3);
        Set set_1 = myb.pipelineEntries((Pipeline) this.pipelineProvider.get());
        NullChecks.check(set_1);
        tasksBuilder.addAll((Set) set_1);
        LoaderTask loaderTask = (LoaderTask) this.loaderProvider.get();
        Placement secondary = Placements.secondary;
        tasksBuilder.add(new PlacedEntry(loaderTask, secondary));
        ExecutorTask executorTask = (ExecutorTask) this.executorProvider.get();
        tasksBuilder.add(new PlacedEntry(executorTask, secondary));
        FixedSet adders = tasksBuilder.build();
        TaskSet delegate = new TaskSet(adders);
        MetadataOptions ctx = (MetadataOptions) myb.options;
        BatchSettings batch = (BatchSettings) this.batchProvider.get();
        GraphRoot appComponent = this.appComponent;
        Goals cGoals = (Goals) appComponent.goalsProvider.get();
        MergeStrategy cVideoRerender = (MergeStrategy) this.mergeProvider.get();
        // The window loader is read from the loader field of the current WindowState value.
        WindowLoader multiWindowLoader = ((WindowState) appComponent.windowStateProvider.get()).loader;
        return new ContentLoader(cValuabilityModel, context, metadataSource, delegate, ctx, batch, cGoals, cVideoRerender, multiWindowLoader);
    }
}
