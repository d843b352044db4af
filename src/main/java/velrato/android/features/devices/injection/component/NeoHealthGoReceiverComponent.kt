/*
 * Dagger generates DaggerNeoHealthGoReceiverComponent from this interface. It has no modules, so
 * everything the receivers need comes from the ApplicationComponent set on the builder. The call
 * receiver and the notification listener service each build a fresh component for their own
 * injection.
 */
package velrato.android.features.devices.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.call.NeoHealthGoIncomingCallReceiver
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification.NeoHealthGoIncomingNotificationListenerService

/** Fills the fields of the Neo Health Go's call receiver and notification listener. */
@Component(dependencies = [ApplicationComponent::class])
interface NeoHealthGoReceiverComponent {

    fun inject(neoHealthGoIncomingCallReceiver: NeoHealthGoIncomingCallReceiver)

    fun inject(neoHealthGoIncomingNotificationListenerService: NeoHealthGoIncomingNotificationListenerService)
}
