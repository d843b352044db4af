/*
 * Reads one cursor row into an ActivityBrowserItem and chooses the thumbnail by the user's gender
 * from UserDetails. It does not move the cursor; ActivityBrowserModel.read calls it once per row.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Maps a row of the activity definition search (ActivityQueryBuilder, ACTIVITY_DEFINITION) to an
 * item; a female user sees the female thumbnail where the definition has one.
 */
class ActivityBrowserItemMapper @Inject constructor() : Mapper.CursorMapper<ActivityBrowserItem> {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter

    override fun fromCursor(cursor: Cursor): ActivityBrowserItem {
        // An empty female thumbnail counts as none, so a female user then gets the plain
        // thumbnail, which may itself be null.
        val femaleThumbnail = CursorHelper.getString(cursor, "thumbnail_female")?.takeIf { it.isNotEmpty() }
        val thumbnail = if (userDetails.getGender() == Gender.FEMALE && femaleThumbnail != null) femaleThumbnail else CursorHelper.getString(cursor, "thumbnail")
        // position is the row index in this cursor; loadPage opens a new cursor for each page, so
        // it restarts at 0 every page.
        return ActivityBrowserItem(
            CursorHelper.getInt(cursor, "actdefid").toLong(),
            CursorHelper.getString(cursor, "name"),
            CursorHelper.getString(cursor, "musc_prim"),
            CursorHelper.getString(cursor, "equipment"),
            thumbnail,
            CursorHelper.getBoolean(cursor, "pro"),
            cursor.position,
        )
    }
}
