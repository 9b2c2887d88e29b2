/*
 * Receives the outcome of a file upload: either the response or an error message.
 */
package cn.dalberex.feparks.upload;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.FileUploadRes;

public interface UploadView extends BaseView2 {
    void showUploadResult(FileUploadRes response);
    void showError(String msg);
}
