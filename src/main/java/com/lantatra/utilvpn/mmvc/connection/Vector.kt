/*
 * Immutable 2D vector of doubles with component-wise addition and subtraction, scaling by a
 * number, and scaling to length one.
 */
package com.lantatra.utilvpn.mmvc.connection

data class Vector(val x: Double, val y: Double) {

    private val magnitude: Double
        get() {
            return Math.sqrt(x * x + y * y)
        }

    operator fun plus(other: Vector): Vector {
        return Vector(x + other.x, y + other.y)
    }

    operator fun minus(other: Vector): Vector {
        return Vector(x - other.x, y - other.y)
    }

    operator fun times(delta: Double): Vector {
        return Vector(x * delta, y * delta)
    }

    /**
     * Gives null for the zero vector, where dividing by a magnitude of 0 would give NaN; (3, 4)
     * has magnitude 5 and yields (0.6, 0.8).
     */
    fun unitVector(): Vector? {
        val mag = magnitude
        if (mag > 0) {
            return Vector(x / mag, y / mag)
        }
        return null
    }
}
