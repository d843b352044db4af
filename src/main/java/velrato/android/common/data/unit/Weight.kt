package velrato.android.common.data.unit

class Weight(val value: Float, val unit: WeightUnit) : java.io.Serializable
