/*
 * Binds an index row to an auto-scrolling image carousel. convert collects one image URL per list
 * item, styles the carousel and its indicator, then creates the pages. A page click looks up the
 * item at the same position and opens its target through IndexNavigator. It then sends a
 * banner-detail request, whose reply goes to BannerSubscriber, and reports a tracking event.
 */
package cn.dalberex.feparks.feature.index.provider;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.banner.BannerImageAdapter;
import cn.dalberex.feparks.feature.index.IndexNavigator;
import cn.dalberex.feparks.model.req.BannerInfoReq;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.net.ApiClient;
import cn.dalberex.feparks.utils.BuriedPointEvents;
import cn.dalberex.feparks.utils.RxSchedulers;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.constants.PageStyle;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;

public class BannerProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.banner_item_layout;
    }

    @Override
    public int viewType() {
        // The multi-type adapter routes rows whose type is 1 to this provider.
        return 1;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean resultBean, int i) {
        // URLs are added in list order, so page position n shows item n of resultBean.getList(),
        // and the click handler relies on that.
        List<String> bannerList = new ArrayList<>();
        for (IndexRes.ResultBean.ListBean listBean : resultBean.getList()) {
            bannerList.add(listBean.getImg_url());
        }

        BannerViewPager banner = baseViewHolder.getView(R.id.banner);

        banner.setIndicatorView((IndicatorView) baseViewHolder.getView(R.id.banner_view_page_indicator));
        banner.setIndicatorStyle(IndicatorStyle.ROUND_RECT);
        banner.setIndicatorSliderGap(BannerUtils.dp2px(4));
        banner.setIndicatorSlideMode(IndicatorSlideMode.SCALE);
        banner.setIndicatorHeight(BannerUtils.dp2px(4));
        banner.setIndicatorSliderColor(mContext.getResources().getColor(R.color.title_text_color), mContext.getResources().getColor(R.color.grayWhite));
        // Unselected dots are 4dp wide and the current one 12dp; with the 4dp height set above,
        // the current page shows as a 4dp by 12dp rounded bar.
        banner.setIndicatorSliderWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(12));
        banner.setPageMargin(BannerUtils.dp2px(8));
        banner.setRoundCorner(BannerUtils.dp2px(8));
        banner.setPageStyle(PageStyle.MULTI_PAGE_SCALE);

        banner.setOnPageClickListener(position -> {
            IndexRes.ResultBean.ListBean bannerItem = resultBean.getList().get(position);

            IndexNavigator.jumpByCode(mContext, bannerItem.getItemCode(), bannerItem.getUrl(), bannerItem.getSmallRoutineId(), bannerItem.getSmallRoutinePath(), true);

            // The reply is handed to BannerSubscriber; the jump above has already started, so this
            // request does not hold up the navigation.
            ApiClient.getInstance().getApi().getBannerDetail(new BannerInfoReq(bannerItem.getId(), bannerItem.getFromToNotice())).compose(RxSchedulers.applySchedulers()).subscribe(new BannerSubscriber());
            /*
             * 打点
             */
            BuriedPointEvents.reportEvent(BuriedPointEvents.bannerEvent(bannerItem));

        });

        banner.setAdapter(new BannerImageAdapter(4));
        banner.setInterval(5000);

        // create builds the pages from bannerList using the adapter and settings above, so it
        // comes after all of them.
        banner.create(bannerList);

    }
}
