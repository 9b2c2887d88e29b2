/*
 * Flat holder for ten String values about one person and their registration, with one getter and
 * one setter per field and no checks on content.
 */
package cn.dalberex.feparks.model.res;

public class C3PayStatusRes {

    private String blueToothNo;
    private String carNo;
    /**
     * Under JavaBean naming, getCardID, getEmpNO and getPhoneNO give the properties cardID, empNO
     * and phoneNO, since only a leading capital followed by a lowercase letter is lowered.
     */
    private String cardID;
    private String companyName;
    private String empNO;
    private String empName;
    private String empSex;
    /**
     * isRegisted is text, not a boolean, and its getter getIsRegisted keeps the prefix, so the
     * JavaBean property name is isRegisted.
     */
    private String isRegisted;
    private String phoneNO;
    /**
     * Stored unchanged; empty or very long text is accepted.
     */
    private String tips;


    public String getBlueToothNo() {
        return blueToothNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmpNO() {
        return empNO;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpSex() {
        return empSex;
    }

    public String getIsRegisted() {
        return isRegisted;
    }

    public String getPhoneNO() {
        return phoneNO;
    }

    public String getTips() {
        return tips;
    }

    public void setBlueToothNo(String blueToothNo) {
        this.blueToothNo = blueToothNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmpNO(String empNO) {
        this.empNO = empNO;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public void setIsRegisted(String isRegisted) {
        this.isRegisted = isRegisted;
    }

    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
