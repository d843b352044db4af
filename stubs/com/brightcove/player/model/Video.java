package com.brightcove.player.model;

/**
 * Stand-in for Brightcove's video (the player is not served by any registry): its id, reference
 * id and duration in milliseconds.
 */
public class Video {

    private final String id;
    private final String referenceId;
    private final int duration;

    public Video(String id, String referenceId, int duration) {
        this.id = id;
        this.referenceId = referenceId;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public int getDuration() {
        return duration;
    }
}
