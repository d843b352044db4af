package velrato.android.common.domain.db.clubmember

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

/**
 * Declares an injectable data mapper for club members that adds nothing to DataMapper.
 */
class ClubMemberDataMapper @Inject constructor() : DataMapper()
