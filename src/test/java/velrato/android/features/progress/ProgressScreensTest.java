package velrato.android.features.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.presentation.adapter.ListItem;
import velrato.android.common.presentation.widget.picker.Increment;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem;
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The progress screens in the app: picking the graphs' metrics, logging a value, the detail list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressScreensTest {

    private SQLiteDatabase database;

    @Before
    public void setUp() {
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        database = CommonInjector.getApplicationComponent().getDatabase();
        storeDefinition(definition("weight", BodyMetricDefinition.UnitType.WEIGHT, 1, 0.1f));
        storeDefinition(definition("fat", BodyMetricDefinition.UnitType.DIMENSION_LESS, 2, 0.1f));
        storeDefinition(definition("waist", BodyMetricDefinition.UnitType.LENGTH, 3, 1f));
    }

    static BodyMetricDefinition definition(String type, BodyMetricDefinition.UnitType unitType, int order, float increment) {
        return new BodyMetricDefinition(type, type + " name", unitType, "kg", "lbs", order, 70f, 20f, 300f,
                new Increment(increment), false, false);
    }

    private void storeDefinition(BodyMetricDefinition definition) {
        database.insert("bodymetricdef", null, new BodyMetricDefinitionMapper().toContentValues(definition));
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> rows(ProgressMetricsSelectorActivity activity) {
        List<String> rows = new ArrayList<>();
        for (ListItem item : activity.getItems()) {
            BodyMetricsListItem metric = (BodyMetricsListItem) item;
            rows.add(metric.getBodyMetricDefinition().getType() + (metric.isSelected() ? "+" : ""));
        }
        return rows;
    }

    @Test
    public void selectorListsPickedMetricsFirstAndStoresThePicks() {
        VelratoAppBase.getPrefs().setProgressMetricsSelection(new java.util.LinkedHashSet<>(Arrays.asList("waist")));
        ActivityController<ProgressMetricsSelectorActivity> controller =
                Robolectric.buildActivity(ProgressMetricsSelectorActivity.class).setup();
        ProgressMetricsSelectorActivity activity = controller.get();
        await(() -> activity.getItems().size() == 3);
        assertEquals(Arrays.asList("waist+", "weight", "fat"), rows(activity));

        // Ticking "fat" moves it to the end of the picked ones.
        RecyclerView list = activity.findViewById(R.id.select_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.body_metric_checkbox).performClick();
        assertEquals(Arrays.asList("waist+", "fat+", "weight"), rows(activity));

        // Unticking "waist" moves it to the head of the others.
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.body_metric_checkbox)).setChecked(false);
        assertEquals(Arrays.asList("fat+", "waist", "weight"), rows(activity));

        activity.finish();
        assertEquals(Arrays.asList("fat"), VelratoAppBase.getPrefs().getProgressMetricsSelection());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectorSearchesByNameWithThePicksMarked() {
        VelratoAppBase.getPrefs().setProgressMetricsSelection(new java.util.LinkedHashSet<>(Arrays.asList("fat")));
        ProgressMetricsSelectorActivity activity = Robolectric.buildActivity(ProgressMetricsSelectorActivity.class).setup().get();
        await(() -> activity.getItems().size() == 3);
        activity.findViewById(R.id.fab_search).performClick();
        activity.presenter.onQueryTextChanged("FA");
        RecyclerView searchList = activity.findViewById(R.id.search_list);
        await(() -> searchList.getAdapter().getItemCount() == 1);
        assertTrue(((BodyMetricsListItem) activity.searchAdapter.getItems().get(0)).isSelected());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.select_list).getVisibility());

        activity.presenter.onQueryTextChanged("nothing like it");
        await(() -> searchList.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
