/*
 * Shows one strength set's reps and weight. Any change to the set is written into the inflated
 * text views straight away.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** One set of a strength activity: its reps (or seconds) above its weight; empty without a set. */
class StrengthSetView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Holds views once they have been found, so the setter does not search the hierarchy each
     * time.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Setting null clears both texts. The weight text is the intensity value followed by its
     * unit's string resource.
     */
    var set: StrengthSet? = null
        set(value) {
            field = value
            (getCachedView(R.id.set_amount) as TextView).text = value?.reps?.toString() ?: ""
            (getCachedView(R.id.set_weight) as TextView).text = value?.let { "${it.intensity.value} ${resources.getString(it.intensity.unit.nameResId)}" } ?: ""
        }

    /**
     * The layout is inflated here, in init, so the text views exist before the set is first
     * assigned.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_strength_set, this)
    }

    /**
     * Only views that are found get cached; an id that is not found is looked up again on each
     * call.
     */
    fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
