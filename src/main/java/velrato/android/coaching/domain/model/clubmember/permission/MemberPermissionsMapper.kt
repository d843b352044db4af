/*
 * Turns the API's permission names into MemberPermissionsOption values by upper-casing each name
 * with the English locale, so the match doesn't depend on the device language. The input order is
 * kept, duplicates are kept, and unmatched names are dropped.
 */
package velrato.android.coaching.domain.model.clubmember.permission

import velrato.android.common.data.Mapper
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import java.util.Locale
import javax.inject.Inject

class MemberPermissionsMapper @Inject constructor() : Mapper() {

    /** The options named by the API's permission names (any case); names of no option are skipped. */
    fun map(permissions: List<String>): List<MemberPermissionsOption> = permissions.mapNotNull { name ->
        MemberPermissionsOption.values().firstOrNull { it.name == name.uppercase(Locale.ENGLISH) }
    }
}
