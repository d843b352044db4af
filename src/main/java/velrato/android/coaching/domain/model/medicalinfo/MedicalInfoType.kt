/*
 * The kinds of medical entry; renaming a constant makes rows saved under its old name fail
 * valueOf.
 */
package velrato.android.coaching.domain.model.medicalinfo

/**
 * What a medical info entry of a client holds; stored under its name.
 */
enum class MedicalInfoType {
    INJURY,
    INJURY_EXTRA_INFO,
    DISEASE,
    DISEASE_EXTRA_INFO,
    EMERGENCY_CONTACT_NAME,
    EMERGENCY_PHONE_NUMBER
}
