/*
 * Builds and reads selects on medical_info, limited to the client that CoachClientRepository
 * reports as selected. selectOfClient is the base filter on user and club, selectByType narrows it
 * to live entries of one type, and findAll turns the rows into MedicalInfo through
 * MedicalInfoMapper. findFirst takes whichever row comes first, so a query without an order may
 * give any match.
 */
package velrato.android.coaching.domain.db.medical

import com.google.android.gms.internal.mlkit_vision_common.a_2
import rx.Single
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import javax.inject.Inject

/**
 * Reads the medical info of the selected coach client.
 */
class MedicalInfoRepository @Inject constructor() : Repository<MedicalInfo>() {

    @Inject
    lateinit var medicalInfoMapper: MedicalInfoMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    /**
     * A select of the selected client's entries of the type that are not deleted; the caller may
     * add a limit before building it.
     */
    fun selectByType(type: MedicalInfoType): SqlQueryBuilder {
        val builder = selectOfClient()
        builder.and("type")
        // The type is stored as the enum name, so renaming a MedicalInfoType constant hides the
        // rows written under the old name.
        builder.isEqualTo(type.name)
        builder.and("deleted")
        // Testing for 0 leaves out rows that MedicalInfoDataMapper.delete or SoftDeleteByType
        // marked deleted; those rows stay in the table until removed.
        builder.isEqualTo(0)
        return builder
    }

    /** A select of all the selected client's entries, deleted ones too; the caller may add conditions with and(). */
    fun selectOfClient(): SqlQueryBuilder {
        val builder = a_2.e()
        builder.from("medical_info")
        builder.where("user_id")
        // The ids are read when the builder is made, so a query built before the selection changes
        // keeps the old client.
        builder.isEqualTo(coachClientRepository.getClientUserId())
        builder.and("club_id")
        builder.isEqualTo(coachClientRepository.getClientClubId())
        return builder
    }

    fun findAll(query: SqlQueryBuilder.SqlQuery): Single<List<MedicalInfo>> =
        a_2.u(query).map(MapCursorToEntitiesFunction(medicalInfoMapper))

    /** The first entry that the query finds, or null when it finds none. */
    fun findFirst(query: SqlQueryBuilder.SqlQuery): Single<MedicalInfo?> = findAll(query).map { it.firstOrNull() }
}
