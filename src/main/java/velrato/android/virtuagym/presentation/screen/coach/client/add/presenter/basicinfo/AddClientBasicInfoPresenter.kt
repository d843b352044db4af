/*
 * Backs the general-info step of adding a client: it gives the language picker its entries and
 * holds whether the email field must be filled. The view must be assigned before a save click,
 * because onSaveClicked calls it, and the injected fields are filled by member injection after
 * construction.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.basicinfo

import velrato.android.common.data.Language
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import javax.inject.Inject

/** The client's general-info form: the languages a client can have, and whether an email is required. */
class AddClientBasicInfoPresenter @Inject constructor() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    lateinit var view: ClientBasicInfoView

    /** A new client gets an invitation by email, so the form asks for one unless told otherwise. */
    var isEmailRequired = true

    /** The app's languages by their names, in the order the language picker shows them. */
    fun getLanguageNames(): MutableList<String> =
        Language.getAppSupportedLocales().map { it.displayLanguage }.toMutableList()

    /** Save of the form: the keyboard goes and the form closes; the fields are read when its step is verified. */
    fun onSaveClicked() {
        view.hideKeyboard()
        view.finish()
    }
}
