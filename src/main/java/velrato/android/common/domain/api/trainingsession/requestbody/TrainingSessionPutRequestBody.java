/*
 * Carries one training session to the server as the JSON body of an upload, with each final field
 * named after the key Moshi writes. The constructor takes camelCase arguments in a fixed order and
 * stores them under the snake_case names. The lists are kept by reference, so a caller that
 * changes them before the body is written changes the body. Unlike in TrainingSessionJsonModel,
 * timestamp_completed and timestamp_deleted are primitive here, so they are always written as
 * numbers.
 */
package velrato.android.common.domain.api.trainingsession.requestbody;

import java.util.List;

import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel;
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel;
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel;
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel;

/**
 * The body that uploads a training session, in the fields of TrainingSessionJsonModel. Java, so
 * that Moshi's reflective adapter (the app adds no Kotlin one) can write it.
 */
public final class TrainingSessionPutRequestBody {

    public final String guid;

    public final String perform_date;

    public final List<TrainingSessionHeartRateJsonModel> heart_rates;

    public final Long timestamp_hr_started;

    public final long timestamp_created;

    public final Long timestamp_started;

    public final long timestamp_updated;

    public final long timestamp_completed;

    public final long timestamp_deleted;

    public final List<Long> activity_instances;

    public final TrainingSessionGpsStartPointJsonModel gps_start_point;

    public final List<TrainingSessionGpsPointJsonModel> gps_relative_path;

    public final List<TrainingSessionPauseJsonModel> pauses;

    public TrainingSessionPutRequestBody(String guid, String performDate, List<TrainingSessionHeartRateJsonModel> heartRates,
            Long timestampHrStarted, long timestampCreated, Long timestampStarted, long timestampUpdated,
            long timestampCompleted, long timestampDeleted, List<Long> activityIds,
            TrainingSessionGpsStartPointJsonModel gpsStartPoint, List<TrainingSessionGpsPointJsonModel> gpsRelativePath,
            List<TrainingSessionPauseJsonModel> pauses) {
        this.guid = guid;
        this.perform_date = performDate;
        this.heart_rates = heartRates;
        // This field is boxed, so a null stays null, and Moshi's default writer leaves null fields
        // out of the output.
        this.timestamp_hr_started = timestampHrStarted;
        this.timestamp_created = timestampCreated;
        this.timestamp_started = timestampStarted;
        this.timestamp_updated = timestampUpdated;
        // timestampCompleted and timestampDeleted are both long and sit next to each other, so the
        // compiler cannot catch them being passed the other way round.
        this.timestamp_completed = timestampCompleted;
        this.timestamp_deleted = timestampDeleted;
        // The activityIds argument is sent under the key activity_instances.
        this.activity_instances = activityIds;
        this.gps_start_point = gpsStartPoint;
        this.gps_relative_path = gpsRelativePath;
        this.pauses = pauses;
    }
}
