/*
 * Each presenter gets its own MainScope, whose supervisor job keeps one failed child from
 * cancelling the others.
 */
package velrato.android.common.presentation.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Base of the screen presenters: the scope their work runs in, on the main thread.
 */
abstract class ScreenPresenter {

    val presenterScope: CoroutineScope = MainScope()
}
