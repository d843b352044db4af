package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Play services' fitness data type (not served by any registry), constants named as
 * the code reads them: m2 activity segments, g2 calories expended, e2 distance; the summary type is
 * what an aggregate of activity segments gives.
 */
public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    public static final DataType m2 = new DataType("com.google.activity.segment", Field.FIELD_ACTIVITY);
    public static final DataType g2 = new DataType("com.google.calories.expended", Field.FIELD_CALORIES);
    public static final DataType e2 = new DataType("com.google.distance.delta", Field.FIELD_DISTANCE);
    /**
     * Holds only activity and duration; the Play services summary type also has a segment count
     * field.
     */
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY =
            new DataType("com.google.activity.summary", Field.FIELD_ACTIVITY, Field.FIELD_DURATION);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
