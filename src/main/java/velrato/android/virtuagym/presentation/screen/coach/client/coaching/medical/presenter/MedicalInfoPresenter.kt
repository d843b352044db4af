package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter

import android.text.TextUtils
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory
import velrato.android.coaching.domain.model.medicalinfo.ChronicDisease
import velrato.android.coaching.domain.model.medicalinfo.Injury
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import velrato.android.common.extensions.subscribeOnSuccess

class MedicalInfoPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var model: MedicalInfoModel

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var factory: MedicalInfoFactory

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    var diseaseExtraInfo: MedicalInfo? = null
    var injuryExtraInfo: MedicalInfo? = null
    var injuries: ArrayList<Injury>? = null
    var diseases: ArrayList<ChronicDisease>? = null
    var injuryExtraInfoText: String? = null
    var diseaseExtraInfoText: String? = null

    /**
     * Emergency contact data
     */
    var emergencyContactInfo: MedicalInfo? = null
    var emergencyPhoneInfo: MedicalInfo? = null
    var emergencyContactName: String? = null
    var emergencyPhoneNumber: String? = null

    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Interface that's defined by the views.
     */
    interface View {
        fun clearInjuries()
        fun addInjuryName(injury: String)
        fun clearDiseases()
        fun addDiseaseName(disease: String)
        fun setDiseaseExtraInfo(diseaseExtraInfo: String?, hasData: Boolean)
        fun setInjuryExtraInfo(injuryExtraInfo: String?, hasData: Boolean)
        fun showLoading()
        fun hideLoading()
        fun finish()
        fun setEmergencyContact(name: String)
        fun clearEmergencyContact()
        fun setEmergencyContactPhone(phone: String)
        fun clearEmergencyPhone()
        fun hideEmergencyPhone()
    }

    /**
     * Called by activities when the save button is tapped.
     *
     * This will delete all previously stored injuries first and then store the current selection.
     *
     * It will also store the text from the extra info fields by using similar logic as above.
     *
     * After storage the user is presented with the previous screen again.
     */
    fun save() {
        // Each entry is one pending save. A section with nothing to store still adds
        // Single.just(0), so every section always contributes exactly one action.
        val saveActions = ArrayList<Single<Int>>()

        // Saves the selected injuries. Full replace.
        injuries?.apply {
            // The user id is read once and reused for every injury created in this loop.
            val userId = model.userId
            val injuryModels = this.map {
                factory.create(MedicalInfoType.INJURY, it.technicalValue, userId)
            }
            model.replaceMedicalInfosByType(MedicalInfoType.INJURY, injuryModels).apply {
                saveActions.add(this)
            }
        } ?: saveActions.add(Single.just(0))

        // Save injury extra info
        saveActions.add(saveMedicalInfo(MedicalInfoType.INJURY_EXTRA_INFO, injuryExtraInfoText, injuryExtraInfo))

        // Saves the selected diseases. Full replace.
        diseases?.apply {
            // An empty (non-null) list still runs the replace, which soft deletes every stored
            // disease and inserts nothing.
            val userId = model.userId
            val diseaseModels = this.map {
                factory.create(MedicalInfoType.DISEASE, it.technicalValue, userId)
            }

            model.replaceMedicalInfosByType(MedicalInfoType.DISEASE, diseaseModels).apply {
                saveActions.add(this)
            }
        } ?: saveActions.add(Single.just(0))

        // Save disease extra info
        saveActions.add(saveMedicalInfo(MedicalInfoType.DISEASE_EXTRA_INFO, diseaseExtraInfoText, diseaseExtraInfo))

        // Save emergency phone number.
        saveActions.add(saveMedicalInfo(MedicalInfoType.EMERGENCY_PHONE_NUMBER, emergencyPhoneNumber, emergencyPhoneInfo))

        // Save emergency contact name
        saveActions.add(saveMedicalInfo(MedicalInfoType.EMERGENCY_CONTACT_NAME, emergencyContactName, emergencyContactInfo))

        // All save actions are zipped, so the screen finishes only after every one of them has
        // emitted a result.
        subscriptions.add(
                Single.create(ZipSinglesAction(saveActions))
                        .map { }
                        .subscribeOnSuccess { view.finish() }
        )
    }

    /**
     * Loads the currently stored injuries, diseases and emergency contact.
     */
    fun loadMedicalInfo() {
        // The loading indicator is hidden straight away, before any query below has returned.
        view.showLoading()
        view.hideLoading()

        // Load existing injuries.
        val injuryRepository = model.medicalInfoRepository
        // This query is subscribed without scheduler calls, unlike the disease query below, so it
        // runs on whatever scheduler findAll uses by default.
        injuryRepository.findAll(injuryRepository.selectByType(MedicalInfoType.INJURY).build())
                .subscribe(MedicalInfoLoadAction(this, 1), OnErrorLogException())

        // Load existing diseases.
        val diseaseRepository = model.medicalInfoRepository
        diseaseRepository.findAll(diseaseRepository.selectByType(MedicalInfoType.DISEASE).build())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MedicalInfoLoadAction(this, 0), OnErrorLogException())

        // Load existing emergency contact.
        val contactRepository = model.medicalInfoRepository
        val contactQuery = contactRepository.selectByType(MedicalInfoType.EMERGENCY_CONTACT_NAME)
        contactQuery.limit(1)
        // The emergency phone is loaded only after this result arrives, because case 3 of
        // MedicalInfoLoadAction needs emergencyContactInfo to decide whether to hide the phone
        // field.
        contactRepository.findFirst(contactQuery.build())
                .subscribe(MedicalInfoLoadAction(this, 2), OnErrorLogException())
    }

    /**
     * Helper function which either creates a new medical info object or updates an existing one.
     *
     * Will delete if there is an existing medical info object but the text is empty.
     *
     * @param type      The type of info
     * @param text      The text to set
     * @param info      The existing medical info object
     * @return          Returns the Single for the set operation.
     */
    fun saveMedicalInfo(type: MedicalInfoType, text: String?, info: MedicalInfo?): Single<Int> {
        val singleToExecute: Single<Int>

        // Null and "" are treated alike. Both lead to a delete when info exists, and to no change
        // otherwise.
        if (!TextUtils.isEmpty(text)) {
            val medicalInfoToUse: MedicalInfo
            if (info != null) {
                // The existing row is changed in place so the save updates it rather than
                // inserting a duplicate.
                medicalInfoToUse = info.apply { updateValue(text!!) }
            } else {
                medicalInfoToUse = factory.create(type, text!!, model.userId)
            }
            singleToExecute = model.dataMapper.save(medicalInfoToUse)
        } else {
            if (info != null) {
                singleToExecute = model.dataMapper.delete(info)
            } else {
                // Nothing stored and nothing entered, so the result is a no-op that emits 0.
                singleToExecute = Single.just(0)
            }
        }

        return singleToExecute
    }
}
