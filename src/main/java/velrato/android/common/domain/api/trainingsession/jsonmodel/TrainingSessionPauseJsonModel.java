/*
 * The final fields are set only by the constructor, so a pause never changes after it is made.
 * Nothing checks that end lies after start.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel;

/**
 * A pause of a training session, from start to end in milliseconds after the session's start. Java,
 * so that Moshi's reflective adapter (the app adds no Kotlin one) can read and write it.
 */
public final class TrainingSessionPauseJsonModel {

    public final long start;

    public final long end;

    public TrainingSessionPauseJsonModel(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
