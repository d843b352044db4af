/*
 * Logs each failed API response as one error line.
 */
package velrato.android.common.data.api.errorhandling

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Sees every failed API request before its caller does.
 */
class ApiErrorHandler @Inject constructor() {

    /**
     * Only logs the status code, method and URL; the response is left unchanged and nothing is
     * thrown, so the caller still deals with the failure.
     */
    fun handle(response: ApiResponse) {
        Logger.error("API request failed: ${response.statusCode} ${response.method} ${response.requestUrl}")
    }
}
