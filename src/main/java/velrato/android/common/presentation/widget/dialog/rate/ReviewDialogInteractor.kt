package velrato.android.common.presentation.widget.dialog.rate

import javax.inject.Inject

/**
 * The rating prompt's interactor. No file of the app calls a member of it: the review flow itself
 * is launched by the activity with Play's review manager.
 */
class ReviewDialogInteractor @Inject constructor()
