package cn.bravirio.data;

public final class LayoutConfig {
    public int regionCode = 110000; // 地区
    public int ageMin = 16;         // 年龄下限
    public int ageMax = 50;         // 年龄上限
    public int heightMin = 140;     // 身高下限
    public int heightMax = 200;     // 身高上限
    public int incomeMin = 0;      // 收入下限
    public int educationMin = 0;   // 学历下限
    public int occupationMin = 0;  // 职业下限
    public int houseStatusMin = 0; // 住房状况下限
    public int pageSize = 30;      // 一次载入数目
    
    public LayoutConfig() {
        super();
    }
}
