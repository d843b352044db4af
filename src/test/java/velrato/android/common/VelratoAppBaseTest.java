/*
 * Checks that the base application, once created with TestApp, registers itself as the instance.
 * It also checks that its general and last-sync preference wrappers write through to the app's
 * named SharedPreferences files, and that storing a profile user id is enough for isLoggedIn to
 * report true.
 */
package velrato.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VelratoAppBaseTest {

    @Test
    public void onCreateMakesThePrefsOverTheAppsPreferenceFiles() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, VelratoAppBase.getInstance());

        VelratoAppBase.getPrefs().putInt("profile.userid", 42);
        VelratoAppBase.getSyncPrefs().setTimestamp("club", 1000L);

        // The values are read back through the platform API by file name, showing that the
        // wrappers persist to those files.
        assertEquals(42, context.getSharedPreferences("VirtuaGym.prefs", Context.MODE_PRIVATE).getInt("profile.userid", 0));
        assertEquals(1000L, context.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE).getLong("club", 0));
        // Only the user id was set, and that alone makes isLoggedIn true.
        assertTrue(VelratoAppBase.getPrefs().isLoggedIn());
    }
}
