/*
 * Holds device, system and audio routing details for one recording in a mutable data class that
 * can travel through an Android Parcel. writeToParcel writes every field in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence. A Parcel carries no field names,
 * so the two sequences must stay in lockstep. The nullable Ints and the Boolean go through as an
 * int presence flag followed by the value. Strings and string lists use Parcel's own encoding.
 */
package app.audio.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Device, system and audio input/output details captured for a recording.
 */
data class RecordingEnvironment(
    var deviceModel: String? = null,
    var freeRAM: String? = null,
    var totalRAM: String? = null,
    var activeCPUCores: Int? = null,
    var totalCPUCores: Int? = null,
    var gpuName: String? = null,
    var batteryPercentage: String? = null,
    var batteryState: String? = null,
    var isLowPowerModeActive: Boolean? = null,
    var thermalState: String? = null,
    var osName: String? = null,
    var osVersion: String? = null,
    var appVersion: String? = null,
    var buildNumber: String? = null,
    var availableInputTypes: List<String> = emptyList(),
    var availableInputNames: List<String> = emptyList(),
    var usedInputType: String? = null,
    var usedInputName: String? = null,
    var availableOutputTypes: List<String> = emptyList(),
    var availableOutputNames: List<String> = emptyList(),
    var usedOutputType: String? = null,
    var usedOutputName: String? = null,
    var camType: String? = null,
    var camOrientation: String? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flags apply.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes fields in exactly the order createFromParcel reads them. Adding, removing or
     * reordering a field here without mirroring it there shifts every later read. The flags
     * argument is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceModel)
        out.writeString(freeRAM)
        out.writeString(totalRAM)
        // Nullable values are written as a presence flag followed by the value
        out.writeInt(if (activeCPUCores != null) 1 else 0)
        // For example, activeCPUCores = 8 writes 1 then 8, while null writes only 0. The reader
        // must then skip the value read.
        activeCPUCores?.let { out.writeInt(it) }
        out.writeInt(if (totalCPUCores != null) 1 else 0)
        totalCPUCores?.let { out.writeInt(it) }
        out.writeString(gpuName)
        out.writeString(batteryPercentage)
        out.writeString(batteryState)
        out.writeInt(if (isLowPowerModeActive != null) 1 else 0)
        // The Boolean travels as two ints, a flag then 1 for true or 0 for false. So false becomes
        // 1,0 and null becomes just 0.
        isLowPowerModeActive?.let { out.writeInt(if (it) 1 else 0) }
        out.writeString(thermalState)
        out.writeString(osName)
        out.writeString(osVersion)
        out.writeString(appVersion)
        out.writeString(buildNumber)
        // These list properties are non-null, so writeStringList always writes a real list, even
        // an empty one. The reader's !! on createStringArrayList depends on that.
        out.writeStringList(availableInputTypes)
        out.writeStringList(availableInputNames)
        out.writeString(usedInputType)
        out.writeString(usedInputName)
        out.writeStringList(availableOutputTypes)
        out.writeStringList(availableOutputNames)
        out.writeString(usedOutputType)
        out.writeString(usedOutputName)
        out.writeString(camType)
        out.writeString(camOrientation)
    }

    /**
     * Android looks up a static field named CREATOR on Parcelable classes, and naming the
     * companion object this way exposes it under that name.
     */
    companion object CREATOR : Parcelable.Creator<RecordingEnvironment> {
        override fun createFromParcel(parcel: Parcel): RecordingEnvironment {
            // Kotlin evaluates named arguments in the order written, so the reads run top to
            // bottom and match writeToParcel. Each flag read decides whether a second readInt
            // follows.
            return RecordingEnvironment(
                deviceModel = parcel.readString(),
                freeRAM = parcel.readString(),
                totalRAM = parcel.readString(),
                activeCPUCores = if (parcel.readInt() != 0) parcel.readInt() else null,
                totalCPUCores = if (parcel.readInt() != 0) parcel.readInt() else null,
                gpuName = parcel.readString(),
                batteryPercentage = parcel.readString(),
                batteryState = parcel.readString(),
                isLowPowerModeActive = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                thermalState = parcel.readString(),
                osName = parcel.readString(),
                osVersion = parcel.readString(),
                appVersion = parcel.readString(),
                buildNumber = parcel.readString(),
                availableInputTypes = parcel.createStringArrayList()!!,
                availableInputNames = parcel.createStringArrayList()!!,
                usedInputType = parcel.readString(),
                usedInputName = parcel.readString(),
                availableOutputTypes = parcel.createStringArrayList()!!,
                availableOutputNames = parcel.createStringArrayList()!!,
                usedOutputType = parcel.readString(),
                usedOutputName = parcel.readString(),
                camType = parcel.readString(),
                camOrientation = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<RecordingEnvironment?> {
            return arrayOfNulls(size)
        }
    }
}
