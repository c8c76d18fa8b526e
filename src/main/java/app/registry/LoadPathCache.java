package app.registry;

import com.bumptech.glide.load.engine.i_2;
import com.bumptech.glide.load.engine.q_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import cache.CacheKey;
import decode.DecodePool;

/**
 * Pairs lookups on a pooled key with inserts on fresh keys. Every access to cache holds its
 * monitor.
 */
public class LoadPathCache {

  // Stored in place of a null path so that a known miss can be told apart from an absent entry.
  private static final q_2<?, ?, ?> EMPTY_PATH =
      new q_2<Object, Object, Object>(Object.class, Object.class, Object.class,
              Collections.singletonList(new i_2<>(Object.class, Object.class,
                      Object.class, Collections.emptyList(), new DecodePool<>(), null)), null);

  private final androidx.collection.a_2<CacheKey, q_2<?, ?, ?>> cache = new androidx.collection.a_2<>();
  /**
   * Holds at most one spare key. getAndSet hands it to a single caller, so a racing caller
   * allocates its own.
   */
  private final AtomicReference<CacheKey> keyRef = new AtomicReference<>();

  // Reuses the last released key instead of allocating one for every lookup.
  private CacheKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    CacheKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new CacheKey();
    }
    key.init(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public <Data, TResource, Transcode> q_2<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    final q_2<Data, TResource, Transcode> result;
    // A null result means no entry. A stored miss comes back as EMPTY_PATH, which isEmptyPath
    // reports.
    final CacheKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = (q_2<Data, TResource, Transcode>) cache.get(key);
    }
    // The key returns to the pool only after the lookup is done with it.
    keyRef.set(key);
    return result;
  }

  public boolean isEmptyPath(q_2<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      q_2<?, ?, ?> path) {
    synchronized (cache) {
      // Uses a fresh key, because later lookups reinitialize the pooled key and would change it
      // under the stored entry.
      cache.put(new CacheKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }
}
