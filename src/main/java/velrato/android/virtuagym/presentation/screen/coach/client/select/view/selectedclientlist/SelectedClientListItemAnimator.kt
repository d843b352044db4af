/*
 * An item animator for the selected-clients strip that turns off change animations, so only adds,
 * removes and moves animate.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Animates clients coming into and leaving the selected list; a changed row is redrawn in place
 * instead of cross-fading.
 */
class SelectedClientListItemAnimator : DefaultItemAnimator() {

    init {
        supportsChangeAnimations = false
    }
}
