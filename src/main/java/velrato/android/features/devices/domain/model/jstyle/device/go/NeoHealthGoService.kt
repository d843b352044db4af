/*
 * onCreate fills neoHealthGo through a DaggerJStyleServiceComponent built with the Go's module.
 * finishSync adds two steps to the base service's end of sync: it stores the current time as the
 * band's last sync and sends Unit to subscribers of the packet queue empty subject.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService
import velrato.android.features.devices.injection.component.DaggerJStyleServiceComponent
import velrato.android.features.devices.injection.module.NeoHealthGoServiceModuleProvider
import javax.inject.Inject

/**
 * The service holding the link to the Neo Health Go band; NeoHealthGoController's intents drive it.
 */
class NeoHealthGoService : JStyleService() {

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    override fun onCreate() {
        super.onCreate()
        // Injection runs after super.onCreate(), so neoHealthGo is set only from this point on,
        // and finishSync depends on it.
        DaggerJStyleServiceComponent.Builder().apply {
            module = NeoHealthGoServiceModuleProvider.getModule()
            applicationComponent = CommonInjector.getApplicationComponent()
        }.build().inject(this)
    }

    /** A finished sync is the band's last sync; the screens that show it hear of it. */
    override fun finishSync() {
        super.finishSync()
        neoHealthGo.setLastSync(Timestamp.now())
        NeoHealthGoServiceBus.sNeoHealthGoPacketQueueEmptyObservable.onNext(Unit)
    }
}
