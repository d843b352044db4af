/*
 * Hosts a challenge's detail screen as the passive side of ChallengeDetailPresenter. onCreate
 * wires the toolbar and the refresh, retry and join controls, then attaches the presenter, which
 * calls back into the show and hide methods. When the challenge arrives, showChallenge sets the
 * title and puts an information fragment and a leaderboard fragment into their containers. The
 * loader, join button and network error view change only through these callbacks.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.challenge.detail.presenter.ChallengeDetailPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information.ChallengeInformationFragment
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A challenge: its information, a join button while not joined, pull to refresh and a retry
 * when it could not be loaded.
 */
class ChallengeDetailActivity : FitnessBaseActivity(), ChallengeDetailPresenter.View {

    @Inject
    lateinit var presenter: ChallengeDetailPresenter

    /**
     * Read from the intent on each access; without the extra it is 0.
     */
    override val challengeId: Long
        get() = intent.getLongExtra("extra_challenge_id", 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_detail)
        // Injection has to come before anything touches presenter, which stays uninitialised until
        // then.
        Injector.obtain(this).inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 3))
        findViewById<Button>(R.id.retry_button).setOnClickListener(ActivityBrowserClickListener(this, 16))
        // Joining is left to the presenter, which answers through showJoinedMessage, showJoinError
        // and the join button callbacks.
        findViewById<Button>(R.id.join_button).setOnClickListener { presenter.joinChallenge() }

        // Attaching comes last, so every listener and view exists before the presenter's first
        // callback; the challenge extra may be absent, in which case null is passed on.
        presenter.attach(this, intent.getSerializableExtra("extra_challenge") as Challenge?)
    }

    override fun showChallenge(challenge: Challenge) {
        supportActionBar?.title = challenge.name
        val fragment = ChallengeInformationFragment().apply {
            arguments = Bundle().apply { putSerializable("extra_challenge", challenge) }
        }
        // Both fragments share one arguments Bundle, so each finds the same challenge under
        // "extra_challenge".
        val leaderboard = ChallengeLeaderboardFragment().apply { arguments = fragment.arguments }
        // commitAllowingStateLoss lets this run even after the activity's state has been saved,
        // for example when a load finishes in the background, at the cost that the transaction can
        // be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).replace(R.id.leaderboard, leaderboard).commitAllowingStateLoss()
    }

    override fun showJoinedMessage() {
        Toast.makeText(this, R.string.challenge_joined, Toast.LENGTH_SHORT).show()
    }

    override fun showJoinButton() {
        findViewById<Button>(R.id.join_button).visible()
    }

    override fun hideJoinButton() {
        findViewById<Button>(R.id.join_button).gone()
    }

    override fun showJoinError() {
        Toast.makeText(this, R.string.challenge_join_error, Toast.LENGTH_SHORT).show()
    }

    override fun showLoader() {
        findViewById<ProgressBar>(R.id.progress_loader).visible()
    }

    override fun hideLoader() {
        findViewById<ProgressBar>(R.id.progress_loader).gone()
        // Also ends the pull to refresh spinner, so one call closes whichever loading indicator
        // started the request.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showNetworkError() {
        findViewById<View>(R.id.network_error).visible()
    }

    override fun hideNetworkError() {
        findViewById<View>(R.id.network_error).gone()
    }
}
