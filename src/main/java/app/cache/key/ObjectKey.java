/*
 * Wraps a non-null object as a cache key: equals and hashCode delegate to the wrapped object,
 * while the digest receives its toString text encoded in Key.CHARSET.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;


public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        // A null object throws here at construction, so later calls never see null.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
