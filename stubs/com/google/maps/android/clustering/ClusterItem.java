package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the maps utility library's cluster item (its Play services base isn't served): a
 * thing with a place on the map.
 */
public interface ClusterItem {

    LatLng getPosition();

    /**
     * The library's item also declares getSnippet.
     */
    String getTitle();
}
