/*
 * Holds only a field-injected GroupMapper, usable once the injector has filled it.
 */
package velrato.android.virtuagym.domain.db.group.operation

import velrato.android.common.domain.model.group.GroupMapper
import javax.inject.Inject

/**
 * Stores the user's groups in place of the stored ones.
 */
class ReplaceGroups @Inject constructor() {

    @Inject
    lateinit var groupMapper: GroupMapper
}
