package velrato.android.common.data.db

/**
 * Thrown when a row can't be mapped to an entity.
 */
class InvalidCursorException(cause: Throwable) : RuntimeException(cause)
