/*
 * Converts a list of pause JSON models to JSON text and back with one Moshi adapter for the list
 * type, built when the object is first used.
 */
package velrato.android.activity_core.trainingsessions.parser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel

/**
 * Writes a training session's pauses to the JSON text it stores them in, and reads them back.
 */
object TrainingSessionPausesJsonParser {

    private val adapter: JsonAdapter<List<TrainingSessionPauseJsonModel>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, TrainingSessionPauseJsonModel::class.java))

    fun toJson(pauses: List<TrainingSessionPauseJsonModel>): String = adapter.toJson(pauses)

    /**
     * Gives null when the text is the JSON literal null; malformed text makes Moshi throw.
     */
    fun fromJson(json: String): List<TrainingSessionPauseJsonModel>? = adapter.fromJson(json)
}
