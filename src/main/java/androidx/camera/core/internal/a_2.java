/*
 * One final class implements fifteen callback interfaces, and each instance carries an int x that
 * is fixed when it is constructed. Methods that switch on x choose their behaviour from it: the
 * DRM event consumer, the interpolator curve and the extractor set. The other callbacks act the
 * same for every instance and mostly hand their arguments to a static helper in another class.
 * Because x is final and there are no other instance fields, an instance can be reused by any
 * number of callers.
 */
package androidx.camera.core.internal;

import android.net.Uri;
import android.os.Bundle;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import coil.EventListener;

import com.amplitude.util.Provider;
import com.brightcove.player.ads.ExoAdPlayer;
import com.brightcove.player.mediacontroller.TimedThumbnailFilter;
import com.brightcove.player.mediacontroller.k_2;
import com.brightcove.player.render.TrackSelectionOverrideCreator;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Shared callback implementation; the value of {@code x} selects what each callback does.
 */
public final class a_2 implements Preview.SurfaceProvider, VisualTransformation, Interpolator, EventListener.Factory, Provider, BandwidthMeter.EventListener, TimedThumbnailFilter, TrackSelectionOverrideCreator, ListenerSet.IterationFinishedEvent, Bundleable.Creator, Consumer, DrmSessionManager.DrmSessionReference, ListenerSet.Event, ExtractorsFactory, Id3Decoder.FramePredicate {
    /**
     * Ready-made instances for x values 0 to 14, 19 to 22, 24, 25, 27 and 28. Other values, such
     * as 23 or 26, need the public constructor.
     */
    public static final a_2 y = new a_2(0);
    public static final a_2 Z1 = new a_2(1);
    public static final a_2 a2 = new a_2(2);
    public static final a_2 b2 = new a_2(3);
    public static final a_2 c2 = new a_2(4);
    public static final a_2 d2 = new a_2(5);
    public static final a_2 e2 = new a_2(6);
    public static final a_2 f2 = new a_2(7);
    public static final a_2 g2 = new a_2(8);
    public static final a_2 h2 = new a_2(9);
    public static final a_2 i2 = new a_2(10);
    public static final a_2 j2 = new a_2(11);
    public static final a_2 k2 = new a_2(12);
    public static final a_2 l2 = new a_2(13);
    public static final a_2 m2 = new a_2(14);
    public static final a_2 n2 = new a_2(19);
    public static final a_2 o2 = new a_2(20);
    public static final a_2 p2 = new a_2(21);
    public static final a_2 q2 = new a_2(22);
    public static final a_2 r2 = new a_2(24);
    public static final a_2 s2 = new a_2(25);
    public static final a_2 t2 = new a_2(27);
    public static final a_2 u2 = new a_2(28);
    /**
     * Selector read by every switch below. Any value not matched by a case falls through to that
     * switch's default branch.
     */
    public final int x;

    @Override
    public final void accept(Object obj) {
        // Casts obj to a DRM event dispatcher, so any other type throws ClassCastException. For x
        // of 16 it calls c(), for 17 it calls b(), and for any other x, including the constants
        // above, it calls d().
        switch (this.x) {
            case 16:
                ((DrmSessionEventListener.EventDispatcher) obj).c();
                return;
            case 17:
                ((DrmSessionEventListener.EventDispatcher) obj).b();
                return;
            default:
                ((DrmSessionEventListener.EventDispatcher) obj).d();
                return;
        }
    }

    @Override
    public final TrackSelectionOverrides.TrackSelectionOverride create(TrackGroupArray trackGroupArray, int i, DefaultTrackSelector.Parameters parameters) {
        return com.brightcove.player.render.c_2.a(trackGroupArray, i, parameters);
    }

    @Override
    public final EventListener e() {
        // Returns the shared EventListener.a for every x.
        return EventListener.a;
    }

