/*
 * Carries a dialog tag and the chosen AlertDialogAction as a Parcelable value compared by both
 * fields. The nested creator rebuilds it and is exposed through the static CREATOR field that
 * Android looks up when unparcelling.
 */
package dialog

import android.os.Parcel
import android.os.Parcelable
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction

class AlertDialogResult(
    val tag: String,
    val action: AlertDialogAction
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Tag then action: createFromParcel reads them back in this same order.
        out.writeString(tag)
        out.writeParcelable(action, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertDialogResult) return false

        if (tag != other.tag) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        // Combines both fields the same way equals compares them, so equal results share a hash.
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlertDialogResult(tag=$tag, action=$action)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertDialogResult> = AlertDialogResultCreator()
    }

    class AlertDialogResultCreator : Parcelable.Creator<AlertDialogResult> {
        override fun createFromParcel(parcel: Parcel): AlertDialogResult {
            // Both reads use !!, so a null tag or action in the parcel throws rather than creating
            // a result.
            return AlertDialogResult(
                tag = parcel.readString()!!,
                action = parcel.readParcelable<AlertDialogAction>(AlertDialogResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AlertDialogResult?> {
            return arrayOfNulls(size)
        }
    }
}
