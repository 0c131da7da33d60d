/*
 * Rebuilds a BriefInfo from a Parcel through its Parcel constructor and allocates BriefInfo
 * arrays, backing BriefInfo.CREATOR.
 */
package cn.bravirio.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BriefInfoCreator implements Parcelable.Creator {
   
	@Override
	public final BriefInfo createFromParcel(Parcel in) {
        return new BriefInfo(in);
    }

	@Override
	public final BriefInfo[] newArray(int size) {
        return new BriefInfo[size];
    }
}
