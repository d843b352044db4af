/*
 * Plain public fields with no logic, so Moshi maps each JSON key straight onto the field of the
 * same name.
 */
package velrato.android.common.domain.api.gpstracking.jsonmodel;

/**
 * A point of a training session's GPS track, relative to its start point: latitude and longitude
 * as offsets scaled by 100000, altitude as an offset, ts the time of the point. Java, so that
 * Moshi's reflective adapter (the app adds no Kotlin one) can read and write it.
 */
public final class TrainingSessionGpsPointJsonModel {

    /**
     * Like the other fields, stays 0 when its key is absent from the JSON.
     */
    public double lat;

    public double lng;

    public double alt;

    public long ts;
}
