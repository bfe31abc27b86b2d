package v7;

public abstract class CompareUtils {

    /**
     * Returns exactly -1, 0 or 1. Avoids first - second, which overflows for far-apart ints.
     */
    public static int compareInts(int first, int second) {
        /*
         * if first < second, return negative int.
         * if first==second, return 0.
         * if first > second, return positive int.
         */
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    /**
     * false sorts before true.
     */
    public static int compareBooleans(boolean first, boolean second) {
        /*
         * if first < second, return -1.
         * if first == second, return 0.
         * if first > second, return 1.
         */
        return first == second ? 0 : (first ? 1 : -1);
    }
}
