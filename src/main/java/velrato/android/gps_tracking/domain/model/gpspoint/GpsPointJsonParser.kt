package velrato.android.gps_tracking.domain.model.gpspoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel

/**
 * Writes a training session's GPS track (points relative to its start point) to the JSON text it
 * is stored in, and reads it back.
 */
object GpsPointJsonParser {

    private val adapter: JsonAdapter<List<TrainingSessionGpsPointJsonModel>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, TrainingSessionGpsPointJsonModel::class.java))

    fun toJson(points: List<TrainingSessionGpsPointJsonModel>): String = adapter.toJson(points)

    fun toJsonModels(json: String): List<TrainingSessionGpsPointJsonModel>? = adapter.fromJson(json)
}
