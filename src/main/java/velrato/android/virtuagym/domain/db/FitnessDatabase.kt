/*
 * Manages the app's SQLite schema. The tables getter lists every table the database should hold,
 * and createTablesForVersion builds the tables introduced at selected schema versions. onUpgrade
 * walks the stored version up one step at a time, applying each version's changes inside one
 * transaction. Which tables exist and which migration branches run depends on hasCoachingFeatures,
 * a boolean resource read through the Context. Many steps also clear or set sync timestamps
 * through CommonSyncTimestampTracker or syncPrefs, and some adjust stored user preferences. When
 * the new version is not higher than the old one, five core tables are dropped and onCreate
 * rebuilds the schema.
 */
package velrato.android.virtuagym.domain.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionTable
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.trainingsessions.db.TrainingSessionActivityTable
import velrato.android.activity_core.trainingsessions.db.TrainingSessionTable
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.db.medical.MedicalInfoTable
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.db.permission.MemberPermissionsTable
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.DatabaseHelper
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.banner.BannerTable
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.db.clubgoal.ClubGoalTable
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeTable
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionTable
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.db.foodportion.FoodPortionTable
import velrato.android.common.domain.db.group.GroupTable
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable
import velrato.android.common.domain.db.user.UserTable
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.habits.domain.db.habit.HabitTable
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable
import velrato.android.logging.Logger
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.db.notification.NotificationTable
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchTable
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.functions.Actions
import java.util.ArrayList
import java.util.Random

/**
 * Keeps the Context so hasCoachingFeatures can read its resources and the version 106 step can
 * compare its package name.
 */
class FitnessDatabase(val context: Context) : DatabaseHelper(context) {

    /**
     * Builds a fresh list on every read, so each access returns new table instances. The 33 shared
     * tables come first in a fixed order, then the four coaching tables, giving 33 or 37 entries.
     */
    override val tables: List<DatabaseTable>
        get() {
            val tables = ArrayList<DatabaseTable>()

            // common tables
            tables.add(AchievementDefinitionTable())
            tables.add(AchievementInstanceTable())
            tables.add(ActivityInstructionTable())
            tables.add(ActivityDefinitionTable())
            tables.add(ActivityTable())
            tables.add(BannerTable())
            tables.add(BodyMetricDefinitionTable())
            tables.add(BodyMetricTable())
            tables.add(CheckInBarcodeTable())
            tables.add(ClubTable())
            tables.add(ClubFeatureTable())
            tables.add(ClubMemberTable())
            tables.add(CustomHomeScreenSettingsTable())
            tables.add(FoodPlanTable())
            tables.add(GroupTable())
            tables.add(NavigationItemTable())
            tables.add(NotificationTable())
            tables.add(PlanDefinitionTable())
            tables.add(PlanInstanceTable())
            tables.add(SocialUpdateTable())
            tables.add(UserTable())
            tables.add(FoodDefinitionTable())
            tables.add(FoodPortionTable())
            tables.add(FoodBarcodeTable())
            tables.add(FoodInstanceTable())
            tables.add(ClubEventTable())
            tables.add(HabitTable())
            tables.add(ClubGoalTable())
            tables.add(ClubSubscribedContentTable())
            tables.add(RecentSearchTable())
            tables.add(VideoOnDemandVideoTable())
            tables.add(TrainingSessionTable())
            tables.add(TrainingSessionActivityTable())

            // coaching tables
            if (hasCoachingFeatures()) {
                tables.add(CoachClientTable())
                tables.add(MedicalInfoTable())
                tables.add(MemberNoteTable())
                tables.add(MemberPermissionsTable())
            }

            return tables
        }

