package velrato.android.common.domain.api.club.requester

interface IClubRequester
