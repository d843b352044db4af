/*
 * Fetches the user's own definitions from time 0 on every call, with no last-sync time, and saves
 * the full list. The count is what save reports.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import javax.inject.Inject

/** Downloads the user's own activity definitions. */
class DownloadActivityDefinitionsMine @Inject constructor() {

    @Inject
    lateinit var activityDefinitionRequester: ActivityDefinitionRequester

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    /** Gives the count stored or removed. */
    fun download(): Int =
        activityDefinitionDataMapper.save(activityDefinitionRequester.getMineActivityDefinitions(0).toBlocking().value())
}
