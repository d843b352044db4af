package velrato.android.activity_core.domain.api.activitydefinition.response

import javax.inject.Inject

/** Parses the activity definition responses; its calls come with the definition sync tasks. */
class ActivityDefinitionApiResponseParser @Inject constructor()