    /**
     * Creates, in db, the tables that belong to one schema version and returns matching table
     * instances. Each branch calls createTable on one instance and adds a separate new instance to
     * the list. Versions with no branch here, such as 79, create nothing and return an empty list.
     */
    override fun createTablesForVersion(db: SQLiteDatabase, version: Int): List<DatabaseTable> {
        val tables = ArrayList<DatabaseTable>()

        // Only the listed versions create tables. The branch for 106 can also start device
        // registration.
        when (version) {
            78 -> {
                FoodPlanTable().createTable(db)
                tables.add(FoodPlanTable())
            }
            // ClubMemberTable is created at version 89 for builds without coaching features but at
            // 81 for coaching builds (next branch), so the two build types create it at different
            // versions.
            89 -> if (!hasCoachingFeatures()) {
                ClubMemberTable().createTable(db)
                tables.add(ClubMemberTable())
            }
            81 -> if (hasCoachingFeatures()) {
                ClubMemberTable().createTable(db)
                tables.add(ClubMemberTable())
                MemberPermissionsTable().createTable(db)
                tables.add(MemberPermissionsTable())
            }
            102 -> {
                ClubEventTable().createTable(db)
                tables.add(ClubEventTable())
            }
            104 -> {
                HabitTable().createTable(db)
                tables.add(HabitTable())
            }
            106 -> {
                ClubGoalTable().createTable(db)
                tables.add(ClubGoalTable())
                // The device-registration side effect runs only when the package name equals this
                // exact value. For any other package, version 106 only creates the club goal
                // table.
                if (context.packageName == "velrato.virtuagym.client.android") {
                    // The registration Observable is subscribed with no-op success and error
                    // actions. Its result and any error are ignored, and the returned list is not
                    // affected.
                    DeviceRegistrationDataMapper().registerDevice().subscribe(Actions.empty<Boolean, Any, Any, Any, Any, Any, Any, Any, Any>(), Actions.empty<Throwable, Any, Any, Any, Any, Any, Any, Any, Any>())
                }
            }
            113 -> {
                ClubSubscribedContentTable().createTable(db)
                tables.add(ClubSubscribedContentTable())
            }
            120 -> {
                RecentSearchTable().createTable(db)
                tables.add(RecentSearchTable())
            }
            123 -> {
                VideoOnDemandVideoTable().createTable(db)
                tables.add(VideoOnDemandVideoTable())
            }
            126 -> {
                TrainingSessionTable().createTable(db)
                tables.add(TrainingSessionTable())
                TrainingSessionActivityTable().createTable(db)
                tables.add(TrainingSessionActivityTable())
            }
        }

        return tables
    }

    /**
     * Runs one SQL statement and reports whether it failed: it returns true when execSQL threw and
     * false when it succeeded. The exception is logged and swallowed, so a migration step keeps
     * going when, for example, a column it adds already exists. Callers in this class ignore the
     * return value.
     */
    fun tryExecSql(database: SQLiteDatabase, sql: String): Boolean {
        var exceptionCaught = false
        try {
            database.execSQL(sql)
        } catch (e: Exception) {
            exceptionCaught = true
            Logger.logException(e)
        }

        return exceptionCaught
    }

    /**
     * Runs the statements in argument order without catching anything. The first failing statement
     * stops the rest, and its exception propagates to the caller, unlike tryExecSql.
     */
    fun execStatements(database: SQLiteDatabase, vararg statements: String) {
        for (stmt in statements) {
            database.execSQL(stmt)
        }
    }

