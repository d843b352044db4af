/*
 * Lists the resource lookups that presenters and models call instead of a Context. These cover
 * strings with zero, one or two arguments, plurals, colours, drawables, booleans, string arrays,
 * typed arrays, and a few ready-made duration and rest texts.
 */
package velrato.android.common.presentation.resource

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable

/**
 * Reads the app's resources for classes that hold no Context.
 */
interface ResourceRetriever {

    val resources: Resources

    fun getDrawable(drawableResId: Int): Drawable

    fun getDurationMinutesOnlyText(): String

    fun getString(stringResId: Int): String

    fun getString(stringResId: Int, value: Int): String

    fun getString(stringResId: Int, value1: Int, value2: Int): String

    fun getBoolean(resId: Int): Boolean

    fun getPluralString(quantityResId: Int, quantity: Int, value: Int): String

    fun getColor(colorResId: Int): Int

    fun getRestIntro(time: String?, exercise: String?, subExercise: String?): String

    fun getQuantityString(quantityResId: Int, quantity: Int, values: Any?): String

    fun getFormattedString(stringResId: Int, arg: String?): String

    fun getFormattedString(stringResId: Int, arg1: String?, arg2: String?): String

    fun getStringArray(stringResId: Int): Array<out String>

    fun getDurationMinutesShort(minutes: Long): String

    /**
     * The caller must recycle the returned TypedArray once it has read it.
     */
    fun obtainTypedArray(typedArrayResId: Int): TypedArray

    fun getQuantityStringWithValues(quantityResId: Int, quantity: Int, value: Int, values: Any?): String
}
