package velrato.android.common.domain.api.user.requester

interface IUserRequester
