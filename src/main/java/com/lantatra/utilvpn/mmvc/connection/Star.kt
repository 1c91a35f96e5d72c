package com.lantatra.utilvpn.mmvc.connection

/**
 * Holds a start point (x, y) and an end point (endX, endY) in pixels.
 */
data class Star(

    val x: Float,
    val y: Float,
    val endX: Float,
    val endY: Float
)
