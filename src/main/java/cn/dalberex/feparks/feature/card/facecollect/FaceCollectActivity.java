/*
 * Shows the face photo stored on the server, lets the user replace it with a camera shot or a
 * gallery pick, and uploads the new image. On start the screen shows a loading state and asks the
 * presenter for the photo. onFaceImageLoaded stores the count and tip text, sets which views are
 * visible and decodes the Base64 image. Button taps pass through a permission check to the picker
 * dialog, and the result returns in onActivityResult, which previews the image and switches the
 * button to a confirm label. The next tap encodes the file as Base64 JPEG and uploads it, and a
 * successful upload reloads the photo.
 */
package cn.dalberex.feparks.feature.card.facecollect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.permission.PermissionResult;
import cn.dalberex.feparks.model.req.C3FaceUploadReq;
import cn.dalberex.feparks.model.res.C3FaceImgRes;
import cn.dalberex.feparks.utils.BitmapUtil;
import cn.dalberex.feparks.utils.ImageLoader;
import cn.dalberex.feparks.utils.PermissionUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.glide.GlideEngine;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.FaceUploadDemoDialog;
import cn.dalberex.feparks.view.dialog.PictureSelectDialog;
import cn.dalberex.feparks.view.loading.MultipleStatusView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FaceCollectActivity extends BaseMvpActivity<FaceCollectPresenter> implements FaceCollectView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mv_load)
    MultipleStatusView mMvLoad;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_head_empty)
    ImageView mIvHeadEmpty;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.btn_modify)
    Button mBtnModify;
    @BindView(R.id.btn_re_select)
    Button mBtnReSelect;

    /**
     * Count from the last load. 2 hides both buttons, 1 shows the modify button, and any other
     * value shows the empty placeholder and the demo dialog. Any value above 0 also picks the
     * modify-confirm label after an image is chosen.
     */
    private int faceCount;
    /**
     * Tip text from the last load. It is shown under the image and used as the picker dialog
     * title.
     */
    private String tips;
    /**
     * Path set in onActivityResult. The confirm tap uploads only when it is non-empty.
     */
    private String selectedImagePath;
    private PictureSelectDialog pictureSelectDialog;
    private FaceUploadDemoDialog uploadDemoDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceCollectActivity.class));
    }

    @Override
    protected FaceCollectPresenter createPresenter() {
        return new FaceCollectPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_collect;
    }

    @Override
    protected void initStatusView() {
        mMvLoad.showLoading();
        // Retry repeats the same load, which ends in onFaceImageLoaded or onLoadError.
        mMvLoad.setOnRetryClickListener(v -> presenter.loadFaceImage());
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle("\u4eba\u8138\u91c7\u96c6");
        mToolbar.setTvRight1Visible(true);
        mToolbar.setTvRight1Text("\u67e5\u770b\u793a\u4f8b");
        mToolbar.getTvRight1().setOnClickListener(v -> showDemo());
    }

    @Override
    protected void initData() {
        super.initData();
        // Both dialogs must exist before the load starts, because initView can show
        // uploadDemoDialog and button taps use pictureSelectDialog.
        initDemoDialog();
        initPictureDialog();
        presenter.loadFaceImage();
    }

    private void initDemoDialog() {
        uploadDemoDialog = new FaceUploadDemoDialog(this);
    }

    private void initPictureDialog() {
        pictureSelectDialog = new PictureSelectDialog(mContext);
        pictureSelectDialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onCameraSelected() {
                // The dialog is dismissed before the camera opens. The REQUEST_CAMERA result skips
                // the cut and compress path checks in onActivityResult.
                pictureSelectDialog.dismiss();

                // 进入相机
                PictureSelector.create(FaceCollectActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.getInstance())
                        .isCompress(true)//压缩
                        .compressQuality(80)
                        .minimumCompressSize(100) //小于100kb 的图片不压缩
                        .forResult(PictureConfig.REQUEST_CAMERA);

            }

            @Override
            public void onAlbumSelected() {
                // Gallery picks return with CHOOSE_REQUEST and allow only one image. Their cut or
                // compressed path can replace the plain path later.
                pictureSelectDialog.dismiss();
                PictureSelector.create(FaceCollectActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.getInstance())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)//压缩
                        .compressQuality(80)
                        .minimumCompressSize(100) //小于100kb 的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

    }

    @Override
    public void onUploadSuccess() {
        // Reloading refreshes faceCount and the tips, and that resets the buttons through
        // initView. The loading dialog opened by uploadFace is closed in onFaceImageLoaded.
        ToastUtil.showToast("\u4e0a\u4f20\u6210\u529f");
        //刷新界面
        presenter.loadFaceImage();
    }

    @Override
    public void onUploadError(String errorMsg) {
        // Closes the loading dialog opened by uploadFace. The chosen path and the confirm label
        // stay, so the user can tap again to retry.
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onFaceImageLoaded(C3FaceImgRes model) {
        mMvLoad.showContent();
        LoadingDialog.create(mContext).dismissDialog();
        faceCount = model.getNum();
        tips = model.getTips();
        initView();
        // If decoding gives null, the image view keeps whatever it showed before.
        Bitmap bitmap = BitmapUtil.decodeBase64Bitmap(model.getData());
        if (bitmap != null) {
            BitmapUtil.rotateBitmap(bitmap, 0);
            mIvHead.setImageBitmap(bitmap);
        }
        // Runs after initView has set the new tip, so the measurement uses the current text.
        adjustTipGravity(mTvTip);
    }

    @Override
    public void onLoadError(String errorMsg) {
        mMvLoad.showError(R.layout.status_error_retry);
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(errorMsg);
    }

    private void initView() {
        // Only the visibility and label set in each branch change. Views not touched in a branch
        // keep their earlier state.
        if (faceCount == 2) {
            mIvHeadEmpty.setVisibility(View.GONE);
            mIvHead.setVisibility(View.VISIBLE);
            mBtnModify.setVisibility(View.GONE);
            mBtnReSelect.setVisibility(View.GONE);
            mTvTip.setTextColor(getResources().getColor(R.color.color_face_tip));
        } else if (faceCount == 1) {
            mIvHeadEmpty.setVisibility(View.GONE);
            mIvHead.setVisibility(View.VISIBLE);
            mBtnModify.setText("\u70b9\u51fb\u4fee\u6539");
            mBtnReSelect.setVisibility(View.GONE);

        } else {
            mIvHeadEmpty.setVisibility(View.VISIBLE);
            mIvHead.setVisibility(View.GONE);
            // Covers 0 and every value other than 1 or 2, including negatives.
            uploadDemoDialog.show();
        }
        // Runs in every branch, so the tip always matches the last load.
        mTvTip.setText(tips);
    }

    @OnClick({R.id.btn_modify, R.id.btn_re_select})
    public void onViewClick(View view) {
        int id = view.getId();
        // The button's own text is the state. The two pick labels open the picker, the two confirm
        // labels upload, and any other text does nothing.
        if (id == R.id.btn_modify) {
            if (TextUtils.equals(mBtnModify.getText().toString(), "\u70b9\u51fb\u4e0a\u4f20") || TextUtils.equals(mBtnModify.getText().toString(), "\u70b9\u51fb\u4fee\u6539")) {
                checkPermissionAndPick();
            } else if (TextUtils.equals(mBtnModify.getText().toString(), "\u786e\u8ba4\u4e0a\u4f20") || TextUtils.equals(mBtnModify.getText().toString(), "\u786e\u8ba4\u4fee\u6539")) {
                // A confirm tap with no chosen path is ignored.
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    uploadFace(selectedImagePath);
                }
            }
        } else if (id == R.id.btn_re_select) {
            // Re-select always goes back to picking, whatever the main button shows.
            checkPermissionAndPick();
        }
    }

    private void checkPermissionAndPick() {
        // Camera and storage are requested together, and the combined result decides whether the
        // picker opens.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        rxPermissions.requestEachCombined(permissions).subscribe(new Observer<PermissionResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PermissionResult permissionResult) {
                // On a grant the dialog opens with tips as its title. If permission is denied but
                // a rationale can still be shown, nothing happens until the next tap.
                if (permissionResult.granted) {
                    // 全部权限都已获取
                    pictureSelectDialog.showDialog();
                    pictureSelectDialog.showTitle(tips);
                } else if (!permissionResult.shouldShowRequestPermissionRationale) {
                    // 至少一个权限被拒绝并且选择了'不再提示'

                    PermissionUtils.getInstance(FaceCollectActivity.this).showPermissionDialog(permissions, true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 查看人脸示例
     */
    private void showDemo() {
        uploadDemoDialog.show();
    }

    /**
     * 显示头像
     */
    private void showHeadImage(String url) {
        // An empty path is ignored. Here it receives a local file path from onActivityResult
        // rather than a remote address.
        if (!TextUtils.isEmpty(url)) {
            mIvHeadEmpty.setVisibility(View.GONE);
            mIvHead.setVisibility(View.VISIBLE);
            ImageLoader.load(mIvHead, url);
            mTvTip.setText(tips);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used, which matches the single-selection gallery mode.
                if (selectList.size() > 0) {
                    //结果回调
                    LocalMedia media = selectList.get(0);
                    selectedImagePath = media.getPath();

                    // On SDK 29 and above this path replaces getPath.
                    if (Build.VERSION.SDK_INT > 28) {
                        selectedImagePath = media.getAndroidQToPath();
                    }

                    //压缩或裁剪
                    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                        if (media.isCut()) {
                            if (media.isCompressed()) {
                                selectedImagePath = media.getCompressPath();
                            } else {
                                selectedImagePath = media.getCutPath();
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        // The label then matches a confirm case in onViewClick, so the next tap
                        // uploads. For example, faceCount 1 gives the modify-confirm label and
                        // faceCount 0 gives the upload-confirm label.
                        mBtnModify.setText(faceCount > 0 ? "\u786e\u8ba4\u4fee\u6539" : "\u786e\u8ba4\u4e0a\u4f20");
                        mBtnReSelect.setVisibility(View.VISIBLE);
                        showHeadImage(selectedImagePath);
                    }
                }
            }
        }
    }


    /**
     * 上传人脸
     */
    private void uploadFace(String path) {
        try {
            // Decodes the full chosen file. bitmapToBase64 then re-encodes it.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String data = bitmapToBase64(bitmap);
            presenter.uploadFace(new C3FaceUploadReq(data));
            // Shown after the request is sent. It is closed by onFaceImageLoaded after a
            // successful upload, or by onUploadError.
            LoadingDialog.create(mContext).showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's cached files when the screen is destroyed.
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    public String bitmapToBase64(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 40 is applied on top of the picker's quality-80 compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT inserts a line break every 76 output characters.
            return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string, which is still passed on to the upload request.
            return "";
        }
    }

    /**
     * 调整人脸提示位置
     */
    private void adjustTipGravity(TextView textView) {
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("RtlHardcoded")
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout pass, so each call measures once. Every load adds
                // one new listener.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                textView.getHeight();
                int lineWidth = textView.getWidth();
                TextPaint textPaint = textView.getPaint();
                float textWidth = textPaint.measureText(textView.getText().toString());
                // For example, a 600 px wide view with text measuring 750 px wraps and gets start
                // alignment, while 400 px text stays centered.
                if (textWidth >= lineWidth) {
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });

    }
}
