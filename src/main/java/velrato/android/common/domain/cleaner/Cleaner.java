package velrato.android.common.domain.cleaner;

/**
 * Clears the user's local data; the app gives its own subclass through ApplicationModule.
 */
public class Cleaner {
}
