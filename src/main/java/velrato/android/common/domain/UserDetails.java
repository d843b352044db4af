/*
 * Reads and writes the signed-in user's profile, membership and feature flags, all kept in the
 * preference store returned by VelratoAppBase.getPrefs() on every call. Nothing is cached, so a
 * value one setter writes shows up in the next getter. The derived checks build on one another:
 * hasClubs backs isClubMember and isCoach, which in turn decide hasAllFeatures, hasDiaryAccess,
 * canBecomePro and canBecomeProPlatform. updateName, setGender, setBirthday and setDistanceUnit
 * stamp a modification time through onProfileChanged; setName, setHeight and setWeight do not. The
 * coach-client getters read the "selected_coach_client." keys and a CoachClientRepository.
 */
package velrato.android.common.domain;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.Height;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.HeightUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.user.UserWeight;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.common.domain.model.gender.Gender;
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The signed-in user as InsertUser stored them in the "profile." prefs.
 */
public class UserDetails {

    /**
     * context and resourceRetriever are filled by field injection after the constructor runs.
     * isFoodApp needs context and getFormattedHeight needs resourceRetriever, so neither works on
     * an instance built without injection.
     */
    @Inject
    public Context context;

    @Inject
    public ResourceRetriever resourceRetriever;

    @Inject
    public WeightConverter weightConverter;

    /**
     * The empty injectable constructor lets the injector create instances, because all the state
     * lives in preferences.
     */
    @Inject
    public UserDetails() {
    }

    public int getUserId() {
        return VelratoAppBase.getPrefs().getUserId();
    }

    public long getClubId() {
        return VelratoAppBase.getPrefs().getPrimaryClubId();
    }

    /** The user's member id at the primary club (kept by ClubMemberInteractor), 0 for none. */
    public long getMemberId() {
        // This returns 0L when the key is absent.
        return VelratoAppBase.getPrefs().getLong("member.member_id", 0L);
    }

    /** The user's member number at the primary club, or null. */
    public String getClubMemberId() {
        return VelratoAppBase.getPrefs().getString("member.club_member_id");
    }

    /** The member number the check-in code carries when the club's own number is not used, or null. */
    public String getDefaultClubMemberId() {
        return VelratoAppBase.getPrefs().getString("member.default_club_member_id");
    }

    public long getCompanyId() {
        return VelratoAppBase.getPrefs().getCompanyId();
    }

    public String getUsername() {
        return VelratoAppBase.getPrefs().getString("profile.username");
    }

    /** The user's picture; empty when the user has none. */
    public String getAvatar() {
        // This returns "" rather than null when nothing is stored.
        return VelratoAppBase.getPrefs().getString("profile.avatar", "");
    }

    /** The highest heart rate stored for the user; 200 bpm until a higher one is measured. */
    public int getMaxHeartRate() {
        return VelratoAppBase.getPrefs().getInt("profile.max_heart_rate", 200);
    }

    public Gender getGender() {
        // The stored value is the initial that setGender writes.
        return Gender.fromInitial(VelratoAppBase.getPrefs().getString("profile.gender"));
    }

    public boolean isLoggedIn() {
        return VelratoAppBase.getPrefs().isLoggedIn();
    }

    public boolean isAppleTestAccount() {
        return VelratoAppBase.getPrefs().isAppleTestAccount();
    }

    /**
     * A member of at least one club; the clubs are stored as "|1|2|".
     */
    public boolean isClubMember() {
        return hasClubs("profile.clubs");
    }

    /**
     * A user whose account the club restricted ("profile.restricted"): the device connections are
     * not offered to them.
     */
    public boolean isRestrictedUser() {
        return VelratoAppBase.getPrefs().getBoolean("profile.restricted", false);
    }

    public boolean isCoach() {
        return hasClubs("profile.coach_clubs");
    }

    /**
     * Users outside any club use the whole platform, so no club switches a feature off for them.
     */
    public boolean hasAllFeatures() {
        // This is true exactly when isClubMember is false.
        return !isClubMember();
    }

    public boolean isPro() {
        return VelratoAppBase.getPrefs().isProMember();
    }

    /**
     * Whether this build is the food app rather than the fitness app.
     */
    public boolean isFoodApp() {
        // This is a resource boolean, so it is fixed by the build's resources rather than by any
        // preference.
        return context.getResources().getBoolean(R.bool.food_app);
    }

