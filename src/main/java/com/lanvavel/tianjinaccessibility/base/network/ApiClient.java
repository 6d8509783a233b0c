/*
 * Wraps each backend call of the app in a static method. The method takes a request object and
 * sometimes adjusts its fields in place. It then asks the inherited service (or stringService) for
 * an RxJava Observable and hands it to setSubscribe together with the caller's observer.
 * setSubscribe is the shared path for every call. It checks connectivity through
 * isNetworkConnected; when offline it shows a toast and drops the call, otherwise it runs the
 * upstream work on a background scheduler and delivers results on the Android main thread. Callers
 * get results only through the observer they pass in.
 */
package com.lanvavel.tianjinaccessibility.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestAddFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetIndoorShopList;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetNewsList;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetVisitorToken;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestIndoorRoutePlan;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestLogin;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRegister;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRemoveFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestReportLocation;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSearchAccessibility;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSearchIndoorPoiInfo;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSearchWZAPoiByWalkRoute;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSelectFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWZASearch;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWZASummary;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWzaHis;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWzaPoiSearch;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorPoiInfoResponse;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorRoutePlanResponse;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorShopList;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestEmergencyContact;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestUpdatePwd;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseDisability;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseFeedbackList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseGetVToken;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseLogin;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseNewsList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSearchWzxPoiList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSelectFavorites;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseUploadFile;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWZASummary;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWalkRouteWzaPoi;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.network.response.WzaHisPoiInfo;
import com.lanvavel.tianjinaccessibility.base.utils.StringUtil;
import com.lanvavel.tianjinaccessibility.bean.CollectionPageInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * service and stringService are not declared here, so they come from RetrofitHelper; every method
 * is static and is called on the class, with no instance.
 */
