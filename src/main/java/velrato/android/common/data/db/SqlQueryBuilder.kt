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
    private val tail = StringBuilder()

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

    /** Orders by order, and the rows that it ranks alike by thenBy. */
    fun orderBy(order: String, thenBy: String) = orderBy("$order, $thenBy")

    /**
     * Adds SQL text where the query stands: to the conditions (text that opens with WHERE opens
     * them) until an order or limit is set, after the limit from then on.
     */
    fun append(sql: String) {
        if (orderBy == null && limit == null) selection.append(sql) else tail.append(sql)
    }

    /** Starts a new select of whole rows: the table, conditions, order and limit set before are dropped. */
    fun asQuery() {
        table = null
        selection.setLength(0)
        arguments.clear()
        orderBy = null
        limit = null
        tail.setLength(0)
    }

    fun build(): SqlQuery {
        val sql = StringBuilder("SELECT * FROM ").append(table)
        if (selection.isNotEmpty()) {
            if (!selection.trimStart().startsWith("WHERE", ignoreCase = true)) {
                sql.append(" WHERE")
            }
            sql.append(selection)
        }
        orderBy?.let { sql.append(" ORDER BY ").append(it) }
        limit?.let { sql.append(" LIMIT ").append(it) }
        sql.append(tail)
        return SqlQuery(sql.toString(), arguments.toTypedArray())
    }

    class SqlQuery(val sql: String, val arguments: Array<String>)
}
