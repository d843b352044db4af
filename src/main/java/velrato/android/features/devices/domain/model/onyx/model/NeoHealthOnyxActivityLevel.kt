/*
 * Two activity levels, each pairing the numeric id kept in preferences (0 or 1) with a string
 * resource.
 */
package velrato.android.features.devices.domain.model.onyx.model

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

enum class NeoHealthOnyxActivityLevel(val id: Int, @StringRes val activityLevelResId: Int) {
    LEVEL_ONE(0, R.string.activity_level_1),
    LEVEL_TWO(1, R.string.activity_level_2);

    companion object
}
