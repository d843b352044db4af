package velrato.android.virtuagym.presentation.screen.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The explore search, opened from the explore tab's search bar. The screen's content is not part
 * of the first commit: it shows its title with a back arrow.
 */
class ExploreSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.explore_search_hint)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context): Intent = Intent(context, ExploreSearchActivity::class.java)
    }
}
