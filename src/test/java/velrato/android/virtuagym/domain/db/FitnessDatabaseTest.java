/*
 * Checks the app database for a fresh install and for an upgrade from schema version 75. setUp
 * closes and deletes the database the test application opened, so each FitnessDatabase opens
 * either no file at all or an old one the test built by hand. The fresh-install test compares the
 * tables on disk with getTables(), once with the coaching feature resource forced off and once as
 * configured. The upgrade test seeds old tables, rows and prefs, opens the database, then checks
 * the version, the added tables, the migrated column values and the rewritten prefs.
 */
package velrato.android.virtuagym.domain.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import velrato.android.activity_core.domain.db.activity.ActivityTable;
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.db.DatabaseHelper;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The app database: the tables of a fresh install, and an upgrade of an old database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FitnessDatabaseTest {

    private TestApp app;

    @Before
    public void setUp() {
        // The test Application opens its own database under the same name: start without it.
        app = (TestApp) RuntimeEnvironment.getApplication();
        // The open handle is closed before the file is deleted, so the next helper creates the
        // file instead of reusing it.
        app.database.close();
        app.deleteDatabase(DatabaseHelper.DATABASE_NAME);
    }

    @Test
    public void freshInstallCreatesEveryListedTableAndTheCoachingTablesOnlyWithCoachingFeatures() {
        // Same application, but with the coaching feature flag reading false.
        FitnessDatabase database = new FitnessDatabase(withoutCoachingFeatures(app));
        Set<String> tables = tableNames(database.getWritableDatabase());
        // Equal sizes mean the created schema has exactly the listed tables, no more and no fewer.
        assertEquals(database.getTables().size(), tables.size());
        assertTrue(tables.containsAll(Arrays.asList("actinst", "activitydef", "instructions", "plan", "plan_instance",
                "bodymetrics", "fitgroup", "socialupdate", "achievement_definition", "achievement_instance", "habit",
                "video_on_demand_video", "club_event", "notification", "recent_search")));
        // A fresh install also records the tables version in the prefs.
        assertEquals(DatabaseHelper.DATABASE_TABLES_VERSION, VelratoAppBase.prefs.getInt("database_tables_version", 0));
        database.close();
        // Deleted so the second helper builds from scratch rather than opening the first helper's
        // file.
        app.deleteDatabase(DatabaseHelper.DATABASE_NAME);

        FitnessDatabase coaching = new FitnessDatabase(app);
        Set<String> coachingTables = tableNames(coaching.getWritableDatabase());
        assertEquals(coaching.getTables().size(), coachingTables.size());
        // Coaching only adds tables; the difference must be exactly the four coaching tables.
        assertTrue(coachingTables.containsAll(tables));
        coachingTables.removeAll(tables);
        assertEquals(new HashSet<>(Arrays.asList("coach_client", "medical_info", "member_note", "member_permission")), coachingTables);
        coaching.close();
    }

    @Test
    public void upgradeCreatesTheTablesOfEachVersionRunsTheMigrationsAndKeepsTheRows() {
        // Opens the file at the helper's own path directly, so the helper later finds it and
        // upgrades instead of creating.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME), null);
        // The old rest period columns; '30' here and '10' in activitydef are the values the
        // version 76 step expands.
        old.execSQL("create table actinst (_id integer primary key autoincrement, actdefid integer not null, inst_rest_period text)");
        old.execSQL("insert into actinst (actdefid, inst_rest_period) values (7, '30')");
        old.execSQL("create table activitydef (_id integer primary key autoincrement, actdefid integer, rest_period text)");
        old.execSQL("insert into activitydef (actdefid, rest_period) values (7, '10')");
        // The plan table is built from the current table definition and not from raw SQL like the
        // others.
        new PlanDefinitionTable().createTable(old);
        old.execSQL("insert into plan (planid, name, is_mine) values (3, 'Mine', 1)");
        old.execSQL("insert into plan (planid, name, is_mine) values (4, 'Club', 0)");
        // fitgroup and socialupdate have only an id; the pending_invitation check shows the
        // upgrade rebuilt them.
        old.execSQL("create table fitgroup (id integer)");
        old.execSQL("create table socialupdate (id integer)");
        // Version 75 makes the upgrade run every step from 76 onward.
        old.setVersion(75);
        old.close();
        // Pref values the upgrade rewrites: the filter level goes 3 → 2, the period 2 → 3, and the
        // club sync timestamp 5000 → 0.
        VelratoAppBase.prefs.putInt("database_tables_version", 75);
        VelratoAppBase.prefs.putInt("usersettings.workout_filter_level", 3);
        VelratoAppBase.prefs.putInt("usersettings.selected_period", 2);
        VelratoAppBase.syncPrefs.setTimestamp("club", 5000L);

        FitnessDatabase database = new FitnessDatabase(app);
        SQLiteDatabase db = database.getWritableDatabase();

        assertEquals(DatabaseHelper.DATABASE_VERSION, db.getVersion());
        // Tables of later versions, and the group and social update tables built anew.
        assertTrue(tableNames(db).containsAll(Arrays.asList("food_plan", "club_member", "club_event", "habit", "club_goal",
                "recent_search", "video_on_demand_video", "fitgroup", "socialupdate")));
        assertTrue(columnNames(db, "fitgroup").contains("pending_invitation"));
        // Version 76: rests after sets repeat the rest period five times, set type 0; the rows stay.
        Cursor activity = db.rawQuery("select " + ActivityTable.restsAfterSets + ", " + ActivityTable.setType + ", "
                + ActivityTable.linkedToNextInOrder + ", " + ActivityTable.rpe + " from actinst where actdefid = 7", null);
        assertTrue(activity.moveToFirst());
        // The rest period '30' repeated five times.
        assertEquals("3030303030", activity.getString(0));
        assertEquals(0, activity.getInt(1));
        assertEquals(0, activity.getInt(2));
        activity.close();
        assertEquals("1010101010", stringOf(db, "select def_rests_after_sets from activitydef where actdefid = 7"));
        // Version 109: only the user's own plans are marked dirty.
        assertEquals("3", stringOf(db, "select group_concat(planid) from plan where dirty = 1"));
        // The prefs steps of versions 92, 130 and 138.
        assertEquals(2, VelratoAppBase.prefs.getInt("usersettings.workout_filter_level", 0));
        assertEquals(3, VelratoAppBase.prefs.getInt("usersettings.selected_period", 0));
        assertEquals(0L, VelratoAppBase.syncPrefs.getTimestamp("club"));
        assertEquals(DatabaseHelper.DATABASE_TABLES_VERSION, VelratoAppBase.prefs.getInt("database_tables_version", 0));
        // Unlike a fresh install with the same context, the upgrade does not add the coaching
        // tables.
        assertFalse(tableNames(db).contains("coach_client"));
        database.close();
    }

    /**
     * Wraps the context so that only the coaching feature flag reads false while every other
     * boolean resource is passed through.
     */
    private static Context withoutCoachingFeatures(Context base) {
        Resources baseResources = base.getResources();
        Resources resources = new Resources(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                // Short-circuits to false for the coaching flag id and defers to the real
                // resources for all other ids.
                return id != R.bool.has_coaching_features && super.getBoolean(id);
            }
        };
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private static Set<String> tableNames(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        // Internal sqlite_ tables and android_metadata are excluded so the count can match
        // getTables().
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite_%' and name != 'android_metadata'", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    private static Set<String> columnNames(SQLiteDatabase db, String table) {
        // limit 0 returns no rows but still exposes the column names.
        Cursor cursor = db.rawQuery("select * from " + table + " limit 0", null);
        Set<String> names = new HashSet<>(Arrays.asList(cursor.getColumnNames()));
        cursor.close();
        return names;
    }

    /**
     * Reads the first column of the first row; a group_concat query always returns one row, which
     * holds null when nothing matches.
     */
    private static String stringOf(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
