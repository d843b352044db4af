/*
 * Builds a fresh NeoHealthOnyxSettings on each getSettings call from three sources: shared
 * preferences for birthday and gender, UserDetails for height and weight, and the NeoHealthOnyx
 * device for the activity level. The setters write to preferences or UserDetails and keep nothing
 * in memory, so a caller sees a change only by calling getSettings again.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import java.util.Calendar
import javax.inject.Inject

/**
 * Reads and stores the Onyx scale's personal settings: height and weight are the user's own, the
 * gender defaults to the user's and the birthday and activity level are kept with the scale.
 */
class NeoHealthOnyxSettingsModel @Inject constructor() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx

    fun getSettings(): NeoHealthOnyxSettings {
        val birthdayMillis = VelratoAppBase.prefs.getLong(PREFERENCE_BIRTHDAY, 0L)
        // 0, the preference default, means no birthday is stored, which makes both birthday and
        // age null.
        val birthday = if (birthdayMillis != 0L) Timestamp.fromMillis(birthdayMillis) else null
        val storedGender = VelratoAppBase.prefs.getString(PREFERENCE_GENDER, "")
        // A stored initial that matches no Gender value falls back to the user's gender.
        val gender = Gender.values().firstOrNull { it.initial == storedGender } ?: userDetails.gender
        val height = userDetails.height
        // Truncated to whole centimetres. Any unit other than CM is multiplied by 2.54, so 70
        // gives 177.8 and then 177.
        val heightInCentimeters = if (height.unit == HeightUnit.CM) height.value.toInt() else (height.value * 2.54f).toInt()
        return NeoHealthOnyxSettings(
            gender,
            birthday,
            birthday?.let { ageAt(it, Calendar.getInstance()) },
            heightInCentimeters,
            userDetails.weight,
            neoHealthOnyx.getActivityLevel()
        )
    }

    fun setGender(gender: Gender) {
        VelratoAppBase.prefs.putString(PREFERENCE_GENDER, gender.initial)
    }

    fun setHeight(height: Height) {
        userDetails.height = height
    }

    fun setBirthday(birthday: Timestamp) {
        VelratoAppBase.prefs.putLong(PREFERENCE_BIRTHDAY, birthday.millis)
    }

    fun setActivityLevel(activityLevel: NeoHealthOnyxActivityLevel) {
        VelratoAppBase.prefs.putInt(PREFERENCE_ACTIVITY_LEVEL, activityLevel.id)
    }

    companion object {
        private const val PREFERENCE_BIRTHDAY = "device.neo_health_onyx.birthday"
        private const val PREFERENCE_GENDER = "device.neo_health_onyx.gender"
        private const val PREFERENCE_ACTIVITY_LEVEL = "device.neo_health_onyx.daily_target"

        /** Whole years from [birthday] to [now]. */
        fun ageAt(birthday: Timestamp, now: Calendar): Int {
            val born = Calendar.getInstance().apply { timeInMillis = birthday.millis }
            var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
            // A birthday later in the year than today means this year's birthday hasn't come yet.
            // For example, someone born on day 200 of year Y and checked on day 150 of year Y+34
            // is 33.
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--
            }
            return age
        }
    }
}
