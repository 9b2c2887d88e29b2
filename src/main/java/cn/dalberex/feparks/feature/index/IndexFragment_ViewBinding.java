/*
 * Binds the index fragment's views in one pass: the constructor finds each required child of the
 * source view by resource id, checks its type and stores it on the matching fragment field,
 * covering the status view, refresh layout, list, building name, PM and air-quality labels and the
 * weather block. Nothing else in the class touches the fragment.
 */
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

    /**
     * Butter Knife's findRequiredViewAsType fails with an error naming the quoted field if an id
     * is absent from source or the view has another type, so the layout must contain all thirteen
     * ids with these view classes.
     */
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        target.mMvLoad = Utils.findRequiredViewAsType(source, R.id.mv_load_index, "field 'mMvLoad'", MultipleStatusView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRvIndex = Utils.findRequiredViewAsType(source, R.id.mRv_index, "field 'mRvIndex'", RecyclerView.class);
        // The building name, PM value and air quality ids must map to the medium-bold text view
        // class, not a plain TextView, or the lookup fails.
        target.mTvBuildName = Utils.findRequiredViewAsType(source, R.id.tv_build_name, "field 'mTvBuildName'", MediumBoldTextView.class);
        target.mLlPmContainer = Utils.findRequiredViewAsType(source, R.id.ll_pm, "field 'mLlPmContainer'", LinearLayout.class);
        target.mTvPm = Utils.findRequiredViewAsType(source, R.id.tv_pm_value, "field 'mTvPm'", MediumBoldTextView.class);
        target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'mTvQuality'", MediumBoldTextView.class);
        target.mClWeather = Utils.findRequiredViewAsType(source, R.id.cl_weather, "field 'mClWeather'", ConstraintLayout.class);
        target.mTvOc = Utils.findRequiredViewAsType(source, R.id.tv_oc, "field 'mTvOc'", TextView.class);
        target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
        target.mTvWeatherQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvWeatherQuality'", TextView.class);
        target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
        target.mIvWeatherLog = Utils.findRequiredViewAsType(source, R.id.iv_weather_log, "field 'mIvWeatherLog'", ImageView.class);
    }

    /**
     * The body is empty, so calling this leaves every bound field assigned.
     */
    @CallSuper
    @Override
    public void unbind() {

    }
}
