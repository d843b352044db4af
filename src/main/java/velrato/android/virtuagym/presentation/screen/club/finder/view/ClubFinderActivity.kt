package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The club finder (Navigator.openClubFinder, with the services to filter by in "extra_services").
 * The screen's content is not part of the first commit: it shows its title with a back arrow.
 */
class ClubFinderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.club_finder_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
    }
}
