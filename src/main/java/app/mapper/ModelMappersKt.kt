/*
 * Converts audio-module models into the recording and media types used elsewhere, each through an
 * extension function. Most fields are copied straight across, and only the profile default and the
 * time-range bounds are adjusted.
 */
package app.mapper

import app.audio.model.CysaFen
import app.audio.model.RecordingEnvironment as AudioRecordingEnvironment
import app.audio.model.TimeRange as AudioTimeRange
import app.media.TimeRange
import app.recording3.RecordingEnvironment
import app.recording3.Tweaks

/**
 * Each argument takes the source property of the same name, and no value is changed or defaulted.
 */
fun AudioRecordingEnvironment.toSessionRecord() = RecordingEnvironment(
    deviceModel = deviceModel,
    freeRAM = freeRAM,
    totalRAM = totalRAM,
    activeCPUCores = activeCPUCores,
    totalCPUCores = totalCPUCores,
    gpuName = gpuName,
    batteryPercentage = batteryPercentage,
    batteryState = batteryState,
    isLowPowerModeActive = isLowPowerModeActive,
    thermalState = thermalState,
    osName = osName,
    osVersion = osVersion,
    appVersion = appVersion,
    buildNumber = buildNumber,
    availableInputTypes = availableInputTypes,
    availableInputNames = availableInputNames,
    usedInputType = usedInputType,
    usedInputName = usedInputName,
    availableOutputTypes = availableOutputTypes,
    availableOutputNames = availableOutputNames,
    usedOutputType = usedOutputType,
    usedOutputName = usedOutputName,
    camType = camType,
    camOrientation = camOrientation
)

/**
 * A null profile becomes "auto", and profileIntensity fills the differently named intensity
 * parameter.
 */
fun CysaFen.toLayoutConfig() = Tweaks(
    noiseReductionEnabled = noiseReductionEnabled,
    enhancedAudioEnabled = enhancedAudioEnabled,
    profile = profile ?: "auto",
    intensity = profileIntensity,
    bassDB = bassDB,
    trebleDB = trebleDB,
    loudnessDB = loudnessDB,
    midsDB = midsDB,
    noiseReductionIntensity = noiseReductionIntensity
)

/**
 * A negative start becomes 0, so -5 maps to 0 while 1000 stays 1000. An end equal to
 * Long.MAX_VALUE becomes Long.MIN_VALUE, and every other end passes through unchanged.
 */
fun AudioTimeRange.toTimeRange(): TimeRange =
    TimeRange(
        startPositionUs = if (startPositionUs >= 0) startPositionUs else 0,
        endPositionUs = if (endPositionUs < Long.MAX_VALUE) endPositionUs else Long.MIN_VALUE
    )
