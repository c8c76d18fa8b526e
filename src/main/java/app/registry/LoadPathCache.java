/*
 * Caches load paths per triple of data, resource and transcode classes. get returns null when
 * nothing was stored for the triple and the EMPTY_PATH sentinel when a null path was stored, which
 * callers tell apart with isEmptyPath. Lookups reuse one pooled key, while stores always build a
 * new one.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import cache.CacheKey;
import decode.DecodePool;
import androidx.collection.ArrayMap;

public class LoadPathCache {

  // Stored in place of a null path so that a known miss can be told apart from an absent entry.
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath<Object, Object, Object>(Object.class, Object.class, Object.class,
              Collections.singletonList(new DecodePath<>(Object.class, Object.class,
                      Object.class, Collections.emptyList(), new DecodePool<>(), null)), null);

  private final ArrayMap<CacheKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<CacheKey> keyRef = new AtomicReference<>();

  // Reuses the last released key instead of allocating one for every lookup.
  private CacheKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    // getAndSet(null) hands the pooled key to one caller at a time, so a concurrent get builds its
    // own key instead of re-initialising one in use.
    CacheKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new CacheKey();
    }
    key.init(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    final LoadPath<Data, TResource, Transcode> result;
    final CacheKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      // The cast is unchecked; a result is only as typed as whatever put stored under the same
      // three classes.
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key returns to the pool only after the lookup and is never stored in the map, so its
    // later re-initialisation cannot change a stored entry.
    keyRef.set(key);
    return result;
  }

  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A fresh key is needed here because a pooled key kept in the map would be overwritten by
      // the next lookup.
      cache.put(new CacheKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }
}
