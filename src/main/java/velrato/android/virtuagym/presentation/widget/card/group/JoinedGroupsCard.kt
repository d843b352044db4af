/*
 * Inflates a fixed layout, sets the my-groups title, and sends both a tap on the card and its
 * show-all bottom action through the same dispatcher action. The navigator is filled by field
 * injection through the view component.
 */
package velrato.android.virtuagym.presentation.widget.card.group

import android.content.Context
import android.util.AttributeSet

import app.dispatch2.ClickDispatcher

import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * Card that leads to the groups the user joined; the whole card and its bottom action open them.
 */
class JoinedGroupsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    /**
     * This field is set only when injectDependencies runs. Because it is lateinit, reading it
     * earlier throws.
     */
    @Inject
    lateinit var navigator: Navigator

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_joined_groups_card, null))
        title = resources.getString(R.string.my_groups)
        // Action 10 of the shared dispatcher opens the joined groups.
        setCardClickListener(ClickDispatcher(this, 10))
        // This uses the same action number as the card click, so both paths lead to one target.
        setBottomAction(resources.getString(R.string.show_all), ClickDispatcher(this, 10))
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectJoinedGroupsCard(this)
    }
}
