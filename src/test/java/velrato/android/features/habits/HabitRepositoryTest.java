package velrato.android.features.habits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.EnumSet;

import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits;
import velrato.android.features.habits.domain.model.habit.Habit;
import velrato.android.features.habits.domain.model.habit.HabitType;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class HabitRepositoryTest {

    private static final Timestamp MONDAY = Timestamp.fromMillis(1_700_438_400_000L).withTime(8, 0, 0);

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

    private Habit habit(HabitType type, float goal, Timestamp start) {
        return factory.create(type, goal, EnumSet.of(Habit.Day.MONDAY, Habit.Day.FRIDAY), start);
    }

    @Test
    public void changedHabitHoldsFromItsStartAndKeepsItsDays() {
        Habit first = habit(HabitType.STEPS, 8000f, MONDAY);
        Habit changed = habit(HabitType.STEPS, 10000f, MONDAY);
        changed.setDirty(true);
        new InsertHabits(Arrays.asList(first, changed, habit(HabitType.CARDIO, 30f, MONDAY))).execute();

        Habit found = repository.getHabitForDay(MONDAY.withTime(23, 0, 0), HabitType.STEPS);

        assertEquals(10000f, found.getGoal(), 0f);
        assertEquals(EnumSet.of(Habit.Day.MONDAY, Habit.Day.FRIDAY), found.getDays());
        assertEquals(7, found.getUserId());
        assertEquals(true, found.isDirty());
        assertEquals(MONDAY, found.getStartDate());
        assertEquals(30f, repository.getHabitForDay(MONDAY, HabitType.CARDIO).getGoal(), 0f);
    }

    @Test
    public void noHabitBeforeItStartsForOtherUsersOrOnceDeleted() {
        new InsertHabits(Arrays.asList(habit(HabitType.STEPS, 8000f, MONDAY.nextDay()))).execute();
        Habit deleted = habit(HabitType.CARDIO, 30f, MONDAY);
        deleted.setDeleted(true);
        new InsertHabits(Arrays.asList(deleted, habit(HabitType.STRENGTH, 2f, MONDAY))).execute();

        assertNull(repository.getHabitForDay(MONDAY, HabitType.STEPS));
        assertEquals(8000f, repository.getHabitForDay(MONDAY.nextDay(), HabitType.STEPS).getGoal(), 0f);
        assertNull(repository.getHabitForDay(MONDAY, HabitType.CARDIO));

        VelratoAppBase.getPrefs().putInt("profile.userid", 8);
        assertNull(repository.getHabitForDay(MONDAY, HabitType.STRENGTH));
    }
}
