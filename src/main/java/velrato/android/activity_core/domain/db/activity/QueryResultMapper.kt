/*
 * Turns raw query results (lists of model objects, open cursors, API responses and numbers) into
 * the single value a caller expects, using one RxJava Func1 class whose integer id picks the
 * conversion. Each companion instance pairs an id with a declared result type. The object holds
 * nothing but that id, so one instance can be handed to any number of queries. Most cursor
 * branches close the cursor after reading it, so the caller should not reuse it. Every cast to T
 * is unchecked, so a mismatched id and type only fail where the caller uses the result.
 */
package velrato.android.activity_core.domain.db.activity

import android.database.Cursor
import android.database.DatabaseUtils
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.user.User
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousSingle

// Shared mapping function; mapperId selects which mapping is applied to the query result.
class QueryResultMapper<T> (val mapperId: Int) : Func1<Any?, T> {

    override fun call(queryResult: Any?): T {
        when (mapperId) {
            0 -> {
                // The nullable cast lets a null list through. Both a null and an empty list yield
                // null; otherwise the first element is returned and the rest are ignored.
                val activities = queryResult as List<*>?
                if (activities != null && activities.isNotEmpty()) {
                    return activities[0] as T
                }
                return null as T
            }

            1 -> {
                val cursor = queryResult as Cursor
                // Only the count column of the first row is read; a value of 3 gives true and 0
                // gives false.
                cursor.moveToFirst()

                val count = CursorHelper.getInt(cursor, "count")

                cursor.close()

                return (count > 0) as T
            }

            2 -> {
                val cursor = queryResult as Cursor
                val result: MutableMap<Long, Type> = HashMap()
                // Starting from a fresh cursor, moveToNext visits every row in turn. A row whose
                // activitytype id Type.fromId rejects is left out after its stack trace is
                // printed. When two rows share an actdefid, the later row overwrites the earlier
                // one in the map.
                while (cursor.moveToNext()) {
                    val actdefId = CursorHelper.getLong(cursor, "actdefid")
                    var type: Type? = null
                    try {
                        type = Type.fromId(CursorHelper.getInt(cursor, "activitytype"))
                    } catch (e: Type.UnknownActivityDefinitionType) {
                        e.printStackTrace()
                    }

                    if (type != null) {
                        result[actdefId] = type
                    }
                }

                cursor.close()

                return result as T
            }

            3 -> {
                // Unlike branch 0, this casts to a non-null List, so a null queryResult throws
                // here. Branches 5, 10 and 16 apply the same first-element-or-null rule.
                val activityDefinitions: List<*> = queryResult as List<*>
                if (activityDefinitions.isNotEmpty()) {
                    return activityDefinitions[0] as T
                }
                return null as T
            }

            // Wraps the Int in an RxJava Single that emits it synchronously on subscription;
            // branch 8 does the same for an Activity.
            4 -> return ScalarSynchronousSingle.create(queryResult as Int) as T

            5 -> {
                val planDefinitions: List<*> = queryResult as List<*>
                if (planDefinitions.isNotEmpty()) {
                    return planDefinitions[0] as T
                }
                return null as T
            }

            6 -> {
                val cursor = queryResult as Cursor
                val days = ArrayList<Int>()
                // Collects dayid from every row in cursor order and keeps duplicates; a cursor
                // with no rows gives an empty list.
                while (cursor.moveToNext()) {
                    val dayId = CursorHelper.getInt(cursor, ActivityTable.dayId)
                    days.add(dayId.toInt())
                }
                cursor.close()

                return days as T
            }

            7 -> {
                val cursor = queryResult as Cursor
                // The whole cursor is written to the debug log first. The following moveToFirst
                // puts the read on the first row wherever the dump left the cursor. The pair holds
                // that row's _id and plan_inst_id, in that order.
                Logger.d(DatabaseUtils.dumpCursorToString(cursor))
                cursor.moveToFirst()
                val planId = CursorHelper.getLong(cursor, "_id")
                val planInstId = CursorHelper.getLong(cursor, "plan_inst_id")
                cursor.close()

                return (planId to planInstId) as T
            }

            8 -> return ScalarSynchronousSingle.create(queryResult as Activity) as T

            9 -> {
                // Branches 9, 15, 18, 21, 22, 23 and 25 all use firstOrNull, so an empty list
                // gives null instead of throwing.
                val coachClients: List<CoachClient> = queryResult as List<CoachClient>
                return coachClients.firstOrNull() as T
            }

            10 -> {
                val medicalInfos: List<*> = queryResult as List<*>
                if (medicalInfos.isNotEmpty()) {
                    return medicalInfos[0] as T
                }
                return null as T
            }

            11 -> {
                val memberNotes: List<MemberNote> = queryResult as List<MemberNote>
                // Takes the last element rather than the first; an empty list gives null.
                return memberNotes.lastOrNull() as T
            }

            12 -> {
                val apiResponse = queryResult as ApiResponse
                // Only the ApiResponse is passed on, in the middle argument; the other two
                // constructor arguments are null.
                return AccessResponse<Any?>(null, apiResponse, null) as T
            }

            // Returns the input unchanged apart from the unchecked cast.
            13 -> return queryResult as T

            14 -> {
                val response = queryResult as ApiResponse
                // For a successful response, the body is parsed as JSON and the message of the
                // first entry in its result array is returned; for example,
                // {"result":[{"message":"ok"}]} gives ok. An unsuccessful response yields the
                // empty string directly. A missing key, an empty array or an unparsable body also
                // yield it, after the JSONException is logged.
                if (response.isSuccessful()) {
                    try {
                        return JSONObject(response.body).getJSONArray("result").getJSONObject(0).getString("message") as T
                    } catch (e: JSONException) {
                        Logger.logException(e)
                    }
                }
                return "" as T
            }

            15 -> {
                val queryList: List<User> = queryResult as List<User>
                return queryList.firstOrNull() as T
            }

            16 -> {
                val clubs: List<Club> = queryResult as List<Club>
                if (clubs.isNotEmpty()) {
                    return clubs[0] as T
                }
                return null as T
            }

            17 -> {
                val cursor = queryResult as Cursor
                cursor.moveToFirst()
                val clubName = CursorHelper.getString(cursor, "name")
                cursor.close()

                // A null or empty name becomes "-", so this branch never returns null or an empty
                // string.
                return if (clubName.isNullOrEmpty()) {
                    "-" as T
                } else {
                    clubName as T
                }
            }

            18 -> {
                val clubMembers: List<ClubMember> = queryResult as List<ClubMember>
                return clubMembers.firstOrNull() as T
            }

            19 -> {
                val cursor = queryResult as Cursor
                var value: String? = null
                val numRows = cursor.count
                // With no rows the result stays null; otherwise the first row's external_member_id
                // is returned. Branch 20 does the same for club_member_id.
                if (numRows > 0) {
                    cursor.moveToNext()
                    value = CursorHelper.getString(cursor, "external_member_id")
                    cursor.close()
                }

                return value as T
            }

            20 -> {
                val cursor = queryResult as Cursor
                var value: String? = null
                val numRows = cursor.count
                if (numRows > 0) {
                    cursor.moveToNext()
                    value = CursorHelper.getString(cursor, "club_member_id")
                    cursor.close()
                }

                return value as T
            }

            21 -> {
                val clubMembers: List<ClubMember> = queryResult as List<ClubMember>
                return clubMembers.firstOrNull() as T
            }

            22 -> {
                val customHomeScreenSettings: List<CustomHomeScreenSettings> = queryResult as List<CustomHomeScreenSettings>
                return customHomeScreenSettings.firstOrNull() as T
            }

            23 -> {
                val foodDefinitions: List<FoodDefinition> = queryResult as List<FoodDefinition>
                return foodDefinitions.firstOrNull() as T
            }

            24 -> {
                // Accepts any Number, such as a Long or an Int, and narrows it with toInt; a Long
                // 5 becomes 5.
                val allowLongSync = queryResult as Number
                return allowLongSync.toInt() as T
            }

            25 -> {
                val socialUpdates: List<SocialUpdate> = queryResult as List<SocialUpdate>
                return socialUpdates.firstOrNull() as T
            }

            26 -> {
                val count = queryResult as Long
                return 0 as T
            }

            27 -> {
                val count = queryResult as Single<T?>
                return count as T
            }
        }

        // Any id without a branch above reaches this line and yields 1; among the companion
        // instances, that applies to 28 and 29.
        return 1 as T
    }

