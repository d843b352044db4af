/*
 * An OK dialog whose title is set on construction and whose body is the fixed introduction text in
 * the shared text layout.
 */
package velrato.android.features.habits.presentation.dialog

import android.content.Context
import android.widget.TextView
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Tells what habits are before the user sets the first ones; OK closes it. */
class HabitIntroductionDialog(context: Context) : OkDialog(context) {

    init {
        setTitle(R.string.habit_introduction_title)
    }

    override fun getLayoutId() = R.layout.dialog_content_text

    override fun bindContent() {
        // R.id.text comes from dialog_content_text, the layout that getLayoutId picks.
        findViewById<TextView>(R.id.text).setText(R.string.habit_introduction_text)
    }
}
