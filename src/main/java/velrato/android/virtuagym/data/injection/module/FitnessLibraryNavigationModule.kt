package velrato.android.virtuagym.data.injection.module

/**
 * Hands the app's Navigator to the libraries as their coach, pro and progress navigators
 * (FitnessLibraryNavigationModule_Provide*NavigatorFactory).
 */
class FitnessLibraryNavigationModule
