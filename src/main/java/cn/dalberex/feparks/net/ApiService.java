/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each annotated method into a
 * request. @GET and @POST give the path, @Body objects become JSON through the Gson converter, and
 * @Query, @Path, @Part and @Url fill in the rest. Every method except fetchVerifyAccount returns
 * an Observable of ApiResult wrapping the typed response. fetchVerifyAccount instead returns its
 * bean directly, takes a full URL that replaces the base URL, and adds a Cache-Control request
 * header. Every path starts with '/', so Retrofit resolves it from the host root, and each
 * subscription to a returned Observable sends a fresh request.
 */
package cn.dalberex.feparks.net;

import cn.dalberex.feparks.db.bean.UserInfo;
import cn.dalberex.feparks.model.BasAdminFloor;
import cn.dalberex.feparks.model.BasMapUrlRes;
import cn.dalberex.feparks.model.BuriedPointReq;
import cn.dalberex.feparks.model.WeatherRes;
import cn.dalberex.feparks.model.base.BasePageNumberReq;
import cn.dalberex.feparks.model.base.BaseReq;
import cn.dalberex.feparks.model.req.AllMessageReadReq;
import cn.dalberex.feparks.model.req.BannerInfoReq;
import cn.dalberex.feparks.model.req.BasDeviceListReq;
import cn.dalberex.feparks.model.req.BasDoorListReq;
import cn.dalberex.feparks.model.req.BasModeHomeListReq;
import cn.dalberex.feparks.model.req.BindPhoneReq;
import cn.dalberex.feparks.model.req.BookMeetingReq;
import cn.dalberex.feparks.model.req.C3FaceUploadReq;
import cn.dalberex.feparks.model.req.CallLiftReq;
import cn.dalberex.feparks.model.req.CancelCheckReq;
import cn.dalberex.feparks.model.req.CheckPwdReq;
import cn.dalberex.feparks.model.req.CheckVerifyReq;
import cn.dalberex.feparks.model.req.CheckVersionReq;
import cn.dalberex.feparks.model.req.CompanyUserReq;
import cn.dalberex.feparks.model.req.EnterpriseListReq;
import cn.dalberex.feparks.model.req.FloorAddEditReq;
import cn.dalberex.feparks.model.req.FloorSelectReq;
import cn.dalberex.feparks.model.req.ForgetPasswordReq;
import cn.dalberex.feparks.model.req.FunctionModifyReq;
import cn.dalberex.feparks.model.req.LoginReq;
import cn.dalberex.feparks.model.req.MeetingBookingListReq;
import cn.dalberex.feparks.model.req.MeetingBookingStatusReq;
import cn.dalberex.feparks.model.req.MeetingInfoByMeetingIdReq;
import cn.dalberex.feparks.model.req.MeetingRemindReq;
import cn.dalberex.feparks.model.req.MessageInfoReq;
import cn.dalberex.feparks.model.req.MessageListReq;
import cn.dalberex.feparks.model.req.ModeGetDeleteReq;
import cn.dalberex.feparks.model.req.ModeOperateReq;
import cn.dalberex.feparks.model.req.ModeSaveReq;
import cn.dalberex.feparks.model.req.ModifyMeetingInfoReq;
import cn.dalberex.feparks.model.req.ModifyMeetingStatusReq;
import cn.dalberex.feparks.model.req.ModifyPwdReq;
import cn.dalberex.feparks.model.req.MyMeetingReq;
import cn.dalberex.feparks.model.req.OpenDoorReq;
import cn.dalberex.feparks.model.req.OpenMeetingRoomReq;
import cn.dalberex.feparks.model.req.OperateDeviceReq;
import cn.dalberex.feparks.model.req.RegisterReq;
import cn.dalberex.feparks.model.req.SaveCertificateReq;
import cn.dalberex.feparks.model.req.SearchMessageReq;
import cn.dalberex.feparks.model.req.SmartAirReq;
import cn.dalberex.feparks.model.req.SystemConfigReq;
import cn.dalberex.feparks.model.req.VerificationReq;
import cn.dalberex.feparks.model.res.AppUpdateRes;
import cn.dalberex.feparks.model.res.AreaRes;
import cn.dalberex.feparks.model.res.BasDeviceListRes;
import cn.dalberex.feparks.model.res.BasDoorListRes;
import cn.dalberex.feparks.model.res.BasModeHomeListRes;
import cn.dalberex.feparks.model.res.BasModeListRes;
import cn.dalberex.feparks.model.res.BookMeetingRes;
import cn.dalberex.feparks.model.res.C3FaceImgRes;
import cn.dalberex.feparks.model.res.C3FaceStatusRes;
import cn.dalberex.feparks.model.res.C3PayStatusRes;
import cn.dalberex.feparks.model.res.C3QrCodeRes;
import cn.dalberex.feparks.model.res.CallLiftRes;
import cn.dalberex.feparks.model.res.CertificateRes;
import cn.dalberex.feparks.model.res.CompanyUserRes;
import cn.dalberex.feparks.model.res.EnterpriseListRes;
import cn.dalberex.feparks.model.res.FileUploadRes;
import cn.dalberex.feparks.model.res.FloorOftenUseListRes;
import cn.dalberex.feparks.model.res.FloorSelectRes;
import cn.dalberex.feparks.model.res.HikDeviceListRes;
import cn.dalberex.feparks.model.res.HikTokenRes;
import cn.dalberex.feparks.model.res.IndexRes;
import cn.dalberex.feparks.model.res.LiftInfoReq;
import cn.dalberex.feparks.model.res.LiftInfoRes;
import cn.dalberex.feparks.model.res.MeetingBookingListRes;
import cn.dalberex.feparks.model.res.MeetingBookingStatusRes;
import cn.dalberex.feparks.model.res.MeetingInfoByMeetingIdRes;
import cn.dalberex.feparks.model.res.MeetingPersonNumRes;
import cn.dalberex.feparks.model.res.MeetingSmartBookRes;
import cn.dalberex.feparks.model.res.MessageInfoRes;
import cn.dalberex.feparks.model.res.MessageListRes;
import cn.dalberex.feparks.model.res.ModifyMeetingStatusRes;
import cn.dalberex.feparks.model.res.MoreFunctionRes;
import cn.dalberex.feparks.model.res.MostUseRes;
import cn.dalberex.feparks.model.res.MyMeetingRes;
import cn.dalberex.feparks.model.res.RecentMeetingRes;
import cn.dalberex.feparks.model.res.RefreshTokenRes;
import cn.dalberex.feparks.model.res.SmartAirRes;
import cn.dalberex.feparks.model.res.StartPageRes;
import cn.dalberex.feparks.model.res.SystemConfigRes;
import cn.dalberex.feparks.model.res.TimeIntervalRes;
import cn.dalberex.feparks.model.res.ToiletRes;
import cn.dalberex.feparks.model.res.UnReadMessageRes;
import cn.dalberex.feparks.model.res.VerifyAccountBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds a dynamic proxy for this interface, and only its abstract methods become calls.
 * Static members are not dispatched through that proxy, so imageType and createImageType() are
 * plain Java members that work without a service instance.
 */
