package v9;

/**
 * A SimpleQueue that redeclares {@code poll()}.
 */
public interface PollableQueue extends SimpleQueue {

    @Override
    Object poll();
}