    @Override
    public final TransformedText filter(AnnotatedString annotatedString) {
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public final List filter(List list) {
        return k_2.a(list);
    }

    @Override
    public final Object get() {
        // Builds a new OkHttpClient on each call, so callers never share a client through this
        // provider.
        return new OkHttpClient();
    }

    @Override
    public final float getInterpolation(float f) {
        // For x from 2 to 7, a matching static Transition function is chosen; a2 (x=2) uses
        // Transition.c. Every other x, such as 0 for y or 9 for h2, uses Transition.e.
        switch (this.x) {
            case 2:
                return Transition.c(f);
            case 3:
                return Transition.d(f);
            case 4:
                return Transition.a(f);
            case 5:
                return Transition.b(f);
            case 6:
                return Transition.g(f);
            case 7:
                return Transition.h(f);
            default:
                return Transition.e(f);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // The switch has only a default branch, so every instance forwards onSeekProcessed to the
        // listener it is given.
        switch (this.x) {
            default:
                ((Player.Listener) obj).onSeekProcessed();
                return;
        }
    }

    @Override
    public final void onBandwidthSample(int i, long j, long j2) {
        ExoAdPlayer.d(i, j, j2);
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        CameraUseCaseAdapter.a(surfaceRequest);
    }

    @Override
    public final void release() {
        int i = com.google.android.exoplayer2.drm.d.a;
    }

    @Override
    public final boolean t(int i, int i2, int i3, int i4, int i5) {
        a_2 dispatchAdapter = Mp3Extractor.u;
        // The result is true only when i2, i3 and i4 match one of two fixed triples, and then
        // either i5 also matches or i equals 2. For example, (i=2, 67, 79, 77, i5=0) gives true,
        // while (i=3, 67, 79, 77, i5=0) gives false.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override
    public final void w(Object obj, FlagSet flagSet) {
        // The cast fails with ClassCastException if obj is not an AnalyticsListener; otherwise no
        // further work is done.
        switch (this.x) {
            default:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                return;
        }
    }

    @Override
    public final Extractor[] s(Uri uri, Map map) {
        // Both branches read the same field, and neither uri nor map affects the result. The array
        // comes entirely from y() and so from x.
        switch (this.x) {
            case 27:
                int i = com.google.android.exoplayer2.extractor.a_2.a;
                break;
            default:
                int i2 = com.google.android.exoplayer2.extractor.a_2.a;
                break;
        }
        return y();
    }

    @Override
    public final Bundleable v(Bundle bundle) {
        AudioAttributes audioAttributes = AudioAttributes.d2;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        // Each of the five keys is optional. A missing key leaves the builder's starting value for
        // that field. A null bundle throws NullPointerException at the first containsKey call.
        if (bundle.containsKey(AudioAttributes.b(0))) {
            builder.a = bundle.getInt(AudioAttributes.b(0));
        }
        if (bundle.containsKey(AudioAttributes.b(1))) {
            builder.b = bundle.getInt(AudioAttributes.b(1));
        }
        if (bundle.containsKey(AudioAttributes.b(2))) {
            builder.c = bundle.getInt(AudioAttributes.b(2));
        }
        if (bundle.containsKey(AudioAttributes.b(3))) {
            builder.d = bundle.getInt(AudioAttributes.b(3));
        }
        if (bundle.containsKey(AudioAttributes.b(4))) {
            builder.e = bundle.getInt(AudioAttributes.b(4));
        }
        // The builder fields are passed in key order from 0 to 4, so field a comes from key b(0),
        // and so on.
        return new AudioAttributes(builder.a, builder.b, builder.c, builder.d, builder.e);
    }

    public final Extractor[] y() {
        // Each call makes a new array holding new extractors, so no parsing state is shared
        // between calls. For example, r2 (x=24) yields one FlacExtractor, while x=22 yields an
        // empty array.
        switch (this.x) {
            case 22:
                int i = com.google.android.exoplayer2.extractor.a_2.a;
                return new Extractor[0];
            case 23:
                return new Extractor[]{new AmrExtractor()};
            case 24:
                return new Extractor[]{new FlacExtractor()};
            case 25:
                return new Extractor[]{new FlvExtractor()};
            case 26:
                return new Extractor[]{new MatroskaExtractor(0)};
            case 27:
                return new Extractor[]{new Mp3Extractor()};
            default:
                // Used for any x from 0 to 21 and from 28 up, including most constants above; for
                // example, y (x=0) gets a fragmented MP4 extractor.
                return new Extractor[]{new FragmentedMp4Extractor(0, null, Collections.emptyList(), null)};
        }
    }

    public a_2(int i) {
        // Every value is accepted here; the switches decide what an unmatched value does.
        this.x = i;
    }
}