    /**
     * Logs the version the opened database reports, after the inherited open handling has run.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.debug("onOpen: version=" + db.version, null)
    }

    /**
     * Migrates one schema step at a time. For oldVersion 70 and newVersion 73, the loop visits 71,
     * 72 and 73 in that order and runs each matching branch once. Versions without a branch, for
     * example 57, fall to the else branch and only log. Steps are cumulative, so a new migration
     * goes under its own version number, and installs at any older version pass through it.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The inherited upgrade handling runs first, before any of the version steps below.
        super.onUpgrade(database, oldVersion, newVersion)

        if (newVersion > oldVersion) {
            Logger.debug("onUpgrade: Upgrade needed: old version=$oldVersion, new version=$newVersion", null)
            var version = oldVersion
            // All steps share one transaction. It is marked successful only after the loop
            // finishes, so the database changes of every step are committed together.
            database.beginTransaction()
            while (version < newVersion) {
                // Incrementing before the when makes oldVersion + 1 the first step applied. The
                // branch for oldVersion itself belongs to the upgrade that produced that version.
                version++
                Logger.debug("onUpgrade: upgrading database from version " + oldVersion + " to version " + version, null)
                when (version) {
                    25 -> {
                        tryExecSql(database, "alter table plan add column is_custom integer")
                        tryExecSql(database, "alter table plan add column is_public integer")
                        tryExecSql(database, "update plan set is_custom=0")
                        tryExecSql(database, "update plan set is_public=1")
                    }
                    // Versions 27 and 28 share this branch, so an upgrade crossing both runs it
                    // twice. On the second pass, any statement that fails because the index or
                    // column already exists is logged by tryExecSql and skipped.
                    27, 28 -> {
                        DatabaseUtils.dropTable(database, "planactinst")
                        DatabaseUtils.dropIndexes(database)
                        tryExecSql(database, ActivityTable.actdefidIndexSql)
                        tryExecSql(database, ActivityTable.planIdIndexSql)
                        tryExecSql(database, ActivityTable.timestampIndexSql)
                        tryExecSql(database, ("alter table actinst add column " + ActivityTable.dayId + " integer"))
                        tryExecSql(database, ("alter table actinst add column " + ActivityTable.dayName + " text"))
                    }
                    29 -> {
                        tryExecSql(database, "alter table plan add column timestamp integer")
                        tryExecSql(database, "alter table plan add column modified integer")
                        tryExecSql(database, "alter table plan add column deleted integer")
                    }
                    30, 31 -> {
                        tryExecSql(database, "alter table club add column mapimg text")
                        VelratoAppBase.syncPrefs.resetTimestamp("club")
                    }
                    32 -> {
                        // The seconds value is converted to Long before multiplying by 1000. As an
                        // Int product it would exceed Int.MAX_VALUE (2147483647) and overflow; as
                        // a Long it gives the milliseconds value used below.
                        val initialModified = 1394806823.toLong() * 1000
                        val table = "activitydef"
                        // The same millisecond value is stored as the activitydef sync timestamp
                        // and written into every row's new modified column, so the rows and the
                        // sync marker start out equal.
                        VelratoAppBase.syncPrefs.setTimestamp(table, initialModified)
                        tryExecSql(database, ("alter table " + table + " add column modified integer"))
                        val cv = ContentValues()
                        cv.put("modified", initialModified)
                        // A null where clause updates every row of activitydef.
                        database.update(table, cv, null, null)
                        DatabaseUtils.addIndexes(database, table, "modified")
                        // set initial modified value:
                        database.update("plan", cv, null, null)
                        DatabaseUtils.addIndexes(database, "plan", "modified")
                        DatabaseUtils.addIndexes(database, "plan", "timestamp")
                        DatabaseUtils.addIndexes(database, "plan", "lastused")
                        DatabaseUtils.addIndexes(database, "plan", "equipment")
                    }
                    35 -> {
                        BannerTable().createTable(database)
                        tryExecSql(database, "alter table activitydef add column youtube_id text")
                        tryExecSql(database, "alter table activitydef add column addable integer")
                        DatabaseUtils.addIndexes(database, "activitydef", "actdefid")
                        DatabaseUtils.addIndexes(database, "activitydef", "name")
                        DatabaseUtils.addIndexes(database, "activitydef", "addable")
                    }
                    37 -> tryExecSql(database, "alter table activitydef add column url_id text")
                    39 -> {
                        DatabaseUtils.dropTable(database, "clubevent")
                        DatabaseUtils.dropTable(database, "clubeventschedule")
                    }
                    40 -> BodyMetricDefinitionTable().createTable(database)
                    41 -> {
                        VelratoAppBase.syncPrefs.resetTimestamp("plan")
                        tryExecSql(database, "alter table plan add column clubid integer")
                        DatabaseUtils.addIndexes(database, "plan", "clubid")
                    }
                    // Versions 42 and 43 share this branch. On an upgrade crossing both, the
                    // second run's ALTER statements hit existing columns, and tryExecSql logs and
                    // skips each failure.
                    42, 43 -> {
                        tryExecSql(database, "alter table club add column club_info_cover_image TEXT")
                        tryExecSql(database, "alter table club add column city TEXT")
                        tryExecSql(database, "alter table club add column lang TEXT")
                        tryExecSql(database, "alter table club add column android_application_id TEXT")
                        tryExecSql(database, "alter table club add column ios_app_id TEXT")
                    }
                    44 -> {
                        SocialUpdateTable().createTable(database)
                        GroupTable().createTable(database)
                        UserTable().createTable(database)
                    }
                    45 -> {
                        tryExecSql(database, "alter table activitydef add column equipment TEXT")
                        tryExecSql(database, "alter table activitydef add column equipment_keys TEXT")
                        tryExecSql(database, "alter table activitydef add column name_safe TEXT")
                    }
                    // name_safe is also added in version 45. When the column already exists, this
                    // ALTER fails and tryExecSql logs and skips it.
                    46 -> tryExecSql(database, "alter table activitydef add column name_safe TEXT")
                    47 -> NavigationItemTable().createTable(database)
                    48 -> {
                        tryExecSql(database, "alter table club add column portal_group_id integer")
                        VelratoAppBase.syncPrefs.setTimestamp("club", 0L)
                    }
                    49 -> {
                        tryExecSql(database, "alter table club add column accent_color INTEGER")
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.coachNote + " TEXT")
                        VelratoAppBase.syncPrefs.setTimestamp("club", 0L)
                        VelratoAppBase.syncPrefs.setTimestamp("navigation_item", 0L)
                    }
                    50 -> {
                        tryExecSql(database, "alter table navigation_item add column club_id INTEGER")
                        // Every navigation item gets the primary club id read from preferences at
                        // upgrade time; WHERE 1 matches all rows. The id is concatenated into the
                        // SQL text rather than bound as an argument.
                        tryExecSql(database, ("update navigation_item SET club_id = " + VelratoAppBase.prefs.getPrimaryClubId() + " WHERE 1"))
                    }
                    51 -> VelratoAppBase.syncPrefs.setTimestamp("activitydef", 0L)
                    52 -> VelratoAppBase.syncPrefs.setTimestamp("bodymetrics", 0L)
                    53 -> VelratoAppBase.prefs.putInt("usersettings.selected_period", 0)
                    54 -> {
                        tryExecSql(database, "alter table club add column services TEXT")
                        tryExecSql(database, "alter table club add column print_logo TEXT")
                        VelratoAppBase.syncPrefs.setTimestamp("club", 0L)
                    }
                    // NOT NULL with DEFAULT(1) gives every existing body metric row manual = 1.
                    // SQLite requires a default for a NOT NULL column added by ALTER TABLE.
                    55 -> tryExecSql(database, "alter table bodymetrics add column manual INTEGER NOT NULL DEFAULT(1)")
                    // From this step on, sync markers are reset through CommonSyncTimestampTracker
                    // with typed options instead of syncPrefs keyed by table-name strings.
                    56 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                    62 -> {
                        // All group rows are deleted before the pending_invitation column is
                        // added.
                        tryExecSql(database, "DELETE FROM fitgroup")
                        tryExecSql(database, "alter table fitgroup add column pending_invitation INTEGER NOT NULL DEFAULT(0)")
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION)
                    }
                    64 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                    }
                    65 -> {
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.externalOrigin + " TEXT")
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.externalActivityId + " TEXT")
                    }
                    66 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    67 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                    }
                    68 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.BANNER)
                        ClubFeatureTable().createTable(database)
                        CustomHomeScreenSettingsTable().createTable(database)
                        tryExecSql(database, "alter table club add column superclub_id INTEGER")
                    }
                    69 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                        AchievementDefinitionTable().createTable(database)
                        AchievementInstanceTable().createTable(database)
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.clientId + " TEXT")
                        tryExecSql(database, "alter table club add column affiliate_shop_link TEXT")
                    }
                    // The plan table is dropped and recreated from PlanDefinitionTable, which
                    // discards all local plan rows. The three plan-definition sync timestamps are
                    // reset in the same step.
                    70 -> {
                        DatabaseUtils.dropTable(database, "plan")
                        PlanDefinitionTable().createTable(database)
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.planDefinitionLocalId + " INTEGER")
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.planId + " INTEGER")
                        tryExecSql(database, ActivityDefinitionTable.indexSql)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                    }
                    // Adds user and plan-instance links to activities and a user id to body
                    // metrics, then stamps existing rows with the current user id from
                    // preferences.
                    72 -> {
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.userId + " INTEGER")

                        tryExecSql(database, "alter table actinst add column " + ActivityTable.planinstLocalId + " INTEGER")
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.planinstId + " INTEGER")

                        // add user_id column to BodyMetrics
                        tryExecSql(database, "alter table bodymetrics add column user_id INTEGER")

                        // update current activities and body metrics with current user id
                        tryExecSql(
                                database,
                                "UPDATE actinst SET " + ActivityTable.userId + " = " + VelratoAppBase.prefs.getUserId() +
                                        " WHERE " + ActivityTable.timestamp + " IS NOT NULL"
                        )
                        // The actinst update above only touches rows with a non-null timestamp.
                        // This one sets user_id on every body metric row.
                        tryExecSql(
                                database,
                                "UPDATE bodymetrics SET user_id = " + VelratoAppBase.prefs.getUserId()
                        )

                        // For non-coaching builds, the user_id indexes go through execStatements,
                        // so a failure here is not caught and leaves onUpgrade with an exception.
                        // The plan instance table is also created at this step only for these
                        // builds.
                        if (!hasCoachingFeatures()) {
                            // Add index to user_id
                            execStatements(
                                    database,
                                    ActivityTable.userIdIndexSql,
                                    BodyMetricTable.userIdIndexSql
                            )
                            PlanInstanceTable().createTable(database)
                        }
                    }
                    // Branch order inside the when has no effect. Each pass of the loop matches
                    // exactly one version number, so 105 runs after 104 even though it is written
                    // before 71.
                    105 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_USED)
                    }
                    // The two paths exclude each other. For the four listed client names, the
                    // plan-table rebuild of version 70 is repeated. Otherwise, non-coaching builds
                    // create the notification table and call registerDevice. Coaching builds
                    // outside the list do nothing at this version.
                    71 -> {
                        if (listOf("annadekokpt", "sportyx", "lijfstijl", "evitazorg").contains(BuildFlavourConfig.clientName)) {
                            DatabaseUtils.dropTable(database, "plan")
                            PlanDefinitionTable().createTable(database)
                            tryExecSql(database, "alter table actinst add column " + ActivityTable.planDefinitionLocalId + " INTEGER")
                            tryExecSql(database, "alter table actinst add column " + ActivityTable.planId + " INTEGER")
                            tryExecSql(database, ActivityDefinitionTable.indexSql)
                            CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
                            CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                            CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        } else if (!hasCoachingFeatures()) {
                            NotificationTable().createTable(database)
                            DeviceRegistrationDataMapper().registerDevice()
                        }
                    }
                    73 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    74 -> CheckInBarcodeTable().createTable(database)
                    // Dropping plan_instance before createTable removes the existing table and its
                    // rows. The plan instance sync timestamp is reset too.
                    75 -> {
                        DatabaseUtils.dropTable(database, "plan_instance")
                        PlanInstanceTable().createTable(database)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_INSTANCE)
                    }
                    76 -> {
                        // The NOT NULL DEFAULT 0 column gives set type 0 to every existing
                        // activity row.
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.setType + " INTEGER NOT NULL DEFAULT 0")
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.secondsInSets + " TEXT")
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.restsAfterSets + " TEXT")
                        // Fills restsAfterSets with five copies of the instruction rest period,
                        // joined by SQLite's || concatenation operator, but only for rows where
                        // the rest period is set. For a rest period of 30, the stored text is
                        // 3030303030.
                        tryExecSql(
                                database, " UPDATE actinst SET " +
                                ActivityTable.restsAfterSets + " = " +
                                ActivityTable.instRestPeriod + " || " + ActivityTable.instRestPeriod + " || " +
                                ActivityTable.instRestPeriod + " || " + ActivityTable.instRestPeriod + " || " +
                                ActivityTable.instRestPeriod + " WHERE " +
                                ActivityTable.instRestPeriod + " IS NOT NULL"
                        )

                        // update activity definition
                        tryExecSql(database, "alter table activitydef add column def_set_type INTEGER NOT NULL DEFAULT 0")
                        tryExecSql(database, "alter table activitydef add column def_seconds_in_sets TEXT")
                        tryExecSql(database, "alter table activitydef add column def_rests_after_sets TEXT")
                        // The same five-fold concatenation is applied to activity definitions,
                        // copying rest_period into def_rests_after_sets.
                        tryExecSql(
                                database, " UPDATE activitydef SET def_rests_after_sets = " +
                                "rest_period || rest_period || rest_period || rest_period || rest_period" +
                                " WHERE rest_period IS NOT NULL"
                        )
                    }
                    77 -> {
                        // socialupdate is dropped and recreated, which discards its rows, before
                        // the new activity column is added.
                        DatabaseUtils.dropTable(database, "socialupdate")
                        SocialUpdateTable().createTable(database)
                        tryExecSql(database, "alter table actinst add column " + ActivityTable.linkedToNextInOrder + " INTEGER NOT NULL DEFAULT 0")
                    }
                    79 -> {
                        // The group table is rebuilt, which discards its rows, and the groups sync
                        // timestamp is reset.
                        DatabaseUtils.dropTable(database, "fitgroup")
                        GroupTable().createTable(database)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.GROUPS)
                    }
                    80 -> tryExecSql(database, "alter table plan add column equipment_keys TEXT")
                    // Versions 86 and 87 share this branch. The database_tables_version preference
                    // is set to 5 only when the target version is 87 or lower, so upgrades that go
                    // past 87 leave it untouched.
                    86, 87 -> {
                        tryExecSql(database, "alter table plan add column privacy_setting INTEGER")
                        if (newVersion <= 87) {
                            VelratoAppBase.prefs.putInt("database_tables_version", 5)
                        }
                    }
                    92 -> {
                        // Decrements the stored filter level by one. When no value is stored, the
                        // default 0 becomes -1.
                        val oldValue = VelratoAppBase.prefs.getInt("usersettings.workout_filter_level", 0)
                        VelratoAppBase.prefs.putInt("usersettings.workout_filter_level", oldValue - 1)
                    }
                    95 -> {
                        val currentHour = VelratoAppBase.prefs.getInt("usersettings.reminder.workout.hourofday", 0)
                        val currentMinute = VelratoAppBase.prefs.getInt("usersettings.reminder.workout.minute", 0)
                        // Only a reminder still set to 9:00 is moved. Any other hour or minute is
                        // kept, including the 0:00 read when nothing is stored.
                        if (currentHour == 9 && currentMinute == 0) {
                            var hour = 16
                            // nextInt(13) returns 0 to 12, so randomMinutes is a multiple of 5
                            // from 0 to 60. The value 60 becomes 17:00 below; for example, 7 gives
                            // 35 minutes and a reminder at 16:35.
                            val randomMinutes = (Random().nextInt(13) * 5)
                            val minute: Int
                            if (randomMinutes == 60) {
                                minute = 0
                                hour++
                            } else {
                                minute = 0 + randomMinutes
                            }
                            VelratoAppBase.prefs.putInt("usersettings.reminder.workout.hourofday", hour)
                            VelratoAppBase.prefs.putInt("usersettings.reminder.workout.minute", minute)
                        }
                    }
                    96, 98 -> {
                        // Both plan-definition sync markers are set to the same fixed point, given
                        // in seconds, rather than cleared. Versions 96 and 98 share the branch, so
                        // crossing both writes the same value twice.
                        val minSyncTimestamp = Timestamp.fromSeconds(1543665600L)
                        CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE, minSyncTimestamp)
                        CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB, minSyncTimestamp)
                    }
                    97 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    109 -> {
                        // Sets dirty on every plan with is_mine = 1 and resets the user plan sync
                        // timestamp in the same step.
                        tryExecSql(database, "UPDATE plan SET dirty = 1 WHERE is_mine = 1")
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
                    }
                    112 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    113 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    116 -> // Reset the density preference
                        VelratoAppBase.prefs.remove("usersettings.activity_list_item_display_density_option")
                    117 -> {
                        // Copies the current isProMember result into the member.pro boolean
                        // preference.
                        VelratoAppBase.prefs.putBoolean("member.pro", VelratoAppBase.prefs.isProMember())
                    }
                    // Sets the activity sync marker to 90 days before the time of the upgrade
                    // instead of clearing it.
                    118 -> CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY, Timestamp.daysFromNow(-90))
                    119 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    123 -> CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION)
                    // Registration data is resaved only for coaching builds. Other builds do
                    // nothing at version 124.
                    124 -> if (hasCoachingFeatures()) {
                        DeviceRegistrationDataMapper().resaveRegistrationData()
                    }
                    125 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    }
                    130 -> {
                        // -1 marks an unset preference, so only a stored period of 0 or more is
                        // raised by one; for example, 2 becomes 3. Version 53 stores 0 for this
                        // key.
                        val selectedPeriod = VelratoAppBase.prefs.getInt("usersettings.selected_period", -1)
                        if (selectedPeriod != -1) {
                            VelratoAppBase.prefs.putInt("usersettings.selected_period", selectedPeriod + 1)
                        }
                    }
                    // 138 is the highest version with a branch. Any step above it, or any version
                    // between branches, falls to the else branch, which only logs.
                    138 -> {
                        CommonSyncTimestampTracker.resetTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                    }

                    else -> Logger.debug("onUpgrade: hit default branch!", "VelratoDB")
                }
            }

            // Reached only when no step threw. setTransactionSuccessful must come before
            // endTransaction for the changes to be committed rather than rolled back.
            database.setTransactionSuccessful()
            database.endTransaction()
        } else { // Drop database due to downgrade
            // Only these five tables are dropped here. IF EXISTS keeps each statement from failing
            // when its table is missing, while any other execSQL failure propagates.
            Logger.d("Drop database")
            database.execSQL("drop table if exists plan")
            database.execSQL("drop table if exists activitydef")
            database.execSQL("drop table if exists instructions")
            database.execSQL("drop table if exists actinst")
            database.execSQL("drop table if exists bodymetrics")
            // onCreate then rebuilds the schema on the same database handle.
            onCreate(database)
        }
    }

    /**
     * Reads the has_coaching_features boolean resource on every call. The tables getter,
     * createTablesForVersion and several upgrade steps branch on its result.
     */
    fun hasCoachingFeatures(): Boolean {
        return context.resources.getBoolean(R.bool.has_coaching_features)
    }
}
