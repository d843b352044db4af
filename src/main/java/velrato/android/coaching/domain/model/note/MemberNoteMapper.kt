package velrato.android.coaching.domain.model.note

import velrato.android.common.data.Mapper
import javax.inject.Inject

class MemberNoteMapper @Inject constructor() : Mapper()
