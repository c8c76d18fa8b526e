/*
 * SdkInfo reads the native SDK constants once, when the object is first used, and exposes them as
 * fixed values. Other wrappers use them to check sample rates, convert frames to blocks, size
 * analysis buffers and pick the default profile.
 */
package com.zalsalin.arosdk.platformwrapper

object SdkInfo {

    private val version           : String
    val          maxNumChannels    : Int
    val          framesPerBlock    : Int
    val          samplingRates     : IntArray
    val          countdownDuration : Int
    val          analysisDataSize  : Int
    val          autoProfile       : String
    private val authorized        : Boolean

    init {
        // All values are copied once here, so they stay fixed for the life of the process.
        val constants = JNative.constants
        version           = constants.version
        maxNumChannels    = constants.maxNumChannels
        framesPerBlock    = constants.framesPerBlock
        samplingRates     = constants.samplingRates
        countdownDuration = constants.countdownDuration
        analysisDataSize  = constants.analysisDataSize
        autoProfile       = constants.autoProfile
        authorized        = constants.authorized
    }
}
