/*
 * Replaces the stored subscribed content with that of the given clubs by running
 * ReplaceSubscribedContentForClubs, and returns its count of inserted rows.
 */
package velrato.android.common.domain.db.clubsubscribedcontent

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.clubsubscribedcontent.operation.ReplaceSubscribedContentForClubs
import velrato.android.common.domain.model.club.Club
import javax.inject.Inject

class ClubSubscribedContentDataMapper @Inject constructor() : DataMapper() {

    fun replaceSubscribedContent(clubs: List<Club>): Int = ReplaceSubscribedContentForClubs(clubs).execute()
}
