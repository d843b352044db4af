/*
 * Checks the training session database operations and TrainingSessionMapper against the
 * Robolectric app database. session() builds sessions for user 7 that differ only in guid, heart
 * rate text, GPS start point and activity list. stored() reads a row back through the mapper's
 * cursor reader, and count() gives a table's row count. One test runs the insert, replace, update
 * and delete operations in turn on one guid and checks the counts they return. The others parse a
 * full server JSON with Moshi into a session, map it on to a PUT body, and check how empty or
 * unreadable values are dropped on both sides.
 */
package velrato.android.activity_core.trainingsessions.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSession;
import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSessionActivitiesByGuid;
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities;
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessions;
import velrato.android.activity_core.trainingsessions.db.operation.ReplaceTrainingSessions;
import velrato.android.activity_core.trainingsessions.db.operation.UpdateTrainingSessions;
import velrato.android.activity_core.trainingsessions.model.TrainingSession;
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity;
import velrato.android.common.TestApp;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionJsonModel;
import velrato.android.common.domain.api.trainingsession.requestbody.TrainingSessionPutRequestBody;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TrainingSessionDbTest {

    /**
     * A complete server session. It has heart rates, a GPS start point and relative path, and
     * pauses as JSON, two linked activities, and no completed or deleted timestamps. The
     * round-trip test compares the PUT body with this same text.
     */
    private static final String SERVER_JSON = "{\"guid\":\"g1\",\"user_id\":7,\"perform_date\":\"2026-03-05\","
            + "\"heart_rates\":[{\"bpm\":120,\"ts\":0},{\"bpm\":131,\"ts\":5}],\"timestamp_hr_started\":1700000000,"
            + "\"timestamp_created\":1699990000,\"timestamp_started\":1700000000,\"timestamp_updated\":1700003600,"
            + "\"activity_instances\":[11,12],\"gps_start_point\":{\"lat\":52.37,\"lng\":4.89,\"alt\":2.0},"
            + "\"gps_relative_path\":[{\"lat\":10.0,\"lng\":-5.0,\"alt\":1.0,\"ts\":3}],\"pauses\":[{\"start\":60,\"end\":90}]}";

    /**
     * All fields other than the arguments are fixed. The activity list is copied into a new
     * ArrayList, so the session never holds the caller's list, and a null list stays null.
     */
    private static TrainingSession session(String guid, String heartRate, String gpsStartPoint,
            List<TrainingSessionActivity> activities) {
        return new TrainingSession(guid, 7, day("2026-03-05"), heartRate, null, Timestamp.fromSeconds(100),
                null, Timestamp.fromSeconds(200), null, null, true, activities == null ? null : new ArrayList<>(activities),
                null, gpsStartPoint, null, null);
    }

    /**
     * Parses in the default time zone. A bad string becomes an AssertionError, so callers need not
     * handle ParseException.
     */
    private static Date day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    private static SQLiteDatabase db() {
        return CommonInjector.getApplicationComponent().getDatabase();
    }

    /**
     * Counts every row of the named table.
     */
    private static int count(String table) {
        try (Cursor cursor = db().rawQuery("SELECT * FROM " + table, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Reads the row for guid back through TrainingSessionMapper.fromCursor, so tests can compare
     * the stored row with the object that was written.
     */
    private static TrainingSession stored(String guid) {
        try (Cursor cursor = db().rawQuery("SELECT * FROM training_session WHERE guid = ?", new String[]{guid})) {
            cursor.moveToFirst();
            return TrainingSessionMapper.INSTANCE.fromCursor(cursor);
        }
    }

    @Test
    public void operationsStoreReplaceUpdateAndDeleteSessions() {
        TrainingSession first = session("g1", "[]", null, null);
        // Returns how many sessions were inserted, 1 here.
        assertEquals(1, new InsertTrainingSessions(Collections.singletonList(first)).execute());
        // A second session with the same guid is rejected and counts 0.
        assertEquals(0, new InsertTrainingSessions(Collections.singletonList(session("g1", "x", null, null))).execute());
        // The row reads back as written: unset timestamps stay null, no activities are loaded.
        assertEquals(first, stored("g1"));

        // Replace overwrites the row with the same guid instead of adding one, so the count stays
        // 1.
        assertEquals(1, new ReplaceTrainingSessions(Collections.singletonList(session("g1", "replaced", null, null))).execute());
        assertEquals(1, count("training_session"));
        assertEquals("replaced", stored("g1").getHeartRate());

        // Update returns the number of rows it changed and writes the new heart rate text.
        assertEquals(1, new UpdateTrainingSessions(Collections.singletonList(session("g1", "updated", null, null))).execute());
        assertEquals("updated", stored("g1").getHeartRate());
        // A session not stored yet is not inserted by an update.
        assertEquals(0, new UpdateTrainingSessions(Collections.singletonList(session("g2", "new", null, null))).execute());
        assertEquals(1, count("training_session"));

        // All three link rows are written, even the one for g2, which has no session row.
        assertEquals(3, new InsertTrainingSessionActivities(Arrays.asList(new TrainingSessionActivity("g1", 11L, null),
                new TrainingSessionActivity("g1", 12L, null), new TrainingSessionActivity("g2", 13L, null))).execute());
        // Deleting the session removes only its own row.
        assertEquals(1, new DeleteTrainingSession(first).execute());
        assertEquals(0, count("training_session"));
        // The session's activity rows stay until they are deleted by guid.
        assertEquals(2, new DeleteTrainingSessionActivitiesByGuid(Collections.singletonList(first)).execute());
        // The two g1 links go and the g2 link stays: 3 - 2 = 1.
        assertEquals(1, count("training_session_activity_instance"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void serverSessionRoundTripsToItsPutRequestBody() throws Exception {
        Moshi moshi = new Moshi.Builder().build();
        // Moshi fills the JSON model from the snake_case keys of the text.
        TrainingSessionJsonModel jsonModel = moshi.adapter(TrainingSessionJsonModel.class).fromJson(SERVER_JSON);

        // Each id in activity_instances becomes a TrainingSessionActivity with the session's guid
        // and no further data, so 11 and 12 give two links to g1.
        TrainingSession session = TrainingSessionMapper.INSTANCE.fromJsonModels(Collections.singletonList(jsonModel)).get(0);
        assertEquals(Arrays.asList(new TrainingSessionActivity("g1", 11L, null), new TrainingSessionActivity("g1", 12L, null)),
                session.getActivities());
        // Keys missing from the server JSON stay null on the session.
        assertNull(session.getTimestampDeleted());
        assertNull(session.getTimestampCompleted());

        // The body carries what the server sent, with deleted and completed as 0.
        TrainingSessionPutRequestBody body = TrainingSessionMapper.INSTANCE.toPutRequestBody(session);
        // Both sides are compared as generic trees, so key order and spacing do not matter. Moshi
        // reads every number in such a tree as a Double, hence the 0.0 values below.
        JsonAdapter<Object> tree = moshi.adapter(Object.class);
        Map<String, Object> expected = (Map<String, Object>) tree.fromJson(SERVER_JSON);
        // The PUT body has no user_id, so the key is dropped from the expected tree.
        expected.remove("user_id");
        expected.put("timestamp_completed", 0.0);
        expected.put("timestamp_deleted", 0.0);
        assertEquals(expected, tree.fromJson(moshi.adapter(TrainingSessionPutRequestBody.class).toJson(body)));
    }

    @Test
    public void emptyOrUnreadableJsonIsLeftOut() {
        // Only guid, date and empty lists are set; gps_start_point stays unset.
        TrainingSessionJsonModel jsonModel = new TrainingSessionJsonModel();
        jsonModel.guid = "g3";
        jsonModel.perform_date = "2026-03-05";
        jsonModel.heart_rates = Collections.emptyList();
        jsonModel.activity_instances = Collections.emptyList();
        jsonModel.gps_relative_path = Collections.emptyList();
        TrainingSession session = TrainingSessionMapper.INSTANCE.fromJsonModels(Collections.singletonList(jsonModel)).get(0);
        // Empty heart rates and GPS path are stored as absent.
        assertNull(session.getHeartRate());
        assertNull(session.getGpsRelativePath());
        // An unset start point also comes out null.
        assertNull(session.getGpsStartPoint());

        // Bad heart rate JSON and an empty start point are sent as null; activities without an id are skipped.
        TrainingSessionPutRequestBody body = TrainingSessionMapper.INSTANCE.toPutRequestBody(session("g3", "not json", "",
                Arrays.asList(new TrainingSessionActivity("g3", null, null), new TrainingSessionActivity("g3", 4L, null))));
        assertNull(body.heart_rates);
        assertNull(body.gps_start_point);
        // Of the two links, only the one with id 4 is sent.
        assertEquals(Collections.singletonList(4L), body.activity_instances);
    }
}
