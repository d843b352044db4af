/*
 * Defines a Runnable that carries three untyped arguments and an integer selector, so one class
 * can stand for many small posted tasks. The tasks cover player event dispatch, performance-metric
 * transport, a remote-config callback, training-detail view binding, a countdown tick and a Wi-Fi
 * enable check. Whoever builds it must choose the case with x and supply y, Z1 and a2 of exactly
 * the types that case casts them to. A mismatch is not caught at construction and only throws
 * ClassCastException when run() executes. Case 11 and the default case read and change Ref
 * holders, so a count or end time outlives a single run.
 */
package com.google.android.exoplayer2.audio

import android.content.Context
import android.os.CountDownTimer

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.`TrainingDetailsActivityItemViewHolder$bindCardioData$1$1`
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown
import velrato.android.ui.activity.presentation.widget.activity.player.`ActivityPlayerCountdown$startCounter$1$1`
import velrato.android.virtuagym.data.wifi.WifiConnectInteractor

/** Runs one of several posted actions, selected by [x], on the three stored arguments. */
class c_2(
    @JvmField val y: Any?,
    @JvmField val Z1: Any?,
    @JvmField val a2: Any?,
    @JvmField val x: Int
) : Runnable {
    /**
     * Each branch casts the three fields to its own types. A cast to a non-null type throws if the
     * field is null, while the nullable casts let null pass through to the callee unchanged.
     */
    override fun run() {
        run {
            when (x) {
                0 -> {
                    // Case 0 makes two calls on the audio dispatcher's b in a fixed order, and
                    // only the second call receives the format and the reuse evaluation.
                    val dispatcher: AudioRendererEventListener.EventDispatcher =
                        y as AudioRendererEventListener.EventDispatcher
                    val format: Format? = Z1 as Format?
                    val decoderReuseEvaluation: DecoderReuseEvaluation? =
                        a2 as DecoderReuseEvaluation?
                    dispatcher.b.v()
                    dispatcher.b.m(format, decoderReuseEvaluation)
                }
                1 -> {
                    // Case 1 forwards a DRM session manager error to the listener held in Z1,
                    // putting the dispatcher's a and b before the exception, which may be null.
                    val eventDispatcher: DrmSessionEventListener.EventDispatcher =
                        y as DrmSessionEventListener.EventDispatcher
                    val drmSessionEventListener: DrmSessionEventListener =
                        Z1 as DrmSessionEventListener
                    val exception: Exception? = a2 as Exception?
                    drmSessionEventListener.onDrmSessionManagerError(
                        eventDispatcher.a,
                        eventDispatcher.b,
                        exception
                    )
                }
                2 -> {
                    // Case 2 has the same shape as case 1 but reports a downstream format change
                    // to a media source listener, and the load data may be null.
                    val eventDispatcherForward: MediaSourceEventListener.EventDispatcher =
                        y as MediaSourceEventListener.EventDispatcher
                    val mediaSourceEventListenerForward: MediaSourceEventListener =
                        Z1 as MediaSourceEventListener
                    val mediaLoadData: MediaLoadData? = a2 as MediaLoadData?
                    mediaSourceEventListenerForward.onDownstreamFormatChanged(
                        eventDispatcherForward.a,
                        eventDispatcherForward.b,
                        mediaLoadData
                    )
                }
                3 -> {
                    // Case 3 follows case 0 step for step with the video dispatcher, making two
                    // calls on its b in order with the format and evaluation given to the second.
                    val eventDispatcherVideoRendererEventListener:
                            VideoRendererEventListener.EventDispatcher =
                        y as VideoRendererEventListener.EventDispatcher
                    val format: Format? = Z1 as Format?
                    val decoderReuseEvaluationFormat: DecoderReuseEvaluation? =
                        a2 as DecoderReuseEvaluation?
                    eventDispatcherVideoRendererEventListener.b.A()
                    eventDispatcherVideoRendererEventListener.b.h(
                        format,
                        decoderReuseEvaluationFormat
                    )
                }
                4 -> {
                    // Case 4 lets all three values be null and hands them unchanged to the static
                    // SessionManager.b, so any null handling happens there.
                    val sessionManager: SessionManager? = y as SessionManager?
                    val context: Context? = Z1 as Context?
                    val session: PerfSession? = a2 as PerfSession?
                    SessionManager.b(sessionManager, context, session)
                }
                5 -> {
                    // Cases 5, 6 and 7 share one sequence: create a builder with PerfMetric.P(),
                    // call x() on it, read its y as a PerfMetric, and attach the metric through a
                    // static setter. The builder itself, not a built message, is then passed with
                    // the process state to the transport manager's e.
                    val transportManager: TransportManager = y as TransportManager
                    val traceMetric: TraceMetric? = Z1 as TraceMetric?
                    val applicationProcessState: ApplicationProcessState? =
                        a2 as ApplicationProcessState?
                    val metric: com.google.firebase.perf.v1.PerfMetric.Builder =
                        com.google.firebase.perf.v1.PerfMetric.P()
                    metric.x()
                    val perfMetricTrace: PerfMetric = metric.y as PerfMetric
                    PerfMetric.L(perfMetricTrace, traceMetric)
                    transportManager.e(metric, applicationProcessState)
                }
                6 -> {
                    val transportManager2: TransportManager = y as TransportManager
                    // Case 6 matches case 5 except that the network request metric is attached
                    // through M instead of L.
                    val networkRequestMetric: NetworkRequestMetric? =
                        Z1 as NetworkRequestMetric?
                    val applicationProcessState2: ApplicationProcessState? =
                        a2 as ApplicationProcessState?
                    val metric2: com.google.firebase.perf.v1.PerfMetric.Builder =
                        com.google.firebase.perf.v1.PerfMetric.P()
                    metric2.x()
                    val perfMetricNetworkRequestMetric: PerfMetric = metric2.y as PerfMetric
                    PerfMetric.M(perfMetricNetworkRequestMetric, networkRequestMetric)
                    transportManager2.e(metric2, applicationProcessState2)
                }
                7 -> {
                    val transportManager3: TransportManager = y as TransportManager
                    // Case 7 matches case 5 except that the gauge metric is attached through K.
                    val gaugeMetric: GaugeMetric? = Z1 as GaugeMetric?
                    val applicationProcessState3: ApplicationProcessState? =
                        a2 as ApplicationProcessState?
                    val metricsSentGauge: com.google.firebase.perf.v1.PerfMetric.Builder =
                        com.google.firebase.perf.v1.PerfMetric.P()
                    metricsSentGauge.x()
                    val perfMetricGaugeMetric: PerfMetric = metricsSentGauge.y as PerfMetric
                    PerfMetric.K(perfMetricGaugeMetric, gaugeMetric)
                    transportManager3.e(metricsSentGauge, applicationProcessState3)
                }
                8 -> {
                    // The generic types of the BiConsumer are erased at runtime, so this cast only
                    // checks that y is a BiConsumer; the key and container may both be null.
                    @Suppress("UNCHECKED_CAST")
                    val biConsumer: BiConsumer<String?, ConfigContainer?> =
                        y as BiConsumer<String?, ConfigContainer?>
                    val key: String? = Z1 as String?
                    val container: ConfigContainer? = a2 as ConfigContainer?
                    biConsumer.a(key, container)
                }
                9 -> {
                    // The view is cast as nullable but then forced with !!, so a null y throws
                    // NullPointerException at the bind call. Each run wraps the holder in a new
                    // callback object.
                    val cardioDataCollectionView:
                            velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView? =
                        y as velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView?
                    val activityEditableData: ActivityEditableData = Z1 as ActivityEditableData
                    val owner: TrainingDetailsActivityItemViewHolder =
                        a2 as TrainingDetailsActivityItemViewHolder
                    cardioDataCollectionView!!.bind(
                        activityEditableData,
                        `TrainingDetailsActivityItemViewHolder$bindCardioData$1$1`(owner)
                    )
                }
                10 -> {
                    // Case 10 casts all three values as nullable and passes them unchanged to the
                    // static bindStrengthSetData, so that method decides what null means.
                    val strengthSetCollectionView:
                            velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView? =
                        y as velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView?
                    val activityEditableDataStrength: ActivityEditableData? =
                        Z1 as ActivityEditableData?
                    val holderStrength: TrainingDetailsActivityItemViewHolder? =
                        a2 as TrainingDetailsActivityItemViewHolder?
                    TrainingDetailsActivityItemViewHolder.bindStrengthSetData(
                        strengthSetCollectionView,
                        activityEditableDataStrength,
                        holderStrength
                    )
                }
                11 -> {
                    // Case 11 shows the current count, tells any listener the count minus one, and
                    // then replaces the running timer. For example, cnt1.element 3 sets the text
                    // to "3" and reports 2 to onCounterTick along with the countdown's tag.
                    val countdown: velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown =
                        y as velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown
                    val cnt1: kotlin.jvm.internal.Ref.IntRef =
                        Z1 as kotlin.jvm.internal.Ref.IntRef
                    val endTime: kotlin.jvm.internal.Ref.LongRef =
                        a2 as kotlin.jvm.internal.Ref.LongRef
                    countdown.setCounterText(cnt1.element.toString())
                    val listener2: ActivityPlayerCountdown.Listener? = countdown.listener
                    if (listener2 != null) {
                        listener2.onCounterTick(countdown.countdownTag, cnt1.element - 1)
                    }
                    // The old timer is cancelled before the new one is stored, so only one timer
                    // stays referenced. The new timer gets the same endTime and cnt1 Ref objects
                    // that this task holds.
                    val timer: CountDownTimer? = countdown.countDownTimer
                    timer?.cancel()
                    countdown.countDownTimer =
                        `ActivityPlayerCountdown$startCounter$1$1`(endTime, cnt1, countdown).start()
                }
                else -> {
                    // The default branch runs for every x outside 0 to 11, including negative
                    // values.
                    val wifiConnectInteractor: WifiConnectInteractor = y as WifiConnectInteractor
                    @Suppress("UNCHECKED_CAST")
                    val successCallback: () -> Unit = Z1 as () -> Unit
                    val sleepDurationRef: kotlin.jvm.internal.Ref.IntRef =
                        a2 as kotlin.jvm.internal.Ref.IntRef
                    // When Wi-Fi already reports enabled, the success callback is invoked directly
                    // on the thread that runs this task.
                    if (wifiConnectInteractor.wifiManager.isWifiEnabled) {
                        velrato.android.logging.Logger.log(
                            "Wifi : enabling wifi successful",
                            "WIFI"
                        )
                        successCallback.invoke()
                    } else {
                        velrato.android.logging.Logger.log(
                            "Wifi : enabling wifi schedule retry",
                            "WIFI"
                        )
                        // Each retry posts the interactor's check runnable 100 ms later and raises
                        // the shared count. If the count starts at 0, this allows 30 retries,
                        // about 3 seconds, before a run finds 30 or more and only logs the
                        // failure.
                        if (sleepDurationRef.element < 30) {
                            wifiConnectInteractor.handler.postDelayed(
                                wifiConnectInteractor.enableWifiCheckRunnable,
                                100
                            )
                            // The limit test above reads the value before this increment. For
                            // example, 29 still posts once more and becomes 30. In the failure
                            // branch nothing is posted and no callback is called.
                            sleepDurationRef.element += 1
                        } else {
                            velrato.android.logging.Logger.log(
                                "Wifi : enabling wifi failed",
                                "WIFI"
                            )
                        }
                    }
                }
            }
        }
    }
}
