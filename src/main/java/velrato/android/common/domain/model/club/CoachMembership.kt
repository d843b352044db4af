/*
 * Pairs a membership's member and club ids with a coaching tier; FREE applies when no tier is
 * passed, and the client limit is read through the tier.
 */
package velrato.android.common.domain.model.club

/**
 * A club membership of the user: the member id that the club gives the user in it, and the
 * coaching tier bought in the coach app, which limits how many clients the coach may have.
 */
class CoachMembership(val memberId: Long, val clubId: Long, private val type: Type = Type.FREE) {

    /** The coach app's tiers: the store product name, the tier's name and its client limit. */
    enum class Type(private val androidTechnicalName: String, private val simpleName: String, private val maxClients: Int) {
        /**
         * Limits grow with the tier, from 3 clients on FREE to 250 on DIAMOND.
         */
        FREE("coach_membership_free", "free", 3),
        SILVER("coach_membership_silver", "silver", 25),
        GOLD("coach_membership_gold", "gold", 75),
        DIAMOND("coach_membership_diamond", "diamond", 250);

        fun getAndroidTechnicalName(): String = androidTechnicalName

        fun getSimpleName(): String = simpleName

        fun getMaxClients(): Int = maxClients
    }

    /**
     * Follows the tier: a membership built from only the two ids is FREE, so maxClients is 3.
     */
    val maxClients: Int
        get() = type.getMaxClients()

    fun getType(): Type = type
}
