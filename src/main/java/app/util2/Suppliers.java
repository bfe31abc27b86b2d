/*
 * Wraps a supplier so that its value is computed once and then returned on every call.
 */
package app.util2;

import com.bumptech.glide.util.Preconditions;

public abstract class Suppliers {

    /**
     * Memoizes the supplier.
     *
     * @param supplier the supplier to be memoized
     * @return the memoized supplier
     */
    public static Supplier memoize(Supplier supplier) {
        return new MemoizedSupplier(supplier);
    }

    public interface Supplier {
        Object get();
    }

    private static class MemoizedSupplier implements Supplier {

        private final Supplier mDelegate;
        /**
         * Marked volatile so that a value published inside the lock is seen fully by threads
         * reading it outside the lock.
         */
        private volatile Object mValue;

        private MemoizedSupplier(Supplier delegate) {
            mDelegate = delegate;
        }

        @Override
        public Object get() {
            // Double-checked locking: the unlocked test avoids the lock once a value exists, and
            // the test inside the lock stops two threads from both calling the delegate.
            if (mValue == null) {
                synchronized (this) {
                    if (mValue == null) {
                        // A null result makes checkNotNull throw, so nothing is cached and the
                        // next call asks the delegate again.
                        mValue = Preconditions.checkNotNull(mDelegate.get());
                    }
                }
            }
            return mValue;
        }
    }
}
