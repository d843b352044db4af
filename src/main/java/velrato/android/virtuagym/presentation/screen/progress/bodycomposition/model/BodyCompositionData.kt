package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart.PieChartItem

/**
 * What the body composition screen shows: the chart's slices (the chart reports a tapped slice by
 * its index here) and the list rows with their values.
 */
class BodyCompositionData(
    val items: List<PieChartItem> = emptyList(),
    val listItems: List<BodyCompositionListItem> = emptyList()
)
