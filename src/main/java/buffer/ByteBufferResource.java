/*
 * Wraps a ByteBuffer as a resource whose get rewinds the buffer to the start; the nested Factory
 * wraps each buffer it receives.
 */
package buffer;

import data.Resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements Resource<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void recycle() { }

    /**
     * Sets position to 0 on every call so each caller reads from the start, and leaves the limit
     * unchanged. The cast binds the call to Buffer.position(int) rather than the covariant
     * ByteBuffer override in newer JDKs, so it still links on older runtimes.
     */
    @Override
    public ByteBuffer get() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class Factory implements Resource.Factory<ByteBuffer> {
        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }

        @Override
        public Resource<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferResource(data);
        }
    }
}
