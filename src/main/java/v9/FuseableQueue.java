package v9;

/**
 * A SimpleQueue that can negotiate a fusion mode.
 */
public interface FuseableQueue extends SimpleQueue {

    /**
     * @param mode The requested mode
     * @return The established mode
     */
    int requestFusion(int mode);
}
