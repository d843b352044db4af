package velrato.android.common.data

/**
 * The Android package name of the running app.
 */
class AppPackage(val packageName: String)
