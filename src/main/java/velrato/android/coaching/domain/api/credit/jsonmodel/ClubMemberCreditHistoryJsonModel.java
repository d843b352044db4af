/*
 * Every field is boxed, so any of them can be null; code that unboxes timestamp or amount must
 * check it first.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/** One entry of a member's credit history: timestamp in seconds, signed amount, note. */
public class ClubMemberCreditHistoryJsonModel implements JsonModel {

    public Long timestamp;
    public Integer amount;
    public String note;
}
