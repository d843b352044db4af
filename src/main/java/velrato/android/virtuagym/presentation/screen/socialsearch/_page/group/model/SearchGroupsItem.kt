package velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model

/**
 * A group found by the social search; it is handed back to the caller as JSON (Gson), so its
 * fields keep plain types.
 */
class SearchGroupsItem(val id: Int, val name: String, val imageId: String? = null)
