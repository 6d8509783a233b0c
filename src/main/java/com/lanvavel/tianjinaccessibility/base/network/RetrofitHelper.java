/*
 * Builds the app's Retrofit clients and declares the HTTP endpoints they call. A lazily created
 * singleton's init builds two Retrofit instances over one shared OkHttpClient: one with a custom
 * Gson converter and one with a string converter. It creates a proxy of the same ApiService
 * interface from each and keeps them in static fields. Callers must run init before using service
 * or stringService, since both stay null until then. Each endpoint is a POST returning an RxJava2
 * Observable, so a request is sent only when the Observable is subscribed.
 */
package com.lanvavel.tianjinaccessibility.base.network;

import android.content.Context;

import com.lanvavel.tianjinaccessibility.base.network.converter.CustomGsonConverterFactory;
import com.lanvavel.tianjinaccessibility.base.network.converter.StringConverterFactory;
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
import com.lanvavel.tianjinaccessibility.bean.CollectionPageInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class RetrofitHelper {

    /**
     * Shared by both Retrofit instances: whichever builder runs first fetches it from
     * OkHttp3Utils, and the other reuses it, so both proxies send through the same client.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Gson-converting Retrofit, assigned by init; initRetrofit's null check returns this existing
     * instance instead of building another.
     */
    private Retrofit mRetrofit;
    /**
     * Kept apart from mRetrofit because a Retrofit's converter factory is fixed at build time, so
     * a second instance is needed for string conversion.
     */
    private Retrofit mStringRetrofit;

    /**
     * Static, package-visible proxy created from mRetrofit; it is null until init runs and is
     * replaced by a new proxy over the same Retrofit on each later init call.
     */
    static ApiService service;

    /**
     * Same ApiService interface as service, but created from mStringRetrofit, so responses it
     * receives go through StringConverterFactory instead of the Gson converter.
     */
    static ApiService stringService;

    /**
     * volatile so that a thread reading instance outside the lock sees a fully constructed object,
     * which the double-checked locking in getInstance depends on.
     */
    private volatile static RetrofitHelper instance = null;

    /**
     * The unlocked check skips synchronizing once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two helpers. The returned helper has
     * no Retrofit set up until init is called.
     */
    public static RetrofitHelper getInstance(){
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds both Retrofit instances and then their ApiService proxies; each create call needs its
     * Retrofit first. A repeated call reuses the existing Retrofit objects because both builders
     * return early when their field is already set.
     */
    public void init(Context applicationContext){
        this.mRetrofit = initRetrofit();
        this.mStringRetrofit = initStringConverterRetrofit();
        service = this.mRetrofit.create(ApiService.class);
        stringService = this.mStringRetrofit.create(ApiService.class);
    }

    /**
     * Returns mRetrofit, building it only on first use. Endpoint paths without a scheme are
     * resolved against the base URL, while the absolute URLs in ApiService replace it. The call
     * adapter wraps each call in an RxJava2 Observable.
     */
    private Retrofit initRetrofit() {
        if (null == mRetrofit) {
            // The client may already exist if initStringConverterRetrofit ran first; reusing it
            // keeps a single client behind both instances.
            if (null==mOkHttpClient) {
                mOkHttpClient = OkHttp3Utils.getOkHttpClient();
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.accessmap.example:8011/")
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }

        return mRetrofit;
    }

    /**
     * Same construction as initRetrofit with the same base URL, client and call adapter. The only
     * difference is StringConverterFactory, so this instance's proxy converts bodies with that
     * factory instead of Gson.
     */
    private Retrofit initStringConverterRetrofit(){
        if(null == mStringRetrofit) {
            if (null==mOkHttpClient) {
                mOkHttpClient = OkHttp3Utils.getOkHttpClient();
            }
            mStringRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.accessmap.example:8011/")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return mStringRetrofit;
    }

    /**
     * Endpoint declarations shared by both proxies. The same method's conversion depends on which
     * proxy invokes it, since the converter comes from the Retrofit that created that proxy.
     * Methods taking an Object body accept any object and leave the request's shape to the caller.
     */
    public interface ApiService {
        /******************网络接口**************************************/
        @POST("https://api.accessmap.example:8011/navinfo_web_service/user/getVisitorToken")
        Observable<ResponseBase<ResponseGetVToken>> getVisitorToken(@Body RequestGetVisitorToken request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/user/login")
        Observable<ResponseBase<ResponseLogin>> login(@Body RequestLogin request);

        /**
         * Shares RequestRegister and ResponseRegister with register; the two calls differ only in
         * their path.
         */
        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/saveOrEdit")
        Observable<ResponseBase<ResponseRegister>> updateUserInfo(@Body RequestRegister requestRegister);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/useradd")
        Observable<ResponseBase<ResponseRegister>> register(@Body RequestRegister requestRegister);

        /**
         * Declared with a bare ResponseBase and no type argument, so the result is only the
         * envelope, with no typed payload.
         */
        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/editPassword")
        Observable<ResponseBase> updatePwd(@Body RequestUpdatePwd request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/editEmergencyContact")
        Observable<ResponseBase> editEmergencyContact(@Body RequestEmergencyContact request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/user/cancelAccount")
        Observable<ResponseBase> unRegister(@Body Object request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/resetPassword")
        Observable<ResponseBase>  resetPassword(@Body Object request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/changeMobile")
        Observable<ResponseBase>  changeMobile(@Body Object request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/yzm")
        Observable<ResponseBase>  getYzm(@Body Object request);

        /**
         * Reuses ResponseLogin as the payload type, so user info is read in the same shape that
         * login returns.
         */
        @POST("https://api.accessmap.example:8011/navinfo_web_service/userInfo/service/info")
        Observable<ResponseBase<ResponseLogin>> getUserInfo(@Body Object request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/news/service/list")
        Observable<ResponseBase<ResponseNewsList>> newsList(@Body RequestGetNewsList request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/feedback/service/list")
        Observable<ResponseBase<ResponseFeedbackList>> feedbackList(@Body Object request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/feedback/service/remove")
        Observable<ResponseBase> feedbackDelete(@Body Object request);
        @POST("https://api.accessmap.example:8011/navinfo_web_service/feedback/service/insert")
        Observable<ResponseBase> feedbackAdd(@Body Object request);

        /**
         * Multipart upload: the single part, whose name and media type come from the caller's
         * MultipartBody.Part, is sent as the request body instead of a converted object.
         */
        @Multipart
        @POST("https://api.accessmap.example:8011/navinfo_web_service/news/service/upload")
        Observable<ResponseBase<ResponseUploadFile>> uploadFile(@Part MultipartBody.Part file);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/disability/service/disabilityInfo")
        Observable<ResponseBase<ResponseDisability>> getDisabilityInfo(@Body Object object);

        /**
         * Typed with CollectionPageInfo from the bean package instead of a response class, unlike
         * the other favorites calls below.
         */
        @POST("https://api.accessmap.example:8011/navinfo_web_service/favorites/list")
        Observable<ResponseBase<CollectionPageInfo>> favoritesList(@Body Object object);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/trajectory/reportLocation")
        Observable<ResponseBase> reportLocation(@Body RequestReportLocation request);

        /******************室内poi服务接口**************************************/
        @POST("navinfo_gis_service/shop/lst")
        Observable<ResponseBase<IndoorShopList>> getIndoorShopList(@Body RequestGetIndoorShopList request);

        /**
         * Paths without a scheme, like the indoor GIS ones here, are appended to the base URL.
         * Changing baseUrl therefore moves them, while the absolute-URL endpoints keep their own
         * host.
         */
        @POST("navinfo_gis_service/gis/voice")
        Observable<ResponseBase<IndoorRoutePlanResponse>> getIndoorRoutePlan(@Body RequestIndoorRoutePlan request);

        @POST("navinfo_gis_service/shop/ponit")
        Observable<ResponseBase<IndoorPoiInfoResponse>> searchIndoorPoi(@Body RequestSearchIndoorPoiInfo request);

        /***********收藏SDK接口**********************************/
        @POST("https://api.accessmap.example:8011/navinfo_web_service/favorites/addFavorites")
        Observable<ResponseBase> addFavorites(@Body RequestAddFavorties request);

        /**
         * Only the select call has a typed payload; add and remove return the bare envelope.
         */
        @POST("https://api.accessmap.example:8011/navinfo_web_service/favorites/selectFavorites")
        Observable<ResponseBase<ResponseSelectFavorites>> selectFavorites(@Body RequestSelectFavorties request);

        @POST("https://api.accessmap.example:8011/navinfo_web_service/favorites/removeFavorites")
        Observable<ResponseBase> removeFavorites(@Body RequestRemoveFavorties request);

        /****************无障碍地图**********************************/

        @POST("navinfo_gis_service/wza/search/poi")
        Observable<ResponseBase<WzaHisPoiInfo>> wzaSearchPoi(@Body RequestWzaPoiSearch request);
        @POST("navinfo_gis_service/wza/summary")
        Observable<ResponseBase<ResponseWZASummary>> wzaSummary(@Body RequestWZASummary request);

        @POST("navinfo_gis_service/wza/search")
        Observable<ResponseBase<ResponseSearchWzxPoiList>> wzaSearch(@Body RequestWZASearch request);

        /**
         * Unlike the other wza endpoints, this one has an absolute URL, so it ignores baseUrl.
         */
        @POST("https://api.accessmap.example:8011/navinfo_gis_service/wza/his/user")
        Observable<ResponseBase<WzaHisPoiInfo>> wzaSearchList(@Body Object request);

        @POST("navinfo_gis_service/wza/cate")
        Observable<ResponseBase<ResponseWzaCateList>> wzaCateList(@Body Object request);

        /**
         * Declared with a String result instead of a ResponseBase, so the caller receives text and
         * does its own parsing.
         */
        @POST("navinfo_gis_service/wza/gps")
        Observable<String> searchWZAPoi(@Body RequestSearchAccessibility request);

        /**
         * Same path, request type and String result as searchWZAPoi; only the method name differs.
         */
        @POST("navinfo_gis_service/wza/gps")
        Observable<String> searchWZAPoiMerge(@Body RequestSearchAccessibility request);

        /**
         * Posts to the gps path extended with /path and returns a typed ResponseBase, unlike the
         * two String-returning calls above.
         */
        @POST("navinfo_gis_service/wza/gps/path")
        Observable<ResponseBase<ResponseWalkRouteWzaPoi>> searchWZAPoiByWalkRoute(@Body RequestSearchWZAPoiByWalkRoute request);

    }
}
