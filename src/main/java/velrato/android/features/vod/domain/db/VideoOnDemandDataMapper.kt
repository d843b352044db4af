package velrato.android.features.vod.domain.db

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class VideoOnDemandDataMapper @Inject constructor() : DataMapper()
