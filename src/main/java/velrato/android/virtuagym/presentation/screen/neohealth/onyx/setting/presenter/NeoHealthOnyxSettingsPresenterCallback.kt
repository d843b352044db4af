/*
 * Turns the untyped value a picker dialog returns into the presenter call for one setting. The
 * setting is fixed when the callback is built, so one callback class serves every settings dialog.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter

import rx.functions.Action1
import velrato.android.common.data.unit.Height
import velrato.android.common.domain.model.gender.Gender
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import java.util.Date

/**
 * Hands a value picked in a settings dialog to the presenter: [setting] 0 is the height, 1 the
 * gender, 2 the activity level and 3 the birthday.
 */
class NeoHealthOnyxSettingsPresenterCallback(
    private val presenter: NeoHealthOnyxSettingsPresenter,
    private val setting: Int
) : Action1<Any> {

    override fun call(value: Any) {
        // Any setting outside 0 to 2 goes to the birthday. A value of the wrong type for the
        // chosen setting fails its cast with a ClassCastException.
        when (setting) {
            0 -> presenter.onHeightPicked(value as Height)
            1 -> presenter.onGenderPicked(value as Gender)
            2 -> presenter.onActivityLevelPicked(value as NeoHealthOnyxActivityLevel)
            else -> presenter.onBirthdayPicked(value as Date)
        }
    }
}
