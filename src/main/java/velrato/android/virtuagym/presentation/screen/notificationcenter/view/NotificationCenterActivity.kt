/*
 * Wires the notification screen to its presenter: injection and the view hookup happen before the
 * first reload, whose callbacks reach back into this activity. The swipe-refresh spinner doubles
 * as the loader. A single text view carries both the empty message and the network error, so
 * hiding it clears whichever was shown.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.notificationcenter.presenter.NotificationCenterPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The notification center: the user's notifications, pull to refresh. */
class NotificationCenterActivity : FitnessBaseActivity(), NotificationCenterPresenter.View {

    @Inject
    lateinit var presenter: NotificationCenterPresenter

    @Inject
    lateinit var adapter: NotificationCenterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_center)
        // Injection must come before the presenter or the adapter is touched, since both are
        // lateinit and are filled here.
        Injector.obtain(this).inject(this)
        // Set before the reload below, because the presenter calls the view from its coroutine.
        presenter.view = this

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.notifications)

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Case 19 falls to MultiplexedCallback's last branch, this screen's reload.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 19))

        // Runs on every creation, also after a rotation, so a recreated screen loads the list
        // again.
        presenter.reload()
    }

    override fun showNotifications(notifications: List<Notification>) {
        // The adapter's setter redraws the whole list.
        adapter.items = notifications
    }

    override fun showLoader() {
        // The presenter turns this on too, not only the pull gesture, so a first load shows the
        // same spinner.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun hideLoader() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showNoContent() {
        findViewById<TextView>(R.id.no_content).setText(R.string.notifications_no_content)
        findViewById<TextView>(R.id.no_content).visible()
    }

    override fun hideNoContent() {
        findViewById<TextView>(R.id.no_content).gone()
    }

    override fun showNetworkError() {
        // Shares the no-content view with showNoContent; whichever is called last decides the
        // text.
        findViewById<TextView>(R.id.no_content).setText(R.string.error_no_network_connection)
        findViewById<TextView>(R.id.no_content).visible()
    }
}
