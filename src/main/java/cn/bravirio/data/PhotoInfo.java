/*
 * Carries one photo's id, thumbnail and full-size URLs and review status through Android Parcels,
 * such as Intent extras; the parcel constructor rebuilds an object written by writeToParcel.
 */
package cn.bravirio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable{
	public int photoId = -9999999;     // 照片ID
	public String thumbnail = null;    // 缩略图URL
	public String url = null;          // 照片URL
	public int status = -9999999;      // 审核状态：1-审核中，2-通过，3-未通过

	public PhotoInfo() {
	    super();
	}

	/**
	 * Reads must follow writeToParcel's order (int, string, string, int); changing either side
	 * alone shifts every field.
	 */
	public PhotoInfo(Parcel parcel) {
		this.photoId = parcel.readInt();
		this.thumbnail = parcel.readString();
		this.url = parcel.readString();
		this.status = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(this.photoId);
		parcel.writeString(this.thumbnail);
		parcel.writeString(this.url);
		parcel.writeInt(this.status);
	}

	/**
	 * Android finds this public static field by name when it rebuilds a PhotoInfo from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PhotoInfoCreator();
}
