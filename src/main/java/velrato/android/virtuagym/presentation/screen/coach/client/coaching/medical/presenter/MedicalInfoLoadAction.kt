/*
 * Handles each result of the medical-info loads, picked by caseIndex: 0 fills the disease list, 1
 * the injury list, 2 the emergency contact name and 3 its phone number. After filling the view,
 * each list case queries the first stored extra-info record of its kind and hands it to
 * MedicalInfoExtraInfoAction, telling it whether the list had entries. Case 2 starts case 3
 * itself, so the phone is handled only after the contact is stored on the presenter, which case 3
 * reads.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter

import velrato.android.coaching.domain.model.medicalinfo.ChronicDisease
import velrato.android.coaching.domain.model.medicalinfo.Injury
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.rxjava.OnErrorLogException
import rx.functions.Action1
import java.util.Locale

class MedicalInfoLoadAction(private val presenter: MedicalInfoPresenter, private val caseIndex: Int) : Action1<Any?> {
    override fun call(dbMedicalInfo: Any?) {
        when (caseIndex) {
            0 -> {
                val diseaseList = dbMedicalInfo as List<MedicalInfo>
                presenter.view.clearDiseases()
                for (disease in diseaseList) {
                    try {
                        // Stored values are matched to enum constant names by upper-casing them
                        // with a fixed locale, so device language does not change the match; a
                        // value with no matching constant throws, and the catch shows the raw
                        // stored text instead.
                        val chronicDisease = ChronicDisease.valueOf(disease.value.toUpperCase(Locale.ENGLISH))
                        val diseaseString = presenter.resourceRetriever.getString(chronicDisease.nameResId)
                        presenter.view.addDiseaseName(diseaseString)
                    } catch (e: Exception) {
                        // Just add the value from the DB directly
                        presenter.view.addDiseaseName(disease.value)
                    }

                }
                val repository = presenter.model.medicalInfoRepository
                val query = repository.selectByType(MedicalInfoType.DISEASE_EXTRA_INFO)
                query.limit(1)
                // Only the first matching record is needed, so the query is limited to one row; an
                // error is only logged and the extra-info field is left unset.
                repository.findFirst(query.build())
                        .subscribe(MedicalInfoExtraInfoAction(presenter, !diseaseList.isEmpty(), 1), OnErrorLogException())
            }
            1 -> {
                val injuryList = dbMedicalInfo as List<MedicalInfo>
                presenter.view.clearInjuries()
                for (injury in injuryList) {
                    try {
                        // Inside the try the loop variable is shadowed by the enum value, but in
                        // the catch the name again refers to the stored record, so its raw value
                        // is shown.
                        val injury = Injury.valueOf(injury.value.toUpperCase(Locale.ENGLISH))
                        val injuryString = presenter.resourceRetriever.getString(injury.nameResId)
                        presenter.view.addInjuryName(injuryString)
                    } catch (e: Exception) {
                        // Just add the value from the DB directly
                        presenter.view.addInjuryName(injury.value)
                    }
                }

                val repository = presenter.model.medicalInfoRepository
                val query = repository.selectByType(MedicalInfoType.INJURY_EXTRA_INFO)
                query.limit(1)
                repository.findFirst(query.build())
                        .subscribe(MedicalInfoExtraInfoAction(presenter, !injuryList.isEmpty(), 0), OnErrorLogException())
            }
            2 -> {
                presenter.emergencyContactInfo = dbMedicalInfo as MedicalInfo?
                if (presenter.emergencyContactInfo != null) {
                    presenter.view.setEmergencyContact(presenter.emergencyContactInfo!!.value)
                } else {
                    presenter.view.clearEmergencyContact()
                }

                val repository = presenter.model.medicalInfoRepository
                val query = repository.selectByType(MedicalInfoType.EMERGENCY_PHONE_NUMBER)
                query.limit(1)
                repository.findFirst(query.build())
                        .subscribe(MedicalInfoLoadAction(presenter, 3), OnErrorLogException())
            }
            3 -> {
                presenter.emergencyPhoneInfo = dbMedicalInfo as MedicalInfo?
                if (presenter.emergencyContactInfo == null && presenter.emergencyPhoneInfo == null) {
                    // The phone row is hidden only when neither a contact name nor a phone number
                    // is stored; with a name but no phone it stays visible and is cleared.
                    presenter.view.hideEmergencyPhone()
                } else if (presenter.emergencyPhoneInfo != null) {
                    presenter.view.setEmergencyContactPhone(presenter.emergencyPhoneInfo!!.value)
                } else {
                    presenter.view.clearEmergencyPhone()
                }
            }
        }
    }
}
