/*
 * Shows a swipeable, full-screen gallery of images passed in through the launching Intent. start
 * packs a title, a media list and a delete flag into extras, and initParams reads them back into
 * fields. initToolbar can add a delete button, and initViews attaches a pager whose adapter builds
 * one zoomable image view per list entry. The page listener keeps currentIndex up to date, and the
 * delete button reads it so that it acts on the image in view. Tapping an image or the delete
 * button closes the screen.
 */
package cn.dalberex.feparks.feature.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.model.MediaPreviewBean;
import cn.dalberex.feparks.model.fms.FMSFilePreviewBean;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.view.CustomToolbar;

import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.io.Serializable;
import java.util.List;

public class PhotoViewPageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.viewpager)
    PreviewViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Index of the page in view. It starts at 0 and changes only in onPageSelected, so it points
     * at the first item until the user swipes.
     */
    private int currentIndex;
    /**
     * When null or empty, the toolbar shows a position counter instead of a fixed title.
     */
    private String title;
    private List<MediaPreviewBean> mediaList;
    private boolean showDelete;

    public static void start(Context context, String title, List<MediaPreviewBean> mediaList,
                             boolean showDelete) {
        Intent intent = new Intent(context, PhotoViewPageActivity.class);
        intent.putExtra("title", title);
        // The cast needs the caller's list to implement Serializable. Otherwise it throws
        // ClassCastException before the activity starts.
        intent.putExtra("media_list", (Serializable) mediaList);
        intent.putExtra("show_delete", showDelete);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view_page;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // showDelete, mediaList and title are set only in initParams, so this setup and initViews
        // see the real values only if initParams has already run.
        if (showDelete) {
            mToolbar.setRightIvResource(R.mipmap.ic_photo_delete);
            // 右侧按钮：发送当前图片的 extras 后关闭页面
            mToolbar.getIvRight().setOnClickListener(v -> {
                // The size check keeps get in range. With 3 items, currentIndex can be 0 to 2, and
                // with a null list nothing happens.
                if (null != mediaList && mediaList.size() > currentIndex) {
                    MediaPreviewBean media = mediaList.get(currentIndex);
                    FMSFilePreviewBean action = new FMSFilePreviewBean();
                    // The current item's extras go out on RxBus as an FMSFilePreviewBean for
                    // subscribers to act on. The list itself is not changed here.
                    action.setTriggerParam(media.getExtras());
                    RxBus.getInstance().post(action);
                    finish();
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With a null or empty list, no adapter is attached and the title is left as it is, so the
        // pager stays blank.
        if (null != mediaList && mediaList.size() > 0) {
            mToolbar.setTitle(TextUtils.isEmpty(title) ? "1/" + mediaList.size() : title);

            pagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    // The counter is 1-based. Selecting position 1 of 5 items shows "2/5".
                    mToolbar.setTitle(TextUtils.isEmpty(title) ? (position + 1) + "/" + mediaList.size() : title);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        title = getIntent().getStringExtra("title");
        // Unchecked cast. This is null when the extra is missing, which the null checks above
        // handle.
        mediaList = (List<MediaPreviewBean>) getIntent().getSerializableExtra("media_list");
        showDelete = getIntent().getBooleanExtra("show_delete", false);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the right
            // match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // This is reached only through the pager, and the adapter is attached only when the
            // list is non-empty.
            return mediaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built on each call. destroyItem removes it when the pager drops
            // the page.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.load(photoView, mediaList.get(position).getFilePath(),
                    R.mipmap.ic_photo_placeholder);
            photoView.setOnClickListener(v -> {
                finish();
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;
    }
}
