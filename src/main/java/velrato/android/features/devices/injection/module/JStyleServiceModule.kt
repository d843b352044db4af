/*
 * A base module whose open providers each throw UninitializedPropertyAccessException by default.
 * Callers must use a subclass that overrides every provider they call. An anonymous subclass in
 * NeoHealthGoServiceModuleProvider overrides all three.
 */
package velrato.android.features.devices.injection.module

import dagger.Module
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus

@Module
open class JStyleServiceModule {

    open fun provideModel() : BluetoothDevice.Model {
        throw UninitializedPropertyAccessException("lateinit property model has not been initialized")
    }

    open fun provideActivityForDayDecoder() : ActivityForDayDecoder {
        throw UninitializedPropertyAccessException("lateinit property activityForDayDecoder has not been initialized")
    }

    open fun provideJStyleServiceBus() : JStyleServiceBus {
        throw UninitializedPropertyAccessException("lateinit property jStyleServiceBus has not been initialized")
    }

}
