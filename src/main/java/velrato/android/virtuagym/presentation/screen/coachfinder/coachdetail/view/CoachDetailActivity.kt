/*
 * Shows one coach's profile as the View of CoachDetailPresenter, using a shared-element transition
 * that starts only once the first frame is ready. onCreate injects dependencies, sets up the
 * toolbar and transitions, and hands the presenter the profile and connected coach ids from the
 * launching intent. onResume resumes the cards and shows the profile held by the presenter or the
 * intent, or else loads it. onPause clears the presenter subscriptions again. Back navigation from
 * the toolbar or the system goes through onBackPressed, where non-pro users return the connected
 * coach ids as a RESULT_OK result.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view

import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.brandBackgroundColor
import velrato.android.common.extensions.brandColor
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coach_detail.*

class CoachDetailActivity : BaseActivity(), CoachDetailPresenter.View {

    @Inject
    lateinit var presenter: CoachDetailPresenter
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var userDetails: UserDetails

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_detail)
        // Holds the enter transition until the header card has its picture transition name and
        // content; the pre-draw listener at the end of onCreate releases it.
        supportPostponeEnterTransition()

        // Must run before any use of presenter, navigator or userDetails below, since reading an
        // unset lateinit property throws.
        Injector.obtain(this).inject(this)

        // Setup toolbar
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // Gives the toolbar a transition name from resources so it can take part in the
        // shared-element transition.
        toolbar.transitionName = resources.getString(R.string.toolbar_transition_name)
        toolbar.brandColor()

        scroll_view.addToolbarScrollElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        action_button.brandBackgroundColor()
        fab_button.brandBackgroundColor()

        // Set transition name on coach picture image to be able to animate
        getCoachProfile()?.let {
            // The transition name is the coach's user id as text, so id 42 gives "42". It is set
            // only when the intent carries a profile.
            coach_profile_header_card.setPictureTransitionName(it.userId.toString())
        }

        // Setup transitions
        val enter: TransitionSet = TransitionSet()
        // A single inflated arc transition, minus the navigation bar background, is wrapped in one
        // set that serves as the exit, enter and shared-element enter transition.
        TransitionInflater.from(this).inflateTransition(R.transition.shared_elements_arc_transition).run {
            excludeTarget(android.R.id.navigationBarBackground, true)
            enter.addTransition(this)
        }
        // 300 ms, with a decelerate factor of 2.
        enter.duration = 300
        enter.interpolator = DecelerateInterpolator(2f)

        window.exitTransition = enter
        window.enterTransition = enter
        window.sharedElementEnterTransition = enter

        with(presenter) {
            // The view must be assigned first, because the calls below go through presenter.view.
            view = this@CoachDetailActivity
            myConnectedCoachIds = this@CoachDetailActivity.getMyConnectedCoachIds()
            // Pro users get the professional_profile title and everyone else gets coach_profile.
            if (userDetails.isPro) {
                view.showCoachName(resourceRetriever.getString(R.string.professional_profile))
            } else {
                view.showCoachName(resourceRetriever.getString(R.string.coach_profile))
            }
            coachProfile = view.getCoachProfile()
            // With no profile in the intent nothing is shown yet; onResume then loads it.
            coachProfile?.let { view.showCoachProfileWithConnections(it, presenter.myConnectedCoachIds) }
        }

        // Start the postponed enter transition once the window is about to be drawn
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removes itself so the postponed transition starts only once. Returning true lets
                // this frame draw.
                decorView.viewTreeObserver.removeOnPreDrawListener(this)
                supportStartPostponedEnterTransition()
                return true
            }
        })
    }

    // Pro users get a plain back with a slide-out animation. Others return the connected coach
    // ids, which may have changed on this screen, and finish through the shared-element return
    // transition.
    override fun onBackPressed() {
        if (userDetails.isPro) {
            super.onBackPressed()
            overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
        } else {
            with(presenter) {
                val intent = Intent()
                intent.putExtra("extra_connected_coach_ids", myConnectedCoachIds)
                // startIntent only stores the intent as the RESULT_OK result. It launches nothing.
                view.startIntent(intent)
                supportFinishAfterTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        coach_profile_header_card.resume()
        coach_skills_card.resume()
        coach_products_card.resume()
        coach_contact_info_card.resume()
        connect_disconnect_with_coach_card.resume()

        with(presenter) {
            // Registered on every resume because onPause clears all of the presenter's
            // subscriptions.
            subscriptions.add(coachDetailsBus.subscribeReloadRequested { loadData() })

            // The profile is chosen in this order: the one held by the presenter (which
            // onActivityResult may have replaced), then the intent's profile, and otherwise
            // loadData fetches it.
            coachProfile?.let {
                presenter.showCoachProfile(it)
            } ?: run {
                if (view.getCoachProfile() != null) {
                    presenter.showCoachProfile(view.getCoachProfile()!!)
                } else {
                    loadData()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // After these clears, the reload subscription stays gone until the next onResume adds it
        // again.
        coach_profile_header_card.presenter.subscriptions.clear()
        coach_skills_card.presenter.subscriptions.clear()
        coach_products_card.presenter.subscriptions.clear()
        connect_disconnect_with_coach_card.presenter.subscriptions.clear()
        presenter.subscriptions.clear()
    }

    override fun startIntent(intent: Intent) {
        setResult(RESULT_OK, intent)
    }

    override fun getCoachId(): Long {
        // Returns 0 when the extra is missing.
        return intent.getLongExtra("extra_coach_id", 0)
    }

    override fun shouldLoadFromNetwork(): Boolean {
        // Returns false when the extra is missing.
        return intent.getBooleanExtra("extra_reload_coach_profile", false)
    }

    override fun getCoachProfile(): CoachProfile? {
        // Returns null when the intent has no profile.
        return intent.getSerializableExtra("extra_coach_profile") as CoachProfile?
    }

    override fun getMyConnectedCoachIds(): ArrayList<Long> {
        // The launching intent must carry this extra, because a missing value cannot be cast to
        // the non-null list type.
        return intent.getSerializableExtra("extra_connected_coach_ids") as ArrayList<Long>
    }

    override fun showLoader() {
        loader.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        loader.visibility = View.GONE
    }

    override fun showCoachName(title: String) {
        supportActionBar?.run {
            this.title = title
        }
    }

    // Only the header card receives the profile here. Both presenter fields are assigned before
    // load() so that it sees them.
    override fun showCoachProfileWithConnections(coachProfile: CoachProfile, connectedCoachIds: ArrayList<Long>) {
        coach_profile_header_card.apply {
            presenter.coachProfile = coachProfile
            presenter.connectedCoachIds = connectedCoachIds
            presenter.load()
        }
    }

    override fun showCoachDetails() {
        no_connection.visibility = View.GONE
    }

    // Makes the no-connection view visible, then fades it in over 200 ms.
    override fun showEmptyState() {
        no_connection.visibility = View.VISIBLE
        no_connection.fadeIn(200)
    }

    override fun showContent() {
        cards_holder.visibility = View.VISIBLE
        cards_holder.fadeIn(200)
    }

    override fun showCoachProfileDetails(coachProfile: CoachProfile?) {
        navigator.openProfessionalProfileEditor(coachProfile)
    }

    // Mode 1 makes a click open the professional profile editor. The scale-up to 1 starts after
    // 200 ms and overshoots with tension 2.
    override fun showBookingButton() {
        fab_button.visibility = View.VISIBLE
        fab_button.setOnClickListener(CoachDetailClickListener(this, 1))
        fab_button
                .animate()
                .setStartDelay(200)
                .setInterpolator(OvershootInterpolator(2f))
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
    }

    override fun showLinkButton() {
        val params = fab_button.layoutParams as ConstraintLayout.LayoutParams
        // Drops the FAB's bottom margin to zero.
        params.bottomMargin = 0
        fab_button.layoutParams = params
    }

    override fun showWebsiteLink(actionLinkLabel: String) {
        action_button.text = actionLinkLabel
        action_button.setOnClick {
            with(presenter) {
                // Depends on the presenter holding a profile that has an actionLinkUrl when
                // clicked. Links containing the autologin marker go to the autologin page and all
                // others to the plain web page, both labelled with the profile's label or
                // R.string.link.
                coachProfile!!.let { coachProfile ->
                    val link = coachProfile.actionLinkUrl!!
                    if (link.contains("autologin?member_information_forward=")) {
                        navigator.openAutologinWebPage(link, coachProfile.actionLinkLabel ?: resourceRetriever.getString(R.string.link))
                    } else {
                        navigator.openWebPage(link, coachProfile.actionLinkLabel ?: resourceRetriever.getString(R.string.link))
                    }
                }
            }
        }
        action_button.visible()
    }

    // Anchors the FAB to the parent's bottom, clears its start and top constraints, and adds
    // keyline1 both as end margin and on top of the existing bottom margin. Each repeat call adds
    // to the bottom margin again.
    override fun showProBadge() {
        val params = fab_button.layoutParams as ConstraintLayout.LayoutParams
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToEnd = ConstraintLayout.LayoutParams.UNSET
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        params.marginEnd = resources.getDimensionPixelSize(R.dimen.keyline1)
        params.bottomMargin += resources.getDimensionPixelSize(R.dimen.keyline1)
        fab_button.layoutParams = params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 12 with RESULT_OK replaces the presenter's profile. If data is null, the profile
        // becomes null, so the next onResume falls back to the intent's profile or loads.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            presenter.coachProfile = data?.getSerializableExtra("extra_coach_profile") as CoachProfile?
        }
    }

    override fun displayBackArrow(toolbar: Toolbar?, force: Boolean) {
        super.displayBackArrow(toolbar, force)
        // Replaces the base navigation click so the toolbar arrow runs onBackPressed (mode 0) and
        // returns the same result as the system back.
        toolbar?.setNavigationOnClickListener(CoachDetailClickListener(this, 0))
    }

}
