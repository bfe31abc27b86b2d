/*
 * Wraps androidx pools so that acquire creates an object when the pool is empty and release runs a
 * reset step first. Poolable objects also get their StateVerifier's recycled flag switched on at
 * release and off at acquire. List pools clear each list on release, while pools made by
 * createSynchronizedPool reset nothing.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(Object obj);
    }

    private static Pools.Pool attachDefaultResetter(Pools.Pool pool, Factory factory) {
        return wrapPool(pool, factory, getNoOpResetter());
    }

    private static Pools.Pool wrapPool(Pools.Pool pool, Factory factory, Resetter resetter) {
        return new PoolImpl(pool, factory, resetter);
    }

    private static Resetter getNoOpResetter() {
        return NO_OP_RESETTER;
    }

    public static Pools.Pool createSynchronizedPool(int count, Factory factory) {
        return attachDefaultResetter(new Pools.SynchronizedPool(count), factory);
    }

    public static Pools.Pool createDefaultListPool() {
        // Holds up to 20 lists.
        return createListPool(20);
    }

    public static Pools.Pool createListPool(int maximumPoolSize) {
        return wrapPool(
                new Pools.SynchronizedPool<>(maximumPoolSize),
                new Factory<List>() {
                    @Override
                    public List create() {
                        return new ArrayList();
                    }
                },
                new Resetter<List>() {

                    @Override
                    public void reset(Object obj) {
                        clearList((List) obj);
                    }

                    public void clearList(List list) {
                        list.clear();
                    }
                });
    }

    private final static class PoolImpl implements Pools.Pool {
        private final Factory factory;
        private final Pools.Pool pool;
        private final Resetter resetter;

        PoolImpl(Pools.Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        public Object acquire() {
            Object result = this.pool.acquire();
            // An empty pool never hands null to callers; the factory fills the gap. Log level 2 is
            // Log.VERBOSE.
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        public boolean release(Object instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            // The reset runs before the pool decides; when the pool is full, release returns false
            // and the reset object is dropped.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    /**
     * Leaves released objects as they are.
     */
    private static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };
}
