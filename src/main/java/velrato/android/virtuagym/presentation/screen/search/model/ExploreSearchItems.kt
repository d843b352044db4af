/*
 * Defines the kinds of explore search results and the header and result rows the results list
 * shows.
 */
package velrato.android.virtuagym.presentation.screen.search.model

/** The kinds of results the explore search finds, one header each. */
enum class ExploreSearchHeaderType {
    /**
     * The order here matches the order in which the search lays out its sections.
     */
    WORKOUTS,
    ACTIVITIES,
    CHALLENGES
}

/** A section header of the explore search results; a tap shows all results of its kind. */
class ExploreSearchHeaderItem(val headerType: ExploreSearchHeaderType, val title: String)

/** One explore search result: what it is, its name and image. */
class ExploreSearchResultItem(val headerType: ExploreSearchHeaderType, val id: Long, val title: String, val imageUrl: String?)
