/*
 * Shows the post-workout summary screen and turns it into a shareable image. Injection in onCreate
 * is followed by presenter.onViewCreated(this), after which the presenter drives the View
 * callbacks: showSummary, showGpsPath, showCalories and showMuscleGroups fill
 * workout_complete_view. Tapping share_results_button switches to a sharing layout where stat rows
 * are drawn over a picture and re-rendered when a list item reports a change. Lazily read intent
 * extras supply the session guid, picture URL and flags, which the presenter reads back through
 * getters. showShareOptions flattens the picture, overlay, logo, watermark and stat rows into one
 * JPEG in the cache dir and passes it to a share chooser.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.await
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.visible
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.feedback.ChoiceDialogListener
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetFragment
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOption
import velrato.android.ui.activity.presentation.screen.training.summary.presenter.TrainingSummaryPresenter
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.ViewActionRunnable
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_training_summary.*
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's View and as the activity that ImagePickerController starts gallery and
 * camera intents from; picked images come back through onActivityResult.
 */
class TrainingSummaryActivity : BaseActivity(), TrainingSummaryPresenter.View, ImagePickerController.ActivityStarter {

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var activityAudioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    @Inject
    lateinit var presenter: TrainingSummaryPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * JvmName renames the generated getter so it does not clash with the overriding
     * getSessionGuid() below, which has the same JVM signature; the !! throws on first access if
     * the launching intent lacks the extra.
     */
    @get:JvmName("lazySessionGuid")
    private val sessionGuid: String by lazy {
        intent.getStringExtra("extra_session_guid")!!
    }

    private val imageUrl: String by lazy {
        // A missing URL becomes an empty string, which the share_results_button handler treats as
        // "no picture to load".
        intent.getStringExtra(EXTRA_IMAGE_URL) ?: ""
    }

