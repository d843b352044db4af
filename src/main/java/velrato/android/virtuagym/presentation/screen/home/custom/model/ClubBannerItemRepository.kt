/*
 * Queries the local database's banner table for one club and maps each row to a ClubBannerItem.
 * The filtering and the ordering by id happen in SQL, with the values bound as arguments. The
 * cursor closes through use once the list is built.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Reads the stored banners (table "banner", written by the club banner sync) as home screen items.
 */
class ClubBannerItemRepository @Inject constructor() {

    /**
     * The banners of the club that are not deleted and whose validity window (open where a bound
     * is null) holds now, in the order of their ids.
     */
    fun getValidBanners(clubId: Long): List<ClubBannerItem> {
        // Now in whole seconds as text, for example 12345678 ms gives "12345". The stored validity
        // bounds are compared against this value.
        val now = (System.currentTimeMillis() / 1000).toString()
        val selection = "club_id = ? AND (deleted IS NULL OR deleted = 0)" +
            " AND (valid_from IS NULL OR valid_from <= ?) AND (valid_till IS NULL OR valid_till >= ?)"
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // getColumnIndexOrThrow below throws if the table lacks a named column.
        database.query("banner", null, selection, arrayOf(clubId.toString(), now, now), null, null, "id").use { cursor ->
            val items = ArrayList<ClubBannerItem>()
            while (cursor.moveToNext()) {
                val appLink = cursor.getString(cursor.getColumnIndexOrThrow("app_link")).orEmpty()
                // A non-empty app_link wins, otherwise link is used. orEmpty turns NULL columns
                // into "", so with both missing the item's link is empty.
                val link = appLink.ifEmpty { cursor.getString(cursor.getColumnIndexOrThrow("link")).orEmpty() }
                items.add(
                    ClubBannerItem(
                        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")).orEmpty(),
                        cursor.getString(cursor.getColumnIndexOrThrow("image")).orEmpty(),
                        link
                    )
                )
            }
            return items
        }
    }
}
