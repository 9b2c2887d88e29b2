/*
 * Builds a web-link share from a ShareBean and sends it through the Umeng ShareAction to the
 * chosen platform, then records a sharing analytics event. The listener shows a toast on success
 * and on failure, and does nothing on start or cancel.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;

import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.model.ShareBean;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

  private Context context;

  /**
   * The context is later cast to BaseActivity for ShareAction, so any other Context fails with
   * ClassCastException when share is called.
   */
  public ShareUtil(Context context) {
    this.context = context;
  }

  public void share(ShareBean shareBean, SHARE_MEDIA share_media) {
    UMWeb web = new UMWeb(shareBean.getUrl());
    web.setTitle(shareBean.getTitle());
    web.setThumb(new UMImage(context, shareBean.getIcon()));
    web.setDescription(shareBean.getDescribe());
    new ShareAction((BaseActivity) context).withMedia(web)
            .setPlatform(share_media)
            .setCallback(shareListener)
            .share();
    // This report runs right after share() is called, not from the listener, so it is logged on
    // every call whichever callback later fires.
    BuriedPointEvents.reportEvent(BuriedPointEvents.createMeetingShareEvent(shareBean));
  }

  private UMShareListener shareListener = new UMShareListener() {
    /**
     * @descrption 分享开始的回调
     * @param share_media :分享平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    /**
     * @param share_media 分享平台类型
     * @descrption 分享成功的回调
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
      ToastUtil.showToast("分享成功");
    }

    /**
     * @param share_media 分享平台类型
     * @param throwable   错误原因
     * @descrption 分享失败的回调
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      ToastUtil.showToast(throwable.getMessage());
    }

    /**
     * @param share_media 分享平台类型
     * @descrption 分享取消的回调
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
  };
}
