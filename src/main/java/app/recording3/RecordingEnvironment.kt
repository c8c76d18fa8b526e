/*
 * Device and session snapshot that can be written to JSON through Gson keys and passed between
 * Android components as a Parcelable. The Parcelable code is written by hand: writeToParcel emits
 * the fields in a fixed order and EnvironmentCreator reads them back in exactly that order. A
 * Parcel carries no field names, so the two sequences are the only link between them. Nullable Int
 * and Boolean values use a presence flag followed by the value. The string lists are written with
 * their entries and rebuilt as ArrayLists.
 */
package app.recording3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecordingEnvironment(
    @SerializedName("deviceModel") val deviceModel: String? = null,
    @SerializedName("freeRAM") val freeRAM: String? = null,
    @SerializedName("totalRAM") val totalRAM: String? = null,
    @SerializedName("activeCPUCores") val activeCPUCores: Int? = null,
    @SerializedName("totalCPUCores") val totalCPUCores: Int? = null,
    @SerializedName("gpuName") val gpuName: String? = null,
    @SerializedName("batteryPercentage") val batteryPercentage: String? = null,
    @SerializedName("batteryState") val batteryState: String? = null,
    @SerializedName("isLowPowerModeActive") val isLowPowerModeActive: Boolean? = null,
    @SerializedName("thermalState") val thermalState: String? = null,
    @SerializedName("osName") val osName: String? = null,
    @SerializedName("osVersion") val osVersion: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("buildNumber") val buildNumber: String? = null,
    @SerializedName("availableInputTypes") val availableInputTypes: List<String> = emptyList(),
    @SerializedName("availableInputNames") val availableInputNames: List<String> = emptyList(),
    @SerializedName("usedInputType") val usedInputType: String? = null,
    @SerializedName("usedInputName") val usedInputName: String? = null,
    @SerializedName("availableOutputTypes") val availableOutputTypes: List<String> = emptyList(),
    @SerializedName("availableOutputNames") val availableOutputNames: List<String> = emptyList(),
    @SerializedName("usedOutputType") val usedOutputType: String? = null,
    @SerializedName("usedOutputName") val usedOutputName: String? = null,
    @SerializedName("camType") val camType: String? = null,
    @SerializedName("camOrientation") val camOrientation: String? = null
) : Parcelable {

    // Returns 0 because none of the fields is a file descriptor.
    override fun describeContents(): Int = 0

    // The write order here must mirror createFromParcel one field at a time; a field added in one
    // place and not the other shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceModel)
        parcel.writeString(freeRAM)
        parcel.writeString(totalRAM)
        // writeInt alone cannot carry null, so these go through writeIntNullable: null becomes [0]
        // and 8 becomes [1, 8].
        parcel.writeIntNullable(activeCPUCores)
        parcel.writeIntNullable(totalCPUCores)
        parcel.writeString(gpuName)
        parcel.writeString(batteryPercentage)
        parcel.writeString(batteryState)
        // Encoded as two ints when present: true becomes [1, 1], false becomes [1, 0], null
        // becomes [0].
        parcel.writeBooleanNullable(isLowPowerModeActive)
        parcel.writeString(thermalState)
        parcel.writeString(osName)
        parcel.writeString(osVersion)
        parcel.writeString(appVersion)
        parcel.writeString(buildNumber)
        // The list properties are non-null, so writeStringList writes a count and the entries
        // rather than its null marker; the reader's !! depends on this.
        parcel.writeStringList(availableInputTypes)
        parcel.writeStringList(availableInputNames)
        parcel.writeString(usedInputType)
        parcel.writeString(usedInputName)
        parcel.writeStringList(availableOutputTypes)
        parcel.writeStringList(availableOutputNames)
        parcel.writeString(usedOutputType)
        parcel.writeString(usedOutputName)
        parcel.writeString(camType)
        parcel.writeString(camOrientation)
    }

    // Writes a flag int of 0 for null, or 1 followed by the value, which readIntNullable decodes.
    private fun Parcel.writeIntNullable(value: Int?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    // Same flag layout as writeIntNullable, with the value stored as 1 or 0.
    private fun Parcel.writeBooleanNullable(value: Boolean?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (value) 1 else 0)
        }
    }

    // Rebuilds a RecordingEnvironment by reading the parcel in the order writeToParcel wrote it.
    class EnvironmentCreator : Parcelable.Creator<RecordingEnvironment> {
        /**
         * The flag is read first, and the second readInt runs only when the flag is nonzero, so a
         * null field consumes one int and a present field consumes two.
         */
        private fun Parcel.readIntNullable(): Int? = if (readInt() == 0) null else readInt()

        /**
         * After a nonzero flag, any nonzero stored int reads back as true.
         */
        private fun Parcel.readBooleanNullable(): Boolean? = if (readInt() == 0) null else readInt() != 0

        /**
         * Kotlin evaluates named arguments in the order they appear at the call, so the order of
         * these lines is the parcel read order; reordering them still compiles but misreads the
         * data.
         */
        override fun createFromParcel(source: Parcel): RecordingEnvironment = RecordingEnvironment(
            deviceModel = source.readString(),
            freeRAM = source.readString(),
            totalRAM = source.readString(),
            activeCPUCores = source.readIntNullable(),
            totalCPUCores = source.readIntNullable(),
            gpuName = source.readString(),
            batteryPercentage = source.readString(),
            batteryState = source.readString(),
            isLowPowerModeActive = source.readBooleanNullable(),
            thermalState = source.readString(),
            osName = source.readString(),
            osVersion = source.readString(),
            appVersion = source.readString(),
            buildNumber = source.readString(),
            availableInputTypes = source.createStringArrayList()!!,
            availableInputNames = source.createStringArrayList()!!,
            usedInputType = source.readString(),
            usedInputName = source.readString(),
            availableOutputTypes = source.createStringArrayList()!!,
            availableOutputNames = source.createStringArrayList()!!,
            usedOutputType = source.readString(),
            usedOutputName = source.readString(),
            camType = source.readString(),
            camOrientation = source.readString()
        )

        /**
         * Required by Parcelable.Creator; returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<RecordingEnvironment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingEnvironment> = EnvironmentCreator()
    }
}
