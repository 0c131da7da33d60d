package cn.bravirio.data;

public final class SizeConfig {
    public int sex = 0;         // 性别
    public int ageMin = 16;     // 年龄下限
    public int ageMax = 50;     // 年龄上限
    public int heightMin = 140; // 身高下限
    public int heightMax = 200; // 身高上限
    public int incomeMin = 0;  // 收入下限
    public int educationMin = 0; // 学历下限
    
    public SizeConfig() {
        super();
    }
}
