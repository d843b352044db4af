/*
 * Holds two PublishSubjects in a companion object, one for new-measurement events and one for
 * measurement responses. Every bus instance shares them, and subscribers receive only items
 * emitted after they subscribe.
 */
package velrato.android.features.devices.domain.model.onyx.model

import velrato.android.common.data.RxBus
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxNewMeasurement
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import javax.inject.Inject
import rx.subjects.PublishSubject

class NeoHealthOnyxMeasurementBus @Inject constructor() : RxBus() {
    companion object {
        val newMeasurements = PublishSubject.create<NeoHealthOnyxNewMeasurement>()
        val measurements = PublishSubject.create<NeoHealthOnyxMeasurement>()
    }
}
