package velrato.android.common.data.unit

enum class VelocityUnit {
    KPH, MPH
}
