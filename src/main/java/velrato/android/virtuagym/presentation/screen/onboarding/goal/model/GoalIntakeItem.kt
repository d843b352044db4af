package velrato.android.virtuagym.presentation.screen.onboarding.goal.model

import velrato.android.common.domain.model.goal.Goal

/**
 * A goal of the intake's grid and whether the user picked it; exactly one item is picked at a time.
 */
class GoalIntakeItem(val goal: Goal, var selected: Boolean)
