package v9;

/**
 * A subset of the java.util.Queue methods.
 */
public interface SimpleQueue {

    /**
     * Unlike java.util.Queue, elements are untyped Object.
     */
    boolean offer(Object element);

    Object poll();

    boolean isEmpty();

    void clear();
}
