package velrato.android.common.domain.model.clubsubscribedcontent

import javax.inject.Inject

class ClubSubscribedContentMapper @Inject constructor()
