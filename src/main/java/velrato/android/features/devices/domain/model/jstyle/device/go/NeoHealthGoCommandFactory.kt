/*
 * Builds explicit intents aimed at NeoHealthGoService from the injected context, which must be set
 * before the first call.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.content.Context
import android.content.Intent
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleCommandFactory
import javax.inject.Inject

class NeoHealthGoCommandFactory @Inject constructor() : JStyleCommandFactory() {

  @Inject
  lateinit var context: Context

  /**
   * Each call returns a new Intent, so callers can add an action and extras freely.
   */
  fun createServiceIntent(): Intent {
    return Intent(context, NeoHealthGoService::class.java)
  }
}
