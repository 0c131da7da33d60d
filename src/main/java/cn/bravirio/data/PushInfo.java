/*
 * Carries one push notice's icon URL, text, link and type through Android Parcels; the parcel
 * constructor rebuilds an object written by writeToParcel.
 */
package cn.bravirio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PushInfo implements Parcelable{
	public String iconUrl = null;      // 图标URL
	public String content = null;      // 推送文字
	public String apkUrl = null;       // 链接，type 4 时为APK地址
	public int type = -9999999;        // 类型：决定通知打开的页面，4 为APK横幅

	public PushInfo() {
	    super();
	}

	/**
	 * Reads must follow writeToParcel's order (string, string, string, int); changing either side
	 * alone shifts every field.
	 */
	public PushInfo(Parcel parcel) {
		this.iconUrl = parcel.readString();
		this.content = parcel.readString();
		this.apkUrl = parcel.readString();
		this.type = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(this.iconUrl);
		parcel.writeString(this.content);
		parcel.writeString(this.apkUrl);
		parcel.writeInt(this.type);
	}

	/**
	 * Android finds this public static field by name when it rebuilds a PushInfo from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PushInfoCreator();
}
