package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.model.gender.Gender
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel

/**
 * The personal data the Onyx scale measures with: [height] in centimetres, [age] in whole years
 * (null without a birthday).
 */
data class NeoHealthOnyxSettings(
    val gender: Gender,
    val birthday: Timestamp?,
    val age: Int?,
    val height: Int?,
    val weight: Weight,
    val activityLevel: NeoHealthOnyxActivityLevel?
)
