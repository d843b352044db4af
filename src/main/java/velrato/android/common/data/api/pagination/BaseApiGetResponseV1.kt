/*
 * Shape shared by the paged V1 GET answers, so paging code can read the status and results for any
 * T.
 */
package velrato.android.common.data.api.pagination

/**
 * A paged V1 GET response: the paging status and the page's results.
 */
interface BaseApiGetResponseV1<T> {
    var status: PaginationStatusJsonModel
    var result: List<T>
}
