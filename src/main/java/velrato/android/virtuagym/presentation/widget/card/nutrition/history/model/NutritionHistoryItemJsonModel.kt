/*
 * Holds one day of nutrition history: a date string and four integer percentages. The percentages
 * default to zero.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class NutritionHistoryItemJsonModel : JsonModel {

    /**
     * NutritionHistoryItemView parses this date with the pattern yyyy-MM-dd.
     */
    @JsonField
    var date: String = ""
    /**
     * Each percentage sets one bar height in NutritionHistoryItemView, where 150 fills the bar.
     */
    @JsonField
    var carbsPerc: Int = 0
    @JsonField
    var proteinsPerc: Int = 0
    @JsonField
    var fatsPerc: Int = 0
    @JsonField
    var caloriesPerc: Int = 0
}