public interface ApiService {

    /**
     * Implicitly public, static and final. It is computed once, by calling createImageType(), when
     * the interface is first initialized.
     */
    MediaType imageType = createImageType();

    /**
     * Called from the imageType initializer. As a static interface method it needs Java 8 language
     * level and is reached through the interface name, never through a service instance.
     */
    static MediaType createImageType() {
        // 数据传输类型
        MediaType MEDIA_TYPE_JSON = null;    // 提交键值对型的数据MediaType
        MediaType MEDIA_TYPE_FILE = null;    // 文件类型MediaType
        MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded");
        MEDIA_TYPE_JSON = MediaType.parse("multipart/form-data");
        // MediaType.parse returns null instead of throwing on a string it cannot read, so a
        // malformed literal here would leave imageType null. This literal parses to type image,
        // subtype jpeg, with no charset parameter.
        MEDIA_TYPE_FILE = MediaType.parse("image/jpeg");

        return MEDIA_TYPE_FILE;
    }

    /**
     * 获取启动页
     *
     * @return
     */
    @GET("/mobile/getLaunchPage")
    Observable<ApiResult<StartPageRes>> getLaunchPage();

    /**
     * 忘记密码
     *
     * @param request
     * @return
     */
    @POST("/appLoginApi/forgetPassword")
    Observable<ApiResult<Void>> forgetPassword(@Body ForgetPasswordReq request);

