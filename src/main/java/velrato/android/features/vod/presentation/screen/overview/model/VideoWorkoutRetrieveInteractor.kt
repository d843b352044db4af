/*
 * Loads video workouts from the local SQLite database on the IO dispatcher and maps each row to a
 * VideoWorkoutDetailItem. The content type picks the table: club videos come from the activity
 * definition table and on-demand videos from the on-demand video table. Each table has its own row
 * mapper, so one item shape serves both. getItems feeds the overview list and getDetailItem the
 * detail screen; both close their cursor through use, whether mapping succeeds or throws.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.injection.CommonInjector
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Reads a video workout for the detail screen: a club video is the activity definition whose
 * external content (the player's video id) is the given id, an on-demand video the stored video
 * with that id. Durations are stored in seconds.
 */
class VideoWorkoutRetrieveInteractor @Inject constructor() {

    /**
     * Returns null when no row matches. LIMIT 1 with moveToFirst means at most one row is mapped,
     * so a duplicated external content id yields whichever row the database returns first.
     */
    suspend fun getDetailItem(videoId: Long, contentType: VideoWorkoutContentType): VideoWorkoutDetailItem? =
        withContext(Dispatchers.IO) {
            // The database is fetched from the application component on each call, so the
            // interactor has no fields that must be set before use.
            val database = CommonInjector.getApplicationComponent().getDatabase()
            when (contentType) {
                // Only rows with deleted = 0 count, so a club video whose definition is marked
                // deleted reads as null.
                VideoWorkoutContentType.CLUB_VIDEO -> database.rawQuery(
                    "SELECT * FROM ${ActivityDefinitionTable.TABLE_NAME} WHERE external_content_id = ? AND deleted = 0 LIMIT 1",
                    arrayOf(videoId.toString())
                ).use { if (it.moveToFirst()) toClubItem(it) else null }

                // An on-demand video is looked up by its own id, the same value toVodItem puts in
                // both id and videoId.
                VideoWorkoutContentType.VOD_VIDEO -> database.rawQuery(
                    "SELECT * FROM ${VideoOnDemandVideoTable.TABLE_NAME} WHERE id = ? LIMIT 1",
                    arrayOf(videoId.toString())
                ).use { if (it.moveToFirst()) toVodItem(it) else null }
            }
        }

    /** The videos the overview lists, by name; club videos only of the category when one is given. */
    suspend fun getItems(contentType: VideoWorkoutContentType, category: String?): List<VideoWorkoutDetailItem> =
        withContext(Dispatchers.IO) {
            val database = CommonInjector.getApplicationComponent().getDatabase()
            // In both branches generateSequence calls moveToNext until it returns false, which
            // ends the sequence. The mappers never return null, so every row is read in order, and
            // an empty result gives an empty list.
            when (contentType) {
                // The category clause and its ? are added together, so the arguments always match
                // the placeholders. With category "yoga" the query gains AND category = ? and the
                // array holds one element; with null the array is empty and every club video is
                // listed.
                VideoWorkoutContentType.CLUB_VIDEO -> database.rawQuery(
                    "SELECT * FROM ${ActivityDefinitionTable.TABLE_NAME} WHERE external_content_id IS NOT NULL AND deleted = 0" +
                        (if (category != null) " AND category = ?" else "") + " ORDER BY name",
                    listOfNotNull(category).toTypedArray()
                ).use { generateSequence { if (it.moveToNext()) toClubItem(it) else null }.toList() }

                // On-demand videos ignore the category and are all returned, ordered by title; the
                // arguments are null because the query has no placeholders.
                VideoWorkoutContentType.VOD_VIDEO -> database.rawQuery(
                    "SELECT * FROM ${VideoOnDemandVideoTable.TABLE_NAME} ORDER BY title", null
                ).use { generateSequence { if (it.moveToNext()) toVodItem(it) else null }.toList() }
            }
        }

    /**
     * Maps the current club row: the category becomes the title, subtitle, description and level
     * stay empty, and calories are 0. def_duration is read as seconds, so 90 becomes a minute and
     * a half. Only pro = 1 marks the video pro only, and null text columns become empty strings.
     */
    private fun toClubItem(cursor: Cursor) = VideoWorkoutDetailItem(
        CursorHelper.getLong(cursor, "actdefid"),
        CursorHelper.getLong(cursor, "external_content_id"),
        CursorHelper.getString(cursor, "name").orEmpty(),
        CursorHelper.getString(cursor, "category").orEmpty(),
        "",
        "",
        CursorHelper.getString(cursor, "equipment").orEmpty(),
        "",
        CursorHelper.getString(cursor, "still").orEmpty(),
        Duration(CursorHelper.getLong(cursor, "def_duration"), TimeUnit.SECONDS),
        0,
        CursorHelper.getInt(cursor, "pro") == 1
    )

    /**
     * Maps the current on-demand row: its id fills both id and videoId, its title becomes name,
     * and the title field stays empty. A null text column becomes an empty string, and only
     * is_pro_only = 1 marks the video pro only.
     */
    private fun toVodItem(cursor: Cursor) = VideoWorkoutDetailItem(
        CursorHelper.getLong(cursor, "id"),
        CursorHelper.getLong(cursor, "id"),
        CursorHelper.getString(cursor, "title").orEmpty(),
        "",
        CursorHelper.getString(cursor, "subtitle").orEmpty(),
        CursorHelper.getString(cursor, "description").orEmpty(),
        CursorHelper.getString(cursor, "equipment").orEmpty(),
        CursorHelper.getString(cursor, "level").orEmpty(),
        CursorHelper.getString(cursor, "thumbnail").orEmpty(),
        Duration(CursorHelper.getLong(cursor, "duration"), TimeUnit.SECONDS),
        CursorHelper.getInt(cursor, "calories"),
        CursorHelper.getInt(cursor, "is_pro_only") == 1
    )
}
