/*
 * Plain public fields whose names are the JSON keys for both libraries; a missing key leaves its
 * field at 0.
 */
package velrato.android.common.domain.api.gpstracking.jsonmodel;

/**
 * Where a training session's GPS track starts (the other points are relative to it). Java, so that
 * both Moshi's reflective adapter and Gson, which the session mapper uses, read and write it.
 */
public final class TrainingSessionGpsStartPointJsonModel {

    public double lat;

    public double lng;

    public double alt;
}
