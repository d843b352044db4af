package velrato.android.common.domain.db.navigationitem.operation

import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper
import javax.inject.Inject

class InsertNavigationItems @Inject constructor() {

    @Inject
    lateinit var navigationItemMapper: NavigationItemMapper
}
