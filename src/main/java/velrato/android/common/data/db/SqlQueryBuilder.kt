/*
 * Each call writes into a selection buffer in the order made, and build() assembles SELECT, FROM,
 * WHERE, ORDER BY, LIMIT and any tail text. A column named by where or and stays pending until a
 * comparison writes it with its operator, or until a later step writes it bare. For example,
 * from("users"); where("age"); atLeast(18); and("name"); isNotNull(); limit(10) builds "SELECT *
 * FROM users WHERE age >= ? AND name IS NOT NULL LIMIT 10" with the arguments ["18"].
 */
package velrato.android.common.data.db

/**
 * Builds a select on one table: where(column) names the column that the next condition tests,
 * and(column) or addCondition(predicate, column) joins another one. Values go in as parameters.
 */
class SqlQueryBuilder {

    private var table: String? = null
    private var columns: String = "*"
    /**
     * True while the last named column has not yet been written into selection.
     */
    private var pending = false
    /**
     * Every piece is written with a leading space, and build() trims the first one.
     */
    private val selection = StringBuilder()
    /**
     * Bound to the ? marks in the order the comparisons were added.
     */
    private val arguments = ArrayList<String>()
    private var column: String? = null
    private var orderBy: String? = null
    private var limit: Int? = null
    /**
     * Holds the text from append() once an order or limit is set; build() puts it after LIMIT.
     */
    private val tail = StringBuilder()
    /**
     * Once this is set, build() returns it alone and ignores everything else the builder holds.
     */
    private var rawSql: String? = null

    /** The columns to select; whole rows when not called. */
    fun select(vararg columns: String) {
        this.columns = columns.joinToString(", ")
    }

    /** The table, or several tables that where() joins. */
    fun from(vararg tables: String) {
        this.table = tables.joinToString(", ")
    }

    /**
     * where and and make the same call; the first condition gets no AND only because selection is
     * still empty at that point.
     */
    fun where(column: String) = addCondition("AND", column)

    fun and(column: String) = addCondition("AND", column)

    /** A condition that no comparison follows stands as written, e.g. a join or a bracketed test. */
    fun addCondition(predicate: String, column: String) {
        // Writing any pending column first keeps it from being lost when the next column replaces
        // it.
        flushPending()
        if (selection.isNotEmpty()) {
            selection.append(' ').append(predicate)
        }
        this.column = column
        pending = true
    }

    private fun flushPending() {
        if (pending) {
            selection.append(' ').append(column)
            pending = false
        }
    }

    fun isEqualTo(value: Any) = compare("=", value)

    fun atLeast(value: Any) = compare(">=", value)

    fun atMost(value: Any) = compare("<=", value)

    /**
     * The value goes in as a bound argument through toString and never into the SQL text, so
     * isEqualTo(3) adds " col = ?" and the argument "3".
     */
    fun compare(operator: String, value: Any) {
        pending = false
        selection.append(' ').append(column).append(' ').append(operator).append(" ?")
        arguments.add(value.toString())
    }

    fun isNull() {
        pending = false
        selection.append(' ').append(column).append(" IS NULL")
    }

    fun isNotNull() {
        pending = false
        selection.append(' ').append(column).append(" IS NOT NULL")
    }

    fun orderBy(order: String) {
        // Flushing here moves a pending column into the conditions before the order is stored;
        // limit does the same.
        flushPending()
        orderBy = order
    }

    fun limit(limit: Int) {
        flushPending()
        this.limit = limit
    }

    /** Orders by order, and the rows that it ranks alike by thenBy. */
    fun orderBy(order: String, thenBy: String) = orderBy("$order, $thenBy")

    /**
     * Adds SQL text where the query stands: to the conditions (text that opens with WHERE opens
     * them) until an order or limit is set, after the limit from then on.
     */
    fun append(sql: String) {
        flushPending()
        // No space is added, so the text should bring its own leading one.
        if (orderBy == null && limit == null) selection.append(sql) else tail.append(sql)
    }

    /** Starts a new select of whole rows: the table, conditions, order and limit set before are dropped. */
    fun asQuery() {
        table = null
        columns = "*"
        pending = false
        selection.setLength(0)
        arguments.clear()
        orderBy = null
        limit = null
        tail.setLength(0)
    }

    /** A whole statement, taken as it is by build(); no arguments go with it. */
    fun raw(sql: String) {
        rawSql = sql
    }

    fun build(): SqlQuery {
        rawSql?.let { return SqlQuery(it, emptyArray()) }
        flushPending()
        val sql = StringBuilder("SELECT ").append(columns).append(" FROM ").append(table)
        if (selection.isNotEmpty()) {
            // The check ignores case, so text from append() that starts with "where" does not get
            // a second WHERE.
            if (!selection.trimStart().startsWith("WHERE", ignoreCase = true)) {
                sql.append(" WHERE")
            }
            sql.append(' ').append(selection.trimStart())
        }
        orderBy?.let { sql.append(" ORDER BY ").append(it) }
        limit?.let { sql.append(" LIMIT ").append(it) }
        sql.append(tail)
        return SqlQuery(sql.toString(), arguments.toTypedArray())
    }

    class SqlQuery(val sql: String, val arguments: Array<String>)
}
