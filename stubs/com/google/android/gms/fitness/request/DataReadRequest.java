package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' history read request (not served by any registry): the data types
 * to aggregate into buckets by activity type over a time range; the builder's a aggregates a data
 * type, named as the code calls it.
 */
public final class DataReadRequest {

    private final List<DataType> aggregatedTypes;
    private final long minBucketMillis;
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(Builder builder) {
        aggregatedTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedTypes));
        minBucketMillis = builder.minBucketMillis;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedTypes;
    }

    /** Activity segments shorter than this are left out of the buckets. */
    public long getMinBucketMillis() {
        return minBucketMillis;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {

        private final List<DataType> aggregatedTypes = new ArrayList<>();
        private long minBucketMillis;
        private long startMillis;
        private long endMillis;

        public Builder a(DataType dataType) {
            aggregatedTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataSource dataSource) {
            return a(dataSource.getDataType());
        }

        public Builder bucketByActivityType(int minDuration, TimeUnit unit) {
            minBucketMillis = unit.toMillis(minDuration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        /**
         * Builds with no checks, unlike Play services, which rejects a request with no valid time
         * range (start above zero, end after start) or nothing to read.
         */
        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
