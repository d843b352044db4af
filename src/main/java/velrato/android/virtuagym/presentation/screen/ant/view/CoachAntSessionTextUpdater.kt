/*
 * Applies one text update to a CoachAntSessionActivity's views when run. A kind of 0 replaces the
 * session duration text, and any other kind appends a timestamped line to the debug log. The log
 * is cleared once it exceeds 200 lines, and it scrolls to the bottom only while the activity's
 * flagEnabled is set.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.SimpleDateFormat
import java.util.Date

class CoachAntSessionTextUpdater(private val activity: CoachAntSessionActivity, private val text: String, private val kind:Int)
    : Runnable {

    override fun run() {
        when(kind) {
            0 ->
                activity.findViewById<AppCompatTextView>(R.id.session_duration).text = text
            else -> {
                var logText = activity.findViewById<TextView>(R.id.debug_log_entries).text
                // Clear log if there are too many entries
                if (activity.findViewById<TextView>(R.id.debug_log_entries).lineCount > 200) {
                    // Once more than 200 lines are shown, the old entries are dropped, so the new
                    // entry starts a fresh log.
                    logText = ""
                }

                val date = SimpleDateFormat("HH:mm:ss.SSS")
                var logEntry = "${date.format(Date())}: $text"
                // A newline always goes before the entry, so after a reset the log begins with an
                // empty line.
                activity.findViewById<TextView>(R.id.debug_log_entries).text = "$logText\n$logEntry"

                if (activity.flagEnabled) {
                    activity.findViewById<ScrollView>(R.id.debug_log).fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
    }
}
