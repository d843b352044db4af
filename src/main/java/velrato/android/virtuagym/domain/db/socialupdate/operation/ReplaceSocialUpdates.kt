/*
 * Holds only a field-injected SocialUpdateMapper, usable once the injector has filled it.
 */
package velrato.android.virtuagym.domain.db.socialupdate.operation

import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper
import javax.inject.Inject

/**
 * Stores the stream's social updates in place of the stored ones.
 */
class ReplaceSocialUpdates @Inject constructor() {

    @Inject
    lateinit var socialUpdateMapper: SocialUpdateMapper
}
