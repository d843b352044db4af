/*
 * Drives StrengthActivityEditorPresenter without Android by giving it a dynamic-proxy view that
 * logs every call and answers the few queries the presenter makes. setUp builds an activity with
 * two REPS sets and a STRENGTH definition, and hands both to the presenter through its
 * activityInfo field. The tests call the presenter's handlers, then check two things: the logged
 * view calls, and the sets inside that same Activity object, where the edits are expected to land.
 * The selected field links the proxy's selectSet and getSelectedSetPosition, so a click decides
 * which set later edits reach.
 */
package velrato.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import velrato.android.activity_core.domain.model.activity.Activity;
import velrato.android.activity_core.domain.model.activity.ExternalOrigin;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activity.set.StrengthSet;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter.StrengthActivityEditorPresenter;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.StrengthActivityEditorView;

/** The strength editor: the selected set takes the typed amount and weight, within bounds. */
public class StrengthActivityEditorPresenterTest {

    /**
     * One entry per view call, in call order. It holds the method name, with "(arg)" appended only
     * when exactly one argument was passed, so strings like "showSetValue(8)" and
     * "showRemoveSetButton" can be matched directly.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Set position as the proxy view remembers it. It starts at 0, so edits made before any click
     * go to the first set.
     */
    private int selected;
    private StrengthActivityEditorPresenter presenter;
    private Activity activity;

    @Before
    public void setUp() {
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and the second test removes
        // a set from this list.
        List<StrengthSet> sets = new ArrayList<>(Arrays.asList(
                new StrengthSet(10, new Weight(20f, WeightUnit.KG), SetType.REPS, 60),
                new StrengthSet(8, new Weight(25f, WeightUnit.KG), SetType.REPS, 0)));
        // Same id 42 as the definition built below. The sets list passed here is the one the tests
        // later read back through activity.getSets().
        activity = new Activity(null, null, 42, 7, 0, 60, new Duration(0, TimeUnit.SECONDS), false, 0,
                new Velocity(0f, VelocityUnit.KPH), new Distance(0f, DistanceUnit.KM), null, null, null,
                null, null, null, Timestamp.fromSeconds(0), Timestamp.fromSeconds(0), sets, SetType.REPS,
                null, null, null, ExternalOrigin.GOOGLE_FIT, false, null, null, null, true, false, null, null);
        // "Squat" is the title the first test expects the view to receive.
        ActivityDefinition definition = new ActivityDefinition(42, null, "Squat", Type.STRENGTH, null, null, 1, 5f,
                false, 0, 0, SetType.REPS, false, false, 0L);
        presenter = new StrengthActivityEditorPresenter();
        // A java.lang.reflect.Proxy lets any StrengthActivityEditorView method be called without
        // an implementation. Methods not answered below return null, which suits void methods; a
        // method with a primitive result not listed would throw when unboxing that null.
        presenter.mView = (StrengthActivityEditorView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {StrengthActivityEditorView.class}, (proxy, method, args) -> {
                    // For example, onSetClicked(1) leading to selectSet(1) is logged as
                    // "selectSet(1)", while a call with no arguments is logged as the bare name.
                    calls.add(method.getName() + (args == null || args.length != 1 ? "" : "(" + args[0] + ")"));
                    switch (method.getName()) {
                        // Stores the position so getSelectedSetPosition returns it. The cast
                        // expects an Integer argument.
                        case "selectSet": selected = (Integer) args[0]; return null;
                        case "getSelectedSetPosition": return selected;
                        // Always true, so the presenter always sees weights as editable in these
                        // tests.
                        case "areWeightsEditable": return true;
                        default: return null;
                    }
                });
        // Set by field after mView, with no lifecycle call, so updateView and the handlers read
        // this info directly.
        presenter.activityInfo = new ActivityInfo(activity, definition);
    }

    @Test
    public void clickedSetTakesTheTypedAmountAndWeight() {
        // With two sets, updateView is expected to set the title and show the remove-set button.
        presenter.updateView();
        assertTrue(calls.contains("setTitle(Squat)"));
        assertTrue(calls.contains("showRemoveSetButton"));

        // Position 1 is the second set (8 reps, 25 kg), so the view is asked to show 8.
        presenter.onSetClicked(1);
        assertTrue(calls.contains("showSetValue(8)"));
        // Both edits reach set 1 because the proxy now answers getSelectedSetPosition with 1.
        presenter.onSetValueChanged(12);
        presenter.onWeightChanged(27.5f);

        StrengthSet set = activity.getSets().get(1);
        // 12 replaces the 8 reps. The weight becomes 27.5 and stays in KG, the unit the set
        // already had.
        assertEquals(12, set.getReps());
        assertEquals(27.5f, set.getIntensity().getValue(), 0f);
        assertEquals(WeightUnit.KG, set.getIntensity().getUnit());
        // The unselected first set keeps its 10 reps.
        assertEquals(10, activity.getSets().get(0).getReps());
    }

    @Test
    public void valuesOutOfBoundsShowAnErrorAndKeepTheSet() {
        // There is no click here, so the selected position stays 0. 0 and 1000 fall outside the
        // accepted rep range, and -1 and 1000 outside the weight range.
        presenter.onSetValueChanged(0);
        presenter.onSetValueChanged(1000);
        presenter.onWeightChanged(-1f);
        presenter.onWeightChanged(1000f);

        // The exact list shows that each rejected value causes one position lookup and one error
        // call, and no other view call such as showSetValue.
        assertEquals(Arrays.asList("getSelectedSetPosition", "showSetValueTooSmallError",
                "getSelectedSetPosition", "showSetValueTooLargeError",
                "getSelectedSetPosition", "showWeightTooSmallError",
                "getSelectedSetPosition", "showWeightTooLargeError"), calls);
        // The rejected values leave set 0 at 10 reps and 20 kg.
        assertEquals(10, activity.getSets().get(0).getReps());
        assertEquals(20f, activity.getSets().get(0).getIntensity().getValue(), 0f);

        // The set is removed straight from the activity's list. updateView with one set left is
        // expected to hide the remove button.
        activity.getSets().remove(1);
        presenter.updateView();
        assertTrue(calls.contains("hideRemoveSetButton"));
    }
}
