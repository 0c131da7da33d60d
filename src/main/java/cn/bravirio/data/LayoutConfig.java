package cn.bravirio.data;

public final class LayoutConfig {
    public int provinceCode = 110000; // 地区
    public int ageMin = 16;         // 年龄下限
    public int ageMax = 50;         // 年龄上限
    public int heightMin = 140;     // 身高下限
    public int heightMax = 200;     // 身高上限
    public int income = 0;         // 收入下限
    public int education = 0;      // 学历下限
    public int occupationMin = 0;  // 职业下限
    public int houseStatusMin = 0; // 住房状况下限
    public int count = 30;         // 一次载入数目
    public int marriage = 0;       // 婚姻状况
    public int fromNo = 0;         // 分页起点
    public int randomOffset = 0;   // 随机偏移
    
    public LayoutConfig() {
        super();
    }
}
