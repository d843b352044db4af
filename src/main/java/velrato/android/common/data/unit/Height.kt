package velrato.android.common.data.unit

class Height(val value: Float, val unit: HeightUnit)
