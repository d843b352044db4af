package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

/**
 * Stand-in for the maps utility library's caching algorithm wrapper (its Play services base isn't
 * served): it hands on to the wrapped algorithm and keeps the items it last read until they change
 * or clearCache() drops them.
 */
public class PreCachingAlgorithmDecorator<T extends ClusterItem> implements Algorithm<T> {

    private final Algorithm<T> wrappedAlgorithm;
    private Collection<T> cache;

    public PreCachingAlgorithmDecorator(Algorithm<T> wrappedAlgorithm) {
        this.wrappedAlgorithm = wrappedAlgorithm;
    }

    public Algorithm<T> getWrappedAlgorithm() {
        return wrappedAlgorithm;
    }

    public void clearCache() {
        cache = null;
    }

    @Override
    public void addItems(Collection<T> items) {
        wrappedAlgorithm.addItems(items);
        clearCache();
    }

    @Override
    public void clearItems() {
        wrappedAlgorithm.clearItems();
        clearCache();
    }

    /**
     * Caches the items; the library's decorator hands getItems straight on and caches clusters per
     * zoom.
     */
    @Override
    public Collection<T> getItems() {
        if (cache == null) {
            cache = wrappedAlgorithm.getItems();
        }
        return cache;
    }
}
