/*
 * A speed value paired with the unit it is measured in.
 */
package velrato.android.common.data.unit

class Velocity(val value: Float, val unit: VelocityUnit) : java.io.Serializable
