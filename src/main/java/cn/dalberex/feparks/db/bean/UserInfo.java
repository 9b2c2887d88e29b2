/*
 * Logged-in user record read and written by Gson. With a default Gson, as in UserDbManager, the
 * field names are the JSON keys, so renaming a field changes the key for both server parsing and
 * the stored copy. All fields are Strings. id, username, token, emp_no, belongToEnterp and
 * enterpriseName have getters only, so only deserialization fills them. The remaining profile,
 * floor and region fields also have setters, so they can be edited locally and saved again through
 * UserDbManager.update.
 */
package cn.dalberex.feparks.db.bean;

/**
 * 当前登录用户。字段名即服务器 JSON 的键（登录、getUserByToken、updateUserInfo 共用）
 */
public class UserInfo {

    private String id;
    private String username;
    private String token;
    /**
     * Snake-case names such as true_name and emp_no match the keys as they appear in the JSON.
     */
    private String true_name;
    private String nickName;
    private String phone;
    private String emp_no;
    private String gender;
    private String birthday;
    private String headerIcon;
    private String belongToEnterp;
    private String enterpriseName;
    private String floorIdIBMS;
    private String floorNameIBMS;
    private String regionId;
    private String regionName;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmp_no() {
        return emp_no;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public String getBelongToEnterp() {
        return belongToEnterp;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getFloorIdIBMS() {
        return floorIdIBMS;
    }

    public void setFloorIdIBMS(String floorIdIBMS) {
        this.floorIdIBMS = floorIdIBMS;
    }

    public String getFloorNameIBMS() {
        return floorNameIBMS;
    }

    public void setFloorNameIBMS(String floorNameIBMS) {
        this.floorNameIBMS = floorNameIBMS;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
