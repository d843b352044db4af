package velrato.android.features.heartrate.presentation.widget

import velrato.android.common.presentation.screen.webpage.view.WebPageActivity

/**
 * The FitZone web app, shown as a web page of its own (opened with WebPageActivity's extras).
 */
class FitZoneWebPageActivity : WebPageActivity()
