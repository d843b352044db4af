package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Brightcove's video catalog (a remote service, not served by any registry). It holds
 * the videos published to an account in this process ({@link #publish}); a lookup answers the
 * account's video with the id or reference id asked for, else a not-found error, on the main thread
 * after the caller's turn, as the remote catalog does.
 */
public class Catalog {

    private static final List<Object[]> PUBLISHED = new ArrayList<>();

    private final String account;

    private Catalog(String account) {
        this.account = account;
    }

    public static synchronized void publish(String account, Video video) {
        PUBLISHED.add(new Object[]{account, video});
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        answer(videoId, false, listener);
    }

    public void findVideoByReferenceID(String referenceId, VideoListener listener) {
        answer(referenceId, true, listener);
    }

    private void answer(String key, boolean byReference, VideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> find(key, byReference, listener));
    }

    private void find(String key, boolean byReference, VideoListener listener) {
        synchronized (Catalog.class) {
            for (Object[] entry : PUBLISHED) {
                Video video = (Video) entry[1];
                String videoKey = byReference ? video.getReferenceId() : video.getId();
                if (entry[0].equals(account) && key.equals(videoKey)) {
                    listener.onVideo(video);
                    return;
                }
            }
        }
        listener.onError(Collections.singletonList(new CatalogError("", "VIDEO_NOT_FOUND", "404")));
    }

    public static class Builder {

        private final String account;

        public Builder(EventEmitter eventEmitter, String account) {
            this.account = account;
        }

        /**
         * The policy key is ignored here; the Brightcove catalog needs it to authorize lookups.
         */
        public Builder setPolicy(String policy) {
            return this;
        }

        public Catalog build() {
            return new Catalog(account);
        }
    }
}
