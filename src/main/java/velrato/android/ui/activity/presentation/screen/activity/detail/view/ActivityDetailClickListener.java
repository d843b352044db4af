/*
 * Click listener whose behaviour is chosen by an integer index fixed at construction; onClick
 * switches on that index to reach one of four Companion objects.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view;

import android.view.View;

import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity;

public final class ActivityDetailClickListener implements View.OnClickListener{

    /**
     * Shared instances covering indices 0 to 3, one per switch case below; they keep no per-view
     * state, so one instance can be attached to any number of views.
     */
    public final static ActivityDetailClickListener STRENGTH_SET_LISTENER = new ActivityDetailClickListener(0);
    public final static ActivityDetailClickListener DIARY_ITEM_LISTENER = new ActivityDetailClickListener(1);
    public final static ActivityDetailClickListener DENSITY_SELECTOR_LISTENER = new ActivityDetailClickListener(2);
    public final static ActivityDetailClickListener PLAYER_LISTENER = new ActivityDetailClickListener(3);

    public final int index;

    public ActivityDetailClickListener(int index) {
        this.index = index;
    }

    // Each case only reads a static member of the owning class; the click has no other effect.
    @Override
    public final void onClick(View view) {
        // Only 0, 1 and 2 have their own case; any other value, such as 3 from PLAYER_LISTENER or
        // a negative index given to the public constructor, falls to default.
        switch (index) {
            case 0:
                StrengthSetCollectionView.Companion strengthSetCompanion = StrengthSetCollectionView.Companion;
                break;
            case 1:
                TrainingDetailsActivityItemViewHolder.Companion itemViewHolderCompanion = TrainingDetailsActivityItemViewHolder.Companion;
                break;
            case 2:
                ActivityListDisplayDensitySelectorView.Companion densitySelectorCompanion = ActivityListDisplayDensitySelectorView.Companion;
                break;
            default:
                ActivityPlayerActivity.Companion playerCompanion = ActivityPlayerActivity.Companion;
                break;
        }

    }
}
