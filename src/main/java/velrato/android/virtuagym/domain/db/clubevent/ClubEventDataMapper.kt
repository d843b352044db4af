package velrato.android.virtuagym.domain.db.clubevent

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class ClubEventDataMapper @Inject constructor() : DataMapper()
