package velrato.android.virtuagym.data.injection.module

/**
 * The progress feature's part of the view component: the component requires it before it builds
 * the progress card's bottom bar.
 */
class FitnessProgressModule
