/*
 * Build-flavour flags in Helper's companion are computed once, on its first access, so
 * BuildFlavourConfig.clientName must be set before then.
 */
package velrato.android.virtuagym

enum class FitnessDevFeatures private constructor(val isEnabled: Boolean = false) {
    ;

    class Helper {
        companion object {
            val isStaging: Boolean = "10.4.8".contains("alpha", false)

            val isCoachingFlavour: Boolean = BuildFlavourConfig.clientName == "coaching"

            val isVirtuagymFlavour: Boolean = BuildFlavourConfig.clientName == "virtuagym"
        }
    }
}
