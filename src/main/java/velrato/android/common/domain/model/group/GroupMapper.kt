package velrato.android.common.domain.model.group

import javax.inject.Inject

class GroupMapper @Inject constructor()
