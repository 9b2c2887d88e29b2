/*
 * Holds one app update record as plain fields: download address, version strings and codes,
 * upgrade flags, descriptions, title, system and time. Nothing here compares versions or decides
 * whether to upgrade; callers read the fields and decide.
 */
package cn.dalberex.feparks.model.res;

public class AppUpdateRes {

    private String downloadUrl;
    /**
     * Kept as an int rather than a boolean, so its meaning rests on the numeric value the caller
     * compares it against; it reads 0 when never set.
     */
    private int forceUpgrade;
    private String forceUpgradeDesc;
    /**
     * Version names are strings and version codes are ints; this pair for the forced upgrade is
     * kept apart from the current version pair further down.
     */
    private String forceUpgradeVersion;
    /**
     * Like every int field here, it reads 0 when absent, so a missing code cannot be told apart
     * from a real 0.
     */
    private int forceVersionCode;
    private int id;
    private String noUpgradeDesc;
    private String normalUpgradeDesc;
    private String system;
    private String title;
    private String updateDesc;
    private String updateTime;
    private String version;
    /**
     * Paired with version above; the two are set independently and nothing keeps them consistent.
     */
    private int versionCode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public String getForceUpgradeDesc() {
        return forceUpgradeDesc;
    }

    public String getForceUpgradeVersion() {
        return forceUpgradeVersion;
    }

    public int getForceVersionCode() {
        return forceVersionCode;
    }

    public int getId() {
        return id;
    }

    public String getNoUpgradeDesc() {
        return noUpgradeDesc;
    }

    public String getNormalUpgradeDesc() {
        return normalUpgradeDesc;
    }

    public String getSystem() {
        return system;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setForceUpgradeDesc(String forceUpgradeDesc) {
        this.forceUpgradeDesc = forceUpgradeDesc;
    }

    public void setForceUpgradeVersion(String forceUpgradeVersion) {
        this.forceUpgradeVersion = forceUpgradeVersion;
    }

    public void setForceVersionCode(int forceVersionCode) {
        this.forceVersionCode = forceVersionCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoUpgradeDesc(String noUpgradeDesc) {
        this.noUpgradeDesc = noUpgradeDesc;
    }

    public void setNormalUpgradeDesc(String normalUpgradeDesc) {
        this.normalUpgradeDesc = normalUpgradeDesc;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
