package cn.dalberex.feparks.feature.mine.bean;

/**
 * 个人信息的一行：名称、值，头像行为头像地址
 */
public class InformationBean {

    private String name;
    private String value;
    private String headUrl;

    public InformationBean() {
    }

    public InformationBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
