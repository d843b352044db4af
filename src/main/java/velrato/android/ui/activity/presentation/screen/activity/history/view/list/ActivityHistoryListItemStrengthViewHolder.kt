/*
 * Shows one strength activity in the history list as rows of sets inside a card. The constructor
 * adds the strength layout to the card, and the shared "sets" container then holds everything the
 * binders add. bindData clears that container and adds one row per entry of reps or seconds,
 * chosen by setType, each built by bindSet. bindRpe appends an RPE row to the same container, so
 * it has to come after bindData, because bindData removes every child, including an earlier RPE
 * row.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Locale

class ActivityHistoryListItemStrengthViewHolder(itemView: View) : ActivityHistoryListItemViewHolder(itemView) {

    init {
        // Attaching directly (true) puts the card content in place before any binder looks up
        // R.id.sets, which lives in this inflated layout.
        UIExtensionsUtils.inflate(itemView.findViewById<CardView>(R.id.activity_info_card), R.layout.view_holder_activity_history_list_item_card_content_strength, true)
    }

    /**
     * entryPosition indexes reps or seconds, so it must be within the list that matches setType.
     */
    fun bindSet(strengthData: ActivityHistoryItem.StrengthTypeData, entryPosition: Int) {
        // Inflating with attach false only uses the container for layout params, and the row is
        // added to it on the next lines.
        val set = UIExtensionsUtils.inflate(itemView.findViewById(R.id.sets), R.layout.view_holder_activity_history_list_item_set, false)

        itemView.findViewById<LinearLayout>(R.id.sets).apply {
            addView(set)
        }

        set.findViewById<TextView>(R.id.set_number).apply {
            // The index starts at zero and the label starts at one: index 0 is shown as set 1.
            text = resources.getString(R.string.edit_set, entryPosition + 1)
        }

        set.findViewById<TextView>(R.id.set_amount).apply {
            text = when (strengthData.setType) {
                // Locale.ENGLISH keeps the digits the same whatever the device locale is. For
                // example, reps [12, 10] gives "12 x" for index 0 and "10 x" for index 1.
                SetType.REPS -> String.format(Locale.ENGLISH, "%d x", strengthData.reps[entryPosition])
                SetType.SECONDS -> String.format(Locale.ENGLISH, "%d s", strengthData.seconds[entryPosition])
            }
        }

        // weights can be shorter than the reps or seconds list. Then later rows keep the layout's
        // own weight text. With reps [12, 10] and weights [20.0], only the first row gets a
        // weight.
        if (entryPosition < strengthData.weights.size) {
            val weightString = ExtensionsUtils.formatDecimals(strengthData.weights[entryPosition], 1)
            // The unit label comes from the user's weight preference each time a row is bound, and
            // the number itself is not converted.
            val unit = if (VelratoAppBase.prefs.isWeightMetric()) R.string.weight_unit_metric else R.string.weight_unit_imperial
            set.findViewById<TextView>(R.id.set_weight).text = String.format("%s %s", weightString, set.resources.getString(unit))
        }

        // INVISIBLE, unlike GONE, keeps the weight's space in the row.
        set.findViewById<TextView>(R.id.set_weight).visibility = if (strengthData.hasWeight) View.VISIBLE else View.INVISIBLE
    }

    override fun bindData(typeData: ActivityHistoryItem.TypeData) {
        // Any other TypeData subtype makes this cast throw ClassCastException.
        val strengthData = typeData as ActivityHistoryItem.StrengthTypeData

        // Views are recycled, so rows from an earlier bind are cleared first or they would pile
        // up.
        itemView.findViewById<LinearLayout>(R.id.sets).removeAllViews()

        when (strengthData.setType) {
            SetType.REPS -> {
                // Only the index is used, and bindSet reads the value itself.
                strengthData.reps.forEachIndexed { entryPosition, _ ->
                    bindSet(strengthData, entryPosition)
                }
            }
            SetType.SECONDS -> {
                strengthData.seconds.forEachIndexed { entryPosition, _ ->
                    bindSet(strengthData, entryPosition)
                }
            }
        }
    }

    override fun bindRpe(rpe: ActivityRpe?) {
        // A null rpe adds no row at all.
        rpe?.let {
            // The row is added after any set rows already in the container, so it shows below
            // them.
            val rpeView = UIExtensionsUtils.inflate(itemView.findViewById(R.id.sets), R.layout.view_holder_activity_history_list_item_rpe, false)
            itemView.findViewById<LinearLayout>(R.id.sets).apply {
                addView(rpeView)
            }

            rpeView.findViewById<TextView>(R.id.rpe_title).apply {
                UIExtensionsUtils.show(this)
            }

            rpeView.findViewById<ImageView>(R.id.rpe_icon).apply {
                setImageResource(rpe.getSelectedDrawableResId())
                UIExtensionsUtils.show(this)
            }

        }
    }

    inner class ListItemSetItemViewHolder

    inner class ListItemRpeItemViewHolder
}
