/*
 * Carries one client of the coach as its JSON object, with one public field per key, named as the
 * key is.
 */
package velrato.android.coaching.domain.api.client.jsonmodel;

import velrato.android.common.data.api.jsonModel.JsonModel;

/**
 * A client of the coach as the API's client list sends it. Timestamps are in seconds, gender is
 * the gender's initial; a field the server leaves out is null.
 */
public class CoachClientJsonModel implements JsonModel {

    public Long member_id;
    public Long user_id;
    public Long club_id;
    /**
     * coach_id is an Integer, while the other ids are Long.
     */
    public Integer coach_id;
    public Long goal_id;
    public String firstname;
    public String lastname;
    public String email;
    public String phone;
    public String picture;
    /**
     * birthdate is text, unlike the Long stamps in seconds, so it is passed on in whatever form
     * the server writes it.
     */
    public String birthdate;
    public String locale;
    public String gender;
    public String street;
    public String extra;
    public String zip;
    public String city;
    public String country_code;
    public String account_no;
    public String account_holder;
    public String account_location;
    public String bic;
    public Float weight;
    public Float target_weight;
    public Float target_bodyfat;
    public Long target_date;
    public Integer max_heart_rate;
    public Boolean pro;
    public Long pro_start;
    public Long pro_end;
    public Boolean enabled;
    public Long enabled_timestamp;
    public Boolean user_activation_pending;
    public String health_clinic_reference;
    public Long created;
    public Long updated;
    public Long deleted;
}
