package com.brightcove.cast;

import android.content.Context;

import com.brightcove.player.event.EventEmitter;

/**
 * Stand-in for Brightcove's Google Cast component (casting to a device; not served by any
 * registry). No cast device is ever found, so it never emits a cast session event.
 */
public class GoogleCastComponent {

    public GoogleCastComponent(Builder builder) {
    }

    public static class Builder {

        /** Whether the cast mini controller is enabled (the field name is the one the app sets). */
        public boolean c;

        public Builder(EventEmitter eventEmitter, Context context) {
        }
    }
}
