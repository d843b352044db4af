package velrato.android.common.data.api.jsonModel

/**
 * Marks the classes that hold an object of the API's JSON as it was read.
 */
interface JsonModel
