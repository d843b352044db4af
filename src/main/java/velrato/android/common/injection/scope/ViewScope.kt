package velrato.android.common.injection.scope

import javax.inject.Scope

/**
 * Scope of the objects that live as long as one view's component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewScope
