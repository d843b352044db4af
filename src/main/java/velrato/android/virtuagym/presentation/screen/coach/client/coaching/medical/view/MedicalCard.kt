/*
 * A card that renders the callbacks of MedicalInfoPresenter. Injuries and diseases arrive one name
 * at a time and are kept in lists, so that after each add the text can be rebuilt as one
 * comma-separated line. The presenter must clear a list before adding to it on each load, or names
 * from the previous load repeat. Extra info lines are hidden when empty, and finish reloads the
 * data instead of closing anything.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import velrato.android.common.domain.branding.AccentColor
import javax.inject.Inject

/** The selected client's medical info: injuries, chronic diseases and the emergency contact. */
class MedicalCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), MedicalInfoPresenter.View {

    @Inject
    lateinit var presenter: MedicalInfoPresenter

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Kept so that every add can rewrite the whole text; for example, adding "knee" after "back"
     * shows "back, knee".
     */
    private val injuries = ArrayList<String>()
    private val diseases = ArrayList<String>()

    override fun injectDependencies() {
        Injector.viewComponent(this).injectMedicalCard(this)
    }

    override fun initView() {
        setContentView(View.inflate(context, R.layout.view_medical_card, null))
        presenter.view = this
    }

    override fun loadData() {
        presenter.loadMedicalInfo()
    }

    private fun text(id: Int): TextView = findView(id) as TextView

    override fun clearInjuries() {
        injuries.clear()
        text(R.id.medical_injuries).text = ""
    }

    override fun addInjuryName(injury: String) {
        injuries.add(injury)
        text(R.id.medical_injuries).text = injuries.joinToString(", ")
    }

    override fun clearDiseases() {
        diseases.clear()
        text(R.id.medical_diseases).text = ""
    }

    override fun addDiseaseName(disease: String) {
        diseases.add(disease)
        text(R.id.medical_diseases).text = diseases.joinToString(", ")
    }

    override fun setDiseaseExtraInfo(diseaseExtraInfo: String?, hasData: Boolean) {
        // Null and empty both hide the extra line, so an empty string from the presenter looks the
        // same as no extra info.
        text(R.id.medical_diseases_extra).apply { text = diseaseExtraInfo.orEmpty(); if (diseaseExtraInfo.isNullOrEmpty()) gone() else show() }
        // With no names and no extra info, the line shows the none string instead of staying
        // blank.
        if (!hasData && diseaseExtraInfo.isNullOrEmpty()) text(R.id.medical_diseases).setText(R.string.medical_none)
    }

    override fun setInjuryExtraInfo(injuryExtraInfo: String?, hasData: Boolean) {
        text(R.id.medical_injuries_extra).apply { text = injuryExtraInfo.orEmpty(); if (injuryExtraInfo.isNullOrEmpty()) gone() else show() }
        if (!hasData && injuryExtraInfo.isNullOrEmpty()) text(R.id.medical_injuries).setText(R.string.medical_none)
    }

    override fun showLoading() = findView(R.id.medical_loader).show()

    override fun hideLoading() = findView(R.id.medical_loader).gone()

    override fun finish() {
        // Reloading here means that a finish from the presenter refreshes the card instead of
        // closing a screen.
        presenter.loadMedicalInfo()
    }

    override fun setEmergencyContact(name: String) {
        text(R.id.medical_emergency_contact).text = name
    }

    override fun clearEmergencyContact() {
        text(R.id.medical_emergency_contact).text = ""
    }

    override fun setEmergencyContactPhone(phone: String) {
        // Setting a phone also makes the line visible again after hideEmergencyPhone has hidden
        // it.
        text(R.id.medical_emergency_phone).apply { text = phone; show() }
    }

    override fun clearEmergencyPhone() {
        // Clearing leaves the line visible but empty; only hideEmergencyPhone removes it.
        text(R.id.medical_emergency_phone).text = ""
    }

    override fun hideEmergencyPhone() = findView(R.id.medical_emergency_phone).gone()
}
