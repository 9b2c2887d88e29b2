/*
 * Shows the current user's profile as a list of rows and lets each row be edited. The avatar is
 * picked by camera or gallery and then uploaded, the nickname is edited in ModifyUserNameActivity,
 * and gender, birthday, phone binding and the enterprise area each have their own picker or
 * screen. UploadPresenter uploads the picked file, and its returned URL is fed into a user update
 * sent through UserInfoPresenter. AreaPresenter reloads the area list for enterprise users on
 * every resume. onResume rereads the user from UserSession and rebuilds the rows. Each request
 * shows a loading dialog, which the later success or failure callback dismisses.
 */
package cn.dalberex.feparks.feature.mine.modify;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalberex.feparks.R;
import cn.dalberex.feparks.base.BaseMvpActivity;
import cn.dalberex.feparks.base.RxBus;
import cn.dalberex.feparks.db.UserDbManager;
import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.event.OnBindAreaChangeEvent;
import cn.dalberex.feparks.feature.mine.adapter.UserInfoAdapter;
import cn.dalberex.feparks.feature.mine.area.AreaPresenter;
import cn.dalberex.feparks.feature.mine.area.BasAreaView;
import cn.dalberex.feparks.feature.mine.bean.InformationBean;
import cn.dalberex.feparks.feature.mine.bindphone.BindPhoneActivity;
import cn.dalberex.feparks.model.res.AreaRes;
import cn.dalberex.feparks.model.res.FileUploadRes;
import cn.dalberex.feparks.upload.UploadPresenter;
import cn.dalberex.feparks.upload.UploadView;
import cn.dalberex.feparks.net.MediaTypes;
import cn.dalberex.feparks.net.UserSession;
import cn.dalberex.feparks.utils.DateUtils;
import cn.dalberex.feparks.utils.PermissionUtils;
import cn.dalberex.feparks.utils.StringUtils;
import cn.dalberex.feparks.utils.ToastUtil;
import cn.dalberex.feparks.utils.glide.GlideEngine;
import cn.dalberex.feparks.view.CustomToolbar;
import cn.dalberex.feparks.view.LoadingDialog;
import cn.dalberex.feparks.view.dialog.AreaPickerDialog;
import cn.dalberex.feparks.view.dialog.PictureSelectDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter> implements UserInfoView, UploadView, BasAreaView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rv_user_info)
    RecyclerView mRvUserInfo;
    private UserInfoAdapter adapter;
    /**
     * Reused across refreshes; the order in which fillInfoList adds rows defines the positions
     * handled by the click switch.
     */
    private List<InformationBean> infoList = new ArrayList<>();
    private PictureSelectDialog pictureDialog;
    private UploadPresenter uploadPresenter;
    private AreaPresenter areaPresenter;
    private UserInfo userInfo;
    /**
     * Set in onActivityResult and read by buildImageParts. It is cleared after an upload result or
     * an error.
     */
    private String photoPath;
    /**
     * 区域列表
     */
    private List<AreaRes.ListBean> areaList = new ArrayList<>();

    private void initView() {
        adapter = new UserInfoAdapter(infoList);
        mRvUserInfo.setLayoutManager(new LinearLayoutManager(mContext));
        mRvUserInfo.setAdapter(adapter);
        // Positions follow the fillInfoList order: 0 avatar, 1 nickname, 2 real name (no action),
        // 3 gender, 4 birthday, 5 phone, 6 area. Row 6 exists only for enterprise users.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    requestPermissions();
                    break;
                case 1:
                    ModifyUserNameActivity.start(mContext, 0);
                    break;
                case 2:
                    break;
                case 3:
                    showGenderPicker();
                    break;
                case 4:
                    showBirthdayPicker();
                    break;
                case 5:
                    // The bind-phone screen opens only when no phone is set, so tapping a bound
                    // number does nothing.
                    if (TextUtils.isEmpty(userInfo.getPhone())) {
                        BindPhoneActivity.start(mContext);
                    }
                    break;
                case 6:
                    showAreaPicker();
                    break;
            }
        });
    }

    /**
     * 获取图片参数
     */
    private List<MultipartBody.Part> buildImageParts() {
        // Builds one form part named "file", with a file name made of the current time in
        // milliseconds plus ".jpg". If building throws, the error is printed and the list comes
        // back empty.
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            File imgFile = new File(photoPath);
            RequestBody fileRq =
                    RequestBody.create(MediaTypes.MEDIA_TYPE_IMAGE, imgFile);
            parts.add(
                    MultipartBody.Part.createFormData(
                            "file", System.currentTimeMillis() + ".jpg", fileRq));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parts;
    }

    private void showPhotoPicker() {
        // Created once from initViews. requestPermissions shows this dialog, so it must exist
        // before row 0 can be tapped.
        pictureDialog = new PictureSelectDialog(mContext);
        pictureDialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onCameraSelected() {
                // The camera result comes back with REQUEST_CAMERA and the gallery result with
                // CHOOSE_REQUEST. onActivityResult handles both.
                PictureSelector.create(UserInfoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.getInstance())
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .isEnableCrop(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .cutOutQuality(80)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onAlbumSelected() {
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.getInstance())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .isEnableCrop(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .cutOutQuality(80)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * 填充list
     */
    private void fillInfoList(UserInfo userInfo) {
        // Clears the list before refilling it, so repeated calls do not stack rows.
        infoList.clear();
        InformationBean informationBean = new InformationBean();
        informationBean.setName("头像");
        informationBean.setHeadUrl(userInfo.getHeaderIcon());
        infoList.add(informationBean);
        infoList.add(new InformationBean("昵称", userInfo.getNickName()));
        infoList.add(new InformationBean("真实姓名", userInfo.getTrue_name()));
        // Only "0" shows 男. Anything else, including null (which nullToEmpty turns into ""), shows
        // 女.
        infoList.add(new InformationBean("性别", StringUtils.nullToEmpty(userInfo.getGender()).equals("0") ? "男" : "女"));
        infoList.add(new InformationBean("生日", userInfo.getBirthday()));
        String phone = userInfo.getPhone();
        if (TextUtils.isEmpty(phone)) {
            // "未绑定" is only for display and is never written back to userInfo.
            phone = "未绑定";
        }
        infoList.add(new InformationBean("手机号码", phone));
        // This row is added only for enterprise users, which is why click position 6 exists only
        // for them.
        if (UserSession.getInstance().isEnterpriseUser()) {
            infoList.add(new InformationBean("区域信息绑定",
                    StringUtils.nullToEmpty(userInfo.getFloorNameIBMS()) + StringUtils.nullToEmpty(userInfo.getRegionName())));
        }
        // adapter is still null if this runs before initView; the list is filled anyway.
        if (adapter != null) {
            adapter.setNewData(infoList);
        }
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        // The selectable range runs from 1900-01-01 to the current moment, which is endDate.
        Date date = DateUtils.parseDate("1900-01-01", DateUtils.dayFormat);
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(mContext, (date1, v) -> {
            // The picked date is formatted with dayFormat, stored on userInfo and sent at once.
            String birthday = DateUtils.formatDate(date1, DateUtils.dayFormat);
            userInfo.setBirthday(birthday);
            presenter.updateUserInfo(userInfo);
            LoadingDialog.create(mContext).showDialog();
        });
        // Shows only year, month and day; the three time columns are turned off.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setRangDate(startDate, endDate);
        pvTime.setTitleText("请选择生日");
        TimePickerView pickerView = pvTime.build();
        try {
            String birthday;
            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                birthday = userInfo.getBirthday();
            } else {
                // Preselects 1995-01-01 when no birthday is stored. If parsing fails, the
                // exception is printed and the picker keeps its own default date.
                birthday = "1995-01-01";
            }
            date = DateUtils.parseDate(birthday, DateUtils.dayFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pickerView.setDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickerView.show();
    }

    private void requestPermissions() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // requestEachCombined emits one result for both permissions. It counts as granted only if
        // both are granted. A denial with rationale suppressed
        // (shouldShowRequestPermissionRationale false) shows the app's permission dialog, and any
        // other denial does nothing. The subscription is kept in mDisposables.
        Disposable disposable = rxPermissions
                .requestEachCombined(permissions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission.granted) {
                        pictureDialog.showDialog();
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        PermissionUtils.getInstance(this).showPermissionDialog(permissions, true);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 性别选择
     */
    private void showGenderPicker() {
        List<String> pvOptions = new ArrayList<>();
        pvOptions.add("男");
        pvOptions.add("女");
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            // The option index becomes the stored gender: index 0 gives "0" (男) and index 1 gives
            // "1" (女), matching fillInfoList.
            userInfo.setGender("" + options1);
            presenter.updateUserInfo(userInfo);
            LoadingDialog.create(mContext).showDialog();
        });
        pickerBuilder.setTitleText("请选择性别");
        pickerBuilder.setLineSpacingMultiplier(2.5f);
        OptionsPickerView<String> picker = pickerBuilder.build();
        picker.setPicker(pvOptions);
        // Preselects 男 only when the stored gender is exactly "0"; otherwise it preselects 女.
        picker.setSelectOptions(TextUtils.equals(userInfo.getGender(), "0") ? 0 : 1);
        picker.show();
    }

    private void showAreaPicker() {
        // areaList stays empty until onAreaListSuccess fills it, so the picker cannot open before
        // the list has loaded.
        if (areaList != null && areaList.size() > 0) {
            AreaPickerDialog dialog = new AreaPickerDialog(mContext, areaList);
            // Rereads the session user so the preselected floor and region match its stored
            // values.
            userInfo = UserSession.getInstance().getCurrentUser();
            dialog.setSelectedSystemId(userInfo.getFloorIdIBMS());
            dialog.setSelectedChildSystemId(userInfo.getRegionId());
            dialog.showWithWidth(0.95f);
            dialog.setTitle("请选择区域");
            dialog.setListener((systemId, systemName, childSystemId, childSystemName) -> {
                // The Gson round trip builds a separate UserInfo. The area fields are changed only
                // on this copy, so userInfo keeps its old area until a successful update refills
                // the list.
                UserInfo updated = new Gson().fromJson(new Gson().toJson(userInfo), UserInfo.class);
                updated.setFloorIdIBMS(systemId);
                updated.setFloorNameIBMS(systemName);
                updated.setRegionId(childSystemId);
                updated.setRegionName(childSystemName);
                presenter.updateUserInfo(updated);
                LoadingDialog.create(mContext).showDialog();
                dialog.dismiss();
            });
        } else {
            ToastUtil.showToast("暂未获取到区域信息，请稍后再试");
        }
    }

    @Override
    public void showError(String error) {
        // Clears the pending photo path so the next pick starts fresh.
        photoPath = null;
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void onAreaListFailed(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void showUploadResult(FileUploadRes fileUploadRes) {
        // The loading dialog stays open here; the update callbacks that follow dismiss it.
        photoPath = null;
        userInfo.setHeaderIcon(fileUploadRes.getImgUrl());
        presenter.updateUserInfo(userInfo);
    }

    @Override
    public void onAreaListSuccess(AreaRes areaRes) {
        // Replaces the list instead of appending to it, so loading again on each resume does not
        // duplicate areas.
        areaList.clear();
        areaList.addAll(areaRes.getList());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle("个人信息");
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
        // Builds the photo dialog that requestPermissions later shows.
        showPhotoPicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // These two presenters are attached by hand here and detached in onDestroy.
        uploadPresenter = new UploadPresenter();
        uploadPresenter.attachView(this);
        areaPresenter = new AreaPresenter();
        areaPresenter.attachView(this);
    }

    @Override
    public void onUpdateFailed(String error) {
        LoadingDialog.create(mContext).dismissDialog();
        ToastUtil.showToast(error);
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.REQUEST_CAMERA:
            case PictureConfig.CHOOSE_REQUEST:
                // Every returned item is visited and the last one sets photoPath. Within an item
                // the path is chosen in this order: the plain path, then the Android Q path when
                // the SDK is above 28, then the crop path if the item is cropped, then the
                // compressed path if it is both cropped and compressed. For example, a cropped and
                // compressed image ends with getCompressPath.
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    for (LocalMedia localMedia : medias) {
                        //描述：原图路径
                        photoPath = localMedia.getPath();
                        // Android Q 及以上取值
                        if (Build.VERSION.SDK_INT > 28) {
                            photoPath = localMedia.getAndroidQToPath();
                        }
                        if (localMedia.isCut()) {
                            photoPath = localMedia.getCutPath();
                            if (localMedia.isCompressed()) {
                                photoPath = localMedia.getCompressPath();
                            }
                        }
                    }
                    // Uploads only when a path was found, and shows the dialog that the following
                    // callbacks dismiss.
                    if (!TextUtils.isEmpty(photoPath)) {
                        uploadPresenter.uploadFiles(buildImageParts());
                        LoadingDialog.create(mContext).showDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadPresenter.detachView();
        areaPresenter.detachView();
        // Deletes the picture picker's cache files when the screen goes away.
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the user on every resume, so edits made in ModifyUserNameActivity or
        // BindPhoneActivity show on return.
        userInfo = UserSession.getInstance().getCurrentUser();
        fillInfoList(userInfo);
        if (UserSession.getInstance().isEnterpriseUser()) {
            // Loads the areas of the user's enterprise; non-enterprise users never fill areaList.
            areaPresenter.loadAreaList(userInfo.getBelongToEnterp());
        }
    }

    @Override
    public void onUpdateSuccess(UserInfo userInfo) {
        LoadingDialog.create(mContext).dismissDialog();
        UserDbManager.getInstance().update(userInfo);
        // This event is posted after every successful update, not only after area changes.
        RxBus.getInstance().post(new OnBindAreaChangeEvent());
        ToastUtil.showToast("修改成功");
        // Rebuilds the rows from the user the server returned.
        fillInfoList(userInfo);
    }
}
