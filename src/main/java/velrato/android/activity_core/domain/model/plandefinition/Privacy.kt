/*
 * Ordinals are stored and sent as privacy_setting, so reordering these entries changes what stored
 * and downloaded plans mean.
 */
package velrato.android.activity_core.domain.model.plandefinition

/** Who may see a plan definition: only its owner, the owner's club, or everyone. */
enum class Privacy {
    MYSELF, CLUB, EVERYONE;

    companion object {
        /** The privacy choices of the workout editor, in the order of its privacy picker. */
        @JvmField
        val WORKOUT: List<Privacy> = listOf(MYSELF, CLUB, EVERYONE)
    }
}
