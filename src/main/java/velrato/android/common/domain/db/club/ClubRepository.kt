/*
 * Reads clubs from the club table, either all of them or only the primary one, ordered by name.
 */
package velrato.android.common.domain.db.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class ClubRepository @Inject constructor() {

    @Inject
    lateinit var clubMapper: ClubMapper

    fun getClubs(): List<Club> = query(null)

    fun getPrimaryClub(): Club? = query(VelratoAppBase.prefs.getPrimaryClubId()).firstOrNull()

    private fun query(id: Long?): List<Club> {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // A null id gives a null selection and null arguments, so every row matches. A primary
        // club id of 42 becomes "id = ?" bound to "42", giving one row at most.
        database.query(ClubTable.TABLE_NAME, null, id?.let { "id = ?" }, id?.let { arrayOf(it.toString()) }, null, null, "name").use { cursor ->
            val clubs = ArrayList<Club>()
            while (cursor.moveToNext()) {
                clubs.add(clubMapper.fromCursor(cursor))
            }
            return clubs
        }
    }
}
