/*
 * Runs FoodPlanSyncTask against PlatformStubServer to check both directions of the food plan sync:
 * local plans marked dirty are uploaded, the server's plans are stored, and nothing moves without
 * a signed-in user or for a club member whose nutrition feature is off. insertDirtyPlan writes a
 * local row, sync() runs one pass and returns its count, and storedPlans renders the food_plan
 * table as a short string that the tests compare against.
 */
package velrato.android.common.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans;
import velrato.android.common.domain.model.foodplan.FoodPlan;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.domain.sync.task.foodplan.FoodPlanSyncTask;
import velrato.android.common.domain.sync.task.foodplan.FoodPlanSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FoodPlanSyncTest {

    private PlatformStubServer server;
    private VelratoPrefs prefs;

    @Before
    public void setUp() {
        // setUp declares no checked exceptions, so a failing stub start is rethrown as an
        // AssertionError to fail the test.
        try {
            server = new PlatformStubServer();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        prefs = VelratoAppBase.getPrefs();
        prefs.putString("dev.base_url", server.getBaseUrl());
        // A non-zero user id counts as signed in; the last test shows 0 stops the sync.
        prefs.putInt("profile.userid", 7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void insertDirtyPlan(long remoteId, double kcal) {
        // A remote id of 0 is stored as NULL, as the last test's "-:2000:1" shows, and the row
        // reads back with dirty 1.
        new InsertFoodPlans(Collections.singletonList(new FoodPlan(0, remoteId, Timestamp.now(), kcal, 120, 250, 60, Timestamp.now(), true))).execute();
    }

    private static int sync() {
        return ((FoodPlanSyncTask) new FoodPlanSyncTask_Factory().get()).createSyncSingle().toBlocking().value().intValue();
    }

    /** "remote id:kcal:dirty" of each stored plan, by kcal. */
    private static String storedPlans() {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase()
                .rawQuery("SELECT plan_id, kcal, dirty FROM food_plan ORDER BY kcal", null)) {
            while (cursor.moveToNext()) {
                // A NULL plan_id prints as "-", kcal is cut to an int, and the trailing space is
                // trimmed on return; for example "500:1800:0 " + id + ":2200:0".
                rows.append(cursor.isNull(0) ? "-" : cursor.getLong(0)).append(':').append((int) cursor.getDouble(1)).append(':').append(cursor.getInt(2)).append(' ');
            }
        }
        return rows.toString().trim();
    }

    @Test
    public void syncSendsTheUnsyncedPlanAndStoresTheServersPlans() throws Exception {
        server.foodPlans.put(500L, new JSONObject().put("plan_id", 500).put("start_date", 1700000000L).put("kcal", 1800).put("timestamp_edit", 1700000000L));
        insertDirtyPlan(0, 2200);

        // The pass reports 3 here, with one plan uploaded and two plans on the server afterwards.
        assertEquals(3, sync());

        assertEquals(2, server.foodPlans.size());
        // The uploaded plan gets a server-chosen id, found as the one key that is not 500.
        long sentId = server.foodPlans.keySet().stream().filter(id -> id != 500L).findFirst().get();
        assertEquals(2200, server.foodPlans.get(sentId).getInt("kcal"));
        // Both local rows now carry server ids and dirty 0; sorted by kcal, the 1800 plan comes
        // before 2200.
        assertEquals("500:1800:0 " + sentId + ":2200:0", storedPlans());
    }

    @Test
    public void planThatTheServerRefusesStaysUnsyncedThroughTheDownload() {
        // Remote id 999 is unknown to the empty stub, so the upload is refused.
        insertDirtyPlan(999, 2500);

        assertEquals(0, sync());

        // The refused plan keeps dirty 1 and its values, and the download in the same pass does
        // not overwrite it.
        assertEquals("999:2500:1", storedPlans());
        assertTrue(server.foodPlans.isEmpty());
    }

    @Test
    public void nothingIsSyncedWithoutASignedInUserOrTheNutritionFeature() {
        insertDirtyPlan(0, 2000);
        // With user id 0 the pass does nothing and reports 0.
        prefs.putInt("profile.userid", 0);
        assertEquals(0, sync());

        prefs.putInt("profile.userid", 7);
        // A member of club 3 with nutrition disabled is also skipped.
        prefs.putString("profile.clubs", "|3|");
        prefs.putBoolean("feature.enable_nutrition", false);
        assertEquals(0, sync());

        // No request reached the stub in either case, and the plan stays unsent with no remote id.
        assertTrue(server.requests.isEmpty());
        assertEquals("-:2000:1", storedPlans());
    }
}
