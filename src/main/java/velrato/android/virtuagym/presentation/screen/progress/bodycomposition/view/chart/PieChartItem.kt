package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.chart

import androidx.annotation.ColorInt

/** One slice of the body composition chart: the metric type, its share in percent and its colour. */
class PieChartItem(val bodyMetricType: String, val percentage: Float, @ColorInt val color: Int)
