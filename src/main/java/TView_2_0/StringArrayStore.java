package TView_2_0;

/**
 * Holds one String array shared between threads. Synchronization makes each store-and-return a
 * single step.
 */
public final class StringArrayStore {

    /** The array of values currently stored */
    private String[] values;

    /** Constructor */
    public StringArrayStore() {
        values = null;
    }

    /** Stores a new set of values in the store, returns the current value of the store */
    public final synchronized String[] storeValues(boolean isLoaded, String[] store) {
        /* Should only attempt to store the new values if the isLoaded flag was set to true. */
        if (isLoaded) {
            // The reference itself is stored, not a copy, and values stays null until the first
            // loaded store.
            values = store;
        }

        /* Return the current set of values stored */
        return values;
    }
}
