package app.cache.key;

import c2.e_2;

import java.security.MessageDigest;

import y2.j_2;

public final class ObjectKey implements e_2 {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = j_2.d(object);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // The digest uses toString() while equals and hashCode use the object itself, so the
        // wrapped type must keep them consistent or equal keys may digest differently.
        messageDigest.update(this.object.toString().getBytes(e_2.a));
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
