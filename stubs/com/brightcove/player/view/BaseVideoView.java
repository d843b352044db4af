package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Brightcove's video view (a player/renderer, not served by any registry). It renders
 * nothing: it holds the videos added, and follows play, pause and full-screen requests made on its
 * emitter, answering them with the player's "did" events.
 */
public class BaseVideoView extends FrameLayout {

    private final EventEmitter eventEmitter = new EventEmitter();
    private final List<Video> videos = new ArrayList<>();
    private boolean playing;
    private boolean fullScreen;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventEmitter.on("play", event -> start());
        eventEmitter.on("pause", event -> pause());
        eventEmitter.on("enterFullScreen", event -> {
            fullScreen = true;
            eventEmitter.emit("didEnterFullScreen");
        });
        eventEmitter.on("exitFullScreen", event -> {
            fullScreen = false;
            eventEmitter.emit("didExitFullScreen");
        });
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void add(Video video) {
        videos.add(video);
    }

    /** The first video added, or null before any. */
    public Video getCurrentVideo() {
        return videos.isEmpty() ? null : videos.get(0);
    }

    /** Nothing is rendered, so the position stays at the start. */
    public int getCurrentPosition() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void start() {
        if (getCurrentVideo() != null && !playing) {
            playing = true;
            eventEmitter.emit("didPlay");
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            eventEmitter.emit("didPause");
        }
    }
}
