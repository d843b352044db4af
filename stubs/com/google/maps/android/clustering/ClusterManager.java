package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.algo.ItemListAlgorithm;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the maps utility library's cluster manager (its Play services base isn't served):
 * it keeps its items (guarded by its algorithm lock) and, on cluster(), puts one marker per item
 * on the map (the map's other markers go: the map holds this manager's markers only). A marker
 * tap is handed to the item click listener as its item.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final ReadWriteLock algorithmLock = new ReentrantReadWriteLock();
    private final PreCachingAlgorithmDecorator<T> algorithm = new PreCachingAlgorithmDecorator<>(new ItemListAlgorithm<>());
    private final Map<Marker, T> markerItems = new HashMap<>();
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    /**
     * The context is ignored; the library's manager passes it to its default renderer.
     */
    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public ReadWriteLock getAlgorithmLock() {
        return algorithmLock;
    }

    public PreCachingAlgorithmDecorator<T> getAlgorithm() {
        return algorithm;
    }

    public void addItems(Collection<T> items) {
        algorithmLock.writeLock().lock();
        try {
            algorithm.addItems(items);
        } finally {
            algorithmLock.writeLock().unlock();
        }
    }

    public void clearItems() {
        algorithmLock.writeLock().lock();
        try {
            algorithm.clearItems();
        } finally {
            algorithmLock.writeLock().unlock();
        }
    }

    /**
     * Places one marker per item at once on this thread, unlike the library, which clusters on a
     * background task and has its renderer draw nearby items as one cluster.
     */
    public void cluster() {
        algorithmLock.readLock().lock();
        try {
            map.clear();
            markerItems.clear();
            for (T item : algorithm.getItems()) {
                markerItems.put(map.addMarker(new MarkerOptions().position(item.getPosition()).title(item.getTitle())), item);
            }
        } finally {
            algorithmLock.readLock().unlock();
        }
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = markerItems.get(marker);
        return item != null && onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
    }
}
