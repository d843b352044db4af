/*
 * Card that shows an activity note, with a title and a bottom action button. The base card drives
 * it through its hooks: injectDependencies fills the presenter, initView sets the inflated layout
 * as content, and loadData follows. The text and button setters are called from outside to fill
 * the card.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Objects

import javax.inject.Inject

class ActivityNoteCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ActivityNoteCardPresenter.ActivityNoteView {

    @Inject
    lateinit var presenter: ActivityNoteCardPresenter

    override fun initView() {
        // Inflated with a null parent, so no layout params come from a parent, and setContentView
        // adds it to the card.
        val view = View.inflate(context, R.layout.widget_activity_note_card, null)

        setContentView(view)

        // Reading a lateinit presenter that was never injected throws, so injectDependencies has
        // to run before initView.
        Objects.requireNonNull(presenter)
    }

    override fun shouldShowTitle(): Boolean {
        return true
    }

    override fun injectDependencies() {
        InjectorActivityUI.getComponent(this).injectActivityNoteCard(this)
    }

    override fun loadData() {
        // Same injection check as in initView. It fails if the presenter was never set.
        Objects.requireNonNull(presenter)
    }

    /**
     * The add and edit variants differ only in the label, and both pass the given listener to the
     * card's single bottom action.
     */
    fun showAddNoteButton(listener: View.OnClickListener) {
        setBottomAction(resources.getString(R.string.add_note), listener)
    }

    fun showEditNoteButton(listener: View.OnClickListener) {
        setBottomAction(resources.getString(R.string.edit_note), listener)
    }

    fun setNoteText(note: String, maxLength: Int) {
        findViewById<TextView>(R.id.note_detail).apply {
            // This replaces any earlier filters. It is set before the text because TextView also
            // applies filters in setText, so with maxLength 5 the note "abcdefg" shows as "abcde".
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            text = note
        }
    }


    fun setCardTitle(title: String) {
        setTitle(title)
    }
}
