package velrato.android.activity_core.domain.model.plandefinition

// A workout plan definition; its members come with the activity area.
class PlanDefinition
