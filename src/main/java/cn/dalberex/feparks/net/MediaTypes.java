/*
 * Shared OkHttp media type for JPEG image bodies, parsed once.
 */
package cn.dalberex.feparks.net;

import okhttp3.MediaType;

public class MediaTypes {

    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/jpeg");
}
