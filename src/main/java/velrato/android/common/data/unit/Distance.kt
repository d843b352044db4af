/*
 * A distance value paired with the unit it is measured in.
 */
package velrato.android.common.data.unit

class Distance(val value: Float, val unit: DistanceUnit) : java.io.Serializable
