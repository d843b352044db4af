/*
 * Serializable value for a challenge's goal, progress and time window, with getters that derive
 * display text and state. A goalValue of 0 means "no goal", checked by hasGoal. An endTimestamp of
 * 0 or less means "no end", checked by hasEndTime. Most derived properties branch on these two
 * checks.
 */
package velrato.android.virtuagym.domain.model.challenge

import java.io.Serializable
import java.text.DecimalFormat

data class Challenge(
    val remoteId: Long,
    val name: String,

    /**
     * the goal of a challenge can be 0. use hasGoal() to check if it is available.
     */
    val goalValue: Double,

    val description: String,
    val summary: String,
    val unit: String,

    val rewardImage: String,
    val rewardName: String,
    val thumb: String,
    val isPrivate: Boolean = false,
    val type: String,

    val startTimestamp: Int,
    val isCombinedProgress: Boolean,
    val progressValue: Double,
    val progressPerc: Int,
    val joined: Boolean,

    /**
     * the end time of a challenge can be 0. use hasEndTime() to check if it has a time.
     */
    val endTimestamp: Int,

    val recurringTime: Int,
    val clubId: Int,
    val numberOfParticipants: Int?,
    val isPersonal: Boolean,
    val isProOnly: Boolean
) : Serializable {

    val progressPercent: Int
        get() = if (hasGoal() || progressValue == 0.0) {
            progressPerc
        } else {
            100
        }

    val formattedValue: String
        get() {
            // A default DecimalFormat groups digits and keeps up to three fraction digits in the
            // default locale. For example, progress 1234.5, goal 2000 and unit "km" give "1,234.5
            // / 2,000 km" in a US locale.
            val decimalFormat = DecimalFormat()
            decimalFormat.isDecimalSeparatorAlwaysShown = false

            val builder = StringBuilder()

            builder.append(decimalFormat.format(progressValue))

            if (hasGoal()) {
                builder.append(" / ").append(decimalFormat.format(goalValue))
            }

            builder.append(" ").append(unit)
            return builder.toString()
        }

    val progressText: String
        get() = if (hasGoal()) "$progressPercent%" else ""

    val remainingSeconds: Long
        get() = endTimestamp - System.currentTimeMillis() / 1000

    val isActive: Boolean
        get() = !hasEndTime() || remainingSeconds > 0

    fun hasEndTime(): Boolean = endTimestamp > 0

    fun hasGoal(): Boolean = goalValue != 0.0

}
