package velrato.android.common.data.unit

class Weight(val weight: Float, val unit: WeightUnit)
