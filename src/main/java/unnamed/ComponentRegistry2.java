/*
 * Holds ten untyped fields that each constructor fills with different kinds of objects. The
 * no-argument constructor builds image-loading registries: model loaders behind a per-class cache,
 * decoders, encoders grouped under named buckets, transcoders, resource encoders and image header
 * parsers. It also seeds the bucket order, and the append and get methods then lock and cast those
 * registries. build reads the same fields as the values of a transport event, and the
 * seven-argument constructor wires player helpers. Each method therefore works only on objects
 * made by the matching constructor, since its casts fail on other field types.
 */
package unnamed;

import com.bumptech.glide.Registry$NoImageHeaderParserException;
import com.bumptech.glide.Registry$NoModelLoaderAvailableException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ComponentRegistry2 {
    public Object transportName;
    public Object transcoderRegistry;
    public Object resourceEncoderFactories;
    public Object imageHeaderParserRegistry;
    public Object encoderRegistry;
    public Object decoderList;
    public Object payloadBytes;
    public Object autoMetadata;
    public Object encodedPayloadHolder;
    public Object extraBytes;

    public ComponentRegistry2() {
        autoMetadata = new MultiRoleHolder((byte) 11);
        payloadBytes = new DataRegistry();
        SizedPool pool = new SizedPool(20);
        SharedServices services = new SharedServices((byte) 3);
        PoolResetter resetter = new PoolResetter((byte) 3);
        extraBytes = new CombinedPool(pool, services, resetter);
        transportName = new BitmapCacheWrapper((CombinedPool) extraBytes);
        decoderList = new DecoderRegistry((byte) 11);
        encoderRegistry = new TrackCollector((byte) 18);
        resourceEncoderFactories = new ComponentRegistry((byte) 1);
        encodedPayloadHolder = new SimpleRegistry((byte) 0);
        transcoderRegistry = new TranscoderRegistry((byte) 3);
        imageHeaderParserRegistry = new ComponentRegistry((byte) 0);
        // The bucket order becomes legacy_prepend_all, Gif, Bitmap, BitmapDrawable, legacy_append.
        List list = Arrays.asList("Gif", "Bitmap", "BitmapDrawable");
        ArrayList list1 = new ArrayList<>(list.size());
        list1.addAll(list);
        list1.add(0, "legacy_prepend_all");
        list1.add("legacy_append");
        ArrayList list2;
        // Under the registry's lock the new order replaces the stored names, then every previously
        // stored name missing from it is appended, so no bucket is lost. Example: stored [X, Gif]
        // becomes [legacy_prepend_all, Gif, Bitmap, BitmapDrawable, legacy_append, X].
        synchronized ((TrackCollector) encoderRegistry) {
            list2 = new ArrayList<>((ArrayList) ((TrackCollector) encoderRegistry).names);
            ((ArrayList) ((TrackCollector) encoderRegistry).names).clear();
            ((ArrayList) ((TrackCollector) encoderRegistry).names).addAll(list1);
            Iterator iterator = list2.iterator();
            while (iterator.hasNext()) {
                String string = (String) iterator.next();
                if (!list1.contains(string)) {
                    ((ArrayList) ((TrackCollector) encoderRegistry).names).add(string);
                }
            }
        }
    }

    /**
     * Stores the pair in autoMetadata cast to a HashMap; when the field is null, Errors.fail is
     * called instead.
     */
    public void putAutoMetadata(String key, String value) {
        if (autoMetadata != null) {
            ((HashMap) autoMetadata).put(key, value);
        } else {
            Errors.fail("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * Appends under the decoder registry's lock, so entries keep insertion order across threads.
     */
    public void addDecoder(Class firstDecoderClass, Decoder secondDecoderClass) {
        synchronized ((DecoderRegistry) decoderList) {
            DecoderEntry entry = new DecoderEntry(firstDecoderClass, secondDecoderClass);
            ((ArrayList) ((DecoderRegistry) decoderList).entries).add(entry);
        }
    }

    /**
     * Appends a resource encoder entry under that registry's lock.
     */
    public void addResourceEncoder(Class firstEncoderClass, ResourceEncoder secondEncoderClass) {
        synchronized ((ComponentRegistry) resourceEncoderFactories) {
            ((ComponentRegistry) resourceEncoderFactories).entries.add(
                new ComponentEntry(firstEncoderClass, secondEncoderClass)
            );
        }
    }

    /**
     * Adds the binding at the end of the manager's bindings while holding both the wrapper and
     * manager locks. It then clears the per-class cache so getModelLoaders rebuilds lists that
     * include the new binding.
     */
    public void appendModelLoader(Class secondEncoderClass, Class dataClass, LoaderFactory factory) {
        synchronized ((BitmapCacheWrapper) transportName) {
            synchronized ((ConnectionManager) ((BitmapCacheWrapper) transportName).manager) {
                ClassBinding binding = new ClassBinding(secondEncoderClass, dataClass, factory);
                ArrayList list = (ArrayList) ((ConnectionManager) ((BitmapCacheWrapper) transportName).manager).bindings;
                list.add(list.size(), binding);
            }
            ((LoaderCache) ((BitmapCacheWrapper) transportName).cache).map.clear();
        }
    }

    /**
     * Adds the encoder to the list for the named bucket under the encoder registry's lock.
     */
    public void appendEncoder(String firstEncoderClass, Class secondEncoderClass, Class targetClass, BucketEncoder encoder) {
        synchronized ((TrackCollector) encoderRegistry) {
            ((TrackCollector) encoderRegistry).listFor(firstEncoderClass).add(new BucketEntry(secondEncoderClass, targetClass, encoder));
        }
    }

    /**
     * Collects a label for each required field that is null; an empty result means all are
     * present.
     */
    public TransportEvent build() {
        String missing = "";
        if (transportName == null) {
            missing = missing + " transportName";
        }
        if (encodedPayloadHolder == null) {
            missing = missing + " encodedPayload";
        }
        // The message labels differ from the field names: transcoderRegistry is reported as
        // eventMillis and imageHeaderParserRegistry as uptimeMillis.
        if (transcoderRegistry == null) {
            missing = missing + " eventMillis";
        }
        if (imageHeaderParserRegistry == null) {
            missing = missing + " uptimeMillis";
        }
        if (autoMetadata == null) {
            missing = missing + " autoMetadata";
        }
        // encoderRegistry, resourceEncoderFactories, decoderList, payloadBytes and extraBytes are
        // not checked and are passed on even when null.
        if (missing.isEmpty()) {
            return new TransportEvent(
                (String) transportName,
                (Integer) encoderRegistry,
                (EncodedPayload) encodedPayloadHolder,
                (Long) transcoderRegistry,
                (Long) imageHeaderParserRegistry,
                (HashMap) autoMetadata,
                (Integer) resourceEncoderFactories,
                (String) decoderList,
                (byte[]) payloadBytes,
                (byte[]) extraBytes
            );
        } else {
            // Example: with only autoMetadata null the message reads "Missing required properties:
            // autoMetadata".
            Errors.fail("Missing required properties:".concat(missing));
            return null;
        }
    }
    
    /**
     * Reads the list reference under the lock, but checks and returns it afterwards, so the caller
     * gets the registry's own list; an empty list throws NoImageHeaderParserException.
     */
    public ArrayList getImageHeaderParsers() {
        ArrayList entries;
        synchronized ((ComponentRegistry) imageHeaderParserRegistry) {
            entries = ((ComponentRegistry) imageHeaderParserRegistry).entries;
        }

        if (!entries.isEmpty()) {
            return entries;
        } else {
            throw new Registry$NoImageHeaderParserException("Failed to find image header parser.");
        }
    }
    
    /**
     * Appends a transcoder entry under the transcoder registry's lock.
     */
    public void appendTranscoder(Class someGeneric, Class otherGeneric, Transcoder transcoder) {
        TranscoderRegistry transcoders = (TranscoderRegistry) transcoderRegistry;

        synchronized(transcoders) {
            TranscoderEntry entry = new TranscoderEntry(someGeneric, otherGeneric, transcoder);
            transcoders.entries.add(entry);
        }
    }
    
    /**
     * Finds the loaders for the model's runtime class, building and caching an unmodifiable list
     * on a miss, then keeps only the loaders whose handles accepts this model.
     */
    public List getModelLoaders(Object object) {
        List list1;
        List list2;
        List arrayList;
        int size;
        int total;
        BitmapCacheWrapper bitmapCacheWrapper = (BitmapCacheWrapper) transportName;
        // The cache is keyed by class rather than by instance, so all models of one class share
        // one unfiltered loader list.
        Class key = object.getClass();
        synchronized (bitmapCacheWrapper) {
            CachedLoaders cached = (CachedLoaders) ((LoaderCache) bitmapCacheWrapper.cache).map.get(key);
            list1 = cached == null ? null : cached.loaders;
            if (list1 == null) {
                list1 = Collections.unmodifiableList(((ConnectionManager) bitmapCacheWrapper.manager).buildLoaders(key));
                // A non-null return from put means the class was already cached, which is treated
                // as an illegal state.
                if ((CachedLoaders) ((LoaderCache) bitmapCacheWrapper.cache).map.put(key, new CachedLoaders(list1)) != null) {
                    throw new IllegalStateException("Already cached loaders for model: " + key);
                }
            }
        }
        total = size = list1.size();
        // The result list is only allocated once the first matching loader is found.
        int first = 1;
        list2 = Collections.EMPTY_LIST;
        int index = 0;
        while (index < size) {
            ModelLoader modelLoader = (ModelLoader) list1.get(index);
            if (modelLoader.handles(object)) {
                // Capacity is total minus index, the most loaders that can still match. Example:
                // with 5 loaders and the first match at index 2, the capacity is 3.
                arrayList = first != 0 ? new ArrayList(total - index) : list2;
                first = 0;
                arrayList.add(modelLoader);
            } else {
                arrayList = list2;
            }
            ++index;
            list2 = arrayList;
        }
        // With no match the result is still the shared empty list, and the exception names the
        // model.
        if (!list2.isEmpty()) {
            return list2;
        }
        throw new Registry$NoModelLoaderAvailableException(ComposeErrors.prefixed(object, "Failed to find any ModelLoaders for model: "));
    }

    /**
     * Wires a player: the handler created on the player's looper gets a callback pointing back to
     * this object, and the listener built here is added to the player's listeners.
     */
    public ComponentRegistry2(ExoPlayerImpl player, PlayerSource encoderRegistry, HandlerFactory factories, int slotValue, int counterValue, int markerValue, int ticketValue) {
        this.transportName = player;
        this.encoderRegistry = encoderRegistry;
        this.resourceEncoderFactories = factories;
        encodedPayloadHolder = new StateHolder();
        transcoderRegistry = factories.create(player.looper, new HandlerCallback(this, (byte) 3));
        imageHeaderParserRegistry = new OwnerSlot(this, slotValue);
        autoMetadata = new OwnerCounter(this, counterValue);
        payloadBytes = new OwnerMarker(this, markerValue);
        extraBytes = new OwnerTicket(this, ticketValue);
        decoderList = new PlayerListener(this);
        player.listeners.add((PlayerListener) decoderList);
    }

    /**
     * Leaves every field null; calling build on such an object reports all five required
     * properties missing.
     */
    public ComponentRegistry2(int ignored) {}
}