    /**
     * 登录
     *
     * @param request
     * @return
     */
    @POST("/appLoginApi/loginRequest")
    Observable<ApiResult<UserInfo>> login(@Body LoginReq request);

    /**
     * 获取动态验证码
     *
     * @param request 请求
     * @return 验证码集合
     */
    @Headers("Cache-Control:public,max-age=7200")
    @POST
    Observable<VerifyAccountBean> fetchVerifyAccount(@Url String url, @Body Map request);

    /**
     * 获取楼层设备列表
     *
     * @param request
     * @return
     */
    @POST("/parkapi/deviceNew/allDeviceForFloorWithType")
    Observable<ApiResult<BasDeviceListRes>> listDevicesByFloor(@Body BasDeviceListReq request);

    /**
     * 获取楼层门禁列表
     *
     * @param request
     * @return
     */
    @POST("/BildingContrl/getDoorListById")
    Observable<ApiResult<BasDoorListRes>> listDoors(@Body BasDoorListReq request);

    /**
     * 查询近期会议预定信息
     *
     * @param request
     * @return
     */
    @POST("/MeetingroomPreBookNewController/getListDatasByUserId")
    Observable<ApiResult<RecentMeetingRes>> listRecentMeetings(@Body BaseReq request);

    /**
     * 获取智慧空调数据
     *
     * @param request
     * @return
     */
    @POST("/data/dataoutput/IntelligentAirConditioning")
    Observable<ApiResult<SmartAirRes>> getSmartAirData(@Body SmartAirReq request);


    /**
     * 获取卫生间数据
     *
     * @return
     */
    @GET("/parkapi/deviceNew/getToiletList")
    Observable<ApiResult<ToiletRes>> getToilets(@Query("status") String status);

    /**
     * 智能预定
     *
     * @param request
     * @return
     */
    @POST("/MeetingroomPreBookNewController/intelligenceBookMeetingroom")
    Observable<ApiResult<MeetingSmartBookRes>> smartBookMeetingRoom(@Body BookMeetingReq request);

    /**
     * 会议邀约通知-与会人员
     */
    @POST("/MeetingroomPreBookNewController/meetingInviteInfo")
    Observable<ApiResult<Void>> sendMeetingRemind(@Body MeetingRemindReq request);

    /**
     * 取消单据签到
     */
    @POST("/certificate/cancelCheck")
    Observable<ApiResult<Void>> cancelCheck(@Body CancelCheckReq request);

    /**
     * 校验动态验证码
     *
     * @param request
     * @return
     */
    @POST("/appLoginApi/validateVerifiCodeRequest")
    Observable<ApiResult<Void>> validateVerifyCode(@Body CheckVerifyReq request);

    /**
     * 登出
     *
     * @param
     * @return
     */
    @GET("/appLoginApi/loginOut")
    Observable<ApiResult<Void>> logout();


    /**
     * 消息详情列表
     */
    @POST("/InformationController/findInfoDetail")
    Observable<ApiResult<MessageInfoRes>> getMessageDetail(@Body MessageInfoReq request);

    /**
     * 获取首页信息
     *
     * @return
     */
    @POST("/HomePageController/showIndex")
    Observable<ApiResult<IndexRes>> getIndex();

    /**
     * 全部标记已读
     */
    @POST("/InformationController/allRead")
    Observable<ApiResult<Void>> markAllMessagesRead(@Body AllMessageReadReq request);

