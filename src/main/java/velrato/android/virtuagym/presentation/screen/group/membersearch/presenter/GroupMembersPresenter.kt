/*
 * A screen presenter whose only own state is the injected user details; field injection fills them
 * after construction, so they are unset until the injector runs.
 */
package velrato.android.virtuagym.presentation.screen.group.membersearch.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import javax.inject.Inject

/**
 * The group member search's presenter; the signed-in user it names is left out of a group's
 * members when the group asks for it (PlanDefinitionCallFunction, case 13).
 */
class GroupMembersPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var userDetails: UserDetails
}
