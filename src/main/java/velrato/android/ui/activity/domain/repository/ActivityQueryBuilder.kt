/*
 * Builds the raw SQL text for querying activity definitions from the activitydef table. The result
 * type decides the selected columns, the content_type value, the GPS filter and whether ordering
 * and paging are added. Callers set the public filter fields, then call buildSql or toString,
 * which rebuild the query from scratch and read the primary and superclub ids from preferences
 * each time. Each WHERE filter is built as a separate clause starting with AND, so any of them can
 * be left out as an empty string.
 */
package velrato.android.ui.activity.domain.repository

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.model.difficulty.Difficulty

/**
 * Build an activity definition or activity definition count query
 *
 * ActivityQueryBuilder is not thread safe.
 */
class ActivityQueryBuilder(val resultType: ResultType) {

    /**
     * Only ACTIVITY_DEFINITION and GPS_TRACKABLES get the last_used column, ORDER BY and LIMIT;
     * the two video kinds filter on content_type 1, all others on 0.
     */
    enum class ResultType {
        COUNT,
        ACTIVITY_DEFINITION,
        GPS_TRACKABLES,
        EQUIPMENT_LIST_ACTIVITY_DEFINITION,
        VIDEO_WORKOUT,
        EQUIPMENT_LIST_VIDEO_WORKOUT
    }

    /**
     * Has no effect unless resultType is ACTIVITY_DEFINITION or GPS_TRACKABLES.
     */
    var includeLastUsed = false
    var searchText: String? = null

    /**
     * Paging is applied only when both are set; pageNumber counts from 1.
     */
    var pageNumber: Int? = null
    var pageSize: Int? = null

    /**
     * A value above 0 replaces the primary and superclub ids in the club filter.
     */
    var clubId: Long? = null
    var onlyActivityType = false

    /**
     * Keys are ORed; containing all_equipment drops the equipment filter, and without_equipment
     * matches rows with NULL equipment_keys.
     */
    var equipmentKeys: Set<String> = setOf()

    /**
     * Its prefix up to the first underscore also adds the matching _all key, in both the filter
     * and the sort order.
     */
    var muscleKey: String? = null

    var difficulties: List<Difficulty> = listOf()

    var excludeClasses: Boolean = false

    /**
     * Appended verbatim after the built filters and before ORDER BY, so each entry must bring its
     * own leading space and AND.
     */
    val extraClauses = mutableListOf<String>()

