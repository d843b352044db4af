package com.google.android.gms.fitness.data;

/**
 * Stand-in for Play services' fitness value (not served by any registry): an int, or a float held
 * in Z1 as the code reads it.
 */
public final class Value {

    private final int format;
    private final int intValue;
    public final float Z1;

    Value(int format, double value) {
        this.format = format;
        this.intValue = (int) Math.round(value);
        this.Z1 = (float) value;
    }

    public int getFormat() {
        return format;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return intValue;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf(intValue) : String.valueOf(Z1);
    }
}