    /**
     * 首页点击进入查询场景模式集合
     */
    @POST("/parkapi/commonMode/selectModeNew")
    Observable<ApiResult<BasModeHomeListRes>> listModesHome(@Body BasModeHomeListReq req);

    /**
     * 场景模式 删除
     *
     * @param request
     * @return
     */
    @POST("/parkapi/commonMode/deleteMode")
    Observable<ApiResult<Void>> deleteMode(@Body ModeGetDeleteReq request);

    /**
     * 场景模式保存
     *
     * @param request
     * @return
     */
    @POST("/parkapi/commonMode/saveMode")
    Observable<ApiResult<Void>> saveMode(@Body ModeSaveReq request);


    /**
     * 分页获取公司所有人员
     *
     * @param
     * @return
     */
    @POST("/MeetingroomPreBookNewController/findUserList")
    Observable<ApiResult<CompanyUserRes>> listCompanyUsers(@Body CompanyUserReq request);

    /**
     * 我的会议列表
     *
     * @param
     * @return
     */
    @POST("/MeetingroomPreBookNewController/myMeetingList")
    Observable<ApiResult<MyMeetingRes>> listMyMeetings(@Body MyMeetingReq request);


    /**
     * 首页 轮播图动态响应页面
     *
     * @param
     * @return
     */
    @POST("/BannerController/findBannerDetail")
    Observable<ApiResult<Void>> getBannerDetail(@Body BannerInfoReq request);

    /**
     * 获取所有点的会议室
     *
     * @param request
     * @return
     */
    @POST("/MeetingroomPreBookNewController/getmeetingroomList")
    Observable<ApiResult<MeetingBookingListRes>> listMeetingRooms(@Body MeetingBookingListReq request);

    /**
     * 修改会议状态
     */
    @POST("/MeetingroomPreBookNewController/updateMeetingStatus")
    Observable<ApiResult<ModifyMeetingStatusRes>> updateMeetingStatus(@Body ModifyMeetingStatusReq req);

    /**
     * 会议预定
     */
    @POST("/MeetingroomPreBookNewController/bookMeetingroom")
    Observable<ApiResult<BookMeetingRes>> bookMeetingRoom(@Body BookMeetingReq request);

    /**
     * 埋点
     *
     * @param request
     * @return
     */
    @POST("/data/datacollection/building")
    Observable<ApiResult<Void>> uploadBuriedPoint(@Body BuriedPointReq request);


    /**
     * 获取消息未读数量
     *
     * @return
     */
    @POST("/InformationController/getUnReadNum")
    Observable<ApiResult<UnReadMessageRes>> getUnreadCount();

    /**
     * 未确定的会议邀约通知
     */
    @POST("/MeetingroomPreBookNewController/myMeetingInviteInfo")
    Observable<ApiResult<Void>> sendMyMeetingInvite(@Body MeetingRemindReq request);

    /**
     * 电梯上楼详情
     */
    @POST("/BildingContrl/liftInfo")
    Observable<ApiResult<LiftInfoRes>> getLiftInfo(@Body LiftInfoReq request);

    /**
     * 场景模式 集合
     *
     * @param
     * @return
     */
    @GET("/parkapi/commonMode/selectMode")
    Observable<ApiResult<BasModeListRes>> listModes();


    /**
     * 设备操作
     *
     * @param request
     * @return
     */
    @POST("/parkapi/deviceNew/operateDevice")
    Observable<ApiResult<Void>> operateDevice(@Body OperateDeviceReq request);


    /**
     * 检查app版本信息
     *
     * @return
     */
    @POST("/apkController/checkVesion")
    Observable<ApiResult<AppUpdateRes>> checkAppVersion(@Body CheckVersionReq request);

    /**
     * 开门指令
     */
    @POST("/BildingContrl/openDoor")
    Observable<ApiResult<Void>> openDoor(@Body OpenDoorReq request);

    /**
     * 调用电梯指令
     */
    @POST("/BildingContrl/callLift")
    Observable<ApiResult<CallLiftRes>> callLift(@Body CallLiftReq request);

