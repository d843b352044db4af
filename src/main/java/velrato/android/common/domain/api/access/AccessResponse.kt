package velrato.android.common.domain.api.access

import velrato.android.common.data.api.response.ApiResponse

/**
 * The outcome of an access (sign-in) request: what it gave, the server's answer and the error, each
 * where there is one.
 */
class AccessResponse<T>(val result: T?, val apiResponse: ApiResponse?, val error: Throwable?)
