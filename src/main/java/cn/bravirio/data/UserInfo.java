package cn.bravirio.data;

public final class UserInfo {
    public int uid = -9999999;                    // 用户ID
    public String username = null;             // 帐号
    public String password = null;             // 密码
    public int age = -9999999;                    // 年龄
    public String realName = null;             // 真实姓名
    public String idCard = null;               // 身份证号
    public String contactInfo = null;          // 联系方式
    public String birthday = "1990-01-01";     // 出生日期，yyyy-MM-dd
    public int heightCm = 170;                 // 身高，单位：厘米
    public int sex = 1;                        // 性别
    public int cityCode = 110000;              // 城市编码
    public int districtCode = 111100;          // 区县编码
    public int weightKg = 120;                 // 体重
    public int incomeLevel = 1;                // 收入等级
    public int education = 1;                  // 学历
    public int houseStatus = 3;                // 住房状态
    public int smoking = 0;                    // 吸烟状态
    public int drinking = 0;                   // 喝酒状态
    public int children = 0;                   // 孩子数量
    public String occupationRange = "1,17";    // 要求对方的职业范围
    public String incomeRange = "1,4";         // 要求对方的收入范围
    public int membership = 4;                 // 会员套餐
    
    public String avatarFile = null;           // 头像文件

    public int verified = 0;                   // 验证状态
    public int notifyEnabled = 1;              // 消息通知状态
    public int visible = 1;                    // 能否被搜索到
    public int online = 0;                     // 当前在线状态
    public int locked = 0;                     // 私密保护状态
    public int deleted = 0;                    // 帐号删除状态
    public int banned = 0;                     // 帐号锁定状态
    
    public String token = null;                // 登录token
    public float latitude = -9.999999E6f;         // 坐标，纬度
    public float longitude = -9.999999E6f;        // 坐标，经度
    public String deviceId = null;             // 设备ID
    public String channel = null;              // 安装渠道
    public int status = 1;                     // 状态
    public String remark = null;               // 备注信息
    public String lastLoginTime = null;        // 上次登录时间

    
    public UserInfo(int sexV) {
        super();
        if (sexV != 0) {
            this.heightCm = 170;
            this.weightKg = 120;
        } else {
            this.heightCm = 160;
            this.weightKg = 90;
        }
        this.uid = -9999999;
        this.username = null;
        this.password = null;
        this.realName = null;
        this.idCard = null;
        this.contactInfo = null;
        this.birthday = "1990-01-01";
        this.sex = 1;
        this.cityCode = 110000;
        this.districtCode = 111100;
        this.houseStatus = 3;
        this.education = 1;
        this.incomeLevel = 3;
        this.smoking = 0;
        this.drinking = 0;
        this.children = 0;
        this.occupationRange = "";
        this.incomeRange = "";
        this.membership = 0;
        this.avatarFile = null;
        this.verified = 1;
        this.notifyEnabled = 1;
        this.visible = 1;
        this.online = 1;
        this.locked = 1;
        this.deleted = 0;
        this.banned = 0;
        this.token = null;
        this.latitude = -9.999999E6f;
        this.longitude = -9.999999E6f;
        this.deviceId = null;
        this.channel = null;
        this.status = 1;
        this.lastLoginTime = null;
    }
}
