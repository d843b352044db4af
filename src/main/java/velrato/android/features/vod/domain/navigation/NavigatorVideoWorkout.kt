/*
 * Starts the video workout detail screen from the injected activity, and a signed-in web page from
 * an activity the caller passes in. The injected activity is nullable and getActivity fails when
 * it was never set, so only the landing page method works without it.
 */
package velrato.android.features.vod.domain.navigation

import android.app.Activity
import android.content.Intent
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.features.heartrate.presentation.widget.FitZoneWebPageActivity
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import javax.inject.Inject

/** Opens the video workout screens, and the FitZone page, from the activity it is given. */
class NavigatorVideoWorkout @Inject constructor() {

    @Inject
    @JvmField
    var activity: Activity? = null

    @Inject
    lateinit var autologinUrlGenerator: AutologinUrlGenerator

    /**
     * Throws NullPointerException when no activity was injected.
     */
    fun getActivity(): Activity = activity!!

    fun startActivity(intent: Intent) {
        getActivity().startActivity(intent)
    }

    fun openVideoWorkoutDetail(config: VideoWorkoutDetailActivity.Config) {
        // The config travels under the key extra_flow_data, so this key must match where the
        // detail screen reads it.
        startActivity(Intent(getActivity(), VideoWorkoutDetailActivity::class.java).putExtra("extra_flow_data", config))
    }

    /** The FitZone web app, signed in, in its own web page screen. */
    fun showFitzoneLandingPage(activity: Activity) {
        val intent = WebPageActivity.createIntent(activity, autologinUrlGenerator.generate("/web-app/fitzone"), "", true, true, false, true)
        // setClass changes only the target component, so the extras createIntent put in are kept
        // for the subclass screen.
        intent.setClass(activity, FitZoneWebPageActivity::class.java)
        activity.startActivity(intent)
    }
}
