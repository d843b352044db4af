package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

/**
 * Stand-in for the maps utility library's clustering algorithm (its Play services base isn't
 * served): the items it clusters.
 */
public interface Algorithm<T extends ClusterItem> {

    void addItems(Collection<T> items);

    void clearItems();

    /**
     * The library's version also has getClusters(zoom).
     */
    Collection<T> getItems();
}
