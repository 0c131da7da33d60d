/*
 * Rebuilds a PhotoInfo from a Parcel through its Parcel constructor and allocates PhotoInfo arrays
 * for the Parcelable framework.
 */
package cn.bravirio.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoInfoCreator implements Parcelable.Creator {
   
	@Override
	public final PhotoInfo createFromParcel(Parcel in) {
        return new PhotoInfo(in);
    }

	@Override
	public final PhotoInfo[] newArray(int size) {
        return new PhotoInfo[size];
    }
}
