/*
 * Shows the one extra-info record fetched for a list section and keeps it on the presenter, so a
 * later save updates it instead of creating a new one; caseIndex 0 is injury, 1 is disease, and
 * other values do nothing.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import rx.functions.Action1

class MedicalInfoExtraInfoAction(private val presenter: MedicalInfoPresenter, private val hasData: Boolean, private val caseIndex: Int) : Action1<Any?> {
    override fun call(dbMedicalInfo: Any?) {
        when (caseIndex) {
            0 -> {
                presenter.injuryExtraInfo = dbMedicalInfo as MedicalInfo?
                presenter.view.setInjuryExtraInfo(presenter.injuryExtraInfo?.value, hasData)
            }
            1 -> {
                presenter.diseaseExtraInfo = dbMedicalInfo as MedicalInfo?
                presenter.view.setDiseaseExtraInfo(presenter.diseaseExtraInfo?.value, hasData)
            }
        }
    }
}
