/*
 * Presents the selected client's detail screen. updateClientInfo reads the client, keeps it in
 * client for the contact intents and fills the header, and loadMessageOptions rebuilds the contact
 * options from the stored email and phone. A picked image comes from ImagePickerController through
 * onImagePicked, is uploaded, and its path is stored for the client before the header shows it.
 * The navigation fab state lives in isNavigationFabOpen and trackingPage, which
 * updateNavigationFab checks to close the fab. The view must be assigned first, and contact
 * options act only after a client load has succeeded.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MessageOption
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationFabInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * The selected client's detail screen: the header (name, age, gender, goal, picture, pro badge),
 * the contact options, the picture change and the navigation fab of the plan tab.
 */
class CoachClientDetailPresenter @Inject constructor() : ImagePickerController.ActivityStarter, ImagePickerController.Listener {

    interface View {
        fun setName(name: String)
        fun setAge(age: String)
        fun setGender(gender: Gender)
        fun setProfileImage(profilePic: String)
        fun showGoal(goal: String)
        fun hideGoal()
        fun showProBadge()
        fun hideProBadge()
        fun showLoader()
        fun hideLoader()
        fun hideLoadingDialog()
        fun showNetworkError()
        fun showImagePicker()
        fun showContactOptions(messageOptions: MutableList<MessageOption>)
        fun hideContactOption()
        fun showNavigationFab()
        fun hideNavigationFab()
        fun showNavigationFabItems(navigationItems: MutableList<NavigationItem>)
        fun collapseNavigationFab()
        fun disableClientInfoClick()
        fun enableClientInfoClick()
        fun getSelectedDate(): Timestamp?
        fun closeScreen()
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var navigationFabInteractor: NavigationFabInteractor

    @Inject
    lateinit var galleLioBus: GalleLioBus

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var imageUploaderInteractor: ImageUploaderInteractor

    @Inject
    lateinit var memberPictureInteractor: MemberPictureInteractor

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /** The tab shown, as its index. */
    var trackingPage = 0

    /**
     * Nothing in this class fills it, so openNavigationFab shows whatever list was assigned from
     * outside.
     */
    var navigationItems: MutableList<NavigationItem> = ArrayList()

    var isNavigationFabOpen = false

    /**
     * Replaced on each loadMessageOptions, never appended to.
     */
    var messageOptions: MutableList<MessageOption> = ArrayList()

    /**
     * Null until updateClientInfo succeeds, and onMessageOptionSelected does nothing while it is
     * null.
     */
    private var client: CoachClient? = null

    fun loadClient() {
        // The loader shows only on this load; later refreshes through updateClientInfo update
        // without it.
        view.showLoader()
        updateClientInfo()
    }

    /** Shows the selected client as stored now. */
    fun updateClientInfo() {
        // Both loaders are hidden on success and on error, so a failed lookup leaves the previous
        // header in place.
        subscriptions.add(coachClientRepository.findSelected().applySchedulers().subscribe({ selected ->
            client = selected
            view.hideLoader()
            view.hideLoadingDialog()
            showClient(selected)
        }, {
            view.hideLoader()
            view.hideLoadingDialog()
        }))
    }

    private fun showClient(selected: CoachClient) {
        // Trimmed so that a client with only a first name, such as "Ann" with an empty last name,
        // shows "Ann" without a trailing space.
        view.setName("${selected.firstname} ${selected.lastname}".trim())
        // A birth date that cannot be parsed leaves the age text as it was.
        age(selected.birthdate)?.let { view.setAge(it.toString()) }
        view.setGender(selected.gender)
        // An empty picture path is skipped, which keeps the current image.
        selected.picture?.takeIf { it.isNotEmpty() }?.let { view.setProfileImage(it) }
        if (selected.isPro) view.showProBadge() else view.hideProBadge()
        // Blocks the current thread until the goal list is retrieved, and a goal id not found in
        // the list hides the goal.
        val goal = selected.goalId?.let { id -> goalRetrieveInteractor.retrieveGoals().toBlocking().value().firstOrNull { it.id == id } }
        if (goal != null) view.showGoal(goal.title) else view.hideGoal()
        // The info click is enabled only while the client is activated.
        if (userDetails.isCoachClientActivated()) view.enableClientInfoClick() else view.disableClientInfoClick()
    }

