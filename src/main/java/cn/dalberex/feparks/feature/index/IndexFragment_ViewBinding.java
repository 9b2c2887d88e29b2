package cn.dalberex.feparks.feature.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.view.MediumBoldTextView;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** @noinspection ALL*/
public class IndexFragment_ViewBinding implements Unbinder {

    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        target.mMvLoad = Utils.c(source, R.id.mv_load, "field 'mMvLoad'", MultipleStatusView.class);
        target.mRefresh = Utils.c(source, R.id.refresh_layout, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRvIndex = Utils.c(source, R.id.rv_index, "field 'mRvIndex'", RecyclerView.class);
        target.mTvBuildName = Utils.c(source, R.id.tv_build_name, "field 'mTvBuildName'", MediumBoldTextView.class);
        target.mLlPmContainer = Utils.c(source, R.id.ll_pm_container, "field 'mLlPmContainer'", LinearLayout.class);
        target.mTvPm = Utils.c(source, R.id.tv_pm, "field 'mTvPm'", MediumBoldTextView.class);
        target.mTvQuality = Utils.c(source, R.id.tv_quality, "field 'mTvQuality'", MediumBoldTextView.class);
        target.mClWeather = Utils.c(source, R.id.cl_weather, "field 'mClWeather'", ConstraintLayout.class);
        target.mTvOc = Utils.c(source, R.id.tv_oc, "field 'mTvOc'", TextView.class);
        target.mTvHumidity = Utils.c(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
        target.mTvWeatherQuality = Utils.c(source, R.id.tv_weather_quality, "field 'mTvWeatherQuality'", TextView.class);
        target.mTvWeather = Utils.c(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
        target.mIvWeatherLog = Utils.c(source, R.id.iv_weather_log, "field 'mIvWeatherLog'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {

    }
}
