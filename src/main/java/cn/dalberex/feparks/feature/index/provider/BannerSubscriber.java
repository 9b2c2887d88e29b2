/*
 * Receives the reply to the banner-detail request sent when a BannerProvider page is clicked.
 */
package cn.dalberex.feparks.feature.index.provider;

import cn.dalberex.feparks.net.ResponseCallback;

class BannerSubscriber extends ResponseCallback<Void> {

    @Override
    public void onSuccess(Void data) {

    }

    @Override
    public void handleError(String msg, String statusCode) {

    }
}