    fun buildSql(): String {
        val sql = StringBuilder()

        // Column list per result type; COUNT yields a single row with a count column.
        when (resultType) {
            ResultType.COUNT -> {
                sql.append("SELECT COUNT(0) AS count")
            }
            ResultType.EQUIPMENT_LIST_ACTIVITY_DEFINITION,
            ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT -> {
                sql.append("SELECT def.equipment, def.equipment_keys")
            }
            ResultType.ACTIVITY_DEFINITION,
            ResultType.GPS_TRACKABLES -> {
                sql.append(
                    "SELECT def.actdefid, def.thumbnail, def.thumbnail_female, " +
                        "def.activitytype, def.name, def.musc_prim, def.equipment, def.pro"
                )
            }
            ResultType.VIDEO_WORKOUT -> {
                sql.append(
                    "SELECT def.actdefid, def.still, def.activitytype, " +
                        "def.name, def.musc_prim, def.equipment, def.difficulty, " +
                        "def.external_content_id, def.def_duration, def.pro, def.category"
                )
            }
        }

        // This gated value is reused for ORDER BY, so last_used is only sorted on when the
        // subquery that defines it was added.
        val includeLastUsed = (
            (resultType == ResultType.ACTIVITY_DEFINITION || resultType == ResultType.GPS_TRACKABLES) &&
                this.includeLastUsed
            )
        if (includeLastUsed) {
            val subQueryLastUsed = StringBuilder()
            // Correlated subquery giving the latest modified value among this definition's
            // non-deleted rows in actinst, or NULL when there are none.
            subQueryLastUsed.append(" ,( SELECT MAX(i.")
            subQueryLastUsed.append(ActivityTable.modified)
                .append(") FROM ")
                .append("actinst")
                .append(" AS i WHERE i.")
            subQueryLastUsed.append(ActivityTable.deleted).append(" = 0 AND i.")
            subQueryLastUsed.append(ActivityTable.activityDefinitionId).append(" = def.").append("actdefid")
            subQueryLastUsed.append(" ) as last_used")

            sql.append(subQueryLastUsed)
        }

        sql.append(" FROM activitydef AS def")
            .append(" WHERE def.readonly = 0")
            .append(" AND def.addable = 1")
            .append(" AND def.deleted = 0")

        val primaryClubId = VelratoAppBase.prefs.getPrimaryClubId()
        val splClubId: Long = VelratoAppBase.prefs.getLong("primary_club.superclub_id", 0)

        // Ids of 0 or below count as unset; 0 is also the superclub default when the preference is
        // missing.
        val hasPrimaryClubId = primaryClubId > 0
        val hasSplClubId = splClubId > 0

        val clubFilters = mutableListOf<String>()

        // Include activities without a club, except for video workouts when a primary club is set
        if (resultType !in listOf(ResultType.VIDEO_WORKOUT, ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT) || (!hasPrimaryClubId)) {
            clubFilters.add("club_id IS NULL")
            clubFilters.add("club_id = 0")
        }

        // Add club id filter to show custom activities that belong to that club
        val filterableClubId = clubId
        // An explicit clubId wins, and the superclub id is only added next to the primary club id.
        // Example: no clubId, primary 12 and superclub 7 give club_id = 12 OR club_id = 7, plus
        // the NULL and 0 cases unless the type is a video kind.
        if (filterableClubId != null && filterableClubId > 0) {
            clubFilters.add("club_id = $filterableClubId")
        } else {
            // If a filterable club id wasn't set, we can set the primary club id
            if (hasPrimaryClubId) {
                clubFilters.add("club_id = $primaryClubId")
                // If primary club is part of a SPL club, add superclub id
                if (hasSplClubId) {
                    clubFilters.add("club_id = $splClubId")
                }
            }
        }

        val hasClubFilters = clubFilters.isNotEmpty()

        val clubFilterQueryString = clubFilters.joinToString(" OR ")

        // Parentheses keep the OR chain from binding with the ANDs around it.
        sql.append(if (hasClubFilters) " AND ($clubFilterQueryString) " else "")

        var andQuery = ""

        val words = searchText
        if (!words.isNullOrEmpty()) {
            // Do a search on all words
            val strippedChars = DatabaseUtils.stripSpecialChars(words)
            val splitSearchWords = strippedChars.split("\\s+".toRegex())

            if (splitSearchWords.isNotEmpty()) {
                andQuery = StringBuilder().apply {
                    append(" AND (")
                    // Each word must match at least one of four columns. Example: push up gives
                    // (name_safe LIKE '%push%' OR ...) AND (name_safe LIKE '%up%' OR ...).
                    splitSearchWords.forEachIndexed { index, word ->
                        if (index > 0) {
                            append(" AND ")
                        }
                        val escapedWord = escapeLiteral(word)
                        append("(")
                        append("name_safe LIKE '%$escapedWord%'")
                        append(" OR ")
                        append("search LIKE '%$escapedWord%'")
                        append(" OR ")
                        append("equipment LIKE '%$escapedWord%'")
                        append(" OR ")
                        append("musc_prim LIKE '%$escapedWord%'")
                        append(")")
                    }
                    append(") ")
                }.toString()
            }
        }

        sql.append(andQuery)

        val equipmentClause = if (equipmentKeys.isNotEmpty() && !equipmentKeys.contains("all_equipment")) {
            StringBuilder().apply {
                append(" AND (")
                equipmentKeys.forEachIndexed { index, key ->
                    if (index > 0) {
                        append(" OR ")
                    }
                    if ("without_equipment" == key) {
                        append("equipment_keys IS NULL")
                    } else {
                        // Wrapping both sides in commas matches whole list entries only. Example:
                        // equipment_keys barbell,bench becomes ,barbell,bench, which matches key
                        // bench through %,bench,% while key bar does not match.
                        append(
                            "(',' || ".plus("equipment_keys")
                                .plus(" || ',') LIKE '%,")
                                .plus(escapeLiteral(key))
                                .plus(",%'")
                        )
                    }
                }
                append(") ")
            }.toString()
        } else {
            ""
        }

        sql.append(equipmentClause)

        // Example: shoulders_front expands to shoulders_front, fullbody_all, shoulders_all and
        // shoulders_deltoidsmiddle; abs, having no underscore, expands to abs and fullbody_all.
        val muscleClause = if (muscleKey.isNullOrEmpty()) {
            ""
        } else {
            // Include variations of the filter that are still related
            val muscleKeys = ArrayList<String>()
            muscleKey?.let { muscleKeys.add(it) }
            muscleKeys.add("fullbody_all")
            if (muscleKey?.contains("_") == true) {
                val separatorIndex = muscleKey?.indexOf("_")
                // The substring keeps the first underscore, so legs_inner_thigh yields legs_all.
                val muscleSubstring = muscleKey?.substring(0, separatorIndex!! + 1)
                muscleKeys.add(muscleSubstring + "all")
            }
            // Shoulder keys also match the middle deltoids
            if (muscleKey?.contains("shoulders_") == true) {
                muscleKeys.add("shoulders_deltoidsmiddle")
            }
            StringBuilder().apply {
                append(" AND (")
                muscleKeys.forEachIndexed { index, key ->
                    if (index > 0) {
                        append(" OR ")
                    }
                    // Use equals operator instead of like for full body
                    if (key == "fullbody_all") {
                        append("musc_prim_keys = '$key'")
                    } else {
                        append("musc_prim_keys LIKE '%${escapeLiteral(key)}%'")
                    }
                }
                append(") ")
            }.toString()
        }

        sql.append(muscleClause)

        // Selected difficulties are ORed by id; an empty list applies no difficulty filter.
        val difficultyClause = if (difficulties.isNotEmpty()) {
            StringBuilder().apply {
                append(" AND (")
                difficulties.forEachIndexed { index, difficulty ->
                    if (index > 0) {
                        append(" OR ")
                    }
                    append("difficulty")
                        .append(" = ")
                        .append(difficulty.id)
                }
                append(')')
            }.toString()
        } else {
            ""
        }

        sql.append(difficultyClause)

        if (onlyActivityType) {
            sql.append(" AND activitytype = 0 ")
        }

        val contentType = when (resultType) {
            ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT,
            ResultType.VIDEO_WORKOUT -> "1"
            else -> "0"
        }

        sql.append(
            " AND content_type = $contentType"
        )

        sql.append(if (resultType == ResultType.GPS_TRACKABLES) " AND gps IN (1, 2) AND activitytype = 0" else "")

        sql.append(if (excludeClasses) " AND is_class = 0 " else "")

        extraClauses.forEach {
            sql.append(it)
        }

        // The other result types return rows in no defined order and ignore paging.
        if (resultType == ResultType.ACTIVITY_DEFINITION || resultType == ResultType.GPS_TRACKABLES) {
            sql.append(" ORDER BY ")
            val searchText = this.searchText
            // An exact case-insensitive name match sorts first (1) before all other rows (2); this
            // compares the raw search text, not the stripped words used by the LIKE filter.
            val searchTextQualifier = if (searchText == null) {
                ""
            } else {
                // Single quotes are doubled so the search text stays inside the literal
                "(CASE WHEN UPPER(" + "name_safe" +
                    ") = UPPER('" +
                    escapeLiteral(searchText) + "') THEN 1 ELSE 2 END), "
            }
            sql.append(
                searchTextQualifier
            )
            // The first WHEN a row matches decides its rank, sorted descending. Example:
            // shoulders_front gives shoulders_all 1, shoulders_deltoidsmiddle 2, shoulders_front
            // 3, so a row containing both shoulders_all and shoulders_front gets 1. Rows matching
            // none get NULL, which SQLite sorts last in DESC order.
            val order = if (muscleKey.isNullOrEmpty()) {
                ""
            } else {
                val muscleKeys = ArrayList<String>()
                if (muscleKey?.contains("_") == true) {
                    val separatorIndex = muscleKey?.indexOf("_")
                    val muscleSubstring = muscleKey?.substring(0, separatorIndex!! + 1)
                    muscleKeys.add(muscleSubstring + "all")
                }
                // Shoulder keys also match the middle deltoids
                if (muscleKey?.contains("shoulders_") == true) {
                    muscleKeys.add("shoulders_deltoidsmiddle")
                }
                muscleKeys.add(muscleKey!!)
                StringBuilder().apply {
                    append(" CASE")
                    muscleKeys.forEachIndexed { index, key ->
                        append(" WHEN")
                        append(" def.musc_prim_keys LIKE '%${escapeLiteral(key)}%'")
                        append(" THEN ${index + 1}")
                    }
                    append(" END DESC, ")
                }.toString()
            }
            sql.append(order)
            if (includeLastUsed) {
                sql.append(" last_used DESC, ")
            }
            // ord descending, then name ascending, are the final tie-breakers for every ordered
            // query.
            sql.append(" def.ord DESC, ")
            sql.append(" def.name ASC ")

            if (pageNumber != null && pageSize != null) {
                // Example: pageNumber 3 and pageSize 20 give LIMIT 20 OFFSET 40; a pageNumber of 0
                // or below is clamped, giving OFFSET 0.
                val offset = Math.max(0, pageNumber!! - 1) * pageSize!!
                sql.append(" LIMIT $pageSize")
                sql.append(" OFFSET $offset")
            }
        }

        return sql.toString()
    }

    /**
     * Doubles single quotes so a value stays inside its SQL string literal, e.g. it's becomes
     * it''s; the LIKE wildcards % and _ pass through unchanged.
     */
    private fun escapeLiteral(value: String): String = value.replace("'", "''")

    /**
     * Builds the SQL fresh on each call from the current field and preference values.
     */
    override fun toString(): String = buildSql()
}
