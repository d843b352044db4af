/*
 * Converts between the coach profile API model and CoachProfile in both directions. fromJsonModel
 * fills defaults for missing values, and toRequestBody writes every field back. A profile read and
 * then sent unchanged therefore differs from its source only where a default was filled in.
 */
package velrato.android.coaching.domain.model.coachprofile

import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel
import velrato.android.common.domain.model.gender.Gender
import javax.inject.Inject

/** Turns the coach profile endpoints' JSON into profiles and profiles into request bodies. */
class CoachProfileMapper @Inject constructor() {

    /**
     * Missing ids become 0, missing names "", a missing website flag false, and missing skill or
     * product lists empty lists. An absent gender stays null instead of going through fromInitial.
     */
    fun fromJsonModel(json: CoachProfileJsonModel): CoachProfile = CoachProfile(
        json.profile_id ?: 0L,
        json.user_id ?: 0L,
        json.firstname.orEmpty(),
        json.lastname.orEmpty(),
        json.city,
        json.image,
        json.gender?.let { Gender.fromInitial(it) },
        json.country,
        json.phone,
        json.email,
        json.bio,
        json.website_url,
        json.website_title,
        json.website_enabled ?: false,
        json.skills.orEmpty().map { CoachSkill(it.skill_id, it.name.orEmpty()) },
        json.products.orEmpty().map { product -> CoachProfileProduct(product.name.orEmpty(), product.price, product.currency_sign).apply { id = product.product_id } }
    )

    /**
     * Mirrors fromJsonModel: gender goes back as its initial, and skills and products keep their
     * ids, which are null for ones not saved yet.
     */
    fun toRequestBody(profile: CoachProfile): CoachProfileJsonModel = CoachProfileJsonModel().apply {
        profile_id = profile.profileId
        user_id = profile.userId
        firstname = profile.firstName
        lastname = profile.lastName
        city = profile.city
        image = profile.image
        gender = profile.gender?.initial
        country = profile.country
        phone = profile.phoneNumber
        email = profile.email
        bio = profile.bio
        website_url = profile.websiteUrl
        website_title = profile.websiteTitle
        website_enabled = profile.websiteEnabled
        skills = profile.skills.map { CoachProfileJsonModel.Skill().apply { skill_id = it.id; name = it.name } }
        products = profile.products.map {
            CoachProfileJsonModel.Product().apply { product_id = it.id; name = it.name; price = it.price; currency_sign = it.currencySign }
        }
    }
}
