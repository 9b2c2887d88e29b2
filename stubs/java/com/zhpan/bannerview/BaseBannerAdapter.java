// Stand-in for zhpan BannerViewPager 3.1 / indicator (not served by any registry here): only the members FE Parks calls.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a BannerViewPager. When it loops (more than one page) it repeats the data MAX_VALUE times; a tap on
 * a page goes to the banner's OnPageClickListener with the data position.
 */
public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    public static final int MAX_VALUE = 500;

    protected List<T> mList = new ArrayList<>();
    private boolean isCanLoop;
    private BannerViewPager.OnPageClickListener mPageClickListener;

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(inflate, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        final int realPosition = BannerUtils.getRealPosition(isCanLoop, position, mList.size());
        holder.itemView.setOnClickListener(clickView -> {
            if (mPageClickListener != null) {
                mPageClickListener.onPageClick(realPosition);
            }
        });
        onBind(holder, mList.get(realPosition), realPosition, mList.size());
    }

    @Override
    public final int getItemCount() {
        if (isCanLoop && mList.size() > 1) {
            return MAX_VALUE;
        }
        return mList.size();
    }

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(@NonNull View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    public List<T> getData() {
        return mList;
    }

    void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    void setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }

    public int getListSize() {
        return mList.size();
    }
}
