/*
 * Loads the selected client and the goal list together, builds one radio button per offered goal
 * and fills the target fields. On save it writes the edited values back into that same client
 * object. The client and targetDate fields carry state between the load, the date picker and save,
 * so save does nothing until the load has stored a client. Subscriptions are cleared in onDestroy
 * so that late results do not reach a finished activity.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import rx.Single
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Calendar
import javax.inject.Inject

/**
 * Edits the selected client's intake: the goal (one of the enabled goals, or the one already
 * set), target weight, target body fat and target date. Saving marks the client for the next sync.
 */
class EditIntakeActivity : BaseActivity() {

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    private val subscriptions = CompositeSubscription()

    /**
     * Null until the load succeeds; save returns early while it is null.
     */
    private var client: CoachClient? = null

    /**
     * Set only through showTargetDate, so the label on screen and the value save writes stay the
     * same.
     */
    private var targetDate: Timestamp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_intake)
        Injector.obtain(this).inject(this)
        setTitle(R.string.intake_edit)

        findViewById<View>(R.id.intake_target_date).setOnClickListener { pickTargetDate() }
        findViewById<View>(R.id.save_button).setOnClickListener { save() }

        // zip waits for both sources and emits once with the pair. If either source fails, the
        // error branch only logs, and the form stays empty.
        subscriptions.add(Single.zip(editCoachClientInteractor.loadCoachClient(), goalRetrieveInteractor.retrieveGoals()) { client, goals -> client to goals }
            .applySchedulers()
            .subscribe({ (client, goals) ->
                this.client = client ?: return@subscribe finish()
                val group = findViewById<RadioGroup>(R.id.intake_goals)
                // Disabled goals are left out unless the client already has that goal, so the
                // current choice stays visible and checked.
                goals.filter { it.isEnabled || it.id == client.goalId }.forEach { goal ->
                    group.addView(RadioButton(this).apply {
                        // A generated id lets the RadioGroup track the checked button, and the tag
                        // carries the goal id that save reads back.
                        id = View.generateViewId()
                        tag = goal.id
                        text = goal.title
                        isChecked = goal.id == client.goalId
                    })
                }
                if (client.targetWeight > 0f) findViewById<EditText>(R.id.intake_target_weight).setText(client.targetWeight.toString())
                if (client.targetBodyfat > 0f) findViewById<EditText>(R.id.intake_target_bodyfat).setText(client.targetBodyfat.toString())
                showTargetDate(client.targetDate?.takeUnless { it.isUnset })
            }, { Logger.logException(it) }))
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    private fun showTargetDate(date: Timestamp?) {
        targetDate = date
        findViewById<TextView>(R.id.intake_target_date).text =
            date?.let { android.text.format.DateFormat.getDateFormat(this).format(it.toDate()) } ?: getString(R.string.intake_not_set)
    }

    private fun pickTargetDate() {
        // The picker opens on the current target, or on today when no target is set.
        val calendar = targetDate?.toCalendar() ?: Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(year, month, day)
            showTargetDate(Timestamp.fromMillis(picked.timeInMillis))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun save() {
        val client = client ?: return
        val group = findViewById<RadioGroup>(R.id.intake_goals)
        // With no button checked, goalId keeps its previous value.
        group.findViewById<RadioButton>(group.checkedRadioButtonId)?.let { client.goalId = it.tag as Long }
        // An empty field clears the target (0 stands for none).
        client.targetWeight = findViewById<EditText>(R.id.intake_target_weight).text.toString().toFloatOrNull() ?: 0f
        // Text that is not a number, such as "abc", also becomes 0 and so clears the body fat
        // target.
        client.targetBodyfat = findViewById<EditText>(R.id.intake_target_bodyfat).text.toString().toFloatOrNull() ?: 0f
        client.targetDate = targetDate
        subscriptions.add(editCoachClientInteractor.updateCoachClient(client)
            .applySchedulers()
            .subscribe({ finish() }, {
                Logger.logException(it)
                Toast.makeText(this, R.string.general_save_error, Toast.LENGTH_LONG).show()
            }))
    }
}
