/*
 * Store product ids of the fitness and food pro subscriptions, plus the prefix of a coach
 * membership purchase payload.
 */
package velrato.android.common.domain.model.payment

/**
 * The in-app subscriptions sold in the store, by product id. The pricing screen tells the plans
 * apart by the words "month", "quarter", "quarter.freetrial" and "year" in these ids.
 */
enum class IABSubscription(val sku: String) {
    MONTHLY_FITNESS_PRO_MEMBERSHIP_SKU("pro.fitness.month"),
    QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU("pro.fitness.quarter"),
    YEARLY_FITNESS_PRO_MEMBERSHIP_SKU("pro.fitness.year"),
    /**
     * This id also contains "quarter", so a plain contains("quarter") check matches both this id
     * and the quarterly one.
     */
    FREE_TRIAL_QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU("pro.fitness.quarter.freetrial"),
    MONTHLY_FOOD_PRO_MEMBERSHIP_SKU("pro.food.month"),
    QUARTERLY_FOOD_PRO_MEMBERSHIP_SKU("pro.food.quarter"),
    YEARLY_FOOD_PRO_MEMBERSHIP_SKU("pro.food.year");

    companion object {
        /** Starts the payload that ties a coach membership purchase to the buyer's user id. */
        const val SIGNATURE_PREFIX_COACHING_MEMBERSHIP_SUBSCRIPTION = "coaching_membership_"
    }
}
