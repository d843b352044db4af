/*
 * Converts NutritionHistoryItemJsonModel to and from JSON for LoganSquare, using Jackson's
 * streaming parser and generator. parse walks one JSON object token by token and passes each value
 * to parseField. parseField fills the property that matches the snake_case key. serialize writes
 * the same five keys back out.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `NutritionHistoryItemJsonModel$$JsonObjectMapper` : JsonMapper<NutritionHistoryItemJsonModel>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): NutritionHistoryItemJsonModel? {
        val instance = NutritionHistoryItemJsonModel()

        // A parser that has not been advanced yet has no current token, so one step forward
        // reaches the opening brace.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any input that is not an object, such as null or an array, is skipped whole and parse
        // returns null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            // Moves from the field name to its value so parseField reads the value and not the
            // name.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips any nested array or object that parseField did not read, so the loop's next
            // step lands on the next field name. Keys that parseField does not match are dropped
            // this way.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: NutritionHistoryItemJsonModel?, fieldName: String, jsonParser: JsonParser) {
        if ("calories_perc" == fieldName) {
            instance!!.caloriesPerc = jsonParser.intValue
        } else if ("carbs_perc" == fieldName) {
            instance!!.carbsPerc = jsonParser.intValue
        } else if ("date" == fieldName) {
            instance!!.date = jsonParser.text
        } else if ("fats_perc" == fieldName) {
            instance!!.fatsPerc = jsonParser.intValue
        } else if ("proteins_perc" == fieldName) {
            instance!!.proteinsPerc = jsonParser.intValue
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: NutritionHistoryItemJsonModel?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false, the caller has already opened an enclosing object, and
        // these fields are written into it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        jsonGenerator.writeNumberField("calories_perc", `object`!!.caloriesPerc)
        jsonGenerator.writeNumberField("carbs_perc", `object`.carbsPerc)
        val date = `object`.date
        if (date != null) {
            jsonGenerator.writeStringField("date", date)
        }
        jsonGenerator.writeNumberField("fats_perc", `object`.fatsPerc)
        jsonGenerator.writeNumberField("proteins_perc", `object`.proteinsPerc)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
