/*
 * Declares one publish subject per editable NeoHealth setting: a dialog's OK pushes the value into
 * the matching subject and its subscribers receive it. A publish subject hands values only to
 * those already subscribed, so the presenter must subscribe before a dialog can confirm, or the
 * value is lost.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.setting

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Height
import velrato.android.common.domain.model.gender.Gender
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import java.util.Date
import javax.inject.Inject

/**
 * Carries the values picked in the NeoHealth settings dialogs to the settings presenter. The
 * subjects live in the companion object, so every bus instance reaches the same subscribers.
 */
class NeoHealthSettingsBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val onEditGenderOkClickedObservable: PublishSubject<Gender> = PublishSubject.create()

        @JvmField
        val onEditHeightOkClickedObservable: PublishSubject<Height> = PublishSubject.create()

        @JvmField
        val onEditBirthdayOkClickedObservable: PublishSubject<Date> = PublishSubject.create()

        @JvmField
        val onEditActivityLevelOkClickedObservable: PublishSubject<NeoHealthOnyxActivityLevel> = PublishSubject.create()
    }
}
