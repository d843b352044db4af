/*
 * A contract for ending the user's session; each implementation decides what clearing involves.
 */
package velrato.android.common.data.session;

/**
 * Ends the user's session; the app gives its own through ApplicationModule.
 */
public interface SessionHandler {

    void clearSession();
}
