/*
 * Builds a JStyleServiceModule subclass that supplies the GO model, a NeoHealthGo decoder and a
 * NeoHealthGo service bus. Each getModule() call returns a fresh anonymous module, so decoder
 * sharing happens only within one module instance.
 */
package velrato.android.features.devices.injection.module

import dagger.Module
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus

@Module
class NeoHealthGoServiceModuleProvider {

    companion object {

        fun getModule() : JStyleServiceModule {
            return object : JStyleServiceModule() {

                /**
                 * Created once per module, so repeated provideActivityForDayDecoder() calls return
                 * this same decoder.
                 */
                private val activityForDayDecoder = NeoHealthGoActivityForDayDecoder()

                override fun provideModel(): BluetoothDevice.Model {
                    return BluetoothDevice.Model.GO
                }

                override fun provideActivityForDayDecoder(): ActivityForDayDecoder {
                    return activityForDayDecoder
                }

                override fun provideJStyleServiceBus(): JStyleServiceBus {
                    // Builds a new bus on every call, unlike the shared decoder.
                    return NeoHealthGoServiceBus()
                }
            }
        }
    }

}
