/*
 * Calls TimeFrameSelector.init on the given instance, the step that fills its time frames after
 * its fields are set.
 */
package velrato.android.features.progress.presentation.screen.detail.model.graph;

/**
 * Runs TimeFrameSelector's @Inject method once its fields are set, as the view component calls it.
 */
public final class TimeFrameSelector_MembersInjector {

    public static void injectInit(TimeFrameSelector instance) {
        instance.init();
    }
}
