/*
 * Keeps decoders grouped under named buckets and answers lookups by searching buckets in
 * bucketNames order, then registration order within each bucket. append creates a bucket on first
 * use and lists its name last, while reorderBuckets changes only the order in which names are
 * searched. Every public method is synchronized on the registry, so a lookup never sees a
 * half-changed list.
 */
package app.registry;

import codec.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodecRegistry {
  private final List<String> bucketNames = new ArrayList<>();
  private final Map<String, List<CoderEntry<?, ?>>> buckets = new HashMap<>();

  private synchronized List<CoderEntry<?, ?>> getOrCreateBucket(
      String bucket) {
    // A name can already be listed with no bucket behind it, after reorderBuckets added it, so the
    // list and the map are checked separately.
    if (!bucketNames.contains(bucket)) {
      bucketNames.add(bucket);
    }
    List<CoderEntry<?, ?>> entries = buckets.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      buckets.put(bucket, entries);
    }
    return entries;
  }

  public synchronized <T, R> void append(
      String bucket,
      ResourceDecoder<T, R> decoder,
      Class<T> dataClass,
      Class<R> resourceClass) {
    getOrCreateBucket(bucket).add(new CoderEntry<>(dataClass, resourceClass, decoder));
  }

  public synchronized <T, R> List<ResourceDecoder<T, R>> getCoders(
      Class<T> dataClass, Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    // Iterating bucketNames rather than the map gives the search order; the null check covers
    // names from reorderBuckets that were never appended to.
    for (String bucket : bucketNames) {
      List<CoderEntry<?, ?>> entries = buckets.get(bucket);
      if (entries == null) {
        continue;
      }
      for (CoderEntry<?, ?> entry : entries) {
        // Example: an entry for (Object, String) matches a request for (Integer, CharSequence),
        // since Object accepts Integer and String is a CharSequence.
        if (entry.handles(dataClass, resourceClass)) {

          @SuppressWarnings("unchecked")
          final CoderEntry<T, R> correctEntry = (CoderEntry<T, R>) entry;
          result.add(correctEntry.coder);
        }
      }
    }
    return result;
  }

  public synchronized <T, R> List<Class<R>> getResourceClasses(
      Class<T> dataClass, Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : bucketNames) {
      List<CoderEntry<?, ?>> entries = buckets.get(bucket);
      if (entries == null) {
        continue;
      }
      for (CoderEntry<?, ?> entry : entries) {
        // Each matching resource class is listed once, at the position of its first match in
        // search order.
        if (entry.handles(dataClass, resourceClass)
            && !result.contains(entry.resourceClass)) {

          @SuppressWarnings("unchecked")
          final CoderEntry<T, R> correctEntry = (CoderEntry<T, R>) entry;
          result.add(correctEntry.resourceClass);
        }
      }
    }
    return result;
  }

  /**
   * Example: with names [a, b, c] and order [c, x], the result is [c, x, a, b]; x has no bucket
   * and is skipped at lookup until something is appended to it.
   */
  public synchronized void reorderBuckets(List<String> bucketOrder) {
    List<String> currentBucketNameOrdering = new ArrayList<>(bucketNames);
    bucketNames.clear();
    for (String bucket : bucketOrder) {
      bucketNames.add(bucket);
    }
    for (String bucket : currentBucketNameOrdering) {
      if (!bucketOrder.contains(bucket)) {
        bucketNames.add(bucket);
      }
    }
  }

  private static class CoderEntry<T, R> {
    private final Class<T> dataClass;
    final Class<R> resourceClass;
    final ResourceDecoder<T, R> coder;

    public CoderEntry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> coder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.coder = coder;
    }

    public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
