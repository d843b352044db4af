/*
 * Builds a plain vertical list of clubs at runtime. The clubs that have a coach membership are
 * read from the repository on an IO thread and shown on the main thread as text rows, with the
 * primary club labelled. A tap switches club through SwitchClub, using the coach membership's
 * member and club ids with the current user id. Every Rx subscription goes into one composite,
 * which is dropped in onDestroy.
 */
package velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The clubs the user coaches in (opened for a result from the account tab's club): a tap makes
 * that club the active one, as the user's coach membership there, and the screen closes with
 * RESULT_OK.
 */
class CoachClubSwitcherActivity : BaseActivity() {

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var userDetails: UserDetails

    private val subscriptions = CompositeSubscription()
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the subscription below, which reads clubRepository.
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.coach_club_switcher_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        findViewById<FrameLayout>(R.id.content).addView(list)

        // Only clubs with a coach membership are kept, which is what lets switchTo use !! on
        // coachMembership. A failure is only printed, and the list stays empty.
        subscriptions.add(Single.fromCallable { clubRepository.getClubs().filter { it.coachMembership != null } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showClubs(it) }, { it.printStackTrace() }))
    }

    private fun showClubs(clubs: List<Club>) {
        // Each club's cloudId is compared against this value to decide whether it gets the primary
        // label.
        val primaryClubId = VelratoAppBase.prefs.getPrimaryClubId()
        clubs.forEach { club ->
            list.addView(TextView(this).apply {
                text = if (club.cloudId == primaryClubId) getString(R.string.club_switcher_primary, club.name) else club.name
                setOnClickListener { switchTo(club) }
            })
        }
    }

    private fun switchTo(club: Club) {
        val membership = club.coachMembership!!
        // On failure the stack trace is printed and the screen stays open without setting a
        // result.
        subscriptions.add(switchClub.switchClub(ClubMember(membership.memberId, membership.clubId, userDetails.userId.toLong()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, { it.printStackTrace() }))
    }

    override fun onDestroy() {
        // After unsubscribe, a CompositeSubscription unsubscribes anything added to it, so a
        // switch started by a late tap is stopped at once.
        subscriptions.unsubscribe()
        super.onDestroy()
    }
}