    // Wave 6 (H2): account flags the widgets read, each kept in its own "profile." preference.
    /** A limited account (the club gives it a restricted set of screens). */
    public boolean isLimitedAccount() {
        return VelratoAppBase.getPrefs().getBoolean("profile.limited_account", false);
    }

    /** The club shows this member only their workout history, not the workout planner. */
    public boolean isWorkoutHistoryOnly() {
        return VelratoAppBase.getPrefs().getBoolean("profile.workout_history_only", false);
    }

    /** The club shows the workouts card on this member's home screen. */
    public boolean showsWorkoutCard() {
        // This defaults to true when unset, unlike the neighbouring flags, which default to false.
        return VelratoAppBase.getPrefs().getBoolean("profile.show_workout_card", true);
    }

    // Wave 6b (R7): account flags the video workout screen reads, each kept in its own "profile." preference.
    /** A member of a franchise club, whose video workouts are always planned rather than played at once. */
    public boolean isFranchise() {
        return VelratoAppBase.getPrefs().getBoolean("profile.franchise", false);
    }

    /** A user without pro membership. */
    public boolean isFreeUser() {
        return !isPro();
    }

    /** The user has said they train with heart rate devices. */
    public boolean usesHeartRateDevices() {
        return VelratoAppBase.getPrefs().getBoolean("profile.uses_heart_rate_devices", false);
    }

    /** The member may open the diary; members outside any club always may. */
    public boolean hasDiaryAccess() {
        // The check short-circuits: for users outside clubs the preference is never read, and for
        // club members an absent value counts as access.
        return !isClubMember() || VelratoAppBase.getPrefs().getBoolean("profile.diary_access", true);
    }

    /** Logging in with Facebook is offered. */
    public boolean isFacebookLoginEnabled() {
        return VelratoAppBase.getPrefs().getBoolean("feature.facebook_login", false);
    }

    public boolean hasHabitsDisabled() {
        return VelratoAppBase.getPrefs().getBoolean("profile.habits_disabled", false);
    }

    /** The app tracks the member's body weight (weights of strength sets are asked for then). */
    public boolean isWeightTrackingEnabled() {
        // An absent value counts as enabled.
        return VelratoAppBase.getPrefs().getBoolean("profile.weight_tracking", true);
    }

    /** The member may add activities of their own: not a restricted user, not history-only. */
    public boolean canAddActivities() {
        // This is true only when both the restricted flag and the history-only flag are false.
        return !isRestrictedUser() && !isWorkoutHistoryOnly();
    }

    /** The user coaches clients, so a client can be chosen for whom activities are added. */
    public boolean isCoachingAvailable() {
        return isCoach();
    }

