/*
 * A frame holding a label and a progress spinner stacked on each other, whose look follows one
 * state set through setState. The click handler and setState both read the stored state. Clicks
 * reach the listener except while loading, and INVISIBLE removes the button from layout entirely.
 */
package velrato.android.features.heartrate.presentation.widget.clubsharingbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The button that shares a heart rate session with the club's screens: it tells whether sharing is
 * connected, being connected, or off, and hides where nothing can be shared.
 */
class ClubSharingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ClubSharingButtonState { CONNECTED, DISCONNECTED, LOADING, INVISIBLE }

    interface Listener {
        fun onClicked()
    }

    @Inject
    lateinit var lifecycle: Lifecycle

    var state: ClubSharingButtonState = ClubSharingButtonState.INVISIBLE
        private set

    private val label = TextView(context)
    private val loader = ProgressBar(context)
    private var listener: Listener? = null

    init {
        // Converts 8dp to pixels: at density 2.0 that is 16px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(loader, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { if (state != ClubSharingButtonState.LOADING) listener?.onClicked() }
        // Starts hidden, so the button stays gone until its owner sets a visible state.
        setState(ClubSharingButtonState.INVISIBLE, false)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Shows [state]; with [animate] the button fades to it. */
    fun setState(state: ClubSharingButtonState, animate: Boolean) {
        this.state = state
        if (state == ClubSharingButtonState.INVISIBLE) {
            visibility = View.GONE
            // Returns before the other views are touched, so the label and spinner keep their last
            // settings while hidden.
            return
        }
        visibility = View.VISIBLE
        loader.visibility = if (state == ClubSharingButtonState.LOADING) View.VISIBLE else View.GONE
        // INVISIBLE keeps the label's size, so the frame keeps its width while the spinner shows.
        label.visibility = if (state == ClubSharingButtonState.LOADING) View.INVISIBLE else View.VISIBLE
        label.setText(if (state == ClubSharingButtonState.CONNECTED) R.string.club_sharing_connected else R.string.club_sharing_disconnected)
        isActivated = state == ClubSharingButtonState.CONNECTED
        if (animate) {
            // Starts from fully transparent, so even a change on an already visible button fades
            // in over 200 ms.
            alpha = 0f
            animate().alpha(1f).setDuration(200L).start()
        }
    }
}
