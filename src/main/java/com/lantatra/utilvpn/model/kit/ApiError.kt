/*
 * Names which remote call failed, carried in an Either's error field.
 */
package com.lantatra.utilvpn.model.kit

enum class ApiError {
    RunningVersion,
    GetServerList
}
