/*
 * Finds disk-cached files for a resource load and starts a fetch from one of them. advance first
 * works out, and caches in the registry, which resource classes the model's data can be decoded
 * into and then transcoded. It then walks each pair of cache key and resource class, probing the
 * disk cache with a key built from them. For a file that is found, it tries that file's model
 * loaders in order until one gives load data that the helper has a load path for, and starts that
 * fetch with this object as its callback. The index fields keep progress between calls, and
 * results go to the outer callback.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathGenerator implements FetchGenerator, FetchCallback {
    public final FetcherCallback callback;
    /**
     * Source key whose cached file is being loaded; set only when a file is found.
     */
    public SourceKey currentKey;
    public final DecodeContext helper;
    public volatile FetchData loadData;
    public List modelLoaders;
    /**
     * Next loader to try within modelLoaders.
     */
    public int modelLoaderIndex;
    public ResourceKey originalKey;
    /**
     * Starts at -1 so the first increment in advance selects resource class 0.
     */
    public int sourceIdIndex;
    /**
     * Index into the cache keys; it moves on after every resource class has been tried for the
     * current key.
     */
    public int loadPathIndex;
    /**
     * File found on disk for originalKey; passed to each model loader.
     */
    public File cacheFile;

    public LoadPathGenerator(DecodeContext helper, FetcherCallback callback) {
        this.sourceIdIndex = -1;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean advance() {
        ArrayList cacheKeys = this.helper.getCacheKeys();
        boolean empty = cacheKeys.isEmpty();
        boolean started = false;
        // With no cache keys there is nothing to probe on disk.
        if(empty) {
            return false;
        }
        DecodeContext context = this.helper;
        Class modelClass = context.model.getClass();
        Class resourceClass = context.resourceClass;
        Class transcodeClass = context.transcodeClass;
        ResourceRegistry registry = context.glideContext.getRegistry();
        AdCallback classCache = registry.resourceClassCache;
        // The reusable lookup key is taken out of the atomic slot so that no other caller mutates
        // it during the lookup; if the slot is empty a fresh key is made, and the key is put back
        // afterwards.
        ClassTripleKey key = (ClassTripleKey)((AtomicReference)classCache.keyRef).getAndSet(null);
        if(key == null) {
            key = new ClassTripleKey(modelClass, resourceClass, transcodeClass);
        }
        else {
            key.first = modelClass;
            key.second = resourceClass;
            key.third = transcodeClass;
        }
        List resourceClasses;
        synchronized(((CompactMap)classCache.cache)) {
            resourceClasses = (List)((CompactMap)classCache.cache).get(key);
        }
        ((AtomicReference)classCache.keyRef).set(key);
        // Cache miss: collects, without duplicates, each resource class reachable from the model's
        // data classes that also has a transcoder to the target class.
        if(resourceClasses == null) {
            resourceClasses = new ArrayList();
            DelegateHolder modelLoaderRegistry = registry.modelLoaderRegistry;
            ArrayList dataClasses;
            synchronized(modelLoaderRegistry) {
                dataClasses = ((ColorsObject)modelLoaderRegistry.delegate).getDataClasses(modelClass);
            }
            for(Object dataClass: dataClasses) {
                List registeredClasses = registry.decoderRegistry.getResourceClasses(((Class)dataClass), resourceClass);
                for(Object registeredClass: registeredClasses) {
                    List transcodeClasses = registry.transcoderRegistry.getTranscodeClasses(((Class)registeredClass), transcodeClass);
                    if(!transcodeClasses.isEmpty() && !resourceClasses.contains(((Class)registeredClass))) {
                        resourceClasses.add(((Class)registeredClass));
                    }
                }
            }
            AdCallback resultCache = registry.resourceClassCache;
            // Stored unmodifiable under a new key, because the reused key has already been
            // returned to the slot and may be mutated by other callers.
            List unmodifiableClasses = Collections.unmodifiableList(resourceClasses);
            synchronized(((CompactMap)resultCache.cache)) {
                ((CompactMap)resultCache.cache).put(new ClassTripleKey(modelClass, resourceClass, transcodeClass), unmodifiableClasses);
            }
        }
        if(resourceClasses.isEmpty()) {
            // A File target returns false quietly; any other target first reports the missing load
            // path, then returns false.
            if(File.class.equals(this.helper.transcodeClass)) {
                return false;
            }
            StringBuilder message = new StringBuilder("Failed to find any load path from ");
            message.append(this.helper.model.getClass());
            ErrorReports.report(message, " to ", this.helper.transcodeClass);
            return false;
        }
        // Each pass either moves to the next key and class pair and probes the disk cache, or,
        // once a loader list has unused entries, tries those loaders and returns.
        while(true) {
            List loaders = this.modelLoaders;
            // Example with 2 keys and 3 classes: pairs go (0,0), (0,1), (0,2), (1,0), (1,1),
            // (1,2); the next step sets loadPathIndex to 2 and advance returns false.
            if(loaders == null || this.modelLoaderIndex >= loaders.size()) {
                ++this.sourceIdIndex;
                if(this.sourceIdIndex >= resourceClasses.size()) {
                    int nextIndex = this.loadPathIndex + 1;
                    this.loadPathIndex = nextIndex;
                    if(nextIndex >= cacheKeys.size()) {
                        return false;
                    }
                    this.sourceIdIndex = 0;
                }
                SourceKey sourceKey = (SourceKey)cacheKeys.get(this.loadPathIndex);
                Object candidateClass = resourceClasses.get(this.sourceIdIndex);
                DecodeContext transformationSource = this.helper;
                ResourceTransformation transformation = transformationSource.getTransformation(((Class)candidateClass));
                DecodeContext keySource = this.helper;
                this.originalKey = new ResourceKey(keySource.glideContext.arrayPool, sourceKey, keySource.signature, keySource.width, keySource.height, transformation, ((Class)candidateClass), keySource.options);
                File cachedFile = this.helper.diskCacheProvider.getDiskCache().get(this.originalKey);
                this.cacheFile = cachedFile;
                // On a miss the loader list is unchanged, so the loop goes on to the next pair; a
                // hit replaces the list and restarts it at index 0.
                if(cachedFile != null) {
                    this.currentKey = sourceKey;
                    this.modelLoaders = this.helper.glideContext.getRegistry().getModelLoaders(cachedFile);
                    this.modelLoaderIndex = 0;
                }
                continue;
            }
            this.loadData = null;
            while(!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                ModelLoaderEntry modelLoader = (ModelLoaderEntry)this.modelLoaders.get(this.modelLoaderIndex++);
                File sourceFile = this.cacheFile;
                DecodeContext loadContext = this.helper;
                this.loadData = modelLoader.buildLoadData(sourceFile, loadContext.width, loadContext.height, loadContext.options);
                // Load data is used only when the helper has a load path for the fetcher's data
                // class; otherwise the next loader is tried. Loaders left untried remain for the
                // next advance call.
                if(this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                    this.loadData.fetcher.loadData(this.helper.priority, this);
                    started = true;
                }
            }
            return started;
        }
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        FetchData data = this.loadData;
        // Reports the cache key and the fetcher that failed.
        this.callback.onDataFetcherFailed(this.originalKey, exception, data.fetcher, 4);
    }

    @Override
    public final void cancel() {
        FetchData data = this.loadData;
        if(data != null) {
            data.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object data) {
        // Reports both the source key set when the file was found and the cache key built for it.
        this.callback.onDataFetcherReady(this.currentKey, data, this.loadData.fetcher, 4, this.originalKey);
    }
}
