/*
 * Keeps encoders in registration order and returns the first whose registered class is the
 * requested class or one of its supertypes, or null when none matches; both methods lock the
 * registry.
 */
package app.registry;

import codec.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  private final List<EncoderEntry<?>> entries = new ArrayList<>();

  public synchronized <Z> void append(Class<Z> dataClass, ResourceEncoder<Z> encoder) {
    entries.add(new EncoderEntry<>(dataClass, encoder));
  }

  /**
   * Because the first match wins, an encoder for a supertype appended earlier hides a more
   * specific one appended later.
   */
  public synchronized <Z> ResourceEncoder<Z> get(Class<Z> dataClass) {
    final int size = entries.size();
    for (int i = 0; i < size; i++) {

      @SuppressWarnings("unchecked")
      final EncoderEntry<Z> entry = (EncoderEntry<Z>) entries.get(i);
      if (entry.handles(dataClass)) {
        return entry.encoder;
      }
    }
    return null;
  }

  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final ResourceEncoder<T> encoder;

    EncoderEntry(Class<T> dataClass, ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
