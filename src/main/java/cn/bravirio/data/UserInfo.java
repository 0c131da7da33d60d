/*
 * Holds the full profile and account record of one user as public mutable fields: login
 * credentials, profile options, account flags and partner preferences. The single constructor
 * takes the sex and sets the starting values for every instance. AccountAct edits one of these
 * through SetMyInfoReq.info: it sets the profile fields to -9999999 and birthday to null, so that
 * only the username and password are filled.
 */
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
    public int height = 170;                   // 身高，单位：厘米
    public int sex = 1;                        // 性别
    public int province = -9999999;            // 省份编码
    public int city = 110000;                  // 城市编码
    public int districtCode = 111100;          // 区县编码
    public int weight = 120;                   // 体重
    public int income = 1;                     // 收入等级
    public int education = 1;                  // 学历
    public int house = 3;                      // 住房状态
    public int smoke = 0;                      // 吸烟状态
    public int drink = 0;                      // 喝酒状态
    public int children = 0;                   // 孩子数量
    public String occupationRange = "1,17";    // 要求对方的职业范围
    public String incomeRange = "1,4";         // 要求对方的收入范围
    public int membership = 4;                 // 会员套餐
    
    public String avatar = null;               // 头像文件

    public int verified = 0;                   // 验证状态
    public int notifyEnabled = 1;              // 消息通知状态
    public int visible = 1;                    // 能否被搜索到
    public int online = 0;                     // 当前在线状态
    public int locked = 0;                     // 私密保护状态
    public int deleted = 0;                    // 帐号删除状态
    public int banned = 0;                     // 帐号锁定状态
    
    public String token = null;                // 登录token
    /**
     * -9.999999E6f is the float form of the -9999999 that the int fields start with.
     */
    public float latitude = -9.999999E6f;         // 坐标，纬度
    public float longitude = -9.999999E6f;        // 坐标，经度
    public String deviceId = null;             // 设备ID
    public String channel = null;              // 安装渠道
    public int status = 1;                     // 状态
    public String remark = null;               // 备注信息
    public String lastLogin = null;            // 上次登录时间
    public String nickname = null;             // 昵称
    public String newAvatar = null;            // 新上传、待审核的头像
    public int blood = -9999999;               // 血型
    public int career = -9999999;              // 职业
    public int marriage = -9999999;            // 婚姻状况
    public int part = -9999999;                // 魅力部位
    public int remote = -9999999;              // 异地恋
    public int loverType = -9999999;           // 喜欢的类型
    public int cohabit = -9999999;             // 同居
    public int sexFirst = -9999999;            // 选项 sexfirst
    public int withParent = -9999999;          // 与父母同住
    public int wantChild = -9999999;           // 要孩子
    public String hobby = null;                // 兴趣，逗号分隔的编号
    public String mold = null;                 // 个性，逗号分隔的编号
    public String mobile = null;               // 手机号
    public String feeling = null;              // 爱情独白
    public String regTime = null;              // 注册时间
    public String membershipExpire = null;     // 会员到期时间
    public String ip = null;                   // IP

    // 以下字段不在 getuserinfo / setmyinfo 的报文里，只在发送前被清空
    public String hometown = null;
    public String company = null;
    public String school = null;
    public String signature = null;
    public String email = null;
    public String photo = null;
    public String location = null;
    public int car = -9999999;
    public int zodiac = -9999999;
    public int constellation = -9999999;
    public int wantAgeMin = -9999999;
    public int wantAgeMax = -9999999;
    public int wantHeightMin = -9999999;
    public int wantHeightMax = -9999999;
    public int photoCount = -9999999;
    public int level = -9999999;
    public int credit = -9999999;

    
    /**
     * Because this is the only constructor, the declared values of income (1), membership (4),
     * occupationRange ("1,17"), incomeRange ("1,4"), verified, online and locked (0) never
     * survive. They become 3, 0, "", "", 1, 1 and 1.
     */
    public UserInfo(int sex) {
        super();
        // Any non-zero sex takes this branch, not only 1. Example: new UserInfo(0) gets height 160
        // and weight 90, while new UserInfo(1) or new UserInfo(2) gets 170 and 120.
        if (sex != 0) {
            this.height = 170;
            this.weight = 120;
        } else {
            this.height = 160;
            this.weight = 90;
        }
        // Fields not assigned in this constructor keep their declared values, among them age and
        // province (-9999999), nickname (null) and the partner preferences.
        this.uid = -9999999;
        this.username = null;
        this.password = null;
        this.realName = null;
        this.idCard = null;
        this.contactInfo = null;
        this.birthday = "1990-01-01";
        this.sex = sex;
        this.city = 110000;
        this.districtCode = 111100;
        this.house = 3;
        this.education = 1;
        this.income = 3;
        this.smoke = 0;
        this.drink = 0;
        this.children = 0;
        // The ranges start as empty strings rather than comma-separated pairs, so code that reads
        // them has to accept an empty value.
        this.occupationRange = "";
        this.incomeRange = "";
        this.membership = 0;
        this.avatar = null;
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
        this.lastLogin = null;
    }
}
