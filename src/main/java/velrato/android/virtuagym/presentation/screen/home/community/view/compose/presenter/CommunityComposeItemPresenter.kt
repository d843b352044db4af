/*
 * Handles the compose row's two inputs. A tap on the prompt opens the composer through the
 * navigator. A content type choice is forwarded on HomeCommunityBus only when it differs from the
 * last position kept. Each instance keeps its own last position, starting at 0.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus
import javax.inject.Inject

/**
 * The community feed's compose row: a tap opens the post composer; the content type selector
 * tells the feed (through HomeCommunityBus) which content to show.
 */
class CommunityComposeItemPresenter @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var homeCommunityBus: HomeCommunityBus

    /** The selector's position; the first selection (made when the spinner is laid out) is not news. */
    private var selectedContentType = 0

    fun onComposeClicked() = navigator.openComposePost()

    fun onContentTypeSelected(position: Int) {
        // For example, positions 0, 2, 2, 0 send only 2 and then 0.
        if (position != selectedContentType) {
            selectedContentType = position
            homeCommunityBus.sendContentTypeSelected(position)
        }
    }
}
