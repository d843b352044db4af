/*
 * Answers feature-availability questions from values in VelratoAppBase.prefs. When a key is unset,
 * each check falls back to a boolean resource, a constant, or the user's club membership. Many
 * checks are forced on by userDetails.hasAllFeatures(), and the plan and video checks also need
 * hasActivityCalendar. Nothing is cached, so a changed pref takes effect on the next read. context
 * and userDetails are field-injected, and any getter that uses them before injection throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.common.domain.model.club

import android.content.Context
import android.text.TextUtils
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ClubFeatures @Inject() constructor() {

    /**
     * This is used only to read boolean resource defaults in getBooleanResource.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userDetails: UserDetails

    val hasSchedule: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_schedule", getBooleanResource(R.bool.feature_enable_schedule_default))

    /**
     * Example: when hasAllFeatures is false and the activity calendar pref is false, this is false
     * even if feature.enable_club_plans is true.
     */
    val hasClubPlans: Boolean
        get() = hasActivityCalendar && (userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_club_plans", getBooleanResource(R.bool.feature_enable_club_plans_default)))

    val hasPlatformPlans: Boolean
        get() = hasActivityCalendar && (userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_platform_plans", getBooleanResource(R.bool.feature_enable_platform_plans_default)))

    val hasPlanCreation: Boolean
        get() = hasActivityCalendar && (userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_plan_creation", getBooleanResource(R.bool.feature_enable_plan_creation_default)))

    /**
     * Each of the three requires hasActivityCalendar, so this is false whenever the activity
     * calendar is off.
     */
    val hasAnyPlans: Boolean
        get() = hasClubPlans || hasPlatformPlans || hasPlanCreation

    /** Members may not make plans of their own when plan creation is off. */
    fun isPlanCreationRestricted(): Boolean = !hasPlanCreation

    /**
     * Returns the same value as hasClubPlans.
     */
    fun isClubPlanCreationEnabled(): Boolean = hasClubPlans

    fun hasNeoHealthShopLink(): Boolean {
        // A missing key falls back to "", so both an absent and an empty link give false.
        return !TextUtils.isEmpty(VelratoAppBase.prefs.getString("primary_club.neo_health_affiliate_club_shop_link", ""))
    }

    /**
     * The fallback comes from the feature_enable_club_finder_default resource, not from a
     * club-picker resource.
     */
    val hasClubPicker: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_club_picker", getBooleanResource(R.bool.feature_enable_club_finder_default))

    val hasHabits: Boolean
        get() {
            // The default is true only for a non-club member when the resource default is true. A
            // stored pref overrides it, but hasHabitsDisabled turns habits off whatever the pref
            // says. Example: a club member with no pref set gets false.
            val hasFlag = !userDetails.isClubMember() && getBooleanResource(R.bool.feature_enable_habits_default)
            return VelratoAppBase.prefs.getBoolean("feature.enable_habits", hasFlag) && !userDetails.hasHabitsDisabled()
        }

    val hasActivityCalendar: Boolean
        get() = userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_activity_calendar", getBooleanResource(R.bool.feature_enable_activity_calendar_default))

    val hasCommunity: Boolean
        get() = userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_community", getBooleanResource(R.bool.feature_enable_community_default))

    val hasChallenges: Boolean
        get() = userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_challenges", getBooleanResource(R.bool.feature_enable_challenges_default))

    val hasProgressTracker: Boolean
        get() = userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_progress_tracker", getBooleanResource(R.bool.feature_enable_progress_tracker_default))

    val hasNutrition: Boolean
        get() = userDetails.hasAllFeatures() || VelratoAppBase.prefs.getBoolean("feature.enable_nutrition", getBooleanResource(R.bool.feature_enable_nutrition_default))

    val hasQrCodes: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_qrcodes", getBooleanResource(R.bool.feature_enable_qrcodes_default))

    /**
     * Checks with a constant false default are on only when the pref is explicitly stored as true.
     */
    val hasScheduleDayView: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_schedule_day_view", false)

    val hasVideoWorkouts: Boolean
        get() = hasActivityCalendar && VelratoAppBase.prefs.getBoolean("feature.enable_video_workouts", false)

    val hasCustomHomescreen: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_custom_homescreen", false)

    val hasFlexibleSchedule: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_flexible_schedule", false)

    /**
     * This is true for every non-club member. Club members need ACTIVITY_RPE in the shared set
     * from isEnabledByAnyClub.
     */
    val hasActivityRpe: Boolean
        get() = isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_RPE) || !userDetails.isClubMember()

    val hasCoachesCoachAllClients: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_coaches_coach_all_clients", false)

    /**
     * Returns true if any of the clubs your usersettings are part of support this feature.
     */
    fun isEnabledByAnyClub(featureOption: ClubFeatureOption): Boolean {
        // The set holds enum names, not the key used by isFeatureEnabled. A missing set is read as
        // empty, which gives false.
        return VelratoAppBase.prefs.getStringSet("club_features_enabled_by_any_club", emptySet()).contains(featureOption.name)
    }

    /**
     * The default depends on membership, so non-members get it unless the pref says otherwise. The
     * activity calendar must still be on.
     */
    val hasFitnessOnDemand: Boolean
        get() = hasActivityCalendar && VelratoAppBase.prefs.getBoolean("feature.enable_fitness_on_demand", !userDetails.isClubMember())

    val hasFitnessOnDemandForNonPro: Boolean
        get() = VelratoAppBase.prefs.getBoolean("feature.enable_fitness_on_demand_for_non_pro_users", false)

    fun hasFitzone() = VelratoAppBase.prefs.getBoolean("feature.enable_fitzone", false)

    /**
     * Both the fitzone flag and the ANT flag must be true.
     */
    fun hasFitzoneAnt() = hasFitzone() && VelratoAppBase.prefs.getBoolean("feature.enable_fitzone_ant", false)

    fun isFreemiumCoaching(): Boolean {
        return VelratoAppBase.prefs.getBoolean("primary_club.is_freemium_coaching", false)
    }

    /**
     * Returns true if the NONFITNESS flag has been set.
     */
    fun isNonFitness() = VelratoAppBase.prefs.getBoolean("primary_club.is_nonfitness", false)

    /**
     * Returns true if the HIDE_ALL_GENDER_OPTIONS flag has been set.
     */
    fun hideAllGenderOptions() = VelratoAppBase.prefs.getBoolean("feature.hide_all_gender_options", false)

    /**
     * Returns true if the MINDVIBE flag has been set.
     */
    fun hasMindvibe() = VelratoAppBase.prefs.getBoolean("feature.enable_mindvibe", !userDetails.isClubMember())

    /**
     * Resources.getBoolean throws Resources.NotFoundException when the id is not a boolean
     * resource.
     */
    fun getBooleanResource(resourceId: Int): Boolean {
        return context.resources.getBoolean(resourceId)
    }

    /**
     * This reads "feature." plus the option's key and defaults to true, so an option with no
     * stored value counts as enabled, unlike most getters here.
     */
    fun isFeatureEnabled(feature: ClubFeatureOption): Boolean {
        return VelratoAppBase.prefs.getBoolean("feature." + feature.key, true)
    }

}
