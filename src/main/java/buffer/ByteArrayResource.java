/*
 * Wraps a non-null byte array as a sized resource whose size is the array's length.
 */
package buffer;

import resource.SizedResource;

import util.Preconditions;

/**
 * {@link SizedResource} wrapping a byte array.
 */
public class ByteArrayResource implements SizedResource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public byte[] get() {
        // Returns the held array itself, so writes by the caller change this resource.
        return data;
    }

    /**
     * Nothing to release; the array is left to garbage collection.
     */
    @Override
    public void recycle() { }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
