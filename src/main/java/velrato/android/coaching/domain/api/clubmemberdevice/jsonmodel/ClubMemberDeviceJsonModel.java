/*
 * Carries one device entry as its JSON object, with one public field per key and boxed numbers, so
 * a missing key leaves null.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/**
 * An ANT+ device of a club member as the API's device list sends it; user_id is null for a member
 * without an app user.
 */
public class ClubMemberDeviceJsonModel implements JsonModel {

    public String device_id;
    public Long user_id;
    public Long member_id;
    public String name;
    public String picture;
    public Integer age;
    public Float weight;
}
