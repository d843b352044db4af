/*
 * Gives the connection overview the injected GoogleFit connection; the field is usable only once
 * injection has filled it.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model

import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit
import javax.inject.Inject

/**
 * Holds the Google Fit connection listed on the connection overview.
 */
class GoogleFitConnectionOverviewModel @Inject constructor() {

    @Inject
    lateinit var googleFit: GoogleFit
}