    /** The device runs with animations off (its animator duration scale is 0). */
    public boolean isAnimationDisabled() {
        // A missing setting reads as 1f, so animations count as on; only an exact 0 counts as
        // disabled.
        return android.provider.Settings.Global.getFloat(VelratoAppBase.getInstance().getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    public String getContentLanguage() {
        // When nothing is stored, this falls back to the device's language code, such as "de".
        return VelratoAppBase.getPrefs().getString("profile.content_lang", Locale.getDefault().getLanguage());
    }

    /** The height in the unit the user measures length in (centimetres or inches). */
    public Height getHeight() {
        // A fresh profile with no stored keys gives Height(0, CM).
        boolean metric = VelratoAppBase.getPrefs().getBoolean("profile.length_uses_metric", true);
        return new Height(VelratoAppBase.getPrefs().getFloat("profile.length", 0f), metric ? HeightUnit.CM : HeightUnit.INCH);
    }

    public void setHeight(Height height) {
        // The unit flag and the raw value are stored as given; no conversion is made between
        // centimetres and inches.
        VelratoAppBase.getPrefs().putBoolean("profile.length_uses_metric", height.getUnit() == HeightUnit.CM);
        VelratoAppBase.getPrefs().putFloat("profile.length", height.getValue());
    }

    /** The weight in the unit the user weighs in (kilograms or pounds). */
    /** Stores the signed-in user's first and last name, and the full name made of them. */
    public void setName(String firstName, String lastName) {
        // No onProfileChanged call is made here, and a "-" last name is kept. trim removes the
        // joining space when one name is empty, so ("Ann", "") stores "Ann".
        VelratoAppBase.getPrefs().putString("profile.firstname", firstName);
        VelratoAppBase.getPrefs().putString("profile.lastname", lastName);
        VelratoAppBase.getPrefs().putString("profile.fullname", (firstName + " " + lastName).trim());
    }

    public Weight getWeight() {
        // The unit comes from isWeightMetric(), while the value comes from "profile.weight" and
        // defaults to 0.
        WeightUnit unit = VelratoAppBase.getPrefs().isWeightMetric() ? WeightUnit.KG : WeightUnit.LBS;
        return new Weight(VelratoAppBase.getPrefs().getFloat("profile.weight", 0f), unit);
    }

    public void setWeight(Weight weight) {
        // The value is stored as given in its own unit; nothing is converted.
        VelratoAppBase.getPrefs().putBoolean("profile.weight_uses_metric", weight.getUnit() == WeightUnit.KG);
        VelratoAppBase.getPrefs().putFloat("profile.weight", weight.getValue());
    }

    private boolean hasClubs(String key) {
        // All pipes are stripped and whatever remains is tested: "|1|2|" leaves "12" and is true,
        // while "||" or "" is false.
        String clubs = VelratoAppBase.getPrefs().getString(key, "");
        return clubs.replace("|", "").length() > 0;
    }

    /** A coach working on a client they selected ("selected_coach_client." prefs). */
    public boolean isCoachClientSelected() {
        // Any positive local member id means a client is selected; 0 or an absent key means none.
        return VelratoAppBase.getPrefs().getLong("selected_coach_client.local_member_id", 0L) > 0;
    }

    /** Whether the selected coach client has activated the account (no activation is pending). */
    public boolean isCoachClientActivated() {
        // An absent pending flag counts as activated.
        return !VelratoAppBase.getPrefs().getBoolean("selected_coach_client.is_pending", false);
    }

    /** The selected coach client's member id on the server, 0 until the client is synced. */
    public long getCoachClientRemoteId() {
        return new CoachClientRepository().getSelectedMemberId();
    }

    /** The user whose data is shown and logged: the selected coach client, else the signed-in user. */
    public int getActiveUserId() {
        // The client's user id is narrowed from long to int.
        return isCoachClientSelected() ? (int) new CoachClientRepository().getClientUserId() : getUserId();
    }

    public long getLoggedInUserId() {
        return getUserId();
    }

    /** Whether the user may use the pro features: a pro member. */
    public boolean hasProAccess() {
        return isPro();
    }

    public WeightUnit getWeightUnit() {
        return getWeight().getUnit();
    }

    /** Stores the weight as the signed-in user's profile weight. */
    public void setUserWeight(UserWeight userWeight) {
        // A null weight is stored as 0 in the given unit.
        Float weight = userWeight.getWeight();
        setWeight(new Weight(weight == null ? 0f : weight, userWeight.getUnit()));
    }

    /** The first name as stored; "-" stands for none. */
    public String getFirstName() {
        return VelratoAppBase.getPrefs().getString("profile.firstname", "");
    }

    public String getLastName() {
        return VelratoAppBase.getPrefs().getString("profile.lastname", "");
    }

    /** Stores the names (the full name is both joined) as a profile change. */
    public void updateName(String firstName, String lastName) {
        VelratoAppBase.getPrefs().putString("profile.firstname", firstName);
        VelratoAppBase.getPrefs().putString("profile.lastname", lastName);
        // A null or "-" last name is left out of the full name, and trim drops the trailing space:
        // ("Ann", "-") stores "Ann".
        VelratoAppBase.getPrefs().putString("profile.fullname", (firstName + " " + (lastName == null || "-".equals(lastName) ? "" : lastName)).trim());
        onProfileChanged();
    }

    public void setGender(Gender gender) {
        // getGender reads this initial back.
        VelratoAppBase.getPrefs().putString("profile.gender", gender.getInitial());
        onProfileChanged();
    }

    /** The birthday as stored ("dd-MM-yyyy"), or null when none or unreadable. */
    public Timestamp getBirthdate() {
        String birthdate = VelratoAppBase.getPrefs().getString("profile.birthdate");
        // A null, empty or "-" value returns null without attempting a parse.
        if (birthdate == null || birthdate.isEmpty() || "-".equals(birthdate)) {
            return null;
        }
        try {
            // Locale.ENGLISH keeps digit parsing fixed whatever the device locale. Parsing is
            // lenient, so an out-of-range day rolls into the next month. The result is local
            // midnight.
            Date date = new SimpleDateFormat(BIRTHDATE_FORMAT, Locale.ENGLISH).parse(birthdate);
            return date == null ? null : new Timestamp(date.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    public void setBirthday(Calendar birthday) {
        // Only the day is kept, in the same pattern that getBirthdate and getBirthday parse.
        VelratoAppBase.getPrefs().putString("profile.birthdate", new SimpleDateFormat(BIRTHDATE_FORMAT, Locale.ENGLISH).format(birthday.getTime()));
        onProfileChanged();
    }

    public PhysicalCondition getPhysicalCondition() {
        String technicalName = VelratoAppBase.getPrefs().getString("profile.physical_condition");
        // This is a linear search over all conditions by technical name; a stored value matching
        // none of them gives NONE.
        for (PhysicalCondition condition : PhysicalCondition.values()) {
            if (condition.getTechnicalName().equals(technicalName)) {
                return condition;
            }
        }
        return PhysicalCondition.NONE;
    }

    /** Distances follow the length unit unless the user picked one of their own. */
    public DistanceUnit getDistanceUnit() {
        // A stored explicit choice wins; without one, the unit follows isLengthMetric().
        boolean metric = VelratoAppBase.getPrefs().getBoolean("profile.distance_uses_metric", VelratoAppBase.getPrefs().isLengthMetric());
        return metric ? DistanceUnit.KM : DistanceUnit.MILES;
    }

    public void setDistanceUnit(DistanceUnit distanceUnit) {
        VelratoAppBase.getPrefs().putBoolean("profile.distance_uses_metric", distanceUnit == DistanceUnit.KM);
        onProfileChanged();
    }

    /** The height as shown: "180 cm", or feet and inches ("5' 11\"") for a height in inches. */
    public String getFormattedHeight() {
        Height height = getHeight();
        if (height.getUnit() == HeightUnit.CM) {
            // The value is rounded to whole centimetres, so 180.4 shows as "180 cm" with the unit
            // text taken from resources.
            return Math.round(height.getValue()) + " " + resourceRetriever.getString(R.string.unit_cm);
        }
        // Whole inches are split into feet and the remainder: 71 gives 71 / 12 = 5 and 71 % 12 =
        // 11, shown as 5' 11".
        int inches = Math.round(height.getValue());
        return (inches / 12) + "' " + (inches % 12) + "\"";
    }

    public String getEmail() {
        return VelratoAppBase.getPrefs().getUserEmail();
    }

    public String getPassword() {
        return VelratoAppBase.getPrefs().getString("profile.password");
    }

    /** Whether the user's club lets its members use the app only with a coach. */
    public boolean requiresCoach() {
        return VelratoAppBase.getPrefs().getBoolean("primary_club.requires_coach", false);
    }

    public boolean hasCoach() {
        return VelratoAppBase.getPrefs().getBoolean("profile.has_coach", false);
    }

    /** Body composition is a pro feature. */
    public boolean canUseBodyComposition() {
        return hasProAccess();
    }

    /** Pro can be bought by users who are not pro and not held by a club membership. */
    public boolean canBecomePro() {
        return !isPro() && !isClubMember();
    }

    /** A coach without pro is offered the pro platform for coaches instead of the members' pro features. */
    public boolean canBecomeProPlatform() {
        return isCoach() && !isPro();
    }

    /** Marks the profile as changed now, so the next sync sends it. */
    public void onProfileChanged() {
        // The stamp is the wall-clock time in epoch milliseconds, overwritten on each change.
        VelratoAppBase.getPrefs().putLong("profile.lastmodified", System.currentTimeMillis());
    }

    /**
     * getBirthdate and setBirthday share this pattern; getBirthday repeats the same literal.
     */
    private static final String BIRTHDATE_FORMAT = "dd-MM-yyyy";

    /** The stored birthday ("dd-MM-yyyy"); today when none or no valid one is stored. */
    public velrato.android.common.data.unit.Timestamp getBirthday() {
        try {
            // An absent value ("") or "-" fails to parse and falls back to the current time.
            java.util.Date date = new java.text.SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(VelratoAppBase.getPrefs().getString("profile.birthdate", ""));
            return new velrato.android.common.data.unit.Timestamp(date.getTime());
        } catch (java.text.ParseException e) {
            return velrato.android.common.data.unit.Timestamp.now();
        }
    }
}
