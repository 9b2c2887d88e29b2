/*
 * Callbacks that MoreFunctionActivity implements for the function list load, load failure, other
 * errors and a successful save.
 */
package cn.dalberex.feparks.feature.index.more;

import cn.dalberex.feparks.base.BaseView2;
import cn.dalberex.feparks.model.res.MoreFunctionRes;

public interface MoreFunctionView extends BaseView2 {
    void showFunctions(MoreFunctionRes bean);

    void showLoadError(String msg);

    void showError(String msg);

    void onSaveSuccess();
}
