/*
 * Declares the entry point the GPS tracking session service calls to have its injected fields set.
 */
package velrato.android.gps_tracking.component

import velrato.android.gps_tracking.service.GpsTrackingSessionService

/**
 * The part of the application component that injects the GPS tracking service.
 */
interface GpsTrackingApplicationComponent {

    fun inject(service: GpsTrackingSessionService)
}
