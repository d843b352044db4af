package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' fitness data point (not served by any registry): the values of one
 * data type's fields over a time interval; d0 is the start time, named as the code calls it.
 */
public final class DataPoint {

    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final double[] values;

    /** The values are those of the type's fields, in their order. */
    public DataPoint(DataType dataType, long startMillis, long endMillis, double... values) {
        // The values are kept as passed, with no check that there is one per field of the type, so
        // a short array makes getValue throw ArrayIndexOutOfBoundsException.
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getValue(Field field) {
        int index = dataType.getFields().indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + dataType.getName());
        }
        return new Value(field.getFormat(), values[index]);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long d0(TimeUnit unit) {
        return getStartTime(unit);
    }
}