    /**
     * 获取acessToken信息
     *
     * @return
     */
    @GET("/appLoginApi/getUserByToken")
    Observable<ApiResult<UserInfo>> getUserByToken();

    /**
     * 获取常用楼层
     *
     * @return
     */
    @GET("/parkapi/liftCommen/selectByUserId")
    Observable<ApiResult<FloorOftenUseListRes>> listOftenUseFloors();

    /**
     * 获取海康设备集合
     */
    @POST("/hik/getStoreList")
    Observable<ApiResult<HikDeviceListRes>> listHikDevices(@Body BasePageNumberReq request);

    /**
     * 开发者无需关注账户权限
     *
     * @return
     */
    @GET("/BildingContrl/getUserAuthArea")
    Observable<ApiResult<BasAdminFloor>> getUserAuthArea();

    /**
     * 获取验证码
     *
     * @param request
     * @return
     */
    @POST("/appLoginApi/verifiCodeV4Request")
    Observable<ApiResult<Void>> requestVerifyCode(@Body VerificationReq request);


    /**
     * 获取海康的token
     *
     * @return
     */
    @GET("/hik/getHikToken")
    Observable<ApiResult<HikTokenRes>> getHikToken();

    /**
     * 场景模式 操作
     *
     * @return
     */
    @POST("/parkapi/commonMode/operateMode")
    Observable<ApiResult<Void>> operateMode(@Body ModeOperateReq request);

    /**
     * 获取弹窗页
     *
     * @return
     */
    @GET("/mobile/getPopUpPage")
    Observable<ApiResult<StartPageRes>> getPopUpPage();

    /**
     * 获取默认代表单据
     */
    @POST("/certificate/getCertificate")
    Observable<ApiResult<CertificateRes>> getCertificate();

    /**
     * 绑定手机号
     *
     * @param request
     * @return
     */
    @POST("/appLoginApi/bindPhone")
    Observable<ApiResult<Void>> bindPhone(@Body BindPhoneReq request);

    /**
     * 会议入驻时可调用该接口获取会议室人数
     */
    @POST("/MeetingroomPreBookNewController/getMeetingroomPersonNum")
    Observable<ApiResult<MeetingPersonNumRes>> getMeetingRoomPersonNum(@Body BaseReq request);

    /**
     * 一卡通人脸状态查询
     *
     * @return
     */
    @POST("/OneCardPassController/checkFace")
    Observable<ApiResult<C3FaceStatusRes>> checkFace();

    @Multipart
    @POST("/mobile/fileUploadForStartPage")
    Observable<ApiResult<FileUploadRes>> uploadStartPageFile(@Part List<MultipartBody.Part> cardImgs);

    /**
     * 获取会议详情
     */
    @POST("/MeetingroomPreBookNewController/getDatasByMeetingroomBookId")
    Observable<ApiResult<MeetingInfoByMeetingIdRes>> getMeetingInfoById(@Body MeetingInfoByMeetingIdReq request);


    /**
     * 扫码开门获取数字码
     *
     * @return
     */
    @POST("/OneCardPassController/openDoorByQrCode")
    Observable<ApiResult<C3QrCodeRes>> openDoorByQrCode();

    /**
     * 场景模式 设备获取
     *
     * @return
     */
    @POST("/parkapi/commonMode/selectDevice")
    Observable<ApiResult<ModeSaveReq>> getModeDevice(@Body ModeGetDeleteReq request);

    /**
     * 常用功能入口变更
     *
     * @param request
     * @return
     */
    @POST("/HomePageController/editMyApplication")
    Observable<ApiResult<Void>> editMyApplication(@Body FunctionModifyReq request);

    /**
     * 获取单一设备数据
     *
     * @param deviceKey
     * @param systemId
     * @return
     */
    @GET("/parkapi/deviceNew/queryStatusByKey")
    Observable<ApiResult<BasDeviceListRes.ListBean>> queryDeviceStatus(@Query("devicekey") String deviceKey, @Query("systemId") String systemId);

