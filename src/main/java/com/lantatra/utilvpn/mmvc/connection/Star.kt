package com.lantatra.utilvpn.mmvc.connection

/**
 * Holds a start point (x, y) and an end point (endX, endY) in integer coordinates.
 */
data class Star(

    val x: Int,
    val y: Int,
    val endX: Int,
    val endY: Int
)
