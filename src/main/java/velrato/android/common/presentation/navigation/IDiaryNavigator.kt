package velrato.android.common.presentation.navigation

/**
 * The diary's navigator. Its one implementer (the app's Navigator) opens a day through
 * ITrainingNavigator.openHomeForDate, the only form its callers use, so no member stands here.
 */
interface IDiaryNavigator
