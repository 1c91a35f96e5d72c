package com.lantatra.utilvpn.mmvc.connection

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.random.Random

/**
 * Call setupDisplay before starting; until then every star starts and ends at (0, 0).
 */
class ConnectionViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        // A new star is sent every 100 ms while emitting.
        private const val EMIT_INTERVAL = 100L
    }

    private val mutableStarLiveData = MutableLiveData<Star?>()
    val starLiveData: LiveData<Star?>
        get() = mutableStarLiveData

    private val handler = Handler(Looper.getMainLooper())
    private var centre = Vector(0.0, 0.0)
    private var reach = 0.0

    private val emitStar = object : Runnable {
        override fun run() {
            // A random direction; the zero vector has none, so that turn sends no star.
            Vector(Random.nextDouble(-1.0, 1.0), Random.nextDouble(-1.0, 1.0)).unitVector()?.let { direction ->
                val end = centre + direction * reach
                mutableStarLiveData.value = Star(centre.x.toFloat(), centre.y.toFloat(), end.x.toFloat(), end.y.toFloat())
            }
            // Re-posts even after a skipped turn, so emission continues until stopEmittingStars.
            handler.postDelayed(this, EMIT_INTERVAL)
        }
    }

    fun setupDisplay(width: Int, height: Int) {
        // For 200 by 100: centre (100, 50) and reach about 223.6.
        centre = Vector(width / 2.0, height / 2.0)
        // A whole diagonal from the centre ends beyond the display's edge in every direction.
        reach = Math.hypot(width.toDouble(), height.toDouble())
    }

    fun startEmittingStars() {
        // Dropping a pending run first keeps a repeated start from running two loops.
        handler.removeCallbacks(emitStar)
        handler.post(emitStar)
    }

    fun stopEmittingStars() {
        handler.removeCallbacks(emitStar)
    }

    override fun onCleared() {
        stopEmittingStars()
    }
}
