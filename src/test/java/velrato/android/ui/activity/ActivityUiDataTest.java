/*
 * Runs two activity-screen jobs against the app's real database under Robolectric: the notes
 * presenter saving a changed personal note when the screen finishes, and the move interactor
 * shifting a stored activity to another day. Both tests insert one activity through an
 * ActivityDataMapper set up with metric units. They then check the result by reading the actinst
 * table directly rather than through the mappers.
 */
package velrato.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper;
import velrato.android.activity_core.domain.model.activity.Activity;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activity.ExternalOrigin;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.common.injection.CommonInjector;
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor;
import velrato.android.ui.activity.domain.repository.ActivityInfoInteractor;
import velrato.android.ui.activity.injection.component.DaggerDatabaseOperationComponent;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;

/** The activity screens' data jobs in the app: saving a note, moving activities through the component. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUiDataTest {

    // 2026-03-05 09:30 UTC
    private static final long MORNING = 1772703000L;

    /**
     * Definition 42, which the stored activity refers to; the move test saves it to the database
     * first.
     */
    private static final ActivityDefinition DEFINITION = new ActivityDefinition(42, null, "Rowing", Type.CARDIO, null,
            null, 1, 7f, true, 0, 0, SetType.REPS, false, false, 0L);

    /**
     * The mapper's unit fields are set by hand rather than by injection: kilometres, km/h and
     * kilograms.
     */
    private static ActivityDataMapper dataMapper() {
        ActivityMapper mapper = new ActivityMapper();
        mapper.velocityUnit = VelocityUnit.KPH;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.weightUnit = WeightUnit.KG;
        ActivityDataMapper dataMapper = new ActivityDataMapper();
        dataMapper.activityMapper = mapper;
        return dataMapper;
    }

    /**
     * Inserts a 20-minute, 4 km activity of definition 42 stamped at MORNING and blocks until the
     * insert is done. Callers read getId() afterwards, so they rely on insert filling in the id on
     * this same object.
     */
    private static Activity storedActivity(ActivityDataMapper dataMapper) {
        Activity activity = new Activity(null, null, 42, 7, 0, 60, new Duration(1200, TimeUnit.SECONDS), true, 100,
                new Velocity(0f, VelocityUnit.KPH), new Distance(4f, DistanceUnit.KM), null, null, null,
                null, null, null, Timestamp.fromSeconds(MORNING), Timestamp.fromSeconds(MORNING), new ArrayList<>(),
                SetType.REPS, null, null, null, ExternalOrigin.GOOGLE_FIT, false, null, null, null, false, false, null, null);
        dataMapper.insert(Collections.singletonList(activity)).toBlocking().value();
        return activity;
    }

    /**
     * Reads one column of one actinst row as a string. The id goes in as a bound argument, and a
     * missing row isn't checked for.
     */
    private static String column(String column, long id) {
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase()
                .rawQuery("SELECT " + column + " FROM actinst WHERE _id = ?", new String[] {String.valueOf(id)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void changedNoteIsSavedOnFinish() throws Exception {
        ActivityNotesPresenter presenter = new ActivityNotesPresenter();
        presenter.activityInfoInteractor = new ActivityInfoInteractor();
        presenter.activityInfoInteractor.activityDataMapper = dataMapper();
        Activity activity = storedActivity(presenter.activityInfoInteractor.activityDataMapper);
        activity.setPersonalNote("Two more next time");
        AtomicInteger answers = new AtomicInteger();
        boolean[] changed = {false};
        presenter.view = new ActivityNotesPresenter.View() {
            @Override public void showSaveError() { answers.incrementAndGet(); }
            @Override public ActivityInfo getActivityInfo() { return new ActivityInfo(activity, DEFINITION); }
            @Override public void showCharacterCount(int count) { }
            @Override public boolean hasChanges() { return changed[0]; }
        };

        // With no changes reported, onFinish answers through showSaveError once, at once, and
        // nothing reaches the database, so the note column stays null.
        presenter.onFinish();
        assertEquals(1, answers.get());
        assertEquals(null, column("personal_note", activity.getId()));

        changed[0] = true;
        // With changes the save runs asynchronously. The loop waits up to 200 × 10 ms, about 2 s,
        // idling the main looper so the result can be delivered, until a second answer arrives.
        presenter.onFinish();
        for (int i = 0; i < 200 && answers.get() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Two more next time", column("personal_note", activity.getId()));
    }

    @Test
    public void movedActivitiesKeepTheirTimeOfDay() {
        // Saves definition 42, which the activity about to be stored refers to.
        new ActivityDefinitionDataMapper().save(Collections.singletonList(DEFINITION));
        MoveActivitiesInteractor interactor = new MoveActivitiesInteractor();
        // Builds the component by hand on the app's application component and injects the
        // interactor, which supplies the activityDataMapper used to store the activity.
        DaggerDatabaseOperationComponent.Builder builder = new DaggerDatabaseOperationComponent.Builder();
        builder.applicationComponent = CommonInjector.getApplicationComponent();
        builder.build().inject(interactor);
        Activity activity = storedActivity(interactor.activityDataMapper);

        // The target is midnight of the day one week after MORNING.
        Timestamp nextWeek = Timestamp.fromSeconds(MORNING + 7 * 24 * 3600L).withTime(0, 0, 0);
        // Id 999 has no stored activity, so only one of the two ids counts as moved.
        assertEquals(1, interactor.moveToDay(Arrays.asList(activity.getId(), 999L), nextWeek));

        Calendar moved = Calendar.getInstance();
        // The timestamp column holds seconds, hence the scaling to milliseconds.
        moved.setTimeInMillis(Long.parseLong(column("timestamp", activity.getId())) * 1000L);
        Calendar before = Timestamp.fromSeconds(MORNING).toCalendar(Timestamp.fromSeconds(MORNING));
        assertEquals(before.get(Calendar.HOUR_OF_DAY), moved.get(Calendar.HOUR_OF_DAY));
        assertEquals(before.get(Calendar.MINUTE), moved.get(Calendar.MINUTE));
        // The same hour and minute plus a gap of over six days show that the date moved by a week
        // while the time of day stayed.
        assertTrue(moved.getTimeInMillis() - before.getTimeInMillis() > 6 * 24 * 3600 * 1000L);
    }
}
