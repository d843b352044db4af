/*
 * A plain ListView whose only addition is field injection of the user details and the user
 * settings mapper at construction.
 */
package velrato.android.virtuagym.presentation.widget.coachselection

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/**
 * The list on the onboarding step where the user chooses a coach. Only its wiring is known from
 * its callers: the view component hands it the user details and the user settings.
 */
class MyCoachSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var userSettingsPrefsDataMapper: UserSettingsPrefsDataMapper

    init {
        // Layout previews skip injection, which leaves both lateinit fields unset.
        if (!isInEditMode) {
            Injector.viewComponent(this).inject(this)
        }
    }
}
