/*
 * Fills PhotoViewPageActivity's toolbar and pager fields with views looked up by id in a source
 * view, and nulls them again on unbind.
 */
package cn.dalberex.feparks.feature.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalberex.feparks.view.CustomToolbar;

import cn.dalberex.feparks.R;
import com.luck.picture.lib.widget.PreviewViewPager;

public class PhotoViewPageActivity_ViewBinding implements Unbinder {
    private PhotoViewPageActivity target;

    public PhotoViewPageActivity_ViewBinding(PhotoViewPageActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, this fails with a message that names
        // the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", PreviewViewPager.class);
    }

    @Override
    public void unbind() {
        PhotoViewPageActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.viewPager = null;
    }
}
