/*
 * Shows the instruction steps for an activity definition carried in the launching intent. onCreate
 * sets up the layout, injection and toolbar, attaches the injected adapter to the list, and then
 * fills the title and the list through this screen's own View methods. The steps come straight
 * from the injected repository.
 */
package velrato.android.virtuagym.presentation.screen.activity.instructions.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.presentation.screen.activity.instructions.presenter.ActivityInstructionsPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The step-by-step instructions of the activity definition given in "extra_activity_definition". */
class ActivityInstructionsActivity : BaseActivity(), ActivityInstructionsPresenter.View {

    @Inject
    lateinit var presenter: ActivityInstructionsPresenter

    @Inject
    lateinit var adapter: ActivityInstructionAdapter

    @Inject
    lateinit var instructionRepository: ActivityInstructionRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_instructions)
        // Injection happens after setContentView and before the adapter and repository are used
        // below.
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        findViewById<RecyclerView>(R.id.instructions_list).apply {
            layoutManager = LinearLayoutManager(this@ActivityInstructionsActivity)
            adapter = this@ActivityInstructionsActivity.adapter
        }
        val definition = getActivityDefinition()
        // The ActivityInfo is built with no activity, only the definition, since showActivityInfo
        // reads nothing but the definition's name.
        showActivityInfo(ActivityInfo(null, definition))
        // The repository call returns the list directly, so the lookup runs on the main thread
        // during onCreate.
        showInstructions(instructionRepository.findByDefinitionId(definition.id))
    }

    /**
     * The intent must carry the definition under EXTRA_ACTIVITY_DEFINITION; if the extra is
     * missing, the non-null cast throws.
     */
    override fun getActivityDefinition(): ActivityDefinition = intent.getSerializableExtra(EXTRA_ACTIVITY_DEFINITION) as ActivityDefinition

    override fun showInstructions(instructions: List<ActivityInstruction>) {
        adapter.instructions = instructions
    }

    override fun showActivityInfo(activityInfo: ActivityInfo) {
        // The name appears both in the action bar and in the screen's own name text.
        supportActionBar?.title = activityInfo.definition.name
        findViewById<TextView>(R.id.activity_name).text = activityInfo.definition.name
    }

    companion object {
        const val EXTRA_ACTIVITY_DEFINITION = "extra_activity_definition"
    }
}
