package velrato.android.common.data.db

/**
 * Builds a select on one table: where(column) names the column that the next condition tests,
 * and(column) or addCondition(predicate, column) joins another one. Values go in as parameters.
 */
class SqlQueryBuilder {

    private var table: String? = null
    private val selection = StringBuilder()
    private val arguments = ArrayList<String>()
    private var column: String? = null
    private var orderBy: String? = null
    private var limit: Int? = null

    fun from(table: String) {
        this.table = table
    }

    fun where(column: String) {
        this.column = column
    }

    fun and(column: String) = addCondition("AND", column)

    fun addCondition(predicate: String, column: String) {
        if (selection.isNotEmpty()) {
            selection.append(' ').append(predicate)
        }
        this.column = column
    }

    fun isEqualTo(value: Any) = compare("=", value)

    fun atLeast(value: Any) = compare(">=", value)

    fun compare(operator: String, value: Any) {
        selection.append(' ').append(column).append(' ').append(operator).append(" ?")
        arguments.add(value.toString())
    }

    fun isNull() {
        selection.append(' ').append(column).append(" IS NULL")
    }

    fun orderBy(order: String) {
        orderBy = order
    }

    fun limit(limit: Int) {
        this.limit = limit
    }

    fun build(): SqlQuery {
        val sql = StringBuilder("SELECT * FROM ").append(table)
        if (selection.isNotEmpty()) {
            sql.append(" WHERE").append(selection)
        }
        orderBy?.let { sql.append(" ORDER BY ").append(it) }
        limit?.let { sql.append(" LIMIT ").append(it) }
        return SqlQuery(sql.toString(), arguments.toTypedArray())
    }

    class SqlQuery(val sql: String, val arguments: Array<String>)
}
