package velrato.android.ui.activity.presentation.screen.activity.browser.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import javax.inject.Inject

/** Maps a row of the activity definition search (ActivityQueryBuilder, ACTIVITY_DEFINITION) to an item. */
class ActivityBrowserItemMapper @Inject constructor() : Mapper.CursorMapper<ActivityBrowserItem> {

    override fun fromCursor(cursor: Cursor): ActivityBrowserItem = ActivityBrowserItem(
        CursorHelper.getInt(cursor, "actdefid").toLong(),
        CursorHelper.getString(cursor, "name"),
        CursorHelper.getString(cursor, "musc_prim"),
        CursorHelper.getString(cursor, "equipment"),
        CursorHelper.getString(cursor, "thumbnail"),
        CursorHelper.getBoolean(cursor, "pro"),
        cursor.position,
    )
}
