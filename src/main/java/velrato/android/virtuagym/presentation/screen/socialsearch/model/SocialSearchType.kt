/*
 * Tabs are added in this order, and the activity selects one by its ordinal.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch.model

/**
 * The tabs of the social search screen; passed to it as "extra_selected_tab".
 */
enum class SocialSearchType {
    USER,
    GROUP
}
