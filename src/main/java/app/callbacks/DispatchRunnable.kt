/*
 * Runs one of five small UI or media tasks on a single untyped target, picked by an integer action
 * code and given the boolean flag. Each branch casts the target to the type it needs, so a target
 * that does not match its action throws ClassCastException when run. Codes 0 to 3 pick fixed
 * branches, and any other code falls through to the training details branch.
 */
package app.callbacks

import android.media.MediaCodec
import android.widget.TextView
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.VideoCapture
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.PlanHeaderCheckedListener
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Runs one of several small tasks on [target], selected by [action], passing [enabled] along.
 */
class DispatchRunnable(
  val target: Any,
  val enabled: Boolean,
  val action: Int
) : Runnable {

  /**
   * Takes the same arguments with the flag first, so a call such as DispatchRunnable(true, view,
   * 3) resolves here.
   */
  constructor(enabled: Boolean, target: Any, action: Int) : this(target, enabled, action)

  override fun run() {
    when (action) {
      0 -> Camera2CameraControl.g(target as Camera2CameraControl, enabled)
      // The argument order differs from branch 0: the flag comes first, then the target cast to
      // MediaCodec.
      1 -> VideoCapture.c(enabled, target as MediaCodec)
      2 -> {
        val eventDispatcher = target as AudioRendererEventListener.EventDispatcher
        // The !! throws NullPointerException when the dispatcher has no listener.
        eventDispatcher.listener!!.onSkipSilenceEnabledChanged(enabled)
      }
      3 -> {
        val activityPlayerActivity = target as ActivityPlayerActivity
        // When enabled, the title keeps its natural size; otherwise it grows by 12 percent, so a
        // 100px-wide title animates to 112px.
        val scaleAmount = if (enabled) 1.0f else 1.12f
        activityPlayerActivity.findViewById<TextView>(R.id.activity_title)
            .animate()
            .translationY(0f)
            .scaleX(scaleAmount)
            .scaleY(scaleAmount)
            .setStartDelay(0)
            .setDuration(200L)
            .start()
      }
      else -> {
        val trainingDetailsActivity = this.target as TrainingDetailsActivity
        val checked = this.enabled

        // The listener is detached before isChecked is set so that this change does not trigger
        // it, then reattached afterwards.
        trainingDetailsActivity.findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).setOnCheckedChangeListener(null)
        trainingDetailsActivity.findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).isChecked = checked
        trainingDetailsActivity.findViewById<BrandAwareCheckBox>(R.id.select_all_checkbox).setOnCheckedChangeListener(PlanHeaderCheckedListener(trainingDetailsActivity, 7))
        // The label shows what the next tap does: deselect all when checked, select all otherwise.
        if (checked) {
          trainingDetailsActivity.findViewById<TextView>(R.id.select_all_label).text = trainingDetailsActivity.getString(R.string.deselect_all)
        } else {
          trainingDetailsActivity.findViewById<TextView>(R.id.select_all_label).text = trainingDetailsActivity.getString(R.string.select_all)
        }
      }
    }
  }
}
