/*
 * Converts body metric definitions between three forms: database cursor rows, JSON API models, and
 * ContentValues for writing rows. fromCursor and toContentValues use the same column names, with
 * increment stored as its step and the two flags as 1 or 0. An unknown unit type code is rethrown
 * as the cursor or JSON failure type. mapList catches the JSON failure, logs it and drops that
 * model.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition

import android.content.ContentValues
import android.database.Cursor

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel
import velrato.android.logging.Logger

import javax.inject.Inject

class BodyMetricDefinitionMapper @Inject constructor() :
    Mapper.CursorMapper<BodyMetricDefinition>,
    Mapper.JsonModelMapper<BodyMetricDefinitionJsonModel, BodyMetricDefinition>,
    Mapper.ContentValuesMapper<BodyMetricDefinition> {

    // Models that cannot be mapped are logged and skipped
    override fun mapList(jsonModels: List<BodyMetricDefinitionJsonModel>): List<BodyMetricDefinition> {
        val definitions = ArrayList<BodyMetricDefinition>()
        for (jsonModel in jsonModels) {
            // Only InvalidJsonModelException is caught, so any other exception from map stops the
            // whole list.
            val definition = try {
                map(jsonModel)
            } catch (e: InvalidJsonModelException) {
                Logger.logException(e)
                null
            }
            if (definition != null) {
                definitions.add(definition)
            }
        }
        return definitions
    }

    override fun fromCursor(cursor: Cursor): BodyMetricDefinition {
        try {
            // The !! on type and name throws NullPointerException on a null column; the catch
            // below does not handle it, so it propagates as is rather than as
            // InvalidCursorException.
            val type = CursorHelper.getString(cursor, "type")!!
            val name = CursorHelper.getString(cursor, "name")!!
            val unitType = BodyMetricDefinition.UnitType.fromValue(CursorHelper.getInt(cursor, "unit_type"))
            // Missing unit labels become empty strings, the same as in map.
            val unitMetric = CursorHelper.getString(cursor, "unit_metric") ?: ""
            val unitImperial = CursorHelper.getString(cursor, "unit_imperial") ?: ""
            val order = CursorHelper.getInt(cursor, "ord")
            val defaultValue = CursorHelper.getFloat(cursor, "default_value")
            val min = CursorHelper.getFloat(cursor, "min")
            val max = CursorHelper.getFloat(cursor, "max")
            val increment = Increment(CursorHelper.getFloat(cursor, "increment"))
            val proOnly = CursorHelper.getBoolean(cursor, "pro_only")
            val readOnly = CursorHelper.getBoolean(cursor, "read_only")
            return BodyMetricDefinition(
                type,
                name,
                unitType,
                unitMetric,
                unitImperial,
                order,
                defaultValue,
                min,
                max,
                increment,
                proOnly,
                readOnly
            )
        } catch (e: BodyMetricDefinition.UnitType.UnsupportedUnitType) {
            e.printStackTrace()

            // Only an unknown unit type is converted here, so callers get the cursor mapper's
            // failure type for that case.
            throw InvalidCursorException(e)
        }
    }

    override fun map(jsonModel: BodyMetricDefinitionJsonModel): BodyMetricDefinition {
        try {
            val type = jsonModel.type
            val name = jsonModel.name
            val unitType = BodyMetricDefinition.UnitType.fromValue(jsonModel.unit_type)
            val unitMetric = jsonModel.unit_metric ?: ""
            val unitImperial = jsonModel.unit_imperial ?: ""
            val order = jsonModel.order
            // A missing default or min falls back to 0f, while max and increment are used exactly
            // as given.
            val defaultValue = jsonModel.default_value ?: 0f
            val min = jsonModel.min ?: 0f
            val max = jsonModel.max
            val increment = Increment(jsonModel.increment)
            // Only exactly 1 counts as true, so 0, 2 or any other value gives false.
            val proOnly = jsonModel.pro_only == 1
            val readOnly = jsonModel.read_only == 1
            return BodyMetricDefinition(
                type,
                name,
                unitType,
                unitMetric,
                unitImperial,
                order,
                defaultValue,
                min,
                max,
                increment,
                proOnly,
                readOnly
            )
        } catch (e: BodyMetricDefinition.UnitType.UnsupportedUnitType) {
            // Wrapping lets mapList drop this one model and keep mapping the rest.
            throw InvalidJsonModelException(e)
        }
    }

    override fun toContentValues(bodyMetricDefinition: BodyMetricDefinition): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("type", bodyMetricDefinition.type)
        contentValues.put("name", bodyMetricDefinition.name)
        contentValues.put("unit_type", bodyMetricDefinition.unitType.value)
        contentValues.put("unit_metric", bodyMetricDefinition.unitMetric)
        contentValues.put("unit_imperial", bodyMetricDefinition.unitImperial)
        contentValues.put("ord", bodyMetricDefinition.order)
        contentValues.put("default_value", bodyMetricDefinition.defaultValue)
        contentValues.put("min", bodyMetricDefinition.min)
        contentValues.put("max", bodyMetricDefinition.max)
        // Only the step is stored; fromCursor rebuilds the Increment from this one float.
        contentValues.put("increment", bodyMetricDefinition.increment.step)
        // Flags are written as 1 or 0, the same values map treats as true and false.
        contentValues.put("pro_only", if (bodyMetricDefinition.proOnly) 1 else 0)
        contentValues.put("read_only", if (bodyMetricDefinition.readOnly) 1 else 0)

        return contentValues
    }
}
