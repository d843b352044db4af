package velrato.android.activity_core.domain.model.activitydefinition

// An exercise or cardio activity as defined in the library; its members come with the activity area.
class ActivityDefinition
