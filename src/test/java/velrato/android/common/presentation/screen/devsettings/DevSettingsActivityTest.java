/*
 * Drives the developer settings screen. It loads the stored base URL into its field; on save it
 * writes the act-as-user switch and id, removes the base URL when its field is empty, and
 * finishes.
 */
package velrato.android.common.presentation.screen.devsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DevSettingsActivityTest {

    @Test
    public void savesTheSettingsTheAppReadsAndClearsAnEmptyOne() {
        VelratoPrefs prefs = VelratoAppBase.getPrefs();
        prefs.putString("dev.base_url", "http://127.0.0.1:8080/");
        DevSettingsActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        EditText baseUrl = activity.findViewById(R.id.base_url);
        // The field is filled from the dev.base_url pref when the screen opens.
        assertEquals("http://127.0.0.1:8080/", baseUrl.getText().toString());

        ((CompoundButton) activity.findViewById(R.id.act_as_user)).setChecked(true);
        ((EditText) activity.findViewById(R.id.act_as_user_id)).setText(" 42 ");
        baseUrl.setText("");
        // Save stores the id trimmed from " 42 " to "42". It removes dev.base_url because the
        // field is blank rather than storing an empty string, and leaves dev.usetest false.
        activity.findViewById(R.id.save_button).performClick();

        assertTrue(prefs.getBoolean("dev.act_as_user", false));
        assertEquals("42", prefs.getString("dev.act_as_user_id"));
        assertNull(prefs.getString("dev.base_url"));
        assertFalse(prefs.getBoolean("dev.usetest", false));
        assertTrue(activity.isFinishing());
    }
}
