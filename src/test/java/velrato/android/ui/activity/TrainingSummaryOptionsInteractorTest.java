/*
 * Checks the summary items TrainingSummaryOptionsInteractor builds from a list of ActivityInfo. It
 * runs under Robolectric so the application's real resource retriever supplies the labels and unit
 * strings. info() builds each activity with a 600-second duration and the given type, sets and
 * distance. figures() flattens each item to "OPTION=value|label" so a whole summary is compared as
 * one list. The interactor's fields are wired by hand, and the summary is read twice: with default
 * metric weight, then with the pounds preference and the second flag on.
 */
package velrato.android.ui.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velrato.android.activity_core.domain.model.activity.Activity;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ExternalOrigin;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activity.set.StrengthSet;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.injection.CommonInjector;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;

/** The figures of a finished training, in the app. */
@RunWith(RobolectricTestRunner.class)
public class TrainingSummaryOptionsInteractorTest {

    /**
     * Every activity gets the same 600 s duration, definition id 42 and REPS set type. Only the
     * type, the sets and the distance in km vary.
     */
    private static ActivityInfo info(Type type, List<StrengthSet> sets, float distance) {
        Activity activity = new Activity(null, null, 42, 7, 0, 60, new Duration(600, TimeUnit.SECONDS), true, 0,
                new Velocity(0f, VelocityUnit.KPH), new Distance(distance, DistanceUnit.KM), null, null, null,
                null, null, null, Timestamp.fromSeconds(0), Timestamp.fromSeconds(0), sets, SetType.REPS,
                null, null, null, ExternalOrigin.GOOGLE_FIT, false, null, null, null, true, false, null, null);
        // The boolean after 5f is true only for CARDIO definitions.
        return new ActivityInfo(activity, new ActivityDefinition(42, null, "Any", type, null, null, 1, 5f,
                type == Type.CARDIO, 0, 0, SetType.REPS, false, false, 0L));
    }

    /**
     * An empty value prints as nothing, for example "MUSCLE_OVERVIEW=|Muscles trained".
     */
    private static List<String> figures(List<TrainingSummaryItem> items) {
        List<String> figures = new ArrayList<>();
        for (TrainingSummaryItem item : items) figures.add(item.getOption() + "=" + item.getValue() + "|" + item.getLabel());
        return figures;
    }

    @Test
    public void summaryAddsUpDurationActivitiesDistanceWeightAndSets() {
        // Built with no injection, so every collaborator the summary uses is assigned below before
        // createSummaryItems runs.
        TrainingSummaryOptionsInteractor interactor = new TrainingSummaryOptionsInteractor();
        interactor.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        interactor.activityDurationCalculator = new ActivityDurationCalculator();
        interactor.durationFormatter = new DurationFormatter();
        // The formatter shares the interactor's resource retriever, assigned by field just like
        // the interactor's own.
        interactor.durationFormatter.resourceRetriever = interactor.resourceRetriever;
        interactor.userDetails = new UserDetails();
        // Weight lifted comes out as 400 kg = 10×20 + 8×25, so the SECONDS set (45 with 20 kg) is
        // left out. SETS_DONE still counts all three sets. The cardio activity adds the 5 km
        // distance.
        List<ActivityInfo> infos = Arrays.asList(
                info(Type.STRENGTH, new ArrayList<>(Arrays.asList(
                        new StrengthSet(10, new Weight(20f, WeightUnit.KG), SetType.REPS, 60),
                        new StrengthSet(8, new Weight(25f, WeightUnit.KG), SetType.REPS, 60),
                        new StrengthSet(45, new Weight(20f, WeightUnit.KG), SetType.SECONDS, 0))), 0f),
                info(Type.CARDIO, new ArrayList<>(), 5f));

        // DURATION reads 30:00, the 1800 seconds passed as the third argument, not the 2 × 600 s =
        // 20:00 of the activities. Items come in a fixed order, ending with MUSCLE_OVERVIEW.
        assertEquals(Arrays.asList("DURATION=30:00|Duration", "ACTIVITIES=2|Activities", "DISTANCE=5.0|Distance",
                "WEIGHT_LIFTED=400 kg|Weight lifted", "SETS_DONE=3|Sets done", "MUSCLE_OVERVIEW=|Muscles trained"),
                figures(interactor.createSummaryItems(infos, false, 1800)));

        // A user who weighs in pounds sees the weight in pounds; the screen may leave the muscles out.
        VelratoAppBase.getPrefs().putBoolean("profile.weight_uses_metric", false);
        // Passing true for the second argument leaves out the muscle item, so 5 items remain
        // instead of 6.
        List<String> inPounds = figures(interactor.createSummaryItems(infos, true, 1800));
        // Still the fourth item. 400 kg × 2.20462 ≈ 881.8, shown rounded as 882 lbs.
        assertEquals("WEIGHT_LIFTED=882 lbs|Weight lifted", inPounds.get(3));
        assertEquals(5, inPounds.size());
    }
}
