/*
 * Turns a flat list of activity rows into diary groups, one day at a time. Each row is put into a
 * day by the millis of its timestamp set to midnight. A day's rows are then split into separate
 * sets: step rows first, then, from the rest, plan rows, imported rows, video rows, and what is
 * left as single rows. Every day adds its groups in a fixed order: workouts, videos, the
 * single-activities group, imported groups, then the steps group.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Groups a user's activities per day for the diary: one workout per plan instance, the activities
 * with a step count into one steps group, the imported ones into one group per source, one video
 * workout per club video activity, and the remaining ones into the day's single activities. Durations are in minutes.
 */
class DiaryDayInfoMapper @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    fun mapToActivityGroups(rows: List<DiaryActivityRow>): List<DiaryDayActivityGroup> {
        val groups = ArrayList<DiaryDayActivityGroup>()
        // groupBy keeps the order in which days are first seen, so days come out in the order they
        // first appear in rows. They are not sorted by date.
        rows.groupBy { it.timestamp.withTime(0, 0, 0).millis }.forEach { (_, dayRows) ->
            val stepRows = dayRows.filter { it.steps != null && it.steps > 0 }
            // Subtracting the set removes every row equal to one of the step rows.
            val rest = dayRows - stepRows.toSet()
            val planRows = rest.filter { it.planInstanceLocalId != null }
            val externalRows = rest.filter { it.planInstanceLocalId == null && it.externalOrigin != null }
            // A plan id wins over an origin, and an origin wins over a video name, so each
            // remaining row lands in exactly one of plan, external, video or single.
            val videoRows = rest.filter { it.planInstanceLocalId == null && it.externalOrigin == null && it.videoName != null }
            // Single rows have neither a plan nor an origin, minus those that carry a video name.
            val singleRows = rest.filter { it.planInstanceLocalId == null && it.externalOrigin == null } - videoRows.toSet()

            // The !! holds because planRows was filtered on a non-null plan id. Example: rows with
            // plan ids 7, 7 and 9 give two workout groups, 7 with two rows and 9 with one.
            planRows.groupBy { it.planInstanceLocalId!! }.forEach { (planInstanceId, workoutRows) ->
                val first = workoutRows.first()
                // Day names keep their first-seen order, with nulls and repeats dropped.
                val names = workoutRows.mapNotNull { it.dayName }.distinct()
                // Seconds are summed before the division, so 90 s + 90 s gives 3 minutes, where
                // dividing each row would give 2. The result is rounded down. isRecorded needs
                // every row to be done.
                groups.add(
                    DiaryDayActivityGroup(
                        type = DiaryDayActivityGroup.Type.WORKOUT,
                        timestamp = first.timestamp,
                        groupId = planInstanceId,
                        workoutId = first.planDefinitionLocalId ?: 0,
                        title = first.planName,
                        notes = workoutRows.firstNotNullOfOrNull { it.personalNote },
                        names = names,
                        workoutDuration = workoutRows.sumOf { it.durationSeconds } / 60,
                        calories = workoutRows.sumOf { it.kcal },
                        isRecorded = workoutRows.all { it.done }
                    )
                )
            }

            // Each video row becomes its own group, with nothing summed.
            videoRows.forEach { row ->
                groups.add(
                    DiaryDayActivityGroup(
                        type = DiaryDayActivityGroup.Type.VIDEO_WORKOUT,
                        timestamp = row.timestamp,
                        activityId = row.id,
                        videoWorkoutId = row.videoId,
                        title = row.videoName,
                        imageUrl = row.videoThumbnail,
                        isRecorded = row.done
                    )
                )
            }

            // All of the day's single rows become one group. It carries the id and definition of
            // the first row only; its duration is the summed seconds in whole minutes.
            if (singleRows.isNotEmpty()) {
                val first = singleRows.first()
                groups.add(
                    DiaryDayActivityGroup(
                        type = DiaryDayActivityGroup.Type.SINGLE_ACTIVITIES,
                        timestamp = first.timestamp,
                        activityId = first.id,
                        activityType = first.definitionId,
                        duration = singleRows.sumOf { it.durationSeconds } / 60,
                        calories = singleRows.sumOf { it.kcal },
                        isRecorded = singleRows.all { it.done }
                    )
                )
            }

            // Imported rows are grouped by origin. Names that fromTechnicalName does not resolve
            // all fall into OTHER and merge into one group.
            externalRows.groupBy { ExternalOrigin.fromTechnicalName(it.externalOrigin) ?: ExternalOrigin.OTHER }
                .forEach { (origin, originRows) ->
                    groups.add(
                        DiaryDayActivityGroup(
                            type = DiaryDayActivityGroup.Type.EXTERNAL,
                            timestamp = originRows.first().timestamp,
                            externalDuration = originRows.sumOf { it.durationSeconds } / 60,
                            externalCalories = originRows.sumOf { it.kcal },
                            externalOriginId = origin.id
                        )
                    )
                }

            // One steps group per day, timed by the first step row.
            if (stepRows.isNotEmpty()) {
                // Each total sums only the step rows whose origin resolves to that origin. Rows
                // resolving to none of the four count toward no field, so the four fields can add
                // up to less than the day's steps.
                fun stepsOf(origin: ExternalOrigin) =
                    stepRows.filter { ExternalOrigin.fromTechnicalName(it.externalOrigin) == origin }.sumOf { it.steps ?: 0 }
                groups.add(
                    DiaryDayActivityGroup(
                        type = DiaryDayActivityGroup.Type.STEPS,
                        timestamp = stepRows.first().timestamp,
                        neoHealthOneSteps = stepsOf(ExternalOrigin.NEO_HEALTH_ONE),
                        neoHealthGoSteps = stepsOf(ExternalOrigin.NEO_HEALTH_GO),
                        googleFitSteps = stepsOf(ExternalOrigin.GOOGLE_FIT),
                        appleHealthKitSteps = stepsOf(ExternalOrigin.APPLE_HEALTH_KIT)
                    )
                )
            }
        }
        // Groups are not sorted by time; within each day they follow the fixed order of kinds.
        return groups
    }
}
