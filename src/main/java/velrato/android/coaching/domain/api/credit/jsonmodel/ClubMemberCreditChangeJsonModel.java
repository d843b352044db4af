/*
 * Body that ClubMemberCreditApiRequester.saveCredit builds for each change; date is left null
 * there when no date is given.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/** A change a coach makes to a member's credit: signed amount, note and, for additions, the date in seconds. */
public class ClubMemberCreditChangeJsonModel implements JsonModel {

    public Integer amount;
    public String note;
    public Long date;
}
