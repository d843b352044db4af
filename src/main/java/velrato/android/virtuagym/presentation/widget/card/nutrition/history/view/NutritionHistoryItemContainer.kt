/*
 * A named LinearLayout type that holds the card's per-day NutritionHistoryItemView columns.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class NutritionHistoryItemContainer(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)
