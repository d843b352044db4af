/*
 * Plain mutable fields, all zero until a decoder sets them; ActivityForDay copies them when it is
 * constructed.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

/**
 * The values of an ActivityForDay as a decoder reads them; the month counts from 0 as Calendar's.
 */
class ActivityForDayBuilder {
    var index = 0
    var year = 0
    var month = 0
    var day = 0
    var steps = 0
    var kcal = 0
    var distance = 0f
    var activeMinutes = 0
}