    /**
     * 删除上楼
     *
     * @param id
     * @return
     */
    @POST("/parkapi/liftCommen/delete/{id}")
    Observable<ApiResult<Void>> deleteLift(@Path("id") String id);

    /**
     * 开发者无需关注是否登录
     * 建议单点登录用到的服务
     *
     * @return
     */
    @POST("/OneCardPassController/getUserToken")
    Observable<ApiResult<Void>> getUserToken();

    /**
     * 修改当前用户密码
     *
     * @return
     */
    @POST("/appLoginApi/updatePassword")
    Observable<ApiResult<Void>> updatePassword(@Body ModifyPwdReq request);

    /**
     * Shares the /appLoginApi/ prefix with login, logout and getUserByToken. It posts a BaseReq,
     * the same body type used by listRecentMeetings and getMeetingRoomPersonNum, and decodes the
     * reply into RefreshTokenRes inside ApiResult.
     */
    @POST("/appLoginApi/refreshToken")
    Observable<ApiResult<RefreshTokenRes>> refreshToken(@Body BaseReq request);

    /**
     * 手动会议状态下会议室信息接口
     *
     * @param request
     * @return
     */
    @POST("/MeetingroomPreBookNewController/getDatasByManual")
    Observable<ApiResult<MeetingBookingListRes>> listManualBookings(@Body MeetingBookingListReq request);

    /**
     * Returns the same MessageListRes shape as listMessages and getIndexMessages, so one result
     * handler can serve all three. The search filter is whatever fields of SearchMessageReq Gson
     * writes into the JSON body.
     */
    @POST("/InformationController/findInfoByCondition")
    Observable<ApiResult<MessageListRes>> searchMessages(@Body SearchMessageReq request);

    /**
     * 获取基础楼层地址信息
     *
     * @return
     */
    @GET("/util/getInitUrl")
    Observable<ApiResult<BasMapUrlRes>> getMapUrl();

    /**
     * Sends the whole UserInfo bean as the JSON body and receives a UserInfo back.
     * GsonConverterFactory.create() uses a default Gson that skips null and transient fields. As a
     * result, only populated, non-transient fields of the bean reach the server.
     */
    @POST("/appLoginApi/updateUserInfo")
    Observable<ApiResult<UserInfo>> updateUserInfo(@Body UserInfo request);


    /**
     * 查询楼层
     *
     * @return
     */
    @POST("/BildingContrl/selectStorey")
    Observable<ApiResult<FloorSelectRes>> listFloors(@Body FloorSelectReq request);

    /**
     * 获取所属所有商业
     *
     * @return
     */
    @POST("/certificate/getEnterprise")
    Observable<ApiResult<EnterpriseListRes>> listEnterprises(@Body EnterpriseListReq request);

    /**
     * 扫码邀请的参会人不在预定名单中
     *
     * @param request
     * @return
     */
    @POST("/MeetingroomPreBookNewController/addMeetingPerson")
    Observable<ApiResult<Void>> addMeetingPerson(@Body ModifyMeetingInfoReq request);


    /**
     * 获取天气
     *
     * @return
     */
    @POST("/weather/getWeather")
    Observable<ApiResult<WeatherRes>> getWeather();

    /**
     * 获取首页消息列表
     *
     * @return
     */
    @POST("/InformationController/getIndexInformation")
    Observable<ApiResult<MessageListRes>> getIndexMessages();

    @POST("/InformationController/getInformation")
    Observable<ApiResult<MessageListRes>> listMessages(@Body MessageListReq request);

    /**
     * Posts a MeetingBookingStatusReq and returns MeetingBookingStatusRes. Nearby,
     * listMeetingRooms and listManualBookings both post MeetingBookingListReq and share
     * MeetingBookingListRes, so the three calls need different request objects.
     */
    @POST("/MeetingroomPreBookNewController/getDatasByRecordTimeAndMeetingroomId")
    Observable<ApiResult<MeetingBookingStatusRes>> getMeetingRoomStatus(@Body MeetingBookingStatusReq request);


