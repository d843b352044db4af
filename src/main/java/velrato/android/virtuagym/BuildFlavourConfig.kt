/*
 * Holds mutable build facts in one global object; until they are set, the name is empty, the id is
 * 0 and isWhiteLabel is false.
 */
package velrato.android.virtuagym

/**
 * What the running build is made for: the client (the app's flavour) by name and id, and whether it
 * is a white-label app. The Application sets the values when it is created.
 */
object BuildFlavourConfig {

    var clientName: String = ""

    var isWhiteLabel: Boolean = false

    var clientId: Int = 0

    /**
     * This build is not the CMA app.
     */
    const val IS_CMA_APP = false
}
