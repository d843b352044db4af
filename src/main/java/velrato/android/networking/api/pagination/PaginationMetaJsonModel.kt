package velrato.android.networking.api.pagination

/**
 * The paging part of a paged API answer.
 */
class PaginationMetaJsonModel(val total_results: Int, val page: Int, val per_page: Int)