    /** Whole years since the birth date ("dd-MM-yyyy" as stored, or "yyyy-MM-dd"); null when there is none. */
    private fun age(birthdate: String?): Int? {
        if (birthdate.isNullOrEmpty()) return null
        // Both patterns are tried in order with lenient parsing off, so "31-02-2000" fails both
        // instead of rolling over into March.
        val date = listOf("dd-MM-yyyy", "yyyy-MM-dd").firstNotNullOfOrNull {
            try { SimpleDateFormat(it, Locale.ENGLISH).apply { isLenient = false }.parse(birthdate) } catch (e: Exception) { null }
        } ?: return null
        val birth = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        var years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // Subtracts one year while this year's birthday is still ahead; for example, a birthday on
        // day 171 checked on day 70 gives the year difference minus one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    /** The contact options the client's stored email and phone allow; none hides the contact menu. */
    fun loadMessageOptions() {
        subscriptions.add(coachClientRepository.findSelected().applySchedulers().subscribe({ selected ->
            messageOptions = ArrayList<MessageOption>().apply {
                if (!selected.email.isNullOrEmpty()) add(MessageOption.EMAIL)
                if (!selected.phone.isNullOrEmpty()) {
                    add(MessageOption.SMS)
                    add(MessageOption.CALL)
                }
            }
            if (messageOptions.isEmpty()) view.hideContactOption()
        }, { view.hideContactOption() }))
    }

    fun onMessageOptionSelected(option: MessageOption) {
        val selected = client ?: return
        // Each option becomes a URI-based intent. mailto and smsto open a composer addressed to
        // the client, and tel opens the dialer with the number filled in rather than placing the
        // call.
        val intent = when (option) {
            MessageOption.EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${selected.email}"))
            MessageOption.SMS -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${selected.phone}"))
            MessageOption.CALL -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:${selected.phone}"))
        }
        navigator.startActivity(intent)
    }

    fun onClientPictureClicked() {
        view.showImagePicker()
    }

    /** Opens the editor of the client's general info. */
    fun onClientInfoClicked() {
        // Uses the navigator's activity as the context, so that activity must be the current one.
        navigator.startActivity(Intent(navigator.activity, EditClientBasicInfoActivity::class.java))
    }

    /** The position in the image_pick_options array: 0 takes a photo, 1 picks one from the gallery. */
    fun onImagePickOptionSelected(position: Int) {
        // Any position other than 0 opens the gallery.
        if (position == 0) imagePickerController.openCamera(this) else imagePickerController.openGallery(this)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Started from the navigator's activity, so the result returns there and must be forwarded
        // to onActivityResult here.
        navigator.activity.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of other requests are ignored here.
        if (imagePickerController.isImagePickerRequest(requestCode)) {
            imagePickerController.handleActivityResult(requestCode, resultCode, data, this)
        }
    }

    /** Uploads the picked picture and stores it as the client's. */
    override fun onImagePicked(bitmap: Bitmap) {
        view.showLoader()
        subscriptions.add(imageUploaderInteractor.upload(bitmap)
            .flatMap { path -> memberPictureInteractor.setSelectedClientPicture(path).map { path } }
            .applySchedulers()
            .subscribe({ path ->
                view.hideLoader()
                view.setProfileImage(path)
            }, {
                // A failed upload and a failed store both end in the network error.
                view.hideLoader()
                view.showNetworkError()
            }))
    }

    /**
     * Cancelling leaves the picture and the loader as they are.
     */
    override fun onImagePickCancelled() {
    }

    fun openNavigationFab() {
        isNavigationFabOpen = true
        view.showNavigationFabItems(navigationItems)
    }

    fun closeNavigationFab() {
        isNavigationFabOpen = false
        view.collapseNavigationFab()
    }

    /** The fab is offered on the plan tab of an activated client only; elsewhere an open fab closes. */
    fun updateNavigationFab() {
        // A fab that is already closed is left alone. For example, with the fab open, page 1
        // closes it, while page 0 for an activated client keeps it open.
        if (isNavigationFabOpen && (trackingPage != 0 || !userDetails.isCoachClientActivated())) {
            closeNavigationFab()
        }
    }
}
