/*
 * Holds a user's profile in public fields that UserMapper fills from the API answer or from stored
 * prefs, with getters for reading. Fields left unset keep their defaults: null for text, height
 * and weight, OTHER for gender, Timestamp(0) for lastModified, and empty immutable lists for the
 * clubs. markAsModified and markDirty each set only their own field and leave the other's alone.
 */
package velrato.android.common.domain.model.user;

import java.util.List;

import velrato.android.common.data.unit.Height;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Weight;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.model.club.CoachMembership;
import velrato.android.common.domain.model.gender.Gender;

/**
 * The signed-in user's profile as the API gives it. clubMemberships is null when the API sent
 * none.
 */
public class User {

    /**
     * The server's user id; getCurrentUser takes it from UserDetails instead of prefs.
     */
    public long userId;
    public String username;
    public String email;
    public String usernameUrl;
    public String password;
    public String fullName;
    public String firstName;
    public String sortableLastName;
    public String birthdate;
    public String city;
    public String countryCode;
    public String timeZone;
    public String language;
    public String contentLanguage;
    /**
     * Stays OTHER until a mapper sets it, unlike Gender.fromInitial, whose fallback is UNKNOWN.
     */
    public Gender gender = Gender.OTHER;
    public Height length;
    /**
     * Body height, named length after the API field it comes from.
     */
    public Weight weight;
    /**
     * Starts non-null, so getLastModified never gives null on a new user.
     */
    public Timestamp lastModified = new Timestamp(0);
    public boolean premiumUser;
    public boolean activated;
    public boolean coach;
    public long totalMin;
    public long totalKm;
    public long totalKcal;
    public long fitnessPoints;
    public int nrLikes;
    public int nrFollowers;
    public int nrFollowing;
    public String avatar;
    /** Changed on this device since it was downloaded. */
    public boolean dirty;
    public String coverimg;
    /**
     * Null unless the mapper found bookmarks, so callers must allow for null.
     */
    public List<String> friendBookmarksArray;
    /**
     * These start as List.of(), which is empty and throws UnsupportedOperationException on add.
     * The mapper replaces them with its own lists, which are never null.
     */
    public List<Integer> clubs = List.of();
    public List<Integer> adminClubs = List.of();
    public List<Integer> coachClubs = List.of();
    public List<Integer> employeeClubs = List.of();
    public List<CoachMembership> clubMemberships;

    public long getUserId() { return userId; }

    /** A change made here: the user counts as changed now. */
    public void markAsModified() { lastModified = Timestamp.now(); }
    public String getUsername() { return username; }
    public String getUsernameUrl() { return usernameUrl; }
    public String getPassword() { return password; }
    public String getFullName() { return fullName; }
    public String getFirstName() { return firstName; }
    public String getSortableLastName() { return sortableLastName; }
    public String getBirthdate() { return birthdate; }
    public String getCity() { return city; }
    public String getCountryCode() { return countryCode; }
    public String getTimeZone() { return timeZone; }
    public String getLanguage() { return language; }
    public String getContentLanguage() { return contentLanguage; }
    public Gender getGender() { return gender; }
    public Height getLength() { return length; }
    public Weight getWeight() { return weight; }
    /**
     * Reads the unit from weight, so it throws NullPointerException until weight is set.
     */
    public WeightUnit getWeightUnit() { return weight.getUnit(); }
    public Timestamp getLastModified() { return lastModified; }
    public boolean isPremiumUser() { return premiumUser; }
    public boolean isActivated() { return activated; }
    /**
     * Tells whether the user has a coach, from the has_coach field, not whether the user is one.
     */
    public boolean hasCoach() { return coach; }
    public long getTotalMin() { return totalMin; }
    public long getTotalKm() { return totalKm; }
    public long getTotalKcal() { return totalKcal; }
    public long getFitnessPoints() { return fitnessPoints; }
    public int getNrLikes() { return nrLikes; }
    public int getNrFollowers() { return nrFollowers; }
    public int getNrFollowing() { return nrFollowing; }
    public String getAvatar() { return avatar; }
    /**
     * Only sets the flag; lastModified stays as it is.
     */
    public void markDirty() { dirty = true; }
    public String getCoverimg() { return coverimg; }
    public List<String> getFriendBookmarksArray() { return friendBookmarksArray; }
    public List<Integer> getClubs() { return clubs; }
    public List<Integer> getAdminClubs() { return adminClubs; }
    public List<Integer> getCoachClubs() { return coachClubs; }
    public List<Integer> getEmployeeClubs() { return employeeClubs; }
    public List<CoachMembership> getClubMemberships() { return clubMemberships; }
}
