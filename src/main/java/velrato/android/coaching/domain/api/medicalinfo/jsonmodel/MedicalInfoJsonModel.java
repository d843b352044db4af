/*
 * medical_info_id is the server's key, the one MedicalInfoApiRequester.send returns; the local
 * table's _id is a different number.
 */
package velrato.android.coaching.domain.api.medicalinfo.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/**
 * A medical info entry of a client as the API sends and takes it; type is a MedicalInfoType name.
 */
public class MedicalInfoJsonModel implements JsonModel {

    public Long medical_info_id;
    public Long user_id;
    public Long club_id;
    public String type;
    public String value;
}
