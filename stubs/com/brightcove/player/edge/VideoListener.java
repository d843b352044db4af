package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.util.List;

/**
 * Stand-in for Brightcove's catalog answer listener (the catalog service is not served by any
 * registry): the video found, or the errors of the lookup.
 */
public abstract class VideoListener {

    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
    }
}
