/*
 * Holds what reporting needs from the screen, all of it injected through fields: the screen's
 * lifecycle and context, a dialog factory, the API client and the user's details. Only the empty
 * constructor is public to injection.
 */
package velrato.android.virtuagym.domain.reporting

import android.content.Context
import androidx.lifecycle.Lifecycle
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.dialog.DialogFactory
import javax.inject.Inject

/**
 * Reports a post or comment that breaks the rules, from the screen it is shown on (lives as long
 * as that screen).
 */
class ReportPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @Inject
    lateinit var userDetails: UserDetails
}