    private val skipAnimation: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SKIP_ANIMATION, false)
    }

    private val hideMuscles: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_HIDE_MUSCLES, false)
    }

    private val sourceScreen: AnalyticsScreen by lazy {
        // The cast throws if the extra is absent or not an AnalyticsScreen; it is first read in
        // onResume when the screen is tracked.
        intent.getSerializableExtra("extra_source_screen") as AnalyticsScreen
    }

    /**
     * One sheet instance is kept and shown again on every tap of the heart rate graph card.
     */
    var heartRateZoneInfoFragment: HeartRateZoneInfoBottomSheetFragment = HeartRateZoneInfoBottomSheetFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_summary)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        displayCancel(toolbar)
        supportActionBar?.let {
            it.title = ""
            it.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp)
        }

        toolbar.applyStatusBarPadding()
        scroll_view.applyStatusBarPadding()

        // Lifts the button above the navigation bar; see applyNavBarInset for why it must run only
        // once per view.
        applyNavBarInset(share_results_button)
        // Switches into sharing mode by calling this activity's own View methods through
        // presenter.view: it builds the options list, renders the stat rows and hides this button
        // via showEmptyState.
        share_results_button.onClick {
            val presenter = presenter
            presenter.view.showSharingSummary(presenter.options)
            presenter.view.showSummaryItems(presenter.options, presenter.muscleGroupItems)
            presenter.view.showEmptyState()

            // The club logo URL comes from shared prefs with an empty default; when empty,
            // club_logo is not loaded at all, not even with its placeholder.
            val logoUrl = VelratoAppBase.prefs.getString("primary_club.logo", "")
            if (logoUrl.isNotEmpty()) {
                presenter.view.showDescription(logoUrl)
            }

            if (presenter.view.getSummaryImageUrl().isNotEmpty()) {
                presenter.view.showTitle(presenter.view.getSummaryImageUrl())
            }
        }

        // Opens the choice dialog of image pick options; the chosen entry leads to hideProgress
        // (gallery) or hideLoading (camera), whose results return through onActivityResult.
        change_image_button.onClick {
            presenter.view.showError()
        }

        // Fades out this button and fades in the per-option list that showSharingSummary filled.
        change_values_button.onClick {
            presenter.view.showEmptyView()
        }

        applyNavBarInset(share_button)
        share_button.onClick {
            presenter.sendShareActionEvent()
        }
        // The click listeners above only touch presenter when invoked, after onCreate returns, so
        // registering them before injection works; onViewCreated must stay after inject or the
        // presenter would be read uninitialised.
        Injector.obtain(this).inject(this)
        presenter.onViewCreated(this)
    }

    /**
     * The transition is set after super.finish() so closing the screen uses the slide-out-to-right
     * animation instead of the default.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Adds to the existing margin rather than setting it, so calling this twice on one view would
     * add the navigation bar height twice.
     */
    fun applyNavBarInset(view: View) {
        view.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin += UIExtensionsUtils.getNavigationBarHeight(this@TrainingSummaryActivity)
        }
    }

    /**
     * Only requests that the picker recognises are handled here; any other request code falls
     * through to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imagePickerController.isImagePickerRequest(requestCode)) {
            imagePickerController.handleActivityResult(requestCode, resultCode, data, object : ImagePickerController.Listener {
                // A picked bitmap is logged as an image-change event and replaces the share
                // picture; it is not saved anywhere.
                override fun onImagePicked(bitmap: Bitmap) {
                    val presenter = presenter
                    presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_TRAINING_SHARE_IMAGE_CHANGE)
                    presenter.view.setImage(bitmap)
                }

                override fun onImagePickCancelled() {
                    // Do nothing
                }

            })
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only ever raises the stored maximum, never lowers it. For samples 150, 182 and 176 with a
     * stored max of 180, 182 is saved; with a stored max of 190 nothing happens. An empty list
     * gives null from maxOrNull and is a no-op.
     */
    override fun updateMaxHeartRate(heartRates: List<HeartRate>) {
        val maxHeartRate = heartRates.map { it.value }.maxOrNull()
        val storedMaxHeartRate = userDetails.getMaxHeartRate()
        if (maxHeartRate != null && maxHeartRate > storedMaxHeartRate) {
            // The value goes to the selected coach client's record when one is selected, otherwise
            // to the user's own prefs key.
            if (userDetails.isCoachClientSelected()) {
                storeCoachClientMaxHeartRate(maxHeartRate)
            } else {
                VelratoAppBase.prefs.putInt("profile.max_heart_rate", maxHeartRate)
            }
        }
    }

    private fun storeCoachClientMaxHeartRate(maxHeartRate: Int) {
        // Runs in lifecycleScope, so the load and update are tied to this activity's lifecycle; if
        // no client is loaded, nothing is written.
        lifecycleScope.launch {
            val coachClient: CoachClient? = editCoachClientInteractor.loadCoachClient().await()
            if (coachClient != null) {
                coachClient.maxHeartRate = maxHeartRate
                editCoachClientInteractor.updateCoachClient(coachClient).await()
            }
        }
    }

    /**
     * Rebuilds the stat rows of the share image from the options whose isSelected is true, in list
     * order.
     */
    override fun showSummaryItems(options: List<TrainingSummaryItem>, muscleGroups: List<MuscleGroupsView.MuscleGroupItem>) {
        val selectedItems = options.filter { it.isSelected }.toMutableList()
        // The muscle overview counts only when that option is selected and the hide-muscles extra
        // (read through isLoaded) is false.
        val showMuscleOverview = selectedItems.firstOrNull { it.option == TrainingSummaryOption.MUSCLE_OVERVIEW } != null && !isLoaded()
        // Reversed chunking puts the incomplete row at the top
        val rows = selectedItems.asReversed().chunked(3).reversed()

        // Clearing first lets this be called again on every option toggle without stacking old
        // rows.
        image_data_holder.removeAllViews()
        rows.forEach { row ->
            val rowItems = row.reversed()
            val rowLayout = image_data_holder.inflate(R.layout.widget_training_summary_image_row, false) as LinearLayout
            // With the muscle overview shown, every row keeps a weightSum of 3 so items keep the
            // same width as in full rows; otherwise a row with two items gets weightSum 2, so its
            // items spread across the row.
            rowLayout.weightSum = if (showMuscleOverview) 3f else minOf(rowItems.size, 3).toFloat()
            image_data_holder.addView(rowLayout)

            rowItems.forEach { item ->
                val itemView: View
                // The muscle item gets outline body images, a white tint and the current muscle
                // groups; every other option becomes a value/label text pair.
                if (item.option == TrainingSummaryOption.MUSCLE_OVERVIEW) {
                    itemView = image_data_holder.inflate(R.layout.widget_training_summary_image_muscle_item, false)
                    val musclesWidget = itemView.findViewById<MuscleGroupsView>(R.id.muscles_widget)
                    musclesWidget.findViewById<ImageView>(R.id.man_back_image).setImageResource(R.drawable.man_back_outline)
                    musclesWidget.findViewById<ImageView>(R.id.man_front_image).setImageResource(R.drawable.man_front_outline)
                    itemView.findViewById<MuscleGroupsView>(R.id.muscles_widget).setColor(Color.WHITE)
                    itemView.findViewById<MuscleGroupsView>(R.id.muscles_widget).setMuscleGroups(muscleGroups)
                } else {
                    itemView = image_data_holder.inflate(R.layout.widget_training_summary_image_item, false)
                    itemView.findViewById<TextView>(R.id.title_view).text = item.value
                    itemView.findViewById<TextView>(R.id.subtitle_view).text = item.label
                }
                rowLayout.addView(itemView)
            }
        }
    }

    /**
     * With no GPS points, the map card is removed and the heart rate empty-state card loses its
     * top margin so it moves up into the freed space.
     */
    override fun showGpsPath(gpsPoints: List<GpsPoint>) {
        val completedView = workout_complete_view
        if (gpsPoints.isEmpty()) {
            completedView.findViewById<CardView>(R.id.gps_map_card).gone()
            completedView.findViewById<CardView>(R.id.heart_rate_empty_state).updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 0
            }
        } else {
            completedView.findViewById<CardView>(R.id.gps_map_card).visible()
            // Offline, the map is never given the points; the no-network overlay is shown over the
            // card instead.
            if (completedView.networkDetector.isConnected()) {
                completedView.findViewById<GpsPathMapView>(R.id.gps_map_view).setData(gpsPoints)
            } else {
                completedView.findViewById<ConstraintLayout>(R.id.no_network_overlay).visible()
            }
        }
    }

    override fun showSummaryContent() {
        share_results_button.fadeIn(200L)
    }

    /**
     * Hides the results button; its own click handler calls this after entering sharing mode.
     */
    override fun showEmptyState() {
        share_results_button.gone()
    }

    override fun showEmptyView() {
        change_values_button.fadeOut(200L)
        share_customize_options.fadeIn(200L)
    }

    /**
     * Animates alpha up to 1 over 300 ms; callers must set alpha to 0 first, as showSharingSummary
     * does, or nothing visible happens.
     */
    fun fadeIn(view: View) {
        view.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
    }

    override fun showSummary(activityInfos: List<ActivityInfo>, heartRateData: List<HeartRate>, workoutDuration: Long) {
        val completedView = workout_complete_view
        val calorieNumbers = completedView.trainingSummaryOptionsInteractor.createSummaryItems(activityInfos, false, workoutDuration)
        // first throws NoSuchElementException if createSummaryItems returns no DURATION item.
        completedView.findViewById<TextView>(R.id.duration_value).text = calorieNumbers.first { it.option == TrainingSummaryOption.DURATION }.value

        val options = listOf(
                TrainingSummaryOption.ACTIVITIES,
                TrainingSummaryOption.DISTANCE,
                TrainingSummaryOption.WEIGHT_LIFTED,
                TrainingSummaryOption.SETS_DONE,
        )

        val titleValues = mutableListOf<String>()
        val subtitleValues = mutableListOf<String>()
        // Keeps up to the four listed options, in the order createSummaryItems returns them; the
        // activities count is dropped when its value is the string "0".
        val displayedOptions = calorieNumbers.filter {
            // Display only chosen stats from the predefined options
            options.contains(it.option) && // Display activity stat only if there are workouts saved
                    (it.option != TrainingSummaryOption.ACTIVITIES || it.value != "0")
        }
        displayedOptions.forEach {
            titleValues += it.value
            subtitleValues += it.label
        }
        val cardViews = listOf(
                completedView.findViewById<CardView>(R.id.single_info_card_1),
                completedView.findViewById<CardView>(R.id.single_info_card_2),
                completedView.findViewById<CardView>(R.id.single_info_card_3),
                completedView.findViewById<CardView>(R.id.single_info_card_4),
        )
        val cardTitles = listOf(
                completedView.findViewById<TextView>(R.id.single_info_card_1_title),
                completedView.findViewById<TextView>(R.id.single_info_card_2_title),
                completedView.findViewById<TextView>(R.id.single_info_card_3_title),
                completedView.findViewById<TextView>(R.id.single_info_card_4_title),
        )
        val cardSubtitles = listOf(
                completedView.findViewById<TextView>(R.id.single_info_card_1_subtitle),
                completedView.findViewById<TextView>(R.id.single_info_card_2_subtitle),
                completedView.findViewById<TextView>(R.id.single_info_card_3_subtitle),
                completedView.findViewById<TextView>(R.id.single_info_card_4_subtitle),
        )

        if (titleValues.isEmpty()) {
            // INVISIBLE rather than gone, so the grid's space in the layout is kept.
            completedView.findViewById<ConstraintLayout>(R.id.info_card_grid).visibility = View.INVISIBLE
        } else {
            // The stat at index i fills card i and is made visible; cards past the number of stats
            // keep whatever visibility the layout gives them.
            titleValues.forEachIndexed { i, it ->
                cardTitles[i].text = it
                cardSubtitles[i].text = subtitleValues[i]
                cardViews[i].visible()
            }
        }

        // Without heart rate data the graph card is removed, and the empty-state card is shown
        // only when a Bluetooth heart rate device is bonded.
        if (heartRateData.isEmpty()) {
            completedView.findViewById<CardView>(R.id.heart_rate_graph_card).gone()
            if (completedView.bluetoothDeviceHeartRateInteractor.isAnyDeviceBonded()) {
                completedView.findViewById<CardView>(R.id.heart_rate_empty_state).visible()
            }
        } else {
            completedView.findViewById<HeartRateGraphView>(R.id.heart_rate_graph_view).setupGraph(heartRateData)
            // INVISIBLE keeps the empty-state card's space, which showGpsPath also adjusts through
            // its top margin.
            completedView.findViewById<CardView>(R.id.heart_rate_empty_state).visibility = View.INVISIBLE
            completedView.findViewById<CardView>(R.id.heart_rate_graph_card).visible()
            completedView.findViewById<CardView>(R.id.heart_rate_graph_card).onClick {
                // The zone info sheet is shown inside screen_container.
                heartRateZoneInfoFragment.show(screen_container)
            }
        }
    }

    override fun showSharingSummary(options: List<TrainingSummaryItem>) {
        // INVISIBLE hides the completed summary while keeping its layout space under the sharing
        // views.
        workout_complete_view.visibility = View.INVISIBLE

        options.forEach {
            // Each option gets a list item whose callback re-renders the image rows from
            // presenter.options, so a change in the list shows at once on the picture.
            val view = TrainingSummaryListItemView(this, it) {
                presenter.view.showSummaryItems(presenter.options, presenter.muscleGroupItems)
            }
            share_customize_options.addView(view)
        }

        share_button.visible()
        scroll_view.visible()

        // Alpha is zeroed before the fade so the share button, toolbar and scroll view appear
        // together over 300 ms.
        toolbar.alpha = 0f
        share_button.alpha = 0f
        scroll_view.alpha = 0f

        val viewsToAnimate = listOf(
            share_button,
            toolbar,
            scroll_view,
        )
        viewsToAnimate.forEach {
            fadeIn(it)
        }
    }

    override fun showCalories(kcal: Int) {
        workout_complete_view.findViewById<TextView>(R.id.kcal_burned).text = kcal.toString()
    }

    override fun isCalorieCounterHidden(): Boolean {
        // The skip-animation extra decides whether the presenter treats the calorie counter as
        // hidden.
        return skipAnimation
    }

    /**
     * Plays the finish animation, then posts a ViewActionRunnable on the confetti view 1100 ms
     * later.
     */
    override fun showCalorieCounter() {
        workout_complete_view.findViewById<TrainingFinishedAnimationView>(R.id.finished_animation).playAnimation(false)
        confetti.postDelayed(
            ViewActionRunnable(this@TrainingSummaryActivity, 6),
            1100L
        )
    }

    override fun showCalorieDetails() {
        workout_complete_view.findViewById<TrainingFinishedAnimationView>(R.id.finished_animation)
            .findViewById<TextView>(R.id.workout_finished)
            .visible()
    }

    /**
     * Loads the given URL into the share picture, center-cropped, with a fallback image while
     * loading or on failure, and reveals the overlay drawn on top of it.
     */
    override fun showTitle(imageUrl: String) {
        val builder = imageLoader.load(imageUrl)
        builder.placeholder(R.drawable.workout_fallback_image)
        builder.centerCrop()
        builder.into(image)
        picture_overlay.visible()
    }

    /**
     * Loads the club logo fit-centered, with the branding logo as placeholder.
     */
    override fun showDescription(imageUrl: String) {
        val builder = imageLoader.load(imageUrl)
        builder.placeholder(R.drawable.img_branding_logo)
        builder.fitCenter()
        builder.into(club_logo)
    }

    /**
     * Lists the image_pick_options strings in a choice dialog; selection handling lives in
     * ChoiceDialogListener.
     */
    override fun showError() {
        val options = resources.getStringArray(R.array.image_pick_options)
        dialogFactory.createChoiceDialog(ArrayList(options.toList()), ChoiceDialogListener(this, 8), null).show()
    }

    override fun onPause() {
        super.onPause()
        // Audio pauses with the screen and resumes in onResume.
        activityAudioPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        val presenter = presenter
        // Tracks this screen with the launching screen's name as the source parameter; this is
        // where the lazy sourceScreen cast first runs.
        val analyticsParameterBuilder = AnalyticsParameterBuilder().apply {
            add(AnalyticsParameterEvent.SOURCE, presenter.view.getAnalyticsScreen().screenName)
        }
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.TRAINING_SUMMARY, analyticsParameterBuilder)
        activityAudioPlayer.resume()
    }

    override fun setImage(bitmap: Bitmap) {
        image.setImageBitmap(bitmap)
    }

    /**
     * Starts the gallery picker; the result returns to onActivityResult.
     */
    override fun hideProgress() {
        imagePickerController.openGallery(this)
    }

    /**
     * Starts the camera picker; the result returns to onActivityResult.
     */
    override fun hideLoading() {
        imagePickerController.openCamera(this)
    }

    /**
     * Returns the hide-muscles extra; both showSummaryItems and showMuscleGroups branch on it.
     */
    override fun isLoaded(): Boolean {
        return hideMuscles
    }

    override fun getSessionGuid(): String {
        return sessionGuid
    }

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return sourceScreen
    }

    override fun getSummaryImageUrl(): String {
        return imageUrl
    }

    /**
     * With the flag set, the muscle card is removed; otherwise an empty list leaves the widget as
     * the layout defines it.
     */
    override fun showMuscleGroups(muscleGroups: List<MuscleGroupsView.MuscleGroupItem>) {
        if (isLoaded()) {
            workout_complete_view.findViewById<CardView>(R.id.muscle_man_card).gone()
        } else {
            if (muscleGroups.isNotEmpty()) {
                workout_complete_view.findViewById<MuscleGroupsView>(R.id.muscle_man_widget).setMuscleGroups(muscleGroups)
            }
        }
    }

    /**
     * Composes the share image in the share picture's pixel size; every view must already be laid
     * out, since Bitmap.createBitmap throws on a zero width or height.
     */
    override fun showShareOptions() {
        var imageUri: Uri? = null
        val bitmapWithOverlay = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val overlayCanvas = Canvas(bitmapWithOverlay)
        // The picture and then the overlay are drawn at the canvas origin, so the overlay covers
        // the picture from its top-left corner.
        image.draw(overlayCanvas)
        picture_overlay.draw(overlayCanvas)

        val logoBitmap = Bitmap.createBitmap(club_logo.width, club_logo.height, Bitmap.Config.ARGB_8888)
        val logoCanvas = Canvas(logoBitmap)
        club_logo.draw(logoCanvas)
        // The logo is rendered to its own bitmap and placed at its horizontal position at the top
        // edge.
        overlayCanvas.drawBitmap(logoBitmap, club_logo.x, 0f, null)

        val watermarkBitmap = Bitmap.createBitmap(powered_by_virtuagym.width, powered_by_virtuagym.height, Bitmap.Config.ARGB_8888)
        val watermarkCanvas = Canvas(watermarkBitmap)
        powered_by_virtuagym.draw(watermarkCanvas)
        // The watermark is bottom-aligned: for a 1080 px tall image and a 60 px watermark it is
        // drawn at y = 1020.
        overlayCanvas.drawBitmap(watermarkBitmap, powered_by_virtuagym.x, bitmapWithOverlay.height - watermarkBitmap.height.toFloat(), null)

        val imageDataHolderHeight = image_data_holder.height
        // The stat rows are skipped when the holder has no height, for example with no selected
        // options, because createBitmap would reject it.
        if (imageDataHolderHeight > 0) {
            val summaryDataBitmap = Bitmap.createBitmap(image_data_holder.width, imageDataHolderHeight, Bitmap.Config.ARGB_8888)
            val summaryDataCanvas = Canvas(summaryDataBitmap)
            image_data_holder.draw(summaryDataCanvas)
            // Places the rows directly above the watermark: 1080 minus 300 px of rows minus 60 px
            // of watermark gives y = 720.
            val yOffset = bitmapWithOverlay.height - summaryDataBitmap.height - watermarkBitmap.height.toFloat()
            overlayCanvas.drawBitmap(summaryDataBitmap, 0f, yOffset, null)
        }

        try {
            val imageFile = createImageFile()
            val imageOutputStream = FileOutputStream(imageFile)
            // Writes the composite as a JPEG at quality 100 into a cache temp file.
            bitmapWithOverlay.compress(Bitmap.CompressFormat.JPEG, 100, imageOutputStream)
            imageOutputStream.flush()
            imageOutputStream.close()
            // A content URI from the app's FileProvider lets the receiving app read the file; any
            // IOException is logged and imageUri stays null, so no share sheet opens.
            imageUri = FileProvider.getUriForFile(this, "velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.fileprovider", imageFile)
        } catch (e: IOException) {
            Logger.logException(e)
        }
        if (imageUri != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.share_image)))
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Locale.ENGLISH keeps the timestamp in ASCII digits whatever the device language is.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_training_summary_"
        val storageDir: File = cacheDir
        // createTempFile adds a unique part between prefix and suffix, so two shares in the same
        // second still get different files in cacheDir.
        return File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        )
    }

    /**
     * Intent extra keys, internal so code in the same module can build the launching intent; the
     * session guid and source screen keys are literals inside the lazy properties.
     */
    companion object {
        internal const val EXTRA_IMAGE_URL = "extra_image_url"
        internal const val EXTRA_SKIP_ANIMATION = "extra_skip_animation"
        internal const val EXTRA_HIDE_MUSCLES = "extra_hide_muscles"
    }
}
