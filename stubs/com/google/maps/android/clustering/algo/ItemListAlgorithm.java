package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Part of the maps utility stand-in: an algorithm that keeps its items in a list, each item its
 * own cluster.
 */
public class ItemListAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final List<T> items = new ArrayList<>();

    @Override
    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }
}
