/*
 * The fields are public and mutable, so Moshi can fill each sample field by field.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel;

/**
 * A heart rate sample of a training session: the beats per minute measured at time ts. Java, so
 * that Moshi's reflective adapter (the app adds no Kotlin one) can read and write it.
 */
public final class TrainingSessionHeartRateJsonModel {

    public int bpm;

    public long ts;
}
