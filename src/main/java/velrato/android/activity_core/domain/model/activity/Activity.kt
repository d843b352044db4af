package velrato.android.activity_core.domain.model.activity

// A logged activity instance (a row of actinst); its members come with the activity area.
class Activity
