/*
 * Application subclass that starts the app's SDKs when the process starts and holds persisted
 * session state. onCreate stores the singleton first, because the network helper, the map engine
 * and the visitor-token request all reach it through mInstance or getInstance. It then sets up
 * map, logging, crash and upgrade, push, image loading and analytics. A visitor token is fetched
 * when no user is stored, and again each time the app returns to the foreground, as counted by a
 * lifecycle callback. The other methods read and write tokens, flags, coordinates and the user
 * record through SharedPreferencesManager, and also cache the user in memory.
 */
package com.lanvavel.tianjinaccessibility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.RetrofitHelper;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetVisitorToken;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseGetVToken;
import com.lanvavel.tianjinaccessibility.base.utils.DeviceUtils;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

/**
 * One instance exists per process, and the static mInstance makes it reachable from code that has
 * no Context.
 */
public class TianjinAccessibilityApplication extends Application {

    public static boolean isShow = false;
    /**
     * Set at the top of onCreate and null before then, so getInstance returns null if it is called
     * earlier.
     */
    private static TianjinAccessibilityApplication mInstance;

    public static Handler mHandler;

    /**
     * In-memory copy of the stored user; null means either not loaded yet or no user stored, and
     * getUserInfo fills it lazily.
     */
    private UserInfo userInfo;


    /**
     * Created once by initEngineManager and kept for the lifetime of the process.
     */
    public BMapManager mBMapManager = null;
    /**
     * Passed to Bugly.init as its debug flag.
     */
    public boolean is_debug = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first: RetrofitHelper, the BaseObserver in initVToken and the toast in
        // initEngineManager all use this instance.
        mInstance = this;
        RetrofitHelper.getInstance().init(mInstance);
        SDKInitializer.initialize(this);
        //设置使用的坐标类型，包括BD09LL和GCJ02两种坐标，默认是BD09LL坐标。
        SDKInitializer.setCoordType(CoordType.BD09LL);

        initEngineManager(this);

        // The adapter reports every priority and tag as not loggable, so each Logger call in the
        // app prints nothing.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        /**** Beta高级设置 *****/
        /**
         * true表示app启动自动初始化升级模块;
         * false不好自动初始化
         * 开发者如果担心sdk初始化影响app启动速度，可以设置为false
         * 在后面某个时刻手动调用
         */
        Beta.autoInit = true;

        /**
         * true表示初始化时自动检查升级
         * false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法;
         */
        Beta.autoCheckUpgrade = false;

        /**
         * 自定义升级弹窗的布局
         */
        Beta.upgradeDialogLayoutId = R.layout.dialog_up_date;

        // The Beta fields are assigned above this call so they are already set when the SDK
        // initializes; with autoCheckUpgrade false, upgrade checks happen only when called by
        // hand.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", is_debug);

