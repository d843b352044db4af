/*
 * Lets code ask any diary item type for its done state through one call.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

/** A diary item the user can mark as done; done items sort after open ones of the same day. */
interface DoableDiaryItem {

    fun isDone(): Boolean
}
