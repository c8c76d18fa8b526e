/*
 * Hands out reusable objects from a fixed-size synchronized pool. It builds new objects through a
 * Factory when the pool is empty and cleans returned ones with a Resetter. Every pool the public
 * methods return is a ResettingPool wrapped around a SynchronizedPool. For Poolable objects it
 * also sets the recycled flag on their StateVerifier on each acquire and release. Callers are
 * expected to pair each acquire with a release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pool.Pool;
import pool.SynchronizedPool;

public final class FactoryPools {

    // Public API.
    public interface Poolable {
        @NonNull
        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * One shared instance serves every element type because reset ignores its argument;
     * noOpResetterInstance only casts it to the type the caller needs.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    @NonNull
    private static <T extends Poolable> Pool<T> withDefaultResetter(Pool<T> pool, Factory<T> factory) {
        return wrapPool(pool, factory, FactoryPools.<T>noOpResetterInstance());
    }

    @NonNull
    private static <T> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Resetter<T> noOpResetterInstance() {
        return (Resetter<T>) noOpResetter;
    }

    @NonNull
    public static <T extends Poolable> Pool<T> newPool(int maxPoolSize, @NonNull Factory<T> factory) {
        // Only Poolable types get this pool, and they are returned unchanged apart from the
        // recycled flag, since the resetter does nothing.
        return FactoryPools.withDefaultResetter(new SynchronizedPool<>(maxPoolSize), factory);
    }

    /**
     *  Helper function to create a recyclable List.
     */
    @NonNull
    public static <T> Pool<List<T>> newDefaultListPool() {
        return newListPool(20); // default pool size
    }

    @NonNull
    public static <T> Pool<List<T>> newListPool(int maxPoolSize) {
        return wrapPool(new SynchronizedPool<List<T>>(maxPoolSize), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Clearing on release means a list holding three items goes back into the pool
                // empty, so the next acquire returns an empty list.
                object.clear();
            }
        });
    }

    private static final class ResettingPool<T> implements Pool<T> {

        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Nullable
        @Override
        public T acquire() {
            // The backing pool yields null when it holds nothing. Only then is a new object built,
            // and the verbose log records each such miss by class.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marking the object as not recycled here pairs with the true flag set in release, so
            // the flag tracks whether a caller currently holds the object.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
            }
            // The object is reset before it goes back, so anything stored in the backing pool is
            // already cleaned. The boolean result comes straight from the backing pool's release.
            resetter.reset(instance);
            return pool.release(instance);
        }

    }
}
