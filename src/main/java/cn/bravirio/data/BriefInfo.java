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
	public int incomeLevel = -9999999; // 收入水平
	public int education = 0; 	       // 学历
	public String occupation = null;   // 职业
	public int houseStatus = -9999999; // 住房状态
	public int cityCode = 110000;      // 城市编码
	public int priceLevel = -9999999;  // 套餐等级
	public int sex = 1;                // 性别
    public int state = 1;              // 状态
    
	public BriefInfo() {
	    super();
	}
	
	public BriefInfo(Parcel parcel) {
		this.uid = parcel.readInt();
		this.nickname = parcel.readString();
		this.age = parcel.readInt();
		this.avatarUrl = parcel.readString();
		this.provinceCode = parcel.readInt();
		this.heightCm = parcel.readInt();
		this.incomeLevel = parcel.readInt();
		this.occupation = parcel.readString();
		this.houseStatus = parcel.readInt();
		this.cityCode = parcel.readInt();
		this.priceLevel = parcel.readInt();
		this.state = parcel.readInt();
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
		parcel.writeInt(this.incomeLevel);
		parcel.writeString(this.occupation);
		parcel.writeInt(this.houseStatus);
		parcel.writeInt(this.cityCode);
		parcel.writeInt(this.priceLevel);
		parcel.writeInt(this.state);
		parcel.writeInt(this.sex);
		parcel.writeInt(this.education);
	}
	
	public static final Parcelable.Creator CREATOR = new BriefInfoCreator();
}
