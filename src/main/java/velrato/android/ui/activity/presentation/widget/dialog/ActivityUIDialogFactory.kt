/*
 * Holds the injected resource retriever for activity dialogs.
 */
package velrato.android.ui.activity.presentation.widget.dialog

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/** Builds the activity screens' dialogs. */
class ActivityUIDialogFactory @Inject constructor() {

    /**
     * Injected after construction.
     */
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
