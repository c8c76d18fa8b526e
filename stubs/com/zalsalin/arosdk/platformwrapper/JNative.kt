// Stand-in for the audio engine's native bridge (the "dop-jni" library), which cannot be had here:
// only the constants SdkInfo reads. Values are plain engine settings; the engine is not
// authorized, as no licence is held.
package com.zalsalin.arosdk.platformwrapper

object JNative {

    class Constants(
        val version: String,
        val maxNumChannels: Int,
        val framesPerBlock: Int,
        val samplingRates: IntArray,
        val countdownDuration: Int,
        val analysisDataSize: Int,
        val autoProfile: String,
        val authorized: Boolean,
    )

    val constants = Constants(
        version = "stand-in",
        maxNumChannels = 2,
        framesPerBlock = 256,
        samplingRates = intArrayOf(44100, 48000),
        countdownDuration = 3,
        analysisDataSize = 4096,
        autoProfile = "auto",
        authorized = false,
    )
}
