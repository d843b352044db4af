/*
 * Carries a coach profile as JSON in both directions, with the skills and products as lists of
 * nested objects.
 */
package velrato.android.coaching.domain.api.coachprofile.jsonmodel;

import java.util.List;

import velrato.android.common.data.api.jsonModel.JsonModel;

/** A coach profile as the coach profile endpoints send and take it. */
public class CoachProfileJsonModel implements JsonModel {

    public Long profile_id;
    public Long user_id;
    public String firstname;
    public String lastname;
    public String city;
    public String image;
    public String gender;
    public String country;
    public String phone;
    public String email;
    public String bio;
    public String website_url;
    public String website_title;
    public Boolean website_enabled;
    /**
     * skills and products come with a read that has detail set; otherwise they may be absent and
     * stay null.
     */
    public List<Skill> skills;
    public List<Product> products;

    public static class Skill {
        public Long skill_id;
        public String name;
    }

    public static class Product {
        public Long product_id;
        public String name;
        /**
         * price is a Double, with its currency sign kept beside it as text.
         */
        public Double price;
        public String currency_sign;
    }
}
