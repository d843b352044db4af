package com.google.android.gms.fitness.data;

import java.util.List;

/**
 * Stand-in for Play services' fitness bucket (not served by any registry): the aggregated data
 * sets of one activity type's segments.
 */
public final class Bucket {

    private final String activity;
    private final List<DataSet> dataSets;

    public Bucket(String activity, List<DataSet> dataSets) {
        this.activity = activity;
        this.dataSets = dataSets;
    }

    public String getActivity() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
