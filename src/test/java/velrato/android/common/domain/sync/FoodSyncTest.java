/*
 * Runs the whole SyncWorker task list against PlatformStubServer and checks the food definition
 * and food instance tables afterwards. The stub's foodDefinitions, clubFoodDefinitions and
 * foodInstances collections stand for its data; tests seed them and the local tables, call
 * SyncWorker.syncAll one or more times, then read single values back through column(). syncAll
 * reports trouble by returning a SyncFailure, and assertSynced turns a non-null one into a failed
 * assertion carrying its message.
 */
package velrato.android.common.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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
import velrato.android.common.domain.db.DatabaseTest;
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions;
import velrato.android.common.domain.db.foodinstance.operation.InsertFoodInstances;
import velrato.android.common.domain.model.fooddefinition.FoodDefinition;
import velrato.android.common.domain.model.foodinstance.FoodInstance;
import velrato.android.common.domain.sync.worker.SyncWorker;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FoodSyncTest {

    private PlatformStubServer server;
    private SQLiteDatabase database;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        database = CommonInjector.getApplicationComponent().getDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject serverDefinition(String id, String name) throws Exception {
        JSONObject nutrients = new JSONObject();
        for (int number : new int[]{203, 204, 205, 208, 269, 291, 307}) {
            nutrients.put(String.valueOf(number), number == 208 ? 90.0 : 1.0);
        }
        // id and url_id both take the given id, and timestamp_edit is in milliseconds here, unlike
        // the seconds written to instance entries later.
        return new JSONObject().put("id", id).put("url_id", id).put("name", name).put("searchfield", name.toLowerCase()).put("type", 0).put("user_id_owner", 0)
                .put("club_id", 0).put("deleted", 0).put("timestamp_edit", System.currentTimeMillis()).put("nutrients", nutrients);
    }

    static void assertSynced(SyncWorker.SyncFailure failure) {
        // The failure's message is the assertion message, so a failing test shows why the sync
        // stopped.
        assertNull(failure == null ? null : failure.getMessage(), failure);
    }

    private String column(String sql, String... args) {
        try (Cursor cursor = database.rawQuery(sql, args)) {
            // Returns the first column of the first row as a string, or null when there is no row;
            // numbers come back as text such as "0" or "3.0".
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void syncPushesDirtyFoodAndPullsBaseClubAndInstances() throws Exception {
        server.foodDefinitions.put("banana", serverDefinition("banana", "Banana"));
        server.foodDefinitions.put("club-bar", serverDefinition("club-bar", "Club bar"));
        // Listing club-bar as a club food means the test expects it to arrive locally through the
        // club food download.
        server.clubFoodDefinitions.add("club-bar");
        FoodDefinition mine = DatabaseTest.definition(null, null);
        // The test below finds this definition on the server by the name "Apple pie".
        mine.setPortions(Collections.emptyList());
        new InsertOrUpdateFoodDefinitions(Collections.singletonList(mine)).execute();
        // A local entry for eating "banana", not yet on the server; the banana definition itself
        // exists only on the server at this point.
        new InsertFoodInstances(Collections.singletonList(new FoodInstance(0, 0, "banana", 0, Timestamp.now(), Timestamp.now(),
                null, null, 1, true, 2, 120, false, true, null))).execute();

        // One run of every sync task, so definitions and instances are both synced in the same
        // pass.
        assertSynced(SyncWorker.syncAll(SyncWorker.createSyncTasks()));

        // The user's own food reached the server and came back as a used food with its server id.
        JSONObject sent = server.foodDefinitions.values().stream().filter(d -> d.optString("name").equals("Apple pie")).findFirst().get();
        // The url_id the server keeps for the upload is copied back, and the row is no longer
        // dirty.
        assertEquals(sent.getString("url_id"), column("SELECT url_id FROM food_definition WHERE name = ?", "Apple pie"));
        assertEquals("0", column("SELECT dirty FROM food_definition WHERE name = ?", "Apple pie"));
        assertNotNull(column("SELECT _id FROM food_definition WHERE id = ?", "banana"));
        assertNotNull(column("SELECT _id FROM food_definition WHERE id = ?", "club-bar"));
        // The base food download is recorded in prefs as well as by the definition sync timestamp.
        assertTrue(VelratoAppBase.getPrefs().getBoolean("base_foods_synced", false));
        assertTrue(CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_DEFINITION).getMillis() > 0);

        // The eaten banana was sent, and the first instance sync replaced the local rows by the server's.
        assertEquals(1, server.foodInstances.size());
        long instanceId = server.foodInstances.keySet().iterator().next();
        // The local instance now carries the server's key as inst_id.
        assertEquals(String.valueOf(instanceId), column("SELECT inst_id FROM food_instance WHERE food_id = ?", "banana"));
        assertEquals("0", column("SELECT dirty FROM food_instance"));
        assertTrue(CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.FOOD_INSTANCE).getMillis() > 0);
    }

    @Test
    public void laterInstanceSyncsTakeNewerServerEntriesAndRemoveDeletedOnes() throws Exception {
        server.foodDefinitions.put("banana", serverDefinition("banana", "Banana"));
        new InsertFoodInstances(Collections.singletonList(new FoodInstance(0, 0, "banana", 0, Timestamp.now(), Timestamp.now(),
                null, null, 1, true, 2, 120, false, true, null))).execute();
        assertSynced(SyncWorker.syncAll(SyncWorker.createSyncTasks()));
        // This is the same JSON object the stub holds, so editing it changes what the next sync
        // downloads.
        JSONObject entry = server.foodInstances.values().iterator().next();

        // timestamp_edit is in seconds, 100 ahead of now, so the server entry is newer than the
        // local copy and replaces it.
        entry.put("amount", 3).put("timestamp_edit", System.currentTimeMillis() / 1000 + 100);
        assertSynced(SyncWorker.syncAll(SyncWorker.createSyncTasks()));
        assertEquals("3.0", column("SELECT amount FROM food_instance"));
        // The updated instance still links to the local _id of the banana definition.
        assertEquals(column("SELECT _id FROM food_definition WHERE id = ?", "banana"), column("SELECT local_food_id FROM food_instance"));

        // With deleted set on the server, the next pass removes the local row.
        entry.put("deleted", 1);
        assertSynced(SyncWorker.syncAll(SyncWorker.createSyncTasks()));
        assertNull(column("SELECT _id FROM food_instance"));
    }

    @Test
    public void unreachableServerFailsTheSyncAndKeepsTheFoodDirty() {
        // A local address on port 9, where the request is expected to fail.
        VelratoAppBase.getPrefs().putString("dev.base_url", "http://127.0.0.1:9");
        new InsertOrUpdateFoodDefinitions(Collections.singletonList(DatabaseTest.definition(null, null))).execute();

        SyncWorker.SyncFailure failure = SyncWorker.syncAll(SyncWorker.createSyncTasks());

        assertNotNull(failure);
        // The failure message is expected to contain 599.
        assertTrue(failure.getMessage(), failure.getMessage().contains("599"));
        // The definition stays dirty and gets no server id, so it can be sent again later.
        assertEquals("1", column("SELECT dirty FROM food_definition"));
        assertNull(column("SELECT id FROM food_definition"));
    }

    @Test
    public void deletedFoodThatTheServerDoesNotKnowIsMarkedCleanNotRemoved() {
        FoodDefinition gone = DatabaseTest.definition("gone", null);
        gone.setDeleted(true);
        new InsertOrUpdateFoodDefinitions(Collections.singletonList(gone)).execute();
        // Giving the row a url_id provides the server key that the delete request is sent for.
        database.execSQL("UPDATE food_definition SET url_id = ? WHERE id = ?", new Object[]{"gone", "gone"});

        assertSynced(SyncWorker.syncAll(SyncWorker.createSyncTasks()));

        // The DELETE is sent even though the stub never had "gone"; afterwards the row is marked
        // clean but kept.
        assertTrue(server.requests.contains("DELETE /api/food/definition/gone"));
        assertEquals("0", column("SELECT dirty FROM food_definition WHERE id = ?", "gone"));
        assertFalse(server.foodDefinitions.containsKey("gone"));
    }
}
