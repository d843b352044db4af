package velrato.android.common.domain.cleaner;

/**
 * Clears the user's local data; the app gives its own subclass through ApplicationModule.
 */
public class Cleaner {

    /**
     * Removes the signed-out user's data; the common layer stores none of its own.
     */
    public void clean() {
    }
}
