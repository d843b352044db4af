/*
 * The fields carry the server's snake_case names, so Moshi maps each JSON key straight to its
 * field. The boxed Long fields can stay null. The primitive timestamp_created and
 * timestamp_updated instead keep 0 when the key is absent, and an explicit JSON null for them
 * fails the read.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel;

import java.util.List;

import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel;
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel;

/**
 * A training session as the server sends it, timestamps in seconds. The optional parts are null
 * when absent. Java, so that Moshi's reflective adapter (the app adds no Kotlin one) can read it.
 */
public final class TrainingSessionJsonModel {

    public String guid;

    public int user_id;

    /**
     * Kept as the server's string; no date parsing happens in this class.
     */
    public String perform_date;

    public List<TrainingSessionHeartRateJsonModel> heart_rates;

    public Long timestamp_hr_started;

    public long timestamp_created;

    public Long timestamp_started;

    public long timestamp_updated;

    public Long timestamp_deleted;

    public Long timestamp_completed;

    public List<Long> activity_instances;

    public TrainingSessionGpsStartPointJsonModel gps_start_point;

    public List<TrainingSessionGpsPointJsonModel> gps_relative_path;

    public List<TrainingSessionPauseJsonModel> pauses;
}
