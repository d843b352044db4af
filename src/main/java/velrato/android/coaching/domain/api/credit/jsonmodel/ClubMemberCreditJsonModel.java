/*
 * Field names are the JSON keys as sent, such as club_id, and every field is boxed, so any of them
 * may be null.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/** A member's credit as the credit endpoints send it. */
public class ClubMemberCreditJsonModel implements JsonModel {

    public Long club_id;
    public Long member_id;
    public String credit_type;
    public String name;
    public Integer balance;
    public Boolean read_only;
}
