/*
 * Reads strings, plurals, drawables, colours, booleans and arrays from the context's Resources
 * behind the ResourceRetriever interface. Most formatted text goes through String.format with
 * Locale.ENGLISH, so numbers render the English way whatever the device locale. The two-int
 * getString and the quantity methods instead let Resources format with the current locale.
 */
package velrato.android.common.presentation.resource

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Locale

class ResourceRetrieverImpl(
    val context: Context
) : ResourceRetriever {

    /**
     * Read from the context on each access, so it follows the context's current resources.
     */
    override val resources: Resources
        get() = context.resources

    override fun getDrawable(drawableResId: Int): Drawable {
        return resources.getDrawable(drawableResId)
    }

    override fun getDurationMinutesOnlyText(): String {
        // A fixed quantity and value of 2 select the plural form for two, formatted with the
        // number 2.
        return resources.getQuantityString(R.plurals.duration_minutes_only_text, 2, 2)
    }

    override fun getString(stringResId: Int): String {
        return resources.getString(stringResId)
    }

    override fun getString(stringResId: Int, value: Int): String {
        return String.format(Locale.ENGLISH, resources.getString(stringResId), value)
    }

    override fun getString(stringResId: Int, value1: Int, value2: Int): String {
        return resources.getString(stringResId, value1, value2)
    }

    override fun getBoolean(resId: Int): Boolean {
        return resources.getBoolean(resId)
    }

    override fun getPluralString(quantityResId: Int, quantity: Int, value: Int): String {
        return resources.getQuantityString(quantityResId, quantity, value)
    }

    override fun getColor(colorResId: Int): Int {
        return resources.getColor(colorResId)
    }

    override fun getRestIntro(time: String?, exercise: String?, subExercise: String?): String {
        return String.format(
            Locale.ENGLISH,
            resources.getString(R.string.rest_intro),
            time,
            exercise,
            subExercise
        )
    }

    /**
     * values is passed as one format argument, so an array given here is not spread into separate
     * arguments.
     */
    override fun getQuantityString(quantityResId: Int, quantity: Int, values: Any?): String {
        return resources.getQuantityString(quantityResId, quantity, values)
    }

    override fun getFormattedString(stringResId: Int, arg: String?): String {
        return String.format(Locale.ENGLISH, resources.getString(stringResId), arg)
    }

    override fun getFormattedString(stringResId: Int, arg1: String?, arg2: String?): String {
        return String.format(Locale.ENGLISH, resources.getString(stringResId), arg1, arg2)
    }

    override fun getStringArray(stringResId: Int): Array<out String> {
        return resources.getStringArray(stringResId)
    }

    /**
     * With Locale.ENGLISH, a value of 5 always shows as the digit 5, never a locale-specific
     * numeral.
     */
    override fun getDurationMinutesShort(minutes: Long): String {
        return String.format(Locale.ENGLISH, resources.getString(R.string.duration_minute_short), minutes)
    }

    override fun obtainTypedArray(typedArrayResId: Int): TypedArray {
        return resources.obtainTypedArray(typedArrayResId)
    }

    /**
     * value is the first format argument and values the second, again passed as a single object.
     */
    override fun getQuantityStringWithValues(quantityResId: Int, quantity: Int, value: Int, values: Any?): String {
        return resources.getQuantityString(quantityResId, quantity, value, values)
    }
}
