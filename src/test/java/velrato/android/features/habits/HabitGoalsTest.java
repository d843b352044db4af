package velrato.android.features.habits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.presentation.widget.picker.Increment;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits;
import velrato.android.features.habits.domain.model.habit.Habit;
import velrato.android.features.habits.domain.model.habit.HabitType;
import velrato.android.features.habits.domain.model.habit.HabitWeek;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialogState;
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailItem;
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter;

/** The habit settings screen's saving and the dialog for reached habit goals, in the app. */
@RunWith(RobolectricTestRunner.class)
public class HabitGoalsTest {

    private static final Timestamp START = Timestamp.today().withTime(0, 0, 0);

    private HabitFactory factory;
    private HabitRepository repository;

    @Before
    public void setUp() {
        VelratoAppBase.getPrefs().putInt("profile.userid", 7);
        factory = new HabitFactory();
        factory.userDetails = new UserDetails();
        repository = new HabitRepository();
        repository.userDetails = new UserDetails();
    }

    private Habit stored(HabitType type, float goal) {
        new InsertHabits(Collections.singletonList(factory.create(type, goal, EnumSet.of(Habit.Day.MONDAY, Habit.Day.FRIDAY), START))).execute();
        return repository.getHabitForDay(Timestamp.now(), type);
    }

    /** Finishes the settings screen of the habit with the goal and days picked; tells whether it closed. */
    private boolean finishSettings(Habit habit, boolean hasPreferredDays, Float goal, Set<Integer> days) {
        HabitSettingsDetailPresenter presenter = new HabitSettingsDetailPresenter();
        presenter.habitFactory = factory;
        presenter.habitDataMapper = new HabitDataMapper();
        presenter.settingsDetailItem = new HabitSettingsDetailItem(habit, 0, 0, 1f, 100000f, new Increment(1f), 0, hasPreferredDays);
        presenter.setDailyGoal(goal);
        boolean[] closed = {false};
        presenter.view = new HabitSettingsDetailPresenter.View() {
            @Override public void showDailyGoal(HabitSettingsDetailItem item, float dailyGoal) { }
            @Override public void showDailyGoalPicker(HabitSettingsDetailItem item, float dailyGoal) { }
            @Override public void showIcon(HabitSettingsDetailItem item) { }
            @Override public void showDescription(HabitSettingsDetailItem item) { }
            @Override public void showAdvice(HabitSettingsDetailItem item) { }
            @Override public void showPreferredDays() { }
            @Override public void hidePreferredDays() { }
            @Override public Set<Integer> getSelectedDays() { return days; }
            @Override public void setSelectedDays(Set<? extends Habit.Day> selected) { }
            @Override public void close() { closed[0] = true; }
        };
        presenter.onFinish();
        shadowOf(Looper.getMainLooper()).idle();
        return closed[0];
    }

    private static Set<Integer> days(Habit.Day... days) {
        Set<Integer> indexes = new LinkedHashSet<>();
        for (Habit.Day day : days) {
            indexes.add(day.getDayIndex());
        }
        return indexes;
    }

    @Test
    public void changedGoalOrDaysAreSavedAsANewHabitAndTheScreenCloses() {
        Habit steps = stored(HabitType.STEPS, 8000f);

        assertTrue(finishSettings(steps, false, 12000f, Collections.emptySet()));

        Habit saved = repository.getHabitForDay(Timestamp.now(), HabitType.STEPS);
        assertEquals(12000f, saved.getGoal(), 0f);
        assertTrue(saved.isDirty());
        assertEquals(steps.getDays(), saved.getDays());

        Habit cardio = stored(HabitType.CARDIO, 30f);
        assertTrue(finishSettings(cardio, true, null, days(Habit.Day.MONDAY, Habit.Day.FRIDAY, Habit.Day.SUNDAY)));
        assertEquals(EnumSet.of(Habit.Day.MONDAY, Habit.Day.FRIDAY, Habit.Day.SUNDAY), repository.getHabitForDay(Timestamp.now(), HabitType.CARDIO).getDays());
    }

    @Test
    public void unchangedSettingsCloseWithoutSaving() {
        Habit strength = stored(HabitType.STRENGTH, 3f);

        assertTrue(finishSettings(strength, true, 3f, days(Habit.Day.FRIDAY, Habit.Day.MONDAY)));

        assertEquals(strength.getLocalId(), repository.getHabitForDay(Timestamp.now(), HabitType.STRENGTH).getLocalId());
    }

    @Test
    public void reachedGoalsShowOneDialogOnceAWeekGoalBeforeItsDayGoal() throws Exception {
        Habit steps = stored(HabitType.STEPS, 100f);
        Habit cardio = stored(HabitType.CARDIO, 30f);
        Habit strength = stored(HabitType.STRENGTH, 3f);
        Timestamp today = Timestamp.now();
        Timestamp yesterday = Timestamp.daysFromNow(-1);
        List<HabitWeek> weeks = Arrays.asList(
                new HabitWeek(steps, Arrays.asList(new HabitWeek.Day(yesterday, 100f, 100f), new HabitWeek.Day(today, 150f, 100f))),
                new HabitWeek(cardio, Arrays.asList(new HabitWeek.Day(yesterday, 0f, 30f), new HabitWeek.Day(today, 30f, 30f))),
                new HabitWeek(strength, Arrays.asList(new HabitWeek.Day(yesterday, 3f, 3f), new HabitWeek.Day(today, 1f, 3f))));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HabitCompletedDialogInteractor interactor = new HabitCompletedDialogInteractor();
        interactor.habitDataMapper = new HabitDataMapper();
        interactor.activity = activity;
        interactor.analyticsInteractor = new AnalyticsInteractor(activity);

        assertEquals(Arrays.asList(HabitCompletedDialogState.STEPS_WEEK, HabitCompletedDialogState.CARDIO_DAY), shownStates(interactor, weeks, activity));
        assertTrue(repository.getHabitForDay(today, HabitType.STEPS).getWeekGoalReportedUntil().getMillis() >= today.endOfWeek().getMillis());
        assertEquals(today.atEndOfDay(), repository.getHabitForDay(today, HabitType.CARDIO).getDayGoalReportedUntil());

        assertEquals(Collections.singletonList(HabitCompletedDialogState.STEPS_DAY), shownStates(interactor, weeks, activity));
        assertNull(shownStates(interactor, weeks, activity));
    }

    /** The states of the dialog the check shows, which is then closed; null without a dialog. */
    private static List<HabitCompletedDialogState> shownStates(HabitCompletedDialogInteractor interactor, List<HabitWeek> weeks, FragmentActivity activity) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> interactor.shouldShowConfirmationDialog(weeks, continuation));
        shadowOf(Looper.getMainLooper()).idle();
        HabitCompletedDialog dialog = (HabitCompletedDialog) activity.getSupportFragmentManager().findFragmentByTag("habit_completed");
        if (dialog == null) {
            return null;
        }
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getHabitCompletedDialogStateList();
    }
}
