package cn.dalberex.feparks.feature.member.indexlib.IndexBar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dalberex.feparks.feature.member.index.bar.bean.IndexableEntity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 右侧字母索引栏：setSourceData 把数据按索引字母（A-Z，# 在最后）和名称排序，
 * 栏上列出数据中出现的字母；按住字母时在提示框中显示该字母，并把列表滚动到该字母的第一项
 */
public class IndexBar extends View {

    private final List<String> indexLetters = new ArrayList<>();
    private List<? extends IndexableEntity> sourceData;
    private TextView hintTextView;
    private LinearLayoutManager layoutManager;
    private boolean indexEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    public IndexBar setIndexEnabled(boolean indexEnabled) {
        this.indexEnabled = indexEnabled;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * 设置数据源：原地排序，并按数据生成索引字母；null 清空索引
     */
    public IndexBar setSourceData(List<? extends IndexableEntity> sourceData) {
        this.sourceData = sourceData;
        indexLetters.clear();
        if (sourceData != null) {
            Collator collator = Collator.getInstance(Locale.CHINA);
            Collections.sort(sourceData, (a, b) -> {
                String tagA = a.getIndexTag();
                String tagB = b.getIndexTag();
                if (!tagA.equals(tagB)) {
                    if (IndexableEntity.OTHER_TAG.equals(tagA)) return 1;
                    if (IndexableEntity.OTHER_TAG.equals(tagB)) return -1;
                    return tagA.compareTo(tagB);
                }
                return collator.compare(String.valueOf(a.getTarget()), String.valueOf(b.getTarget()));
            });
            for (IndexableEntity entity : sourceData) {
                if (!indexLetters.contains(entity.getIndexTag())) {
                    indexLetters.add(entity.getIndexTag());
                }
            }
        }
        requestLayout();
        return this;
    }

    /**
     * 该字母的第一项在数据中的位置，没有时为 -1
     */
    private int positionOf(String letter) {
        if (sourceData == null) {
            return -1;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            if (letter.equals(sourceData.get(i).getIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexLetters.isEmpty()) {
            return;
        }
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexLetters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexLetters.size(); i++) {
            float centerY = getPaddingTop() + gap * i + gap / 2;
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            paint.setFakeBoldText(i == pressedIndex);
            canvas.drawText(indexLetters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!indexEnabled || indexLetters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexLetters.size();
                int index = gap > 0 ? (int) ((event.getY() - getPaddingTop()) / gap) : 0;
                index = Math.max(0, Math.min(indexLetters.size() - 1, index));
                if (index != pressedIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressedIndex = index;
                    String letter = indexLetters.get(index);
                    if (hintTextView != null) {
                        hintTextView.setVisibility(View.VISIBLE);
                        hintTextView.setText(letter);
                    }
                    int position = positionOf(letter);
                    if (layoutManager != null && position >= 0) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                if (hintTextView != null) {
                    hintTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