    /**
     * Carries the photo inside the JSON body of C3FaceUploadReq rather than as a multipart part
     * like uploadStartPageFile, so whatever image data that object holds is sent as JSON text.
     * getEmpPhoto and checkFace read from the same /OneCardPassController/ prefix.
     */
    @POST("/OneCardPassController/saveOrUpdatePhotoImage")
    Observable<ApiResult<Void>> saveFacePhoto(@Body C3FaceUploadReq request);

    @POST("/OneCardPassController/getEmpPhoto")
    Observable<ApiResult<C3FaceImgRes>> getEmpPhoto();

    /**
     * Posts a FloorAddEditReq under the same /parkapi/liftCommen/ prefix as two other calls.
     * deleteLift removes an entry by the id placed in its path, and listOftenUseFloors reads the
     * saved list back.
     */
    @POST("/parkapi/liftCommen/save")
    Observable<ApiResult<Void>> saveLift(@Body FloorAddEditReq request);

    /**
     * Another bodiless POST under /OneCardPassController/. The reply is decoded into
     * C3PayStatusRes inside ApiResult, and any JSON field without a matching Java field is ignored
     * by Gson.
     */
    @POST("/OneCardPassController/getC3PayStatus")
    Observable<ApiResult<C3PayStatusRes>> getPayStatus();

    /**
     * 注册
     *
     * @param request
     * @return
     */
    @POST("/appLoginApi/registerRequest")
    Observable<ApiResult<Void>> register(@Body RegisterReq request);

    /**
     * 验证密码
     *
     * @param
     * @return
     */
    @POST("/appLoginApi/checkPassword")
    Observable<ApiResult<Void>> checkPassword(@Body CheckPwdReq request);

    /**
     * 获取起订时间
     */
    @GET("/MeetingroomPreBookNewController/getMeetingTime")
    Observable<ApiResult<TimeIntervalRes>> getMeetingTimeIntervals();

    /**
     * Posts a SaveCertificateReq beside the other /certificate/ endpoints: getCertificate,
     * cancelCheck and listEnterprises. Its result type is Void, so callers can only read the
     * ApiResult envelope itself.
     */
    @POST("/certificate/saveCertificate")
    Observable<ApiResult<Void>> saveCertificate(@Body SaveCertificateReq request);

    /**
     * A parameterless GET returning MostUseRes. It hits a different endpoint and response type
     * from listOftenUseFloors, which reads /parkapi/liftCommen/selectByUserId into
     * FloorOftenUseListRes.
     */
    @GET("/BildingContrl/getCommenLift")
    Observable<ApiResult<MostUseRes>> getCommonLifts();

    /**
     * 会议室开门
     *
     * @param request
     * @return
     */
    @POST("/MeetingroomPreBookNewController/openDoor")
    Observable<ApiResult<Void>> openMeetingRoomDoor(@Body OpenMeetingRoomReq request);

    /**
     * Posts a SystemConfigReq under /appLoginApi/ and returns SystemConfigRes. With Gson's default
     * naming, the JSON keys match the Java field names of the request and response classes unless
     * those classes annotate them otherwise.
     */
    @POST("/appLoginApi/getLoginSet")
    Observable<ApiResult<SystemConfigRes>> getLoginSettings(@Body SystemConfigReq request);

    /**
     * 获取智家分组集合
     *
     * @param systemId
     * @return
     */
    @GET("/parkapi/deviceNew/getGroupDeviceById")
    Observable<ApiResult<BasDeviceListRes>> getGroupDevices(@Query("systemId") String systemId);

    /**
     * 更多功能
     *
     * @param
     * @return
     */
    @POST("/HomePageController/getMoreInfo")
    Observable<ApiResult<MoreFunctionRes>> getMoreFunctions();

    /**
     * 获取楼层
     *
     * @param enterpId
     * @return
     */
    @GET("/parkapi/deviceNew/allFloor")
    Observable<ApiResult<AreaRes>> listAllFloors(@Query("enterpId") String enterpId);
}
