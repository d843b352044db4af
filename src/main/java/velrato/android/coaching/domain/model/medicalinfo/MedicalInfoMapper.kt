package velrato.android.coaching.domain.model.medicalinfo

import velrato.android.common.data.Mapper
import javax.inject.Inject

class MedicalInfoMapper @Inject constructor() : Mapper()