public class ApiClient extends RetrofitHelper {
    /**
     * Cache-Control header values: max-age=0 asks for a fresh response instead of a cached one,
     * while the next value accepts a cached copy up to 86400 seconds old.
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=86400";
    /**
     * One day in seconds: 60 * 60 * 24 = 86400, the same span written into CACHE_CONTROL_CACHE.
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24;


    /**
     * Generic in T, so BaseObserver, LocationObserver or any other Observer of the matching type
     * can be passed. When the device is offline the observer is never subscribed, so none of its
     * callbacks run, not even onError, and a caller waiting on it gets nothing back.
     */
    public static <T> void setSubscribe(Observable<T> ovb, Observer<T> observe) {
        // Uses the application instance rather than a caller's context, so the check and the toast
        // work for callers that hold no Activity.
        if (!isNetworkConnected(TianjinAccessibilityApplication.getInstance())) {
            Toast.makeText(TianjinAccessibilityApplication.getInstance(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            // Returning here means the Observable is never subscribed, so nothing from this call
            // reaches the observer.
            return;
        }
        // In RxJava the subscribeOn nearest the source picks the subscription thread, so the
        // upstream work runs on the io scheduler; the newThread call that follows does not move
        // it.
        ovb.subscribeOn(Schedulers.io())   //说明被观察者的操作，订阅后会在io线程中执行
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()) //观察者处理指定在主线程中，处理回调结果
                .subscribe(observe);
    }

    /**
     * 判断手机是否有网络连接
     *
     * @param context 上下文对象 activity
     * @return 网络未连接返回false
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context yields false instead of throwing, so the caller is treated as offline.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, for example in airplane
            // mode, which also ends in false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // isAvailable tells whether connectivity is possible on the active network, a
                // weaker test than an established connection.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 获取室内商铺信息
     *
     * @param param
     * @param baseObserver
     */
    public static void getIndoorShopList(RequestGetIndoorShopList param, BaseObserver<ResponseBase<IndoorShopList>> baseObserver) {
        // Pattern shared by most wrappers below: build the Observable from the inherited service,
        // then let setSubscribe decide whether it is subscribed.
        Observable<ResponseBase<IndoorShopList>> questData = service.getIndoorShopList(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 室内路线规划
     *
     * @param param
     * @param baseObserver
     */
    public static void getIndoorRoutePlan(RequestIndoorRoutePlan param, BaseObserver<ResponseBase<IndoorRoutePlanResponse>>
            baseObserver) {

        // Rounds each coordinate to 7 decimal places with HALF_UP before sending. For example,
        // 117.20000006 becomes 117.2000001 and 39.12345674 becomes 39.1234567. new
        // BigDecimal(double) starts from the exact binary value of the double, so a value stored
        // just below a .5 boundary rounds down.
        double endX = new BigDecimal(param.getEndX()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The setters write back into the caller's param, so that object holds the rounded values
        // after this call returns.
        param.setEndX(endX);
        double endY = new BigDecimal(param.getEndY()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
        param.setEndY(endY);
        double startX = new BigDecimal(param.getStartX()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
        param.setStartX(startX);
        double startY = new BigDecimal(param.getStartY()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
        param.setStartY(startY);
        // The Observable is built only after all four coordinates are rounded, so the request is
        // made from the rounded values.
        Observable<ResponseBase<IndoorRoutePlanResponse>> questData = service.getIndoorRoutePlan(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 室内信息点搜索
     *
     * @param param
     * @param baseObserver
     */
    public static void searchIndoorPoi(RequestSearchIndoorPoiInfo param, BaseObserver<ResponseBase<IndoorPoiInfoResponse>>
            baseObserver) {
        // Same shape as getIndoorShopList; only the request type and the ResponseBase payload type
        // differ.
        Observable<ResponseBase<IndoorPoiInfoResponse>> questData = service.searchIndoorPoi(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 无障碍信息查询（非合并）
     *
     * @param param
     * @param baseObserver
     */
    public static void searchWZAPoi(RequestSearchAccessibility param, BaseObserver<String>
            baseObserver) {
        // Goes through stringService instead of service, and the observer receives a String rather
        // than a ResponseBase, so parsing is left to the caller.
        Observable<String> questData = stringService.searchWZAPoi(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 室外无障碍信息查询（合并）
     *
     * @param param
     * @param baseObserver
     */
    public static void searchWZAPoiMerge(RequestSearchAccessibility param, BaseObserver<String>
            baseObserver) {
        // Takes the same request type as searchWZAPoi and also yields a String, but is fetched
        // through service rather than stringService.
        Observable<String> questData = service.searchWZAPoiMerge(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 根据步行路线查询无障碍点信息
     *
     * @param param
     * @param baseObserver
     */
    public static void searchWZAPoiByWalkRoute(RequestSearchWZAPoiByWalkRoute param, BaseObserver<ResponseBase<ResponseWalkRouteWzaPoi>>
            baseObserver) {
        // The payload type ResponseWalkRouteWzaPoi is fixed by the service method, so the observer
        // must be declared with exactly this ResponseBase type.
        Observable<ResponseBase<ResponseWalkRouteWzaPoi>> questData = service.searchWZAPoiByWalkRoute(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 无障碍POI 分类列表
     *
     * @param baseObserver
     */
    public static void wzaCateList(BaseObserver<ResponseBase<ResponseWzaCateList>> baseObserver) {
        // Callers pass no parameters here; a new empty Object is supplied as the request argument
        // on each call.
        Observable<ResponseBase<ResponseWzaCateList>> questData = service.wzaCateList(new Object());
        setSubscribe(questData, baseObserver);
    }


    /**
     * 获取游客Token
     *
     * @param param
     * @param baseObserver
     */
    public static void getVisitorToken(RequestGetVisitorToken param, BaseObserver<ResponseBase<ResponseGetVToken>> baseObserver) {
        // The result comes back through the observer only; nothing is stored here.
        Observable<ResponseBase<ResponseGetVToken>> questData = service.getVisitorToken(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 获取新闻信息列表
     *
     * @param param
     * @param baseObserver
     */
    public static void getNewsList(RequestGetNewsList param, BaseObserver<ResponseBase<ResponseNewsList>> baseObserver) {
        Observable<ResponseBase<ResponseNewsList>> questData = service.newsList(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 获取反馈信息列表
     */
    public static void getFeedbackList(Object param, BaseObserver<ResponseBase<ResponseFeedbackList>> baseObserver) {
        // param is typed Object, so the compiler does not check its shape; several wrappers below
        // follow this pattern.
        Observable<ResponseBase<ResponseFeedbackList>> questData = service.feedbackList(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 无障碍实时信息查询
     */
    public static void wzaSearch(RequestWZASearch param, BaseObserver<ResponseBase<ResponseSearchWzxPoiList>> baseObserver) {
        // Result type ResponseSearchWzxPoiList is used as stated by the service method.
        Observable<ResponseBase<ResponseSearchWzxPoiList>> responseBaseObservable = service.wzaSearch(param);
        setSubscribe(responseBaseObservable, baseObserver);
    }

    /**
     * 查询历史搜索
     *
     * @param param
     * @param baseObserver
     */
    public static void wzaSearchPoi(RequestWzaPoiSearch param, BaseObserver<ResponseBase<WzaHisPoiInfo>> baseObserver) {
        // Returns WzaHisPoiInfo, the same payload type as wzaSearchList further down, although the
        // request types differ.
        Observable<ResponseBase<WzaHisPoiInfo>> questData = service.wzaSearchPoi(param);
        setSubscribe(questData, baseObserver);
    }

    /**
     * 无障碍汇总信息查询
     *
     * @param param
     * @param baseObserver
     */

    public static void wzaSummary(RequestWZASummary param, BaseObserver<ResponseBase<ResponseWZASummary>> baseObserver) {
        // Same subscribe path as the other wrappers; no parameter is changed before sending.
        Observable<ResponseBase<ResponseWZASummary>> wzaSummary = service.wzaSummary(param);
        setSubscribe(wzaSummary, baseObserver);
    }

    /**
     * 注册
     *
     * @param param        请求参数
     * @param baseObserver 监听回调
     */
    public static void register(RequestRegister param, BaseObserver<ResponseBase<ResponseRegister>> baseObserver) {
        // The result is typed as ResponseRegister; updateUserInfo below reuses both this request
        // and this response type.
        Observable<ResponseBase<ResponseRegister>> signUp = service.register(param);
        setSubscribe(signUp, baseObserver);
    }

    /**
     * 更新用户信息
     *
     * @param param
     * @param baseObserver
     */
    public static void updateUserInfo(RequestRegister param, BaseObserver<ResponseBase<ResponseRegister>>
            baseObserver) {
        // Reuses RequestRegister as the request type, so any change to that class affects both
        // registering and updating user info.
        Observable<ResponseBase<ResponseRegister>> updateUserInfo = service.updateUserInfo(param);
        setSubscribe(updateUserInfo, baseObserver);
    }

    /**
     * 上传文件
     *
     * @param file
     * @param baseObserver
     */
    public static void uploadFile(File file, BaseObserver<ResponseBase<ResponseUploadFile>> baseObserver) {
        RequestBody fBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is named file and carries the local file name from file.getName();
        // renaming the field changes what the request sends.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fBody);
        // The multipart part is built before setSubscribe runs its network check, so it is
        // prepared even when the call is then dropped offline.
        Observable<ResponseBase<ResponseUploadFile>> uploadFile = service.uploadFile(filePart);
        setSubscribe(uploadFile, baseObserver);
    }


    /**
     * 登录
     *
     * @param param        登录参数
     * @param baseObserver 监听回调
     */
    public static void login(RequestLogin param, BaseObserver<ResponseBase<ResponseLogin>> baseObserver) {
        // The same response type ResponseLogin is also used by getUserInfo.
        Observable<ResponseBase<ResponseLogin>> getData = service.login(param);
        setSubscribe(getData, baseObserver);
    }

    /**
     * 修改密码
     *
     * @param param
     * @param baseObserver
     */
    public static void updatePwd(RequestUpdatePwd param, BaseObserver<ResponseBase> baseObserver) {
        // ResponseBase is used raw, with no type argument, so the observer gets no typed payload;
        // several wrappers below do the same.
        Observable<ResponseBase> updatePwd = service.updatePwd(param);
        setSubscribe(updatePwd, baseObserver);
    }

    /**
     * 编辑紧急联系人
     *
     * @param param        正文
     * @param baseObserver 监听回调
     */
    public static void editEmergencyContact(RequestEmergencyContact param, BaseObserver<ResponseBase> baseObserver) {
        // RequestEmergencyContact is imported from the response package but is used here as the
        // request body.
        Observable<ResponseBase> data = service.editEmergencyContact(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 查询个人信息
     *
     * @param param        正文
     * @param baseObserver 回调
     */
    public static void getUserInfo(Object param, BaseObserver<ResponseBase<ResponseLogin>> baseObserver) {
        // Shares the ResponseLogin payload type with login, so both results can be handled by the
        // same observer type.
        Observable<ResponseBase<ResponseLogin>> data = service.getUserInfo(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 获取验证码
     *
     * @param param
     * @param baseObserver
     */
    public static void getYzm(Object param, BaseObserver<ResponseBase> baseObserver) {
        // param is an untyped Object like the other account calls that follow.
        Observable<ResponseBase> data = service.getYzm(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 忘记密码
     */
    public static void resetPassword(Object param, BaseObserver<ResponseBase> baseObserver) {
        // Same raw ResponseBase result as getYzm and changeMobile.
        Observable<ResponseBase> data = service.resetPassword(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 更换手机号
     */
    public static void changeMobile(Object param, BaseObserver<ResponseBase> baseObserver) {
        Observable<ResponseBase> data = service.changeMobile(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 查询收藏列表
     */
    public static void favoritesList(Object param, BaseObserver<ResponseBase<CollectionPageInfo>> baseObserver) {
        // Returns a CollectionPageInfo payload, unlike selectFavorites, which uses
        // ResponseSelectFavorites.
        Observable<ResponseBase<CollectionPageInfo>> data = service.favoritesList(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 添加反馈
     */
    public static void feedbackAdd(Object param, BaseObserver<ResponseBase> baseObserver) {
        // No change is made to param before sending.
        Observable<ResponseBase> data = service.feedbackAdd(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 删除账号
     */
    public static void unRegister(Object param, BaseObserver<ResponseBase> baseObserver) {
        // Same raw ResponseBase pattern as the other account and feedback calls.
        Observable<ResponseBase> data = service.unRegister(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 删除反馈
     */
    public static void feedbackDelete(Object param, BaseObserver<ResponseBase> baseObserver) {
        Observable<ResponseBase> data = service.feedbackDelete(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 查询无障碍商家列表
     */
    public static void wzaSearchList(RequestWzaHis param, BaseObserver<ResponseBase<WzaHisPoiInfo>> baseObserver) {
        // Takes a RequestWzaHis but yields the same WzaHisPoiInfo payload as wzaSearchPoi.
        Observable<ResponseBase<WzaHisPoiInfo>> data = service.wzaSearchList(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 查询 获取残疾人信息
     */
    public static void getDisabilityInfo(Object param, BaseObserver<ResponseBase<ResponseDisability>>
            baseObserver) {
        // param is typed Object; the payload comes back as ResponseDisability.
        Observable<ResponseBase<ResponseDisability>> data = service.getDisabilityInfo(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 增加收藏
     */
    public static void addFavorites(RequestAddFavorties param, BaseObserver<ResponseBase> baseObserver) {
        // Each of the five string fields is passed through StringUtil.formatStr and written back
        // into param before the request is built, so the caller's object is changed in place.
        param.positionAddress = StringUtil.formatStr(param.positionAddress);
        param.positionUrl = StringUtil.formatStr(param.positionUrl);
        param.positionDescription = StringUtil.formatStr(param.positionDescription);
        param.positionFloor = StringUtil.formatStr(param.positionFloor);
        param.positionName = StringUtil.formatStr(param.positionName);

        // The Observable is created only after all five fields are reassigned, so the request is
        // made from the formatted values.
        Observable<ResponseBase> data = service.addFavorites(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 查询收藏
     */
    public static void selectFavorites(RequestSelectFavorties param, BaseObserver<ResponseBase<ResponseSelectFavorites>> baseObserver) {
        // Uses its own request type rather than the Object parameter of favoritesList.
        Observable<ResponseBase<ResponseSelectFavorites>> data = service.selectFavorites(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 删除收藏
     */
    public static void removeFavorites(RequestRemoveFavorties param, BaseObserver<ResponseBase> baseObserver) {
        // Sends param unchanged, unlike addFavorites, which formats its fields first.
        Observable<ResponseBase> data = service.removeFavorites(param);
        setSubscribe(data, baseObserver);
    }

    /**
     * 发送定位信息
     */
    public static void reportLocation(RequestReportLocation param, LocationObserver<ResponseBase> locationObserver) {
        // Takes a LocationObserver instead of a BaseObserver; since setSubscribe accepts any
        // Observer of the matching type, location reports share the same offline check and
        // threading.
        Observable<ResponseBase> data = service.reportLocation(param);
        setSubscribe(data, locationObserver);
    }

}
