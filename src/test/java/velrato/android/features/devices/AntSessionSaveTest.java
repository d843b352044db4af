/*
 * Saves a recorded ANT group session and checks the rows it leaves. It expects one activity for
 * the participant that has a club member device, and one training session linked to that activity
 * holding heart rates from the recording start onward. The activity definition row is inserted
 * first because the factory looks the definition up by id through the repository. The save
 * interactor and its collaborators are wired by hand. The suspend `save` runs under `runBlocking`,
 * so the rows can be queried straight afterwards.
 */
package velrato.android.features.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activitydefinition.Type;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor;
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor;
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel;
import velrato.android.coaching.domain.model.clubmemberdevice.ClubMemberDevice;
import velrato.android.common.TestApp;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.injection.CommonInjector;
import velrato.android.features.devices.domain.ant.session.AntSessionDeviceParticipant;
import velrato.android.features.devices.domain.ant.session.AntSessionFitzoneInteractor;
import velrato.android.features.devices.domain.ant.session.AntSessionSaveInteractor;
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage;
import velrato.android.features.heartrate.domain.model.HeartRate;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AntSessionSaveTest {

    @Test
    public void savingStoresAnActivityAndATrainingSessionWithTheMembersHeartRatesFromTheRecordingStart() throws Exception {
        // The save and the raw queries below share this database.
        SQLiteDatabase database = CommonInjector.getApplicationComponent().getDatabase();
        ActivityDefinitionMapper definitionMapper = new ActivityDefinitionMapper();
        // Definition 286 must exist before saving. Its id reappears as `actdefid` on the stored
        // activity.
        database.insert("activitydef", null, definitionMapper.toDatabaseValues(new ActivityDefinition(286, null, "Spinning", Type.CARDIO,
                null, null, 1, 8f, true, 0, 0, SetType.REPS, false, false, 0L)));
        // Wired as the application component wires it.
        ActivityMapper mapper = new ActivityMapper();
        mapper.velocityUnit = VelocityUnit.KPH;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.weightUnit = WeightUnit.KG;
        ActivityDataMapper dataMapper = new ActivityDataMapper();
        dataMapper.activityMapper = mapper;
        ActivityDefinitionRepository definitions = new ActivityDefinitionRepository();
        definitions.activityDefinitionMapper = definitionMapper;
        ActivityCalorieCalculator calories = new ActivityCalorieCalculator();
        calories.userDetails = new UserDetails();
        calories.weightConverter = new WeightConverter();
        calories.activityDurationCalculator = new ActivityDurationCalculator();
        ActivityFactory factory = new ActivityFactory();
        factory.activityDefinitionRepository = definitions;
        factory.velocityUnit = VelocityUnit.KPH;
        factory.distanceUnit = DistanceUnit.KM;
        factory.weightUnit = WeightUnit.KG;
        AntSessionSaveInteractor interactor = new AntSessionSaveInteractor();
        interactor.activityFactory = factory;
        interactor.activityDataMapper = dataMapper;
        interactor.activityCalorieCalculator = calories;
        // The heart-rate session interactor shares the data mapper, calorie calculator and
        // definition repository with the save interactor, so both write through the same mapper.
        interactor.heartRateCardioSessionInteractor = new HeartRateCardioSessionInteractor();
        interactor.heartRateCardioSessionInteractor.activityDataMapper = dataMapper;
        interactor.heartRateCardioSessionInteractor.activityCalorieCalculator = calories;
        interactor.heartRateCardioSessionInteractor.activityDefinitionRepository = definitions;
        interactor.gpsCardioSessionInteractor = new GpsCardioSessionInteractor();

        ClubMemberDeviceJsonModel json = new ClubMemberDeviceJsonModel();
        json.device_id = "4711";
        json.member_id = 9L;
        json.weight = 80f;
        // The member has device record 4711, member id 9 and 80 kg. This participant is expected
        // to get the activity and the session.
        AntSessionDeviceParticipant member = new AntSessionDeviceParticipant("4711", new ClubMemberDevice(json),
                new OpenConnectionMessage("open_connection", 9, 7, "Anna", null, 0, "4711", null, null));
        // This participant has no device record and the guest id -1. The single `actinst` row
        // shows it is not saved.
        AntSessionDeviceParticipant unassigned = new AntSessionDeviceParticipant("4712", null,
                new OpenConnectionMessage("open_connection", -1, 7, "Guest", null, 0, "4712", null, null));
        // Now, truncated to whole seconds, minus 1,800,000 ms. Stored start times then equal
        // `start / 1000` exactly, and the duration comes out near 1800 s.
        long start = System.currentTimeMillis() / 1000 * 1000 - 1_800_000L;
        // The samples are 70 bpm one minute before the start, 100 at the start, 100 again ten
        // minutes later, and 140 twenty minutes after the start.
        member.getHeartRates().addAll(Arrays.asList(new HeartRate(70, Timestamp.fromMillis(start - 60_000L)),
                new HeartRate(100, Timestamp.fromMillis(start)), new HeartRate(100, Timestamp.fromMillis(start + 600_000L)),
                new HeartRate(140, Timestamp.fromMillis(start + 1_200_000L))));
        AntSessionFitzoneInteractor.AntSessionState state = new AntSessionFitzoneInteractor.AntSessionState();
        // The unassigned participant is listed first, yet only the member gets rows.
        state.getParticipants().add(unassigned);
        state.getParticipants().add(member);
        state.setTimestampRecordingStarted(Timestamp.fromMillis(start));

        // Calls the suspend `save` by passing `runBlocking`'s continuation, so the test waits
        // until saving has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> interactor.save(state, continuation));

        long activityId;
        // Exactly one activity is stored, for user 9 and definition 286, marked done.
        try (Cursor cursor = database.rawQuery("SELECT _id, user_id, actdefid, done, duration FROM actinst", null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            activityId = cursor.getLong(0);
            assertEquals(9, cursor.getInt(1));
            assertEquals(286, cursor.getInt(2));
            assertEquals(1, cursor.getInt(3));
            // The duration is the number of seconds from start to now, about 1800, with two
            // seconds of slack for test run time.
            assertTrue(Math.abs(cursor.getInt(4) - 1800) <= 2);
        }
        try (Cursor cursor = database.rawQuery("SELECT s.user_id, s.heart_rate, s.timestamp_hr_started, s.timestamp_started, s.dirty, a.activity_instance_id"
                + " FROM training_session s JOIN training_session_activity_instance a ON a.training_session_guid = s.guid", null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(9, cursor.getInt(0));
            // From the recording start, repeats squashed, closed by the last value now.
            JSONArray heartRates = new JSONArray(cursor.getString(1));
            // The 70 bpm sample before the start is dropped and the repeated 100 is squashed. That
            // leaves 100 at ts 0, 140 at ts 1200 (twenty minutes in seconds), and the closing
            // entry.
            assertEquals(3, heartRates.length());
            assertEquals(100, heartRates.getJSONObject(0).getInt("bpm"));
            assertEquals(0, heartRates.getJSONObject(0).getLong("ts"));
            assertEquals(140, heartRates.getJSONObject(1).getInt("bpm"));
            assertEquals(1200, heartRates.getJSONObject(1).getLong("ts"));
            // Both start columns hold seconds, `start / 1000`.
            assertEquals(start / 1000, cursor.getLong(2));
            assertEquals(start / 1000, cursor.getLong(3));
            // The dirty flag is set on the new session.
            assertFalse(cursor.getInt(4) == 0);
            // The link table ties the session's guid to the activity stored above.
            assertEquals(activityId, cursor.getLong(5));
        }
    }
}