        // A new SharedPreferencesManager is built for each use here and in every accessor below;
        // none is kept as a field.
        SharedPreferencesManager manager = new SharedPreferencesManager(mInstance);
        // The push SDK starts only when the notice switch is on, as it is on a fresh install.
        boolean isNoticeOn = manager.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_Notice, true);
        if (isNoticeOn) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
        }

        MobSDK.init(this);

        initImageLoader(getApplicationContext());

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        /**
         * 设置日志开关
         * 开启后可以查看sdk相关日志
         */
        UMConfigure.setLogEnabled(true);

        /**
         * 可选
         * 首次调用umengAnalytics.init后，后续对SDK的触发类接口的调用都会在声明的
         * 加密级别的基础上采取加密处理。默认不加密。
         */
        UMConfigure.setEncryptEnabled(false);

        // getUserInfo runs here, so any stored user is loaded and cached before the first activity
        // starts.
        if (!isLogin()) {//未登陆时初始时 获取VToken
            initVToken();
        }

        //注册钩子方法，当应用启动时会回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop across the whole app; for example,
            // opening B over A moves it 1 to 2 when B starts and back to 1 when A stops, so no
            // foreground event fires.
            int mStartedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // isShow follows the most recent start or stop event; only mStartedCount tells
                // whether any activity is visible.
                isShow = true;
                mStartedCount++;
                //如果mStartedCount ==1，说明是从后台到前台
                Log.e("onActivityStarted", mStartedCount + "");
                if (mStartedCount == 1) {
                    //说明从后台回到了前台
                    Log.e("test", "前台");
                    // This also fires on a cold start, since the first activity start moves the
                    // count from 0 to 1. A second visitor token is then requested even though
                    // onCreate already asked for one, and the request runs even when a user is
                    // logged in.
                    initVToken();
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                isShow = false;
                mStartedCount--;
                //如果mStartedCount ==0，说明是前台到后台
                Log.i("onActivityStopped", mStartedCount + "");
                // Only logs; nothing is cleared or saved when the app goes to the background.
                if (mStartedCount == 0) {
                    //说明从前台回到了后台
                    Log.e("test", "后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Fire-and-forget: asks the server for a visitor token keyed by the device id and stores it
     * through saveVToken when it arrives. No progress dialog is shown and onBaseError is empty, so
     * a failed call leaves the previously stored token in place.
     */
    public void initVToken() {
        RequestGetVisitorToken request = new RequestGetVisitorToken();
        request.uuid = DeviceUtils.getUniqueId(this);
        ApiClient.getVisitorToken(request, new BaseObserver<ResponseBase<ResponseGetVToken>>(mInstance) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseGetVToken> base) {
                // The token is saved exactly as returned and replaces the previous value.
                Log.e("test", "初始化token" + base.getResult().getVToken());
                saveVToken(base.getResult().getVToken());
            }
        });
    }

    /**
     * Configures the global ImageLoader singleton, which later display calls rely on. Disk cache
     * is capped at 52428800 bytes (50 MiB) with files named by an MD5 hash of the URI, the most
     * recently queued tasks run first (LIFO), and loader threads run two steps below normal
     * priority.
     */
    private void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option,
        // everyoption or according to your needs.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory() //denyCacheImageMultipleSizesInMemory()方法。这个方法可以阻止程序将同一张图片的多个尺寸（即改变了View尺寸大小）保存到内存中。
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(52428800)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    private DisplayImageOptions mDefaultoptionsCommon;

    /**
     * Built on the first call and reused afterwards. RGB_565 decodes at 2 bytes per pixel instead
     * of 4, and one empty-picture resource covers both empty URIs and failed loads.
     */
    public DisplayImageOptions getDefaultImgeOptionsCommon() {
        if (mDefaultoptionsCommon == null) {
            mDefaultoptionsCommon =
                    new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_begin_loading) //设置图片在下载期间显示的图片
                            .showImageForEmptyUri(R.mipmap.ic_pic_empty)//设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.mipmap.ic_pic_empty)//设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                            .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                            .build();//构建完成
        }
        return mDefaultoptionsCommon;
    }


    /**
     * Returns null if called before onCreate has run.
     */
    public static TianjinAccessibilityApplication getInstance() {
        return mInstance;
    }


    // 授权验证事件监听
    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetPermissionState(int iError) {

        }
    }

    /**
     * Reuses an existing manager but calls init on every call. A false return only shows a toast,
     * and startup continues.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(new MyGeneralListener())) {
            Toast.makeText(TianjinAccessibilityApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
        Log.d("ljx", "initEngineManager");
    }


    /**
     * 保存tokent的有效时间
     */
    public void saveTokenValidityTime(long lastTime) {
        // Stored under KEY_LAST_TIME; nothing in this class reads it back.
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveLong(SharedPreferencesManager.KEY_LAST_TIME, lastTime);
    }


    /**
     * 保存游客Token
     *
     * @param vtoken
     */
    public void saveVToken(String vtoken) {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveString(SharedPreferencesManager.KEY_V_TOKEN, vtoken);
    }

    /**
     * 获取游客Token
     *
     * @return
     */
    public String getVToken() {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        return manager.getString(SharedPreferencesManager.KEY_V_TOKEN);
    }

    public String getSHTrafficToken() {
        return null;
    }

    /***
     * 免责协议的状态
     *
     * @param mStatus
     */
    public void saveMStatus(boolean mStatus) {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS, mStatus);
    }

    /**
     * 免责协议的状态
     *
     * @return
     */
    public boolean getMStatus() {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        return manager.getBoolean(SharedPreferencesManager.KEY_MIANZE_STATUS);
    }

    /**
     * 用户登录状态
     *
     * @param mStatus
     */
    public void saveXStatus(boolean mStatus) {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveBoolean(SharedPreferencesManager.KEY_X_STATUS, mStatus);
    }

    /**
     * 用户登录状态
     *
     * @return
     */
    public boolean getXStatus() {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        return manager.getBoolean(SharedPreferencesManager.KEY_X_STATUS);
    }

    /**
     * 保存Token
     *
     * @param mToken
     */
    public void saveXToken(String mToken) {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        // Kept separate from the visitor token; logout overwrites it with an empty string rather
        // than removing the key.
        manager.saveString(SharedPreferencesManager.KEY_X_TOKEN, mToken);
    }

    /**
     * 获取Token
     *
     * @return
     */
    public String getXToken() {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        return manager.getString(SharedPreferencesManager.KEY_X_TOKEN);
    }


    public void saveLat(String mlat) {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveString(SharedPreferencesManager.KEY_LAT, mlat);
    }

    public double getLatitude() {

        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        // Falls back to a fixed default latitude when nothing is stored. A stored string that is
        // not a number makes parseDouble throw NumberFormatException.
        return TextUtils.isEmpty(manager.getString(SharedPreferencesManager.KEY_LAT)) ? 39.135897 : Double.parseDouble(manager.getString(SharedPreferencesManager.KEY_LAT));
    }

    public void saveLon(String mlon) {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveString(SharedPreferencesManager.KEY_LON, mlon);
    }

    public double getLongitude() {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        // Same fallback rule as getLatitude, with its own default longitude.
        return TextUtils.isEmpty(manager.getString(SharedPreferencesManager.KEY_LON)) ? 117.236218 : Double.parseDouble(manager.getString(SharedPreferencesManager.KEY_LON));
    }


    /**
     * Starts the async visitor-token request first, then clears the user and the login token.
     * Empty strings count as "not set" in getUserInfo, so isLogin() returns false afterwards.
     */
    public void logout() {
        //退出后重新获取VToken
        initVToken();
        this.userInfo = null;
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplicationContext());
        manager.saveString(SharedPreferencesManager.KEY_USER, "");
        // The visitor-token request started above is asynchronous and may finish before or after
        // these writes; either way it writes only KEY_V_TOKEN.
        manager.saveString(SharedPreferencesManager.KEY_X_TOKEN, "");
        userInfo = null;
    }

    /**
     * Depends only on a stored user that parses, not on getXStatus or the login token, so corrupt
     * stored JSON makes this false.
     */
    public boolean isLogin() {
        return getUserInfo() != null;
    }

    /**
     * Writes to storage and to the cache, so getUserInfo returns this object without parsing it
     * again.
     */
    public void saveUser(UserInfo user) {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        Gson gson = new Gson();
        // Gson writes a null user as the text "null", which getUserInfo later parses back to null,
        // so saveUser(null) leaves isLogin false.
        String userJson = gson.toJson(user);
        manager.saveString(SharedPreferencesManager.KEY_USER, userJson);
        this.userInfo = user;
    }

    /**
     * With no cached user, this reads and parses storage on every call, so while logged out each
     * call costs a preferences read. On JsonSyntaxException the stack trace is printed and null is
     * returned.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            SharedPreferencesManager manager = new SharedPreferencesManager(this);
            String userJson = manager.getString(SharedPreferencesManager.KEY_USER);
            if (!TextUtils.isEmpty(userJson)) {
                Gson gson = new Gson();
                try {
                    userInfo = gson.fromJson(userJson, UserInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return userInfo;
    }
}
