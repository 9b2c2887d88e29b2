/*
 * Binds an elevator row of the index list: its from and to floors, a horizontal list of ride
 * records and, when liftInfo is set, a panel with destination floor, dispatch value and
 * recommended elevators. liftInfo is kept apart from the row data and read only inside convert.
 * Taps on ride records go to the ElevatorClickListener. Taps on the floor labels and buttons are
 * registered as child clicks for the owning adapter to handle.
 */
package cn.dalberex.feparks.feature.index.provider;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.feature.index.adapter.IndexOftenElevatorModeAdapter;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.model.res.LiftInfoRes;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.view.shadow.ShadowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public class ElevatorProvider extends BaseItemProvider<IndexRes.ResultBean, BaseViewHolder> {

    /**
     * Dispatch data shared by every row this provider binds; null hides the dispatch panel.
     */
    private LiftInfoRes liftInfo;

    /**
     * Null until setItemClickListener is called; taps on ride records are ignored until then.
     */
    private ElevatorClickListener itemClickListener;

    @Override
    public int layout() {
        return R.layout.often_elevator_item_layout;
    }

    @Override
    public int viewType() {
        return 30;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexRes.ResultBean elevatorBean, int i) {

        /*
         * 电梯起始楼层
         */
        TextView fromFloor = baseViewHolder.getView(R.id.often_elevator_from_floor);
        /*
         * 电梯结束楼层
         */
        TextView toFloor = baseViewHolder.getView(R.id.often_elevator_to_floor);
        ImageView currentFrom = baseViewHolder.getView(R.id.elevator_current_from);


        /*
         * 乘坐电梯数据布局
         */
        ShadowLayout elevatorInfo = baseViewHolder.getView(R.id.often_elevator_info_layout);

        /*
         * 到达楼层
         */
        TextView toFloorCity = baseViewHolder.getView(R.id.often_elevator_to_floor_city);

        /*
         * 电梯调度量的数据
         */
        TextView scheduler = baseViewHolder.getView(R.id.often_elevator_schedule_text);

        /*
         * 电梯推荐
         */
        TextView recommendElevator = baseViewHolder.getView(R.id.often_elevator_lift);

        /*
         * 电梯推荐标题
         */
        TextView recommendTitle = baseViewHolder.getView(R.id.often_elevator_lift_title);

        // TextUtils.isEmpty is true for null or "", so the currentFrom icon shows when either
        // floor is missing; with both set, e.g. from "1" to "12", it is hidden.
        if (TextUtils.isEmpty(elevatorBean.getFromFloor()) || TextUtils.isEmpty(elevatorBean.getToFloor())) {
            currentFrom.setVisibility(View.VISIBLE);
        } else {
            currentFrom.setVisibility(View.GONE);
        }
        fromFloor.setText(StringUtils.nullToEmpty(elevatorBean.getFromFloor()));
        toFloor.setText(StringUtils.nullToEmpty(elevatorBean.getToFloor()));


        /*
         * 乘车记录
         */
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recommend_elevator_recycler_view);
        // A new adapter on every bind keeps a recycled holder from showing another row's records.
        BaseQuickAdapter adapter = new IndexOftenElevatorModeAdapter(elevatorBean.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (itemClickListener != null) {
                // position indexes elevatorBean.getList(), the list the adapter was built from.
                itemClickListener.onItemClick(elevatorBean.getList().get(position));
            }
        });

        // 电梯调度信息
        if (liftInfo != null) {
            // Shown only while liftInfo is non-null; the else branch hides it so a recycled holder
            // does not keep old dispatch data.
            elevatorInfo.setVisibility(View.VISIBLE);
            // 目的地
            toFloorCity.setText(StringUtils.nullToEmpty(liftInfo.getTO_FLOOR()) + "层");
            // 调度量
            scheduler.setText("电梯" + StringUtils.nullToEmpty(liftInfo.getDispatch()));

            // A null and an empty recommend list both hide the title and the text.
            if (liftInfo.getRecommend() != null && liftInfo.getRecommend().size() > 0) {
                recommendTitle.setVisibility(View.VISIBLE);
                recommendElevator.setVisibility(View.VISIBLE);

                List<String> recommendLifts = liftInfo.getRecommend();
                StringBuilder recommend = new StringBuilder();
                recommend.append("电梯");
                // Joins the names after the "电梯" prefix with 、 between them and none after the
                // last: ["3", "5"] gives 电梯3、5, since at j = 1 the check 1 < 1 fails.
                for (int j = 0; j < recommendLifts.size(); j++) {
                    recommend.append(recommendLifts.get(j));
                    if (j < (recommendLifts.size() - 1)) {
                        recommend.append("、");
                    }
                }
                recommendElevator.setText(recommend.toString());
            } else {
                recommendTitle.setVisibility(View.GONE);
                recommendElevator.setVisibility(View.GONE);
            }


        } else {
            elevatorInfo.setVisibility(View.GONE);

        }

        // These views report taps as child clicks through the adapter, not through
        // ElevatorClickListener.
        baseViewHolder.addOnClickListener(R.id.often_elevator_from_floor, R.id.often_elevator_to_floor,
                R.id.elevator_layout, R.id.elevator_button, R.id.tv_call_elevator,
                R.id.tv_more, R.id.elevator_current_from, R.id.tv_more_info);

    }

    /**
     * Only stored; the row shows the new value when it is bound again.
     */
    public void setLiftInfo(LiftInfoRes liftInfo) {
        this.liftInfo = liftInfo;
    }

    public void setItemClickListener(ElevatorClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 常用电梯列表项点击
     */
    public interface ElevatorClickListener {
        /**
         * 点击列表项
         *
         * @param listBean data
         */
        void onItemClick(IndexRes.ResultBean.ListBean listBean);
    }
}
