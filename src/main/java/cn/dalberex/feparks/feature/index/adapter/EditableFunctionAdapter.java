/*
 * Drives a drag-to-reorder grid of function items over a list the adapter holds by reference, so
 * reordering changes the caller's list directly. The drag library asks onCheckCanStartDrag whether
 * a press may start a drag. It calls onMoveItem as the item passes other positions, and calls the
 * start and finish hooks, both of which rebind every cell. Items with code 510, 507 or 511 are
 * fixed: they show no edit marker, cannot be picked up, and cannot be displaced by a moving item.
 * Clicks on a cell's container go to an optional listener.
 */
package cn.dalberex.feparks.feature.index.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.model.res.MoreFunctionRes;
import cn.dalberex.feparks.utils.DrawableUtils;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.VibratorUtils;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.List;

/**
 * 可编辑功能列表适配器
 */

public class EditableFunctionAdapter extends RecyclerView.Adapter<EditableFunctionAdapter.EditableViewHolder> implements DraggableItemAdapter<EditableFunctionAdapter.EditableViewHolder> {

    /**
     * Kept by reference; onMoveItem removes from and inserts into it, so the list passed in must
     * support remove and add.
     */
    private List<MoreFunctionRes.ResultBean.ListBean> items;

    /**
     * Finds the cell views once per inflated view, and extends the drag library's holder so
     * getDragState is available in onBindViewHolder.
     */
    static class EditableViewHolder extends AbstractDraggableItemViewHolder {
        private FrameLayout container;
        private ImageView icon;
        private TextView title;
        private ImageView editIcon;

        EditableViewHolder(View view) {
            super(view);
            container = (FrameLayout) view.findViewById(R.id.container);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_title);
            editIcon = (ImageView) view.findViewById(R.id.delete_flag);
        }

    }

    public EditableFunctionAdapter(List<MoreFunctionRes.ResultBean.ListBean> data) {
        this.items = data;
        // Stable ids let the list track an item across moves by getItemId instead of by position,
        // so each item's id must be unique.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public EditableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_function_edit, parent, false);
        return new EditableViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EditableViewHolder holder, final int position) {
        final MoreFunctionRes.ResultBean.ListBean item = items.get(position);
        holder.title.setText(StringUtils.nullToEmpty(item.getTitle()));
        ImageLoader.load(holder.icon, item.getIcon());
        // The marker first follows isEdit, and the fixed-code check below then overrides it to
        // hidden.
        holder.editIcon.setVisibility(item.isEdit() ? View.VISIBLE : View.INVISIBLE);
        // 固定功能（510、507、511）不显示编辑图标
        String serverCode = item.getItemCode();
        // TextUtils.equals returns false for a null code, so items without a code keep the isEdit
        // result. The comparison is against the exact text "510", so "0510" would not match.
        if (TextUtils.equals(serverCode, String.valueOf(510))
                || TextUtils.equals(serverCode, String.valueOf(507))
                || TextUtils.equals(serverCode, String.valueOf(511))) {
            holder.editIcon.setVisibility(View.INVISIBLE);
        }
        // When the drag state has changed and this holder is the one being dragged, the
        // container's foreground drawable state is reset.
        DraggableItemState dragState = holder.getDragState();
        if (dragState.isUpdated()) {
            if (dragState.isActive()) {
                DrawableUtils.resetDrawableState(holder.container.getForeground());
            }
        }
        // The listener field is read at click time, so one set after binding still takes effect;
        // with a null listener the click does nothing.
        holder.container.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps getItemId and onBindViewHolder, both of which
        // index the list directly, from being called.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every cell after the vibration refreshes the drag state that each holder reads
        // in onBindViewHolder.
        VibratorUtils.vibrate(100);
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Every cell is rebound whatever the result, so all of them show the final order and drag
        // state.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanStartDrag(EditableViewHolder holder, int position, int x, int y) {
        // A fixed code can never start a drag; any other item can start one only while its isEdit
        // flag is true. For example, code "520" with isEdit false returns false.
        String serverCode = items.get(position).getItemCode();
        boolean ret = true;
        if (TextUtils.equals(serverCode, String.valueOf(510))
                || TextUtils.equals(serverCode, String.valueOf(507))
                || TextUtils.equals(serverCode, String.valueOf(511))) {
            ret = false;
        } else {
            ret = items.get(position).isEdit();
        }

        return ret;
    }

    /**
     * Accepting every drop leaves protecting the fixed slots to onMoveItem.
     */
    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // 所有位置都可以放置
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(EditableViewHolder holder, int position) {
        // A null range puts no limit on where the item can be dragged.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // 相同位置不互换位置
        if (fromPosition == toPosition) {
            return;
        }
        // The guard checks the item now sitting at the target. If it is fixed, a toast is shown
        // and the list is left unchanged, so the fixed item keeps its slot.
        String serverCode = items.get(toPosition).getItemCode();
        if (TextUtils.equals(serverCode, String.valueOf(510))
                || TextUtils.equals(serverCode, String.valueOf(507))
                || TextUtils.equals(serverCode, String.valueOf(511))) {
            ToastUtil.showToast("该位置无法替换");
            return;
        }
        // Removing and then inserting at toPosition lands the item correctly in both directions.
        // Moving from 1 to 3 in [A,B,C,D] gives [A,C,D] and then [A,C,D,B]. Moving from 3 to 1
        // gives [A,D,B,C].
        MoreFunctionRes.ResultBean.ListBean item = items.remove(fromPosition);
        items.add(toPosition, item);
    }

    /**
     * 点击事件
     */
    public interface ItemClickListener {
        void onItemClick(MoreFunctionRes.ResultBean.ListBean data);
    }

    /**
     * Null until setClickListener is called.
     */
    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
