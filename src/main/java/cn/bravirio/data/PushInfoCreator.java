/*
 * Rebuilds a PushInfo from a Parcel through its Parcel constructor and allocates PushInfo arrays
 * for the Parcelable framework.
 */
package cn.bravirio.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PushInfoCreator implements Parcelable.Creator {
   
	@Override
	public final PushInfo createFromParcel(Parcel in) {
        return new PushInfo(in);
    }

	@Override
	public final PushInfo[] newArray(int size) {
        return new PushInfo[size];
    }
}
