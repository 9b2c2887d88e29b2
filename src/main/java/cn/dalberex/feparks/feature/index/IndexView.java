/*
 * Callbacks the index screen implements to show loaded index data or an error.
 */
package cn.dalberex.feparks.feature.index;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.IndexRes;

public interface IndexView extends BaseView2 {

    void showIndex(IndexRes res);

    void showLoadError(String errorMsg);

}
