/*
 * Defines a View contract for showing a default image, setting one from a string or hiding it,
 * next to three field-injected collaborators.
 */
package velrato.android.coaching.presentation.widget.fab

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

class CoachSelectedClientImagePresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showDefaultProfileImage()
        fun setProfileImage(profileImage: String)
        fun hideProfileImage()
    }

    @Inject internal lateinit var resourceRetriever: ResourceRetriever
    @Inject internal lateinit var coachNavigator: ICoachNavigator
    @Inject internal lateinit var userDetails: UserDetails

    /**
     * Not injected: a caller must assign it before any read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
}
