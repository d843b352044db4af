/*
 * Pairs each body area a client can have an injury in with a fixed lower-case value and a string
 * resource for its display name, so the label can be translated while the value stays unchanged.
 */
package velrato.android.coaching.domain.model.medicalinfo

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Injuries a coach can record for a client; technicalValue is what is stored and sent. */
enum class Injury(val technicalValue: String, val nameResId: Int) {
    BACK("back", R.string.injury_back),
    NECK("neck", R.string.injury_neck),
    SHOULDER("shoulder", R.string.injury_shoulder),
    ELBOW("elbow", R.string.injury_elbow),
    WRIST("wrist", R.string.injury_wrist),
    HIP("hip", R.string.injury_hip),
    KNEE("knee", R.string.injury_knee),
    ANKLE("ankle", R.string.injury_ankle)
}
