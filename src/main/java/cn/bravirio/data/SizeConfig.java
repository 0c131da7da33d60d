package cn.bravirio.data;

public final class SizeConfig {
    public int sex = 0;         // 性别
    public int province = 0;    // 地区，省份编码，0 为不限
    public int ageMin = 16;     // 年龄下限
    public int ageMax = 50;     // 年龄上限
    public int heightMin = 140; // 身高下限
    public int heightMax = 200; // 身高上限
    public int income = 0;     // 收入下限
    public int education = 0;  // 学历下限
    
    public SizeConfig() {
        super();
    }
}
