package velrato.android.features.devices.injection.component

import android.content.Context
import android.content.pm.PackageManager
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.unitsystem.WeightUnitSystem
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo

/**
 * The part of the application component that injects the heart rate session service, and the
 * application-wide objects that the devices' view component builds on.
 */
internal interface ExternalDevicesApplicationComponent {

    fun inject(service: BluetoothDeviceHeartRateSessionService)

    fun accentColor(): AccentColor

    fun primaryColor(): PrimaryColor

    fun applicationContext(): Context

    fun context(): Context

    fun packageManager(): PackageManager

    fun resourceRetriever(): ResourceRetriever

    fun userDetails(): UserDetails

    fun clubFeatures(): ClubFeatures

    fun neoHealthGo(): NeoHealthGo

    fun analyticsInteractor(): AnalyticsInteractor

    fun weightUnitSystem(): WeightUnitSystem

    fun velocityUnit(): VelocityUnit

    fun distanceUnit(): DistanceUnit
}
