/*
 * Holds one user's short profile, as ChatAct uses it for the title, avatar and uid lookup, and
 * lets Android carry it between screens as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, because that order alone ties each stored value to its field.
 */
package cn.bravirio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BriefInfo implements Parcelable{
	public int uid = -9999999;         // 用户ID
	public String nickname = null;     // 用户昵称
	public int age = 20;              // 年龄
	public String avatarUrl = null;    // 头像URL
	public int provinceCode = 110000;  // 省份编码
	public int heightCm = 160;         // 身高，单位：cm
	public int unread = -9999999;      // 未读私信数
	public int education = 0; 	       // 学历
	public String date = null;         // 最后一条私信的时间
	public int houseStatus = -9999999; // 住房状态
	public int cityCode = 110000;      // 城市编码
	public int searchNo = -9999999;    // 搜索结果序号，翻页从这里接着搜
	public int sex = 1;                // 性别
    public int membership = 1;         // 会员等级：2-会员
    
	public BriefInfo() {
	    super();
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes, not in declaration order: education is read
	 * last although it is declared after unread. A new field must go in at the same position in
	 * both methods.
	 */
	public BriefInfo(Parcel parcel) {
		this.uid = parcel.readInt();
		this.nickname = parcel.readString();
		this.age = parcel.readInt();
		this.avatarUrl = parcel.readString();
		this.provinceCode = parcel.readInt();
		this.heightCm = parcel.readInt();
		this.unread = parcel.readInt();
		this.date = parcel.readString();
		this.houseStatus = parcel.readInt();
		this.cityCode = parcel.readInt();
		this.searchNo = parcel.readInt();
		this.membership = parcel.readInt();
		this.sex = parcel.readInt();
		this.education = parcel.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(this.uid);
		parcel.writeString(this.nickname);
		parcel.writeInt(this.age);
		parcel.writeString(this.avatarUrl);
		parcel.writeInt(this.provinceCode);
		parcel.writeInt(this.heightCm);
		parcel.writeInt(this.unread);
		parcel.writeString(this.date);
		parcel.writeInt(this.houseStatus);
		parcel.writeInt(this.cityCode);
		parcel.writeInt(this.searchNo);
		parcel.writeInt(this.membership);
		parcel.writeInt(this.sex);
		parcel.writeInt(this.education);
	}
	
	/**
	 * Android looks up this public static field by name when it rebuilds these objects from an
	 * Intent, as in getParcelableArrayListExtra in ChatAct.
	 */
	public static final Parcelable.Creator CREATOR = new BriefInfoCreator();
}
