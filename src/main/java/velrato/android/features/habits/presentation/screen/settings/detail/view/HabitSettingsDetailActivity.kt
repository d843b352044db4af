/*
 * Shows the settings of one habit passed as a serializable intent extra. The user can change its
 * daily goal in a picker dialog and, when the item has preferred days, its days in a day selector.
 * onCreate injects the presenter, registers itself as the presenter's view, builds a detail item
 * for the habit type and renders icon, description, goal, advice and days from it. Goal edits are
 * stored in the presenter's dailyGoal. Finishing is routed through the presenter, which saves
 * changes if needed and then calls close.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyText
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget
import velrato.android.common.presentation.widget.dialog.ValueFloatDialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.unit.UnitPickerDialog
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailItem
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.text.NumberFormat

import javax.inject.Inject

class HabitSettingsDetailActivity : BaseActivity(), HabitSettingsDetailPresenter.View {

    companion object {
        const val EXTRA_HABIT = "extra_habit"
    }

    @Inject
    lateinit var presenter: HabitSettingsDetailPresenter

    /**
     * The habit is read from the intent on each access, and the cast throws if the extra is
     * missing or is not a Habit.
     */
    val habit: Habit
        get() = intent.getSerializableExtra(EXTRA_HABIT) as Habit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_settings_detail)

        // Inject dependencies
        (CommonInjector.getComponentProvider().getComponent(
                HabitActivityComponent::class, this) as HabitActivityComponent)
                .injectHabitSettingsDetailActivity(this)

        // Initialize toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        displayBackArrow(findViewById(R.id.toolbar))
        findViewById<BrandAwareToolbar>(R.id.toolbar).title = resources.getString(habit.type.nameResId)

        val fullScreenScrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        fullScreenScrollView.addToolbarScrollElevation(toolbar)
        this.setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        UIExtensionsUtils.configureScrolling(findViewById<NestedScrollView>(R.id.scroll_view))

        // Open the daily goal picker on tap
        val goalLayout = findViewById<View>(R.id.dialy_goal_holder)
        // The goal is read when the view is tapped, not now, so the picker opens at the last
        // chosen value. This relies on view and settingsDetailItem being set further down, before
        // any tap can happen.
        goalLayout.onClick { presenter.apply { val goal = dailyGoal ?: settingsDetailItem.habit.goal; view.showDailyGoalPicker(settingsDetailItem, goal) } }
        // This must be set before the show calls below and before onFinish, since they all go
        // through presenter.view.
        presenter.view = this
        val item = presenter.detailInteractor.let {
            // Each habit type gets its own description, advice, picker limits, increment and
            // plural unit; for example, STEPS passes 1000, 50000 and an increment of 500.
            when (habit.type) {
                HabitType.STEPS -> HabitSettingsDetailItem(habit, R.string.habit_steps_description_long, R.string.habit_steps_world_health_organization_advice, 1000f, 50000f, Increment(500f), R.plurals.steps_only_text, false)
                HabitType.CARDIO -> HabitSettingsDetailItem(habit, R.string.habit_cardio_description_long, R.string.habit_cardio_world_health_organization_advice, 300f, Increment.default(), R.plurals.duration_minutes_only_text)
                HabitType.STRENGTH -> HabitSettingsDetailItem(habit, R.string.habit_strength_description_long, R.string.habit_strength_world_health_organization_advice, 99f, Increment.default(), R.plurals.sets_only_text)
            }
        }
        presenter.settingsDetailItem = item
        // Seeding dailyGoal with the stored goal means onFinish sees no goal change until the
        // picker sets a new value.
        presenter.dailyGoal = item.habit.goal
        presenter.view.showIcon(item)
        presenter.view.showDescription(item)
        presenter.view.showDailyGoal(item, item.habit.goal)
        presenter.view.showAdvice(item)

        // Without preferred days, the label, selector and divider are hidden, and onFinish then
        // keeps the habit's stored days.
        if (item.hasPreferredDays) {
            presenter.view.setSelectedDays(item.habit.days)
            presenter.view.showPreferredDays()
        } else {
            presenter.view.hidePreferredDays()
        }
    }

    override fun onPause() {
        super.onPause()
        // clear unsubscribes every held subscription while leaving the composite usable for later
        // additions.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HABITS_SETTINGS_DETAIL)
    }

    override fun showPreferredDays() {
        findViewById<DaySelectorWidget>(R.id.preferred_days).visible()
    }

    override fun hidePreferredDays() {
        findViewById<TextView>(R.id.preferred_days_label).gone()
        findViewById<DaySelectorWidget>(R.id.preferred_days).gone()
        findViewById<View>(R.id.dialy_goal_divide_line_bottom).gone()
    }

    override fun showIcon(item: HabitSettingsDetailItem) {
        findViewById<ImageView>(R.id.icon).setImageResource(item.habit.type.iconResId)
    }

    override fun showAdvice(item: HabitSettingsDetailItem) {
        findViewById<TextView>(R.id.habit_world_health_organization_advice).setText(item.adviceResId)
    }

    override fun showDescription(item: HabitSettingsDetailItem) {
        findViewById<TextView>(R.id.description).applyText(resources.getString(item.descriptionResId))
    }

    override fun setSelectedDays(days: Set<Habit.Day>) {
        findViewById<DaySelectorWidget>(R.id.preferred_days).setSelectedDays(days.map { it.dayIndex }.toMutableSet())
    }

    override fun showDailyGoal(item: HabitSettingsDetailItem, dailyGoal: Float) {
        // The plural form is chosen from the goal truncated to Int, so 1.5 picks the form for 1.
        // The number itself is formatted for the supported default locale.
        val dailyGoalText = resources.getQuantityString(item.pluralResId, dailyGoal.toInt())
        findViewById<TextView>(R.id.daily_goal_value).text = NumberFormat.getNumberInstance(Language.getSupportedDefaultLocale()).format(dailyGoal) + " " + dailyGoalText
    }

    /**
     * Every finish request goes to the presenter first. The real finish happens in close through
     * super.finish, which avoids re-entering this override.
     */
    override fun finish() {
        presenter.onFinish()
    }

    override fun showDailyGoalPicker(item: HabitSettingsDetailItem, dailyGoal: Float) {
        val dialog = UnitPickerDialog(this)
        // Quantity 2 selects the plural form for the unit label.
        dialog.unitLabel = resources.getQuantityString(item.pluralResId, 2)
        // The item's limits are truncated to Int for the picker.
        dialog.minValue = item.minValue.toInt()
        dialog.maxValue = item.maxValue.toInt()
        dialog.setIncrement(item.increment.step)
        dialog.initialValue = dailyGoal
        dialog.titleText = resources.getString(R.string.habit_set_daily_goal)
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // The picked value only updates the presenter and the shown text; nothing is saved
                // until the screen finishes.
                val newValue = (dialog as ValueFloatDialog).value
                presenter.apply { this.dailyGoal = newValue; view.showDailyGoal(settingsDetailItem, newValue) }
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    override fun close() {
        super.finish()
        this.overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Returns the widget's day indexes, which onFinish compares with the habit's stored dayIndex
     * values.
     */
    override fun getSelectedDays(): Set<Int> =
        findViewById<DaySelectorWidget>(R.id.preferred_days).selectedDays

}
