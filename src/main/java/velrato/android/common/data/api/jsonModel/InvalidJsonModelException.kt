package velrato.android.common.data.api.jsonModel

class InvalidJsonModelException(message: String) : Exception(message)
