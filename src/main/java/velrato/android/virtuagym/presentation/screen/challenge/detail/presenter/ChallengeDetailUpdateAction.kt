/*
 * An Rx callback that routes a loaded result to one of two presenters, chosen by kind. With kind
 * 0, it passes a Challenge to ChallengeDetailPresenter together with showResults. With any other
 * kind, it shows nutrition history items on a NutritionHistoryCardPresenter's view and switches
 * its data error on or off. A presenter or result of the wrong type for the kind throws a cast
 * exception.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter
import rx.functions.Action1

class ChallengeDetailUpdateAction(private val presenter: ScreenPresenter,  private val showResults: Boolean, private val kind: Int): Action1<Any> {
    override fun call(resultAny: Any?) {
        when(kind) {
            0 -> {
                val challengeDetailPresenter = presenter as ChallengeDetailPresenter
                val challenge = resultAny as Challenge
                challengeDetailPresenter.onChallengeLoaded(challenge, showResults)
            }
            else -> {
                val nutritionHistoryCardPresenter = presenter as NutritionHistoryCardPresenter
                val nutritionHistoryItems = resultAny as List<NutritionHistoryItemJsonModel>
                // A successful result means the connection worked, so any earlier no-internet
                // error is cleared before the items are shown.
                nutritionHistoryCardPresenter.view.hideNoInternetError()
                nutritionHistoryCardPresenter.view.showItems(nutritionHistoryItems, showResults)


                // Every returned item may be empty, so determine whether there is at least one valid data point,
                // otherwise display a different message.
                var isEmpty = true
                // The data counts as present once any item has a nonzero calories, carbs, fats or
                // proteins percentage. For example, the items (0,0,0,0) and (0,12,0,0) hide the
                // error. An empty list leaves isEmpty true, so the data error is shown.
                for (fd in nutritionHistoryItems) {
                    if (fd.caloriesPerc != 0 || fd.carbsPerc != 0 || fd.fatsPerc != 0 || fd.proteinsPerc != 0) {
                        isEmpty = false
                        break
                    }
                }

                if (isEmpty) {
                    nutritionHistoryCardPresenter.view.showDataError()
                } else {
                    nutritionHistoryCardPresenter.view.hideDataError()
                }
            }
        }
    }
}