    /**
     * The type argument of each instance states the result its branch produces, but call casts to
     * it unchecked, so the compiler does not verify the pairing.
     */
    companion object {

        val MAPPER_0 = QueryResultMapper<Activity?>(0)
        val MAPPER_1 = QueryResultMapper<Boolean>(1)
        val MAPPER_2 = QueryResultMapper<Map<Any, Any>>(2)
        val MAPPER_3 = QueryResultMapper<ActivityDefinition?>(3)
        val MAPPER_4 = QueryResultMapper<Single<Int>>(4)
        val MAPPER_5 = QueryResultMapper<PlanDefinition?>(5)
        val MAPPER_6 = QueryResultMapper<List<Int>>(6)
        val MAPPER_7 = QueryResultMapper<Pair<Long, Long>>(7)
        val MAPPER_8 = QueryResultMapper<Single<Activity>>(8)
        val MAPPER_9 = QueryResultMapper<CoachClient?>(9)
        val MAPPER_10 = QueryResultMapper<MedicalInfo?>(10)
        val MAPPER_11 = QueryResultMapper<MemberNote?>(11)
        val MAPPER_12 = QueryResultMapper<AccessResponse<Any?>>(12)
        val MAPPER_13 = QueryResultMapper<ApiResponse>(13)
        val MAPPER_14 = QueryResultMapper<String>(14)
        val MAPPER_15 = QueryResultMapper<User?>(15)
        val MAPPER_16 = QueryResultMapper<Club?>(16)
        val MAPPER_17 = QueryResultMapper<String>(17)
        val MAPPER_18 = QueryResultMapper<ClubMember?>(18)
        val MAPPER_19 = QueryResultMapper<String?>(19)
        val MAPPER_20 = QueryResultMapper<String?>(20)
        val MAPPER_21 = QueryResultMapper<ClubMember?>(21)
        val MAPPER_22 = QueryResultMapper<CustomHomeScreenSettings?>(22)
        val MAPPER_23 = QueryResultMapper<FoodDefinition?>(23)
        val MAPPER_24 = QueryResultMapper<Int>(24)
        val MAPPER_25 = QueryResultMapper<SocialUpdate?>(25)
        val MAPPER_26 = QueryResultMapper<Int>(26)
        val MAPPER_27 = QueryResultMapper<Single<Int>>(27)
        val MAPPER_28 = QueryResultMapper<Int>(28)
        val MAPPER_29 = QueryResultMapper<Int>(29)
    }

}
