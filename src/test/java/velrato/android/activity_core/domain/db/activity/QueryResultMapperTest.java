/*
 * Checks the cursor mappers on QueryResultMapper's companion, each of which turns a query's rows
 * into one value: a map of activity types by definition id, whether rows exist, a club name, a
 * first-row string or pair, or a list of day ids. Most cursors are built in memory with
 * MatrixCursor, but the club checks insert into and query the application's database so the
 * mappers run on real query results.
 */
package velrato.android.activity_core.domain.db.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.mlkit_vision_common.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.common.TestApp;
import velrato.android.common.data.db.SqlQueryBuilder;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QueryResultMapperTest {

    /**
     * The companion is held once and each getter hands back a mapper whose call takes a cursor and
     * returns the mapped value.
     */
    private static final QueryResultMapper.Companion MAPPERS = QueryResultMapper.Companion;

    @Test
    public void activityTypesAreReadByIdAndUnknownOnesLeftOut() throws Exception {
        // Ids 0 and 1 are the known types, and 5 has to throw UnknownActivityDefinitionType, which
        // is what lets the mapper below skip that row.
        assertEquals(Type.CARDIO, Type.fromId(0));
        assertEquals(Type.STRENGTH, Type.fromId(1));
        try {
            Type.fromId(5);
            fail("an unknown activity type id is refused");
        } catch (Type.UnknownActivityDefinitionType expected) {
        }

        // Three rows go in and the type-5 row is dropped instead of failing the whole read, so the
        // map has 2 entries keyed by actdefid; the mapper also closes the cursor itself.
        MatrixCursor cursor = new MatrixCursor(new String[]{"actdefid", "activitytype"});
        cursor.addRow(new Object[]{10L, 0});
        cursor.addRow(new Object[]{11L, 1});
        cursor.addRow(new Object[]{12L, 5});
        Map<Object, Object> types = MAPPERS.getMAPPER_2().call(cursor);
        assertEquals(2, types.size());
        assertEquals(Type.CARDIO, types.get(10L));
        assertEquals(Type.STRENGTH, types.get(11L));
        assertTrue(cursor.isClosed());
    }

    @Test
    public void clubQueriesGiveWhetherRowsExistAndTheNameOrADash() {
        SQLiteDatabase database = CommonInjector.getApplicationComponent().getDatabase();
        // COUNT(*) always yields one row, even on an empty table, so MAPPER_1 must answer from the
        // count value (0 here, 2 after the inserts) rather than from whether a row came back.
        assertFalse(MAPPERS.getMAPPER_1().call(database.rawQuery("SELECT COUNT(*) AS count FROM club", null)));

        // Club 1 has an empty name and club 2 a real one, so both branches of the name mapping are
        // exercised.
        for (Object[] club : new Object[][]{{1L, ""}, {2L, "City Gym"}}) {
            ContentValues values = new ContentValues();
            values.put("id", (Long) club[0]);
            values.put("name", (String) club[1]);
            database.insert("club", null, values);
        }
        assertTrue(MAPPERS.getMAPPER_1().call(database.rawQuery("SELECT COUNT(*) AS count FROM club", null)));

        // An empty stored name reads back as "-", while a set name comes back unchanged.
        assertEquals("-", clubName(1L));
        assertEquals("City Gym", clubName(2L));
    }

    /**
     * Builds a query on club filtered to id equal to clubId, maps its cursor with MAPPER_17 and
     * blocks until the single value arrives.
     */
    private String clubName(long clubId) {
        SqlQueryBuilder builder = a_2.e();
        builder.from("club");
        builder.where("id");
        builder.isEqualTo(clubId);
        return a_2.u(builder.build()).map(MAPPERS.getMAPPER_17()).toBlocking().value();
    }

    @Test
    public void singleValuesComeFromTheFirstRow() {
        // With no rows the mapper gives null; with two rows only the first row's value ("M-17") is
        // returned.
        assertNull(MAPPERS.getMAPPER_19().call(new MatrixCursor(new String[]{"external_member_id"})));
        MatrixCursor members = new MatrixCursor(new String[]{"external_member_id"});
        members.addRow(new Object[]{"M-17"});
        members.addRow(new Object[]{"M-18"});
        assertEquals("M-17", MAPPERS.getMAPPER_19().call(members));

        MatrixCursor plans = new MatrixCursor(new String[]{"_id", "plan_inst_id"});
        plans.addRow(new Object[]{4L, 40L});
        plans.addRow(new Object[]{3L, 30L});
        // The first row's _id and plan_inst_id come back as a Pair in that order, so (4, 40) and
        // never (3, 30).
        assertEquals(new Pair<>(4L, 40L), MAPPERS.getMAPPER_7().call(plans));

        MatrixCursor days = new MatrixCursor(new String[]{ActivityTable.dayId});
        days.addRow(new Object[]{2});
        days.addRow(new Object[]{5});
        // Unlike the single-value mappers, MAPPER_6 reads every row and keeps the cursor's order,
        // so the days come back as [2, 5].
        assertEquals(Arrays.asList(2, 5), MAPPERS.getMAPPER_6().call(days));
    }
}
