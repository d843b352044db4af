package com.google.android.gms.fitness.data;

/**
 * Stand-in for Play services' fitness data source (not served by any registry): the source of a
 * data type's points; only its data type matters to the stand-in history.
 */
public final class DataSource {

    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {

        private DataType dataType;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Type, stream name and package name are dropped here, unlike Play services, which keeps
         * them in the built source.
         */
        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
