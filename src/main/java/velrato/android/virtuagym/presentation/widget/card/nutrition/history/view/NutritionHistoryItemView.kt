/*
 * Draws one day's column: four bars for calories, carbs, proteins and fats, plus a label with the
 * day and month. The init block inflates the layout and injects dimensionConverter. It then gives
 * the column an equal share of the parent's width, sizes each bar through animateProgress, and
 * formats the date. The injection has to come before the animateProgress calls, because
 * animateProgress reads dimensionConverter.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class NutritionHistoryItemView(context: Context, var nutritionHistory: NutritionHistoryItemJsonModel, var shouldAnimate: Boolean) : LinearLayout(context) {

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_nutrition_history_card_item, this, true)
        Injector.viewComponent(this).injectNutritionHistoryItemView(this)

        // With zero width and weight 1, the parent splits its width evenly among the columns.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)

        val kcalView = findViewById<View>(R.id.kcal_progress) as ImageView
        animateProgress(kcalView, nutritionHistory.caloriesPerc)
        val carbsView = findViewById<View>(R.id.carb_progress) as ImageView
        animateProgress(carbsView, nutritionHistory.carbsPerc)
        val proteinView = findViewById<View>(R.id.protein_progress) as ImageView
        animateProgress(proteinView, nutritionHistory.proteinsPerc)
        val fatsView = findViewById<View>(R.id.fats_progress) as ImageView
        animateProgress(fatsView, nutritionHistory.fatsPerc)

        val calendar = Calendar.getInstance()
        // The date must match yyyy-MM-dd. Otherwise SimpleDateFormat.parse throws ParseException
        // and the view is not built.
        calendar.setTime(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(nutritionHistory.date))

        val timestamp = Timestamp.fromMillis(calendar.getTimeInMillis())
        // The label is the day number followed by the short month name in the app's supported
        // default locale.
        val text = String.format("%s %s",
            timestamp.dayOfMonth.toString(),
            SimpleDateFormat("MMM", Language.getSupportedDefaultLocale()).format(timestamp.toCalendar(timestamp).time))
        findViewById<TextView>(R.id.date).setText(text)
    }

    fun animateProgress(view: View, percentage: Int) {
        val maxHeight = dimensionConverter.dpToPx(84f)
        val minHeight = dimensionConverter.dpToPx(3f)

        // 150 percent maps to the full 84 dp. For example, 100 percent gives 56 dp and 75 percent
        // gives 42 dp, each converted to pixels.
        var height = ((percentage / 150f) * maxHeight).roundToInt()
        // The bar never drops below 3 dp, so a day at 0 percent still shows a sliver.
        height = Math.max(height, minHeight)
        // The animation runs from the bar's current measured height to the target height.
        val animation = ValueAnimator.ofInt(view.measuredHeight, height)
        // When shouldAnimate is false, the duration is 0, so the bar jumps straight to its final
        // height.
        animation.duration = (if (shouldAnimate) 300 else 0).toLong()
        animation.addUpdateListener { animator ->
            view.layoutParams.height = animator.animatedValue as Int
            view.requestLayout()
        }
        animation.interpolator = DecelerateInterpolator()
        animation.start()
    }

}
