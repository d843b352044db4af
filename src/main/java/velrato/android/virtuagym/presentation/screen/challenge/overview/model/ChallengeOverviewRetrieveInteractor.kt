/*
 * Builds the GET request for one page of challenges, with an optional search parameter, and maps
 * the response body to Challenge objects through ChallengeJson.parseList. The returned Single does
 * nothing until it is subscribed.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.model

import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.challenge.detail.model.ChallengeJson
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Retrieval for the challenge overview's challenges: the open ones page by page, or those whose
 * name matches a search term.
 */
class ChallengeOverviewRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var challengeRequester: ChallengeRequester

    /** Page [page] (from 1) of the challenges, or of those matching [searchTerm] when it is not empty. */
    fun getChallenges(searchTerm: String, page: Int): Single<List<Challenge>> =
        challengeRequester.apiClient.execute(object : ApiRequestGet() {
            // The term is URL encoded as UTF-8, so page 2 of "yoga class" asks for
            // challenge?page=2&search=yoga+class; an empty term leaves the search parameter out.
            override fun buildUrl() =
                if (searchTerm.isEmpty()) "challenge?page=$page"
                else "challenge?page=$page&search=" + URLEncoder.encode(searchTerm, "UTF-8")
        }).map { ChallengeJson.parseList(it.body) }
}
