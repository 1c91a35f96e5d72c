/*
 * Two outcomes that Either.status uses to mark success or failure.
 */
package com.lantatra.utilvpn.model.kit

enum class Status {
    SUCCESS, ERROR
}
