/*
 * Runs the app's progress screens under Robolectric against the app database: the metrics
 * selector, the tracker detail list, the logging presenter and the progress card. setUp stores
 * three definitions for user 5 (weight, fat and waist, in order 1 to 3), and tests add body
 * metrics through BodyMetricDataMapper. The screens load their data asynchronously, so each test
 * polls with await, which runs the main looper until a condition holds or ten seconds pass. The
 * logging tests build ProgressLoggingPresenter by hand with a recording LoggingView instead of an
 * activity, then read the newest stored weight row.
 */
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

import android.content.Intent;
import android.database.Cursor;
import android.widget.Spinner;

import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItem;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItem;
import velrato.android.features.progress.presentation.screen.log.model.ProgressLoggingInteractor;
import velrato.android.features.progress.presentation.screen.log.presenter.ProgressLoggingPresenter;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.navigation.IProgressNavigator;
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard;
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
        // User 5 matches the user id storeMetric writes.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        database = CommonInjector.getApplicationComponent().getDatabase();
        // Orders 1 to 3 are why the unpicked metrics list as weight, then fat, after the picked
        // ones.
        storeDefinition(definition("weight", BodyMetricDefinition.UnitType.WEIGHT, 1, 0.1f));
        storeDefinition(definition("fat", BodyMetricDefinition.UnitType.DIMENSION_LESS, 2, 0.1f));
        storeDefinition(definition("waist", BodyMetricDefinition.UnitType.LENGTH, 3, 1f));
    }

    /**
     * Every definition shares the kg/lbs labels, default 70 and range 20..300; only the unit type,
     * order and step vary. The 300 maximum is what the logging test's 350 is clamped to.
     */
    static BodyMetricDefinition definition(String type, BodyMetricDefinition.UnitType unitType, int order, float increment) {
        return new BodyMetricDefinition(type, type + " name", unitType, "kg", "lbs", order, 70f, 20f, 300f,
                new Increment(increment), false, false);
    }

    private void storeDefinition(BodyMetricDefinition definition) {
        database.insert("bodymetricdef", null, new BodyMetricDefinitionMapper().toContentValues(definition));
    }

    /**
     * Runs the main looper until the condition holds and throws AssertionError after ten seconds
     * of wall time. Results posted to the main thread only reach the views while the looper runs.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Renders the selector's items as type names, with "+" marking picked ones, so list order and
     * selection are checked in one comparison. Every item is cast to BodyMetricsListItem.
     */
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
        // Only waist is picked beforehand, so it leads the list.
        VelratoAppBase.getPrefs().setProgressMetricsSelection(new java.util.LinkedHashSet<>(Arrays.asList("waist")));
        ActivityController<ProgressMetricsSelectorActivity> controller =
                Robolectric.buildActivity(ProgressMetricsSelectorActivity.class).setup();
        ProgressMetricsSelectorActivity activity = controller.get();
        // Three rows means every stored definition has loaded.
        await(() -> activity.getItems().size() == 3);
        assertEquals(Arrays.asList("waist+", "weight", "fat"), rows(activity));

        // Ticking "fat" moves it to the end of the picked ones.
        RecyclerView list = activity.findViewById(R.id.select_list);
        // Measured and laid out by hand, so findViewHolderForAdapterPosition has bound holders to
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 holds fat before the change.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.body_metric_checkbox).performClick();
        assertEquals(Arrays.asList("waist+", "fat+", "weight"), rows(activity));

        // Unticking "waist" moves it to the head of the others.
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.body_metric_checkbox)).setChecked(false);
        // In the result, fat leads the picked ones and the unticked waist leads the rest, ahead of
        // weight.
        assertEquals(Arrays.asList("fat+", "waist", "weight"), rows(activity));

        // After the two changes, only fat is still picked; that is what prefs hold once the screen
        // finishes.
        activity.finish();
        assertEquals(Arrays.asList("fat"), VelratoAppBase.getPrefs().getProgressMetricsSelection());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectorSearchesByNameWithThePicksMarked() {
        // Only fat is picked, so the search result for it must show as selected.
        VelratoAppBase.getPrefs().setProgressMetricsSelection(new java.util.LinkedHashSet<>(Arrays.asList("fat")));
        ProgressMetricsSelectorActivity activity = Robolectric.buildActivity(ProgressMetricsSelectorActivity.class).setup().get();
        await(() -> activity.getItems().size() == 3);
        // Opening search shows the search list and hides the select list, as checked below.
        activity.findViewById(R.id.fab_search).performClick();
        // The query goes straight to the presenter. "FA" matches only fat, so matching ignores
        // case.
        activity.presenter.onQueryTextChanged("FA");
        RecyclerView searchList = activity.findViewById(R.id.search_list);
        await(() -> searchList.getAdapter().getItemCount() == 1);
        assertTrue(((BodyMetricsListItem) activity.searchAdapter.getItems().get(0)).isSelected());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.select_list).getVisibility());

        // A query with no match empties the list and shows the no content view, without closing
        // the screen.
        activity.presenter.onQueryTextChanged("nothing like it");
        await(() -> searchList.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * Stores a manual metric for user 5, tagged WEIGHT, at 9:00 on the day the given number of
     * days back; 0 means today.
     */
    private static void storeMetric(String type, float value, int daysAgo) {
        new BodyMetricDataMapper().insert(Arrays.asList(new BodyMetric(0, 0, 5, type, value,
                Timestamp.daysFromNow(-daysAgo).withTime(9, 0, 0), true, BodyMetricDefinition.UnitType.WEIGHT))).toBlocking().value();
    }

    /**
     * Lists the graph item as "graph" and every other item as its value string, such as "77.0".
     */
    private static List<String> detailRows(ProgressTrackerDetailActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.list);
        velrato.android.common.presentation.adapter.MultiViewTypeAdapter adapter =
                (velrato.android.common.presentation.adapter.MultiViewTypeAdapter) list.getAdapter();
        for (ListItem item : adapter.getItems()) {
            rows.add(item instanceof ProgressDetailGraphItem ? "graph"
                    : String.valueOf(((ProgressDetailListItem) item).getBodyMetric().getValue()));
        }
        return rows;
    }

    @Test
    public void detailListsTheTimeFramesValuesNewestFirstAndDeletes() {
        // Values from 40, 10 and 2 days back.
        storeMetric("weight", 80f, 40);
        storeMetric("weight", 78f, 10);
        storeMetric("weight", 77f, 2);
        Intent intent = new Intent().putExtra("extra_metric_type", "weight");
        ProgressTrackerDetailActivity activity =
                Robolectric.buildActivity(ProgressTrackerDetailActivity.class, intent).setup().get();
        // The last month by default
        await(() -> detailRows(activity).size() == 3);
        // The value from 40 days ago falls outside the default month, and the other two are listed
        // newest first.
        assertEquals(Arrays.asList("graph", "77.0", "78.0"), detailRows(activity));
        assertEquals("weight name", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.fab_container).getVisibility());

        // All the values since the first
        ((Spinner) activity.findViewById(R.id.content_type_selector)).setSelection(4);
        // Changing the time frame reloads the list; four rows means 80 has been added.
        await(() -> detailRows(activity).size() == 4);
        assertEquals(Arrays.asList("graph", "77.0", "78.0", "80.0"), detailRows(activity));

        // Deleting the latest weight makes the one before it the profile's weight.
        ProgressDetailListItem latest = (ProgressDetailListItem) ((velrato.android.common.presentation.adapter.MultiViewTypeAdapter)
                ((RecyclerView) activity.findViewById(R.id.list)).getAdapter()).getItems().get(1);
        // Deletes the 77 entry, the item after the graph, through the presenter.
        activity.presenter.deleteBodyMetrics(Arrays.asList(latest.getBodyMetric()));
        await(() -> detailRows(activity).size() == 3);
        assertEquals(Arrays.asList("graph", "78.0", "80.0"), detailRows(activity));
        // The profile weight pref changes to 78 only after the delete is processed, so the test
        // waits for it instead of asserting it once.
        await(() -> VelratoAppBase.getPrefs().getFloat("profile.weight", 0f) == 78f);
    }

    @Test
    public void detailOfAMetricWithoutValuesShowsItsEmptyState() {
        Intent intent = new Intent().putExtra("extra_metric_type", "fat");
        ProgressTrackerDetailActivity activity =
                Robolectric.buildActivity(ProgressTrackerDetailActivity.class, intent).setup().get();
        // No fat values are stored, so the empty view appears once loading ends.
        await(() -> activity.findViewById(R.id.no_content_view).getVisibility() == android.view.View.VISIBLE);
        assertEquals("fat name", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** The logging screen's view, as the app's logging screen shows it. */
    private static class LoggingView implements ProgressLoggingPresenter.View {
        /**
         * What getValue returns; a test sets it before saving.
         */
        float value;
        /**
         * The last text sent to the picker. It stays null until loading ends, which the tests wait
         * on.
         */
        String picker;
        boolean finished;

        @Override public void setTitle(String title) { }
        @Override public void showTimestamp(Timestamp timestamp) { }
        @Override public void setDisplayedTimestamp(Timestamp timestamp) { }
        @Override public void showDuration(float value) { picker = "duration " + value; }
        /**
         * Formats value, unit and range, for example "81.5 kg 20.0..300.0".
         */
        @Override public void setupPicker(float value, String unit, Increment increment, float minValue, float maxValue) {
            picker = value + " " + unit + " " + minValue + ".." + maxValue;
        }
        @Override public void hideProgress() { }
        @Override public void setValueWithUnit(float value, String unit) { picker = value + " " + unit; }
        @Override public float getValue() { return value; }
        @Override public String getDefinitionKey() { return "weight"; }
        @Override public void finish() { finished = true; }
        @Override public Timestamp getSelectedTimestamp() { return null; }
        @Override public void setMetricName(String name) { }
    }

    /**
     * One converter is shared by the factory, the repository's mapper and the presenter, and one
     * UserDetails reads the unit pref, so a pref set before the call affects conversion
     * everywhere.
     */
    private static ProgressLoggingPresenter loggingPresenter() {
        UserDetails userDetails = new UserDetails();
        userDetails.weightConverter = new WeightConverter();
        BodyMetricDefinitionRepository definitions = new BodyMetricDefinitionRepository();
        definitions.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
        BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
        converter.weightConverter = new WeightConverter();
        converter.distanceConverter = new DistanceConverter();
        converter.bodyMetricDefinitionRepository = definitions;
        converter.userDetails = userDetails;
        BodyMetricRepository repository = new BodyMetricRepository();
        repository.bodyMetricMapper = new BodyMetricMapper();
        repository.bodyMetricMapper.unitSystemConverter = converter;
        ProgressLoggingInteractor interactor = new ProgressLoggingInteractor();
        interactor.bodyMetricFactory = new BodyMetricFactory();
        interactor.bodyMetricFactory.bodyMetricUnitSystemConverter = converter;
        interactor.bodyMetricFactory.userDetails = userDetails;
        interactor.bodyMetricFactory.bodyMetricDefinitionRepository = definitions;
        interactor.bodyMetricDataMapper = new BodyMetricDataMapper();
        interactor.bodyMetricRepository = repository;
        interactor.bodyMetricDefinitionRepository = definitions;
        interactor.userDetails = userDetails;
        ProgressLoggingPresenter presenter = new ProgressLoggingPresenter();
        presenter.interactor = interactor;
        presenter.analyticsInteractor = new AnalyticsInteractor();
        presenter.bodyMetricUnitSystemConverter = converter;
        presenter.userDetails = userDetails;
        return presenter;
    }

    /**
     * Reads the newest weight row by local id and checks that it is dirty, meaning the saved value
     * has not been sent.
     */
    private float storedWeight() {
        try (Cursor cursor = database.rawQuery("SELECT value, dirty FROM bodymetrics WHERE type = ? ORDER BY _id DESC", new String[]{"weight"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(1));
            return cursor.getFloat(0);
        }
    }

    @Test
    public void loggingOffersTheProfileWeightAndStoresTheValueWithinTheDefinitionsRange() {
        // No weight metric is stored, so the picker starts at this profile weight.
        VelratoAppBase.getPrefs().putFloat("profile.weight", 81.5f);
        ProgressLoggingPresenter presenter = loggingPresenter();
        LoggingView view = new LoggingView();
        presenter.view = view;
        presenter.loadData();
        await(() -> view.picker != null);
        // The value and unit come with the weight definition's range.
        assertEquals("81.5 kg 20.0..300.0", view.picker);

        // 350 is above the definition's maximum of 300, so the save stores 300.
        view.value = 350f;
        presenter.onSaveButtonClicked();
        await(() -> view.finished);
        assertEquals(300f, storedWeight(), 0f);
    }

    @Test
    public void loggingForAPoundsUserStoresKilograms() {
        VelratoAppBase.getPrefs().putBoolean("profile.weight_uses_metric", false);
        // A 100 kg value stored today.
        storeMetric("weight", 100f, 0);
        ProgressLoggingPresenter presenter = loggingPresenter();
        LoggingView view = new LoggingView();
        presenter.view = view;
        presenter.loadData();
        await(() -> view.picker != null);
        // Today's 100 kg is offered in pounds.
        assertTrue(view.picker, view.picker.startsWith("220.4"));

        // 110.231 lbs is entered, which is stored as about 50 kg (110.231 ÷ about 2.2046).
        view.value = 110.231f;
        presenter.onSaveButtonClicked();
        await(() -> view.finished);
        assertEquals(50f, storedWeight(), 0.01f);
    }

    @Test
    public void cardShowsTheFirstPickedMetricsLatestValueAndChangeAndLogsIt() {
        // Weight is picked first, then fat, so the card shows weight.
        VelratoAppBase.getPrefs().setProgressMetricsSelection(new java.util.LinkedHashSet<>(Arrays.asList("weight", "fat")));
        // The two weights are 80 from ten days back and 78.5 from two days back.
        storeMetric("weight", 80f, 10);
        storeMetric("weight", 78.5f, 2);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ProgressCard card = new ProgressCard(host);
        host.setContentView(card);
        // The value text is filled in once the card's data has loaded.
        await(() -> ((android.widget.TextView) card.findViewById(R.id.progress_card_value)).getText().length() > 0);
        assertEquals("weight name", text(card, R.id.progress_card_title));
        assertEquals("78.5 kg", text(card, R.id.progress_card_value));
        // The change is 78.5 − 80 = −1.5 kg, and this drop is shown in red.
        assertEquals("-1.5 kg", text(card, R.id.progress_card_delta));
        assertEquals(android.graphics.Color.RED, ((android.widget.TextView) card.findViewById(R.id.progress_card_delta)).getCurrentTextColor());
        // Both stored values fall within the card's one-month time frame.
        assertEquals("2 days with a value", text(card, R.id.progress_card_graph));
        assertEquals("1 month", text(card, R.id.progress_card_time_frame));

        List<String> opened = new ArrayList<>();
        // The navigator is replaced after loading with one that only records calls, so the two
        // clicks below can be checked.
        card.presenter.progressNavigator = new IProgressNavigator() {
            @Override public void openFitnessProgressLogging(String metricType, Timestamp date) { opened.add("log " + metricType); }
            @Override public void openFitnessProgressTrackerDetail(String metricType, Timestamp date) { opened.add("detail " + metricType); }
            @Override public void openProgressOverview(Timestamp date) { opened.add("overview"); }
        };
        // The log button opens logging and a click on the card itself opens the detail, both for
        // the first picked metric.
        card.findViewById(R.id.progress_card_log_value).performClick();
        card.performClick();
        assertEquals(Arrays.asList("log weight", "detail weight"), opened);
    }

    private static String text(android.view.View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
