package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' fitness history (not served by any registry): the device's history is
 * the data points inserted by this app since it started. A read buckets the activity segments of the time range
 * by activity type and sums, per bucket, each aggregated type's points that lie within its segments.
 * The history answers only an account that was granted the activity scope.
 */
public final class HistoryClient {

    private static final Map<Context, List<DataPoint>> HISTORIES = new WeakHashMap<>();

    private final List<DataPoint> history;
    private final zzi options;

    public HistoryClient(Context context, zzi options) {
        synchronized (HISTORIES) {
            Context app = context.getApplicationContext();
            if (!HISTORIES.containsKey(app)) {
                HISTORIES.put(app, new ArrayList<>());
            }
            history = HISTORIES.get(app);
        }
        this.options = options;
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (history) {
            history.addAll(dataSet.getDataPoints());
        }
        return Task.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        if (!options.account.g2.contains(Fitness.b)) {
            // Without the activity scope, the task still succeeds and its response carries the
            // failure status; Play services' history client fails the task with an ApiException
            // instead.
            return Task.forResult(new DataReadResponse(new Status(5000, "SIGN_IN_REQUIRED"),
                    Collections.emptyList(), Collections.emptyList()));
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataPoint> points = new ArrayList<>();
        synchronized (history) {
            for (DataPoint point : history) {
                if (point.getStartTime(TimeUnit.MILLISECONDS) >= start && point.getEndTime(TimeUnit.MILLISECONDS) <= end) {
                    points.add(point);
                }
            }
        }
        // Every segment of one activity type shares a bucket, as Google Fit does for
        // bucketByActivityType; Fit's bucketByActivitySegment gives each segment its own bucket
        // instead.
        Map<Integer, List<DataPoint>> segmentsByActivity = new LinkedHashMap<>();
        for (DataPoint point : points) {
            long length = point.getEndTime(TimeUnit.MILLISECONDS) - point.getStartTime(TimeUnit.MILLISECONDS);
            if (point.getDataType() == DataType.m2 && length >= request.getMinBucketMillis()) {
                int activity = point.getValue(Field.FIELD_ACTIVITY).asInt();
                if (!segmentsByActivity.containsKey(activity)) {
                    segmentsByActivity.put(activity, new ArrayList<>());
                }
                segmentsByActivity.get(activity).add(point);
            }
        }
        List<Bucket> buckets = new ArrayList<>();
        for (Map.Entry<Integer, List<DataPoint>> entry : segmentsByActivity.entrySet()) {
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType type : request.getAggregatedDataTypes()) {
                dataSets.add(aggregate(type, entry.getKey(), entry.getValue(), points));
            }
            buckets.add(new Bucket(String.valueOf(entry.getKey()), dataSets));
        }
        return Task.forResult(new DataReadResponse(Status.RESULT_SUCCESS, buckets, Collections.emptyList()));
    }

    private static DataSet aggregate(DataType type, int activity, List<DataPoint> segments, List<DataPoint> points) {
        long first = Long.MAX_VALUE;
        long last = 0;
        long duration = 0;
        for (DataPoint segment : segments) {
            first = Math.min(first, segment.getStartTime(TimeUnit.MILLISECONDS));
            last = Math.max(last, segment.getEndTime(TimeUnit.MILLISECONDS));
            duration += segment.getEndTime(TimeUnit.MILLISECONDS) - segment.getStartTime(TimeUnit.MILLISECONDS);
        }
        if (type == DataType.m2) {
            return new DataSet(DataType.AGGREGATE_ACTIVITY_SUMMARY, Collections.singletonList(
                    new DataPoint(DataType.AGGREGATE_ACTIVITY_SUMMARY, first, last, activity, duration)));
        }
        float sum = 0;
        boolean found = false;
        for (DataPoint point : points) {
            if (point.getDataType() == type && withinAny(point, segments)) {
                sum += point.getValue(type.getFields().get(0)).Z1;
                found = true;
            }
        }
        List<DataPoint> aggregated = found
                ? Collections.singletonList(new DataPoint(type, first, last, sum))
                : Collections.emptyList();
        return new DataSet(type, aggregated);
    }

    private static boolean withinAny(DataPoint point, List<DataPoint> segments) {
        for (DataPoint segment : segments) {
            if (point.getStartTime(TimeUnit.MILLISECONDS) >= segment.getStartTime(TimeUnit.MILLISECONDS)
                    && point.getEndTime(TimeUnit.MILLISECONDS) <= segment.getEndTime(TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }
}
