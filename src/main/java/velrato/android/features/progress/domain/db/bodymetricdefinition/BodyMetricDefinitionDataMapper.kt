/*
 * Replaces the stored definitions as a whole each time a download arrives, mapping each one to a
 * row with BodyMetricDefinitionMapper.
 */
package velrato.android.features.progress.domain.db.bodymetricdefinition

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import javax.inject.Inject

/**
 * Writes the body metric definitions, which the server holds: a download replaces them all.
 */
class BodyMetricDefinitionDataMapper @Inject constructor() : DataMapper() {

    private val mapper = BodyMetricDefinitionMapper()

    /** Replaces the stored definitions with the given ones in one transaction; gives the count stored. */
    fun replaceAll(definitions: List<BodyMetricDefinition>): Int {
        // The transaction is opened on the application database fetched here.
        val database = CommonInjector.getApplicationComponent().getDatabase()
        database.beginTransaction()
        try {
            deleteAll(BodyMetricDefinitionTable.TABLE_NAME)
            definitions.forEach { database.insert(BodyMetricDefinitionTable.TABLE_NAME, null, mapper.toContentValues(it)) }
            // If anything throws before this line, endTransaction rolls back the work done in the
            // transaction.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // The count is the size of the given list.
        return definitions.size
    }
}
