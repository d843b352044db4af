/*
 * Shows a scrollable list of tappable options. The "all muscle groups" option comes first; the
 * groups that FilterMuscleGroupPresenter loads on the IO dispatcher are appended once loading
 * finishes. A tap reports that option to the listener and dismisses the sheet.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Lets the user filter the activity browser by one muscle group, or by none ("all muscle groups",
 * reported with a null id and name); the chosen one is marked.
 */
class FilterMuscleGroupBottomSheetFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onMuscleGroupSelected(muscleId: String?, muscleName: String?)
    }

    @Inject
    lateinit var presenter: FilterMuscleGroupPresenter

    /**
     * Read as each option is added, so it must be set before the sheet's view is created; null
     * marks the "all" option.
     */
    var selectedMuscleId: String? = null

    /**
     * If this is unset, a tap only dismisses the sheet.
     */
    var listener: Listener? = null

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs here, before the coroutine below first uses presenter.
        InjectorActivityUI.getComponent(this).injectFilterMuscleGroupBottomSheetFragment(this)
        addOption(null, getString(R.string.activitysearch_filter_musclegroups_all))
        // The coroutine is tied to the view lifecycle, so if the view is destroyed it is cancelled
        // and no options are added to a discarded list.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { presenter.loadMuscleGroups() }.forEach { addOption(it.id, it.name) }
        }
    }

    private fun addOption(id: String?, name: String) {
        list.addView(TextView(requireContext()).apply {
            text = name
            isSelected = id == selectedMuscleId
            val padding = resources.getDimensionPixelSize(R.dimen.keyline1)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                // dismissAllowingStateLoss lets a tap close the sheet even after its state has
                // been saved.
                listener?.onMuscleGroupSelected(id, if (id == null) null else name)
                dismissAllowingStateLoss()
            }
        })
    }
}
