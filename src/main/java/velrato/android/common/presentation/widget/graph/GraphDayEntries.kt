package velrato.android.common.presentation.widget.graph

import velrato.android.common.data.unit.Timestamp

/** A graph's values, one per day (keyed by the day's timestamp), in the order they were put. */
class GraphDayEntries : LinkedHashMap<Timestamp, Float>()
