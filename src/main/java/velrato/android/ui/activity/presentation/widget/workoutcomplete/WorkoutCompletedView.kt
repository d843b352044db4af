/*
 * Hosts the workout-completed layout. init inflates the layout and injects the dependencies. It
 * then applies the shared scrolling configuration to the scroll view and sends clicks on the heart
 * rate empty state card to an ActivityBrowserClickListener created with this view and 13. Child
 * views are looked up through findCachedView, which keeps each found view in a map by resource id.
 */
package velrato.android.ui.activity.presentation.widget.workoutcomplete

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.cardview.widget.CardView

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class WorkoutCompletedView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Must stay above the init block, which calls findCachedView; if declared later, the map would
     * be null during init.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, R.layout.widget_workout_completed, this)
        // The lateinit fields below have no initializers, so declaring them after this block
        // leaves the injected values in place.
        InjectorActivityUI.getComponent(this).injectWorkoutCompletedView(this)

        // If the layout lacks either id, findCachedView returns null and the cast to a non-null
        // type throws during construction.
        UIExtensionsUtils.configureScrolling(findCachedView(R.id.screen_scroll_view) as ScrollView)
        (findCachedView(R.id.heart_rate_empty_state) as CardView).setOnClickListener(ActivityBrowserClickListener(this, 13))
    }

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var navigator: NavigatorExternalDevices

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var trainingSummaryOptionsInteractor: TrainingSummaryOptionsInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    /**
     * A view that is not found is not stored, so the search is repeated on the next call. A view
     * that is found is returned from the map afterwards.
     */
    fun findCachedView(resId: Int): View? {
        val cache = viewCache
        var cachedView = cache[resId]
        if (cachedView == null) {
            val findViewById = findViewById<View>(resId)
            if (findViewById != null) {
                cache[resId] = findViewById
                cachedView = findViewById
            }
        }
        return cachedView
    }

}
