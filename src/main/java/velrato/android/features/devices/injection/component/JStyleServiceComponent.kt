/*
 * Dagger generates DaggerJStyleServiceComponent from this interface. The builder needs an
 * ApplicationComponent for the dependencies and a JStyleServiceModule before build, as
 * NeoHealthGoService sets them.
 */
package velrato.android.features.devices.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoService
import velrato.android.features.devices.injection.module.JStyleServiceModule

/** Fills the fields of the JStyle devices' services; the module says which device model. */
@Component(dependencies = [ApplicationComponent::class], modules = [JStyleServiceModule::class])
interface JStyleServiceComponent {

    fun inject(neoHealthGoService: NeoHealthGoService)

    fun inject(jStyleService: JStyleService)
}
