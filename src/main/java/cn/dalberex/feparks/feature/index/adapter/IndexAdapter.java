/*
 * Builds the home page as a multi-type list in which each result item's view type comes from its
 * server code, and the registered provider for that type renders it. The constructor calls
 * finishInitialize, which runs registerItemProvider, so every provider is registered before the
 * adapter is used. Three of the providers are also kept in fields so that callers can reach them
 * through the getters.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.text.TextUtils;

import cn.dalberex.feparks.feature.index.provider.AdProvider;
import cn.dalberex.feparks.feature.index.provider.BannerProvider;
import cn.dalberex.feparks.feature.index.provider.BasicModeProvider;
import cn.dalberex.feparks.feature.index.provider.DoorProvider;
import cn.dalberex.feparks.feature.index.provider.ElevatorProvider;
import cn.dalberex.feparks.feature.index.provider.FunctionProvider;
import cn.dalberex.feparks.feature.index.provider.NoticeProvider;
import cn.dalberex.feparks.feature.index.provider.SingleActivityProvider;
import cn.dalberex.feparks.model.res.IndexRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

/**
 * 首页适配器
 */

public class IndexAdapter extends MultipleItemRvAdapter<IndexRes.ResultBean, BaseViewHolder> {

    private ElevatorProvider topProvider;
    private DoorProvider middleProvider;
    private BasicModeProvider bottomProvider;

    public IndexAdapter(List<IndexRes.ResultBean> data) {
        super(data);
        // Must run after super(data). Until this call returns, the provider fields are still null.
        finishInitialize();
    }

    /**
     * This getter and the two below return the same instances that registerItemProvider registers,
     * not copies.
     */
    public BasicModeProvider getBottomProvider() {
        return bottomProvider;
    }

    public DoorProvider getMiddleProvider() {
        return middleProvider;
    }

    public ElevatorProvider getTopProvider() {
        return topProvider;
    }

    @Override
    public void registerItemProvider() {
        // These three are created first so that the same objects are both stored in fields and
        // registered below.
        topProvider = new ElevatorProvider();
        middleProvider = new DoorProvider();
        bottomProvider = new BasicModeProvider();
        mProviderDelegate.registerProvider(new BannerProvider());
        mProviderDelegate.registerProvider(new FunctionProvider());
        mProviderDelegate.registerProvider(new NoticeProvider());
        mProviderDelegate.registerProvider(topProvider);
        mProviderDelegate.registerProvider(middleProvider);
        mProviderDelegate.registerProvider(new AdProvider());
        mProviderDelegate.registerProvider(new SingleActivityProvider());
        mProviderDelegate.registerProvider(bottomProvider);
    }

    @Override
    protected int getViewType(IndexRes.ResultBean item) {
        // A non-empty code made only of digits becomes the view type, so "12" gives 12. Any other
        // code, such as null, "" or "a1", falls back to 19.
        if (!TextUtils.isEmpty(item.getServerCode()) && TextUtils.isDigitsOnly(item.getServerCode())) {
            return Integer.parseInt(item.getServerCode());
        }
        return 19;
    }
}
