package velrato.android.virtuagym.presentation.screen.onboarding.goal.model

import velrato.android.common.domain.model.goal.Goal

/** One goal of the intake's grid and whether it is the one picked. */
class GoalIntakeItem(val goal: Goal, var selected: Boolean)
