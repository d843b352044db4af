/*
 * Pairs each chronic disease a client can have with a fixed lower snake-case value and a string
 * resource for its display name. The shown text follows the app language through the resource,
 * while the value stays the same in every language.
 */
package velrato.android.coaching.domain.model.medicalinfo

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Chronic diseases a coach can record for a client; technicalValue is what is stored and sent. */
enum class ChronicDisease(val technicalValue: String, val nameResId: Int) {
    ASTHMA("asthma", R.string.disease_asthma),
    DIABETES("diabetes", R.string.disease_diabetes),
    HEART_DISEASE("heart_disease", R.string.disease_heart_disease),
    HIGH_BLOOD_PRESSURE("high_blood_pressure", R.string.disease_high_blood_pressure),
    ARTHRITIS("arthritis", R.string.disease_arthritis),
    EPILEPSY("epilepsy", R.string.disease_epilepsy)
}
