/*
 * A plain mutable holder with public fields and no logic; the count is a boxed Integer so that an
 * absent value can stay null instead of 0.
 */
package velrato.android.common.data.api.pagination;

/**
 * The "status" object of a paged V1 response: how many results are left after this page and the
 * address of the next page. Either is null when the server leaves it out.
 */
public class PaginationStatusJsonModel {

    public Integer results_remaining;

    public String next_page;
}
