// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA) (a sharing service that is not rebuilt): only the members FE Parks calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    QZONE
}
