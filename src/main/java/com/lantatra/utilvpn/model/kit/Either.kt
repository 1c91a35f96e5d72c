/*
 * Wraps a call result with a Status, its data and, on failure, an ApiError.
 */
package com.lantatra.utilvpn.model.kit

data class Either<T> (val status: Status,
                      val data: T?,
                      val error: ApiError?) {

    companion object {
        fun <T> success(data:T?): Either<T> {
            return Either(Status.SUCCESS, data, null)
        }

        /**
         * Error results can still carry data, while success always leaves error null.
         */
        fun <T> error(error: ApiError, data:T?): Either<T> {
            return Either(Status.ERROR, data, error)
        }
    }
}
