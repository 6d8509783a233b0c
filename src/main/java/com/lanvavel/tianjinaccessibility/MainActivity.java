/*
 * Runs the app's main map screen. It shows accessibility facility markers for the visible area,
 * indoor venue tile layers with a floor picker, and indoor routes between chosen start and end
 * points, and it adds voice search, spoken feedback, a street-panorama preview, favourites and
 * location reporting. Most work is driven by the map-status-finish listener: after each pan or
 * zoom it picks tile layers by zoom band, asks for the venues in view, and fetches facility
 * markers again for the visible box. Shared fields tie these paths together: mCurrFloorName
 * switches between outdoor and indoor behaviour, mCurrWbm filters facilities by category, and the
 * overlay fields and lists track what must be removed before anything is redrawn. Server calls
 * return through BaseObserver callbacks on the UI side and update those fields.
 */
package com.lanvavel.tianjinaccessibility;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.library.AutoFlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.L;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.umeng.analytics.MobclickAgent;
import com.lanvavel.tianjinaccessibility.asr.param.AllRecogParams;
import com.lanvavel.tianjinaccessibility.asr.param.CommonRecogParams;
import com.lanvavel.tianjinaccessibility.asr.param.OfflineRecogParams;
import com.lanvavel.tianjinaccessibility.baidu.GeoCoderUtil;
import com.lanvavel.tianjinaccessibility.baidu.IndoorConfig;
import com.lanvavel.tianjinaccessibility.baidu.IndoorUtils;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.LocationObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestAddFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetIndoorShopList;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetVisitorToken;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestIndoorRoutePlan;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestLogin;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRemoveFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestReportLocation;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSearchAccessibility;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSearchIndoorPoiInfo;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSelectFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWZASummary;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorPoiInfoResponse;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorRoutePlanResponse;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorShopList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseGetVToken;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseLogin;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSearchWzxPoiMerge;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSelectFavorites;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWZASummary;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.base.utils.CustomDistanceUtil;
import com.lanvavel.tianjinaccessibility.base.utils.DeviceUtils;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.base.utils.StringUtil;
import com.lanvavel.tianjinaccessibility.bean.ChangeFloorInfo;
import com.lanvavel.tianjinaccessibility.bean.IndoorInfo;
import com.lanvavel.tianjinaccessibility.bean.IndoorPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.IndoorRoutePlanStep;
import com.lanvavel.tianjinaccessibility.bean.MegerCenter;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.activity.BaseActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.CommitErrorActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.IndoorRoutePlanStepActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.LoginActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.MianZeDialog;
import com.lanvavel.tianjinaccessibility.pages.activity.MorePoiActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.NewsActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.PanoDemoMain;
import com.lanvavel.tianjinaccessibility.pages.activity.RoutePlanDemo;
import com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.UserFeedbackActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.UserInfoActivity;
import com.lanvavel.tianjinaccessibility.pages.adapter.WZASummaryAdapter;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommomDialog;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonPoiDialog;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonsDialog;
import com.lanvavel.tianjinaccessibility.widget.MarqueeTextView;
import com.lanvavel.tianjinaccessibility.widget.OnSeekCallBack;
import com.lanvavel.tianjinaccessibility.widget.OnSeekCallBack3;
import com.lanvavel.tianjinaccessibility.widget.OnSeekCallBack4;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.BaseLightShape;

/**
 * Lifecycle pairs matter when changing this class. onCreate registers EventBus and creates the
 * geocoder, location client and recognizer, and onDestroy tears them down. onStart and onStop
 * start and stop the orientation listener. onResume and onPause forward to the map view. A
 * resource added in one half of a pair must be released in the other.
 */
public class MainActivity extends BaseActivity {


    /**
     * Created and started in initLocation; onDestroy stops it and unregisters myListener.
     */
    private LocationClient mLocClient;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MyLocationData locData;

    private GeoCoder mCoder;


    /**
     * Base indoor tile layer covering all venues. It exists only while facilities are shown and
     * zoom is at least 17. Every removal sets it back to null, because the `== null` checks in the
     * status listener, showAllWza and clearSignTileOverlay decide whether to add it again.
     */
    private TileOverlay tileOverlay;
    /**
     * Per-floor tile layer for one venue, built by loadSignIdoorAndTitleOverlay. That method
     * removes tileOverlay, and initIndoor removes this layer, so at most one of the two layers is
     * set at any time. A non-null value here also makes a plain map tap count as an indoor tap.
     */
    private TileOverlay signIdoorAndPoiTileOverlay;

    public BDAbstractLocationListener myListener = new MyLocationListenner();

    /**
     * Starting position used until the first valid fix. It feeds distance labels, facility search
     * requests and the location button, so those work before any fix arrives.
     */
    private double mCurrentLat = 39.135897;
    private double mCurrentLon = 117.236218;

    private float mCurrentAccracy;

    /**
     * Cleared by the first valid fix, which then reveals the location button and moves the camera
     * there once.
     */
    boolean isFirstLoc = true;

    /**
     * When true, initASR loads the offline recognition engine and startVoice passes the flag to
     * AutoCheck.
     */
    private boolean enableASROffline = true;

    public static final int REQUEST_CODE_ASK_CALL_PHONE = 1;
    private int GPS_REQUEST_CODE = 1;

    /**
     * An empty string means outdoor mode. A floor name is set when the user picks a floor, and the
     * hide-floor handler message resets it to empty. While it is set, long-press pins show no
     * dialog, facility searches are limited to that floor, and start/end buttons plan indoor
     * routes instead of opening the outdoor route planner.
     */
    private String mCurrFloorName = "";

    /**
     * Layer switch for everything accessibility-related: facility markers, indoor tiles and venue
     * lookups. It is toggled from the layer dialog and checked before each automatic refresh.
     */
    private boolean isShowWzaPoi = true;

    /**
     * Category code sent with each facility search. The "all" radio button sets it to the empty
     * string.
     */
    private String mCurrWbm = "";

    /**
     * Time of the last report attempt in epoch milliseconds. It starts at 0, so the first eligible
     * fix reports at once.
     */
    private long mLastReportTime = 0L;

    /**
     * Inflated once by showPanoImageView and reused for every later preview.
     */
    private View mPanoSmallView;
    private ImageView panoSmalImageView;

    /**
     * Non-null while panorama mode is on. The pano button adds or removes it, and map moves only
     * touch the preview while it is set.
     */
    private Marker mPanoMarker;


    @BindView(R.id.view_asr)
    View viewASR;
    @BindView(R.id.dialog_indoor_route_navi)
    View viewIndoorRoutePlanNavi;
    @BindView(R.id.rg_wzacate)
    RadioGroup rgWZACate;
    @BindView(R.id.rg_change_floor)
    RadioGroup radioGroupChangeFloor;
    @BindView(R.id.btn_location)
    View viewLocation;
    @BindView(R.id.view_wzacate)
    View viewWZACate;
    @BindView(R.id.view_user)
    ImageView viewUser;
    @BindView(R.id.view_speak)
    View view_speak;
    @BindView(R.id.tv_marquee)
    MarqueeTextView tv_marquee;

    String text;

    MediaPlayer mMediaPlayer;
    private MyRecognizer myRecognizer;
    private CommonRecogParams apiParams;
    private Handler asrHandler;

    private MyOrientationListener myOrientationListener;


    /**
     * Polylines of the current indoor route, one per step. clearIndoorRoutePlan removes them all
     * before a new route is drawn.
     */
    private List<Overlay> mIndoorRouteStepOverlayList;

    /**
     * Indoor routing endpoints. A route request is sent only when both LatLngs are set. The POI
     * objects hold the gid used to tell whether a dialog's item is already the start or the end.
     */
    private LatLng mIndoorStartLatLng;
    private IndoorPoiInfo mIndoorStartPoi;
    private LatLng mIndoorEndLatLng;
    private IndoorPoiInfo mIndoorEndPoi;
    /**
     * Venue chosen as nearest to the map centre by the last venue-list response. It is null when
     * no venue is in view. Its keyid decides whether the floor picker is rebuilt, and
     * calcIndoorRoute takes the venue number from it.
     */
    private IndoorInfo mLastIndoorInfo;

    private static final int WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR = 200;
    private static final int WHAT_VIEW_HANDLER_CHANGE_FLOOR = 201;
    private static final int WHAT_VIEW_HANDLER_CHANGE_FLOOR_POI = 202;
    private static final int WHAT_VIEW_HANDLER_REMOVE_SIGNTILE = 203;
    private static final int WHAT_VIEW_HANDLER_REMOVE_SIGNPOITILE = 204;

    private static final int PERMISSIONS = 300;
    private static final int PERMISSIONS_LOCATION = 301;


    /**
     * Overlays removed by removeWzaPoiMarker on each facility refresh. addOverlays replaces the
     * whole list. The enlarged marker and the indoor tap pin are appended to it so the next
     * refresh removes them as well.
     */
    private List<Overlay> mWzaPoioverlayList = new ArrayList<>();
    /** Counts the facility searches; only the answer to the latest one is drawn. */
    private int mWzaSearchCount;


    private final int REQUEST_CODE_SEARCH_POI = 1000;
    private final int REQUEST_CODE_SHOW_MORE_POI = 1001;

    private int mCurrentDirection = 0;

    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;

    /**
     * Marker for the last search result. Any previous one is removed before a new one is added, so
     * at most one is shown.
     */
    private Marker mMarkerPoi;

    /**
     * Start and end markers for indoor routing. The marker click listener compares taps against
     * these references to reopen the right dialog.
     */
    private Marker mMarkerIndoorPoiStart;
    private Marker mMarkerIndoorPoiEnd;

    /**
     * Layer dialog, built on first use and shown again after that.
     */
    private Dialog mDialogTuceng;
    private HighLight mHightLight;

    /**
     * Compass heading in whole degrees from the orientation listener. Both the sensor callback and
     * the location callback write it into the map's location data.
     */
    private int mXDirection = 0;


    /**
     * long_click_overlay is the reverse-geocoded pin from a long press. big_overlay is the
     * enlarged copy of the tapped facility marker. indoor_overlay is the pin from a tap on an
     * indoor layer. The last two are set to null, not removed, before each refresh, because the
     * marker list they were added to is removed in one pass.
     */
    private Overlay long_click_overlay;
    private Overlay big_overlay;
    private Overlay indoor_overlay;

    private LatLng tempsPoint = null;

    /**
     * Only coarse location is checked. If it is missing, coarse location, phone state and audio
     * are requested together, and the prompt appears only on API 23 and above.
     */
    private Handler permissionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MainActivity.this.requestPermissions( new String[]{Manifest.permission
                                    .ACCESS_COARSE_LOCATION,
                                    Manifest.permission
                                            .READ_PHONE_STATE,
                                    Manifest.permission.RECORD_AUDIO,
                            },
                            REQUEST_CODE_ASK_CALL_PHONE);
                }
            }
        }
    };
    int count = 3;
    // Counts down three seconds, then asks for the runtime permissions
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Traced from the immediate post in onCreate: count goes 3 to 2 at once, 2 to 1 one
            // second later, and 1 to 0 two seconds in. At that point count is reset to 3 for any
            // later run and the permission message is sent.
            count--;
            if (count ==0){
                count = 3;
                permissionHandler.sendEmptyMessage(0);
                permissionHandler.removeCallbacks(this);
            }else {
                permissionHandler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Armed by the first back press and cleared by handlerExit 1.5 s later. A second press within
     * that window leaves the screen.
     */
    private boolean isExit;

    /**
     * The hide message both hides the floor picker and clears mCurrFloorName, which returns the
     * screen to outdoor mode. Because it is posted, the floor name clears only after the current
     * call returns.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR) {
                radioGroupChangeFloor.setVisibility(View.GONE);
                mCurrFloorName = "";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTTS();
        ButterKnife.bind(this);

        // The upgrade callbacks do nothing; Beta.checkUpgrade only starts the check.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgrading(boolean b) {

            }

            @Override
            public void onUpgradeSuccess(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {

            }

            @Override
            public void onUpgradeFailed(boolean b) {

            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }
        };
        Beta.checkUpgrade();

        EventBus.getDefault().register(this);

        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        initView();
        initMapView();

        initLocation();

        // Replaces the application-wide handler so pushed notice text, carried in msg.obj, is
        // spoken on this screen. The notice setting defaults to on when never saved.
        TianjinAccessibilityApplication.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SharedPreferencesManager manager = new SharedPreferencesManager(MainActivity.this);
                boolean noticeOn = manager.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_Notice, true);
                if (noticeOn) {
                    String notice = (String) msg.obj;
                    speaks(notice);
                    L.e("msg");
                }
            }
        };

        initASR();

        initWzaCateRadioGroup();
        initWzaCateList();

        // The GPS dialog opens first. The permission countdown then runs behind it.
        openGPSSEtting();
        permissionHandler.post(runnable);
        // The feature guide runs only on first launch. The flag is saved right after the guide is
        // built, so a later launch skips it even if the user leaves halfway through.
        if (!TianjinAccessibilityApplication.getInstance().getXStatus()){
            showNextTipViewOnCreated();
            TianjinAccessibilityApplication.getInstance().saveXStatus(true);
        }
        Log.e("test","79   "+Px2Dp(79));

        initOritationListener();
        // The disclaimer shows until accepted once. It cannot be cancelled, and declining finishes
        // the activity.
        if (!TianjinAccessibilityApplication.getInstance().getMStatus()) {
            final MianZeDialog mianZeDialog = new MianZeDialog(this);
            mianZeDialog.setCancelable(false);
            mianZeDialog.setOnClickListener(new MianZeDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    mianZeDialog.dismiss();
                    finish();
                }

                @Override
                public void onSubmit() {
                    TianjinAccessibilityApplication.getInstance().saveMStatus(true);
                    mianZeDialog.dismiss();
                }
            });
            mianZeDialog.show();
        }
    }

    /**
     * Each heading change rebuilds the location data from the stored position and the new heading,
     * so the arrow turns without waiting for the next 2-second location fix. The map centre is
     * read only for the log line.
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(getApplicationContext());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mXDirection = (int) x;
                MapStatus mapstatus = mBaiduMap.getMapStatus();
                LatLng target = mapstatus.bound.getCenter();
                Log.e("test",mXDirection+"   "+target.latitude+"   "+target.longitude);

                MyLocationData locData = new MyLocationData.Builder()
                        .direction(mXDirection)
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .build();
                mBaiduMap.setMyLocationData(locData);

            }
        });
    }



    @OnClick(R.id.view_asr)
    void closeVideo() {
        viewASR.setVisibility(View.INVISIBLE);
        myRecognizer.stop();
    }

    /**
     * Converts pixels to dp with rounding: 79 px at density 2.0 gives 39.5 + 0.5 = 40.
     */
    public int Px2Dp(float px) {
        return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Builds the seven-step first-launch guide. Steps are added inside onLayouted so the target
     * views already have screen positions. autoRemove is off, so the guide stays until each click
     * calls next() or nodeClicks removes it. R.id.main_ll appears twice, which gives two steps
     * with different tip layouts on the same view.
     */
    public void showNextTipViewOnCreated() {
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        Log.e("test", "mHightLight");
                        mHightLight.addHighLight(R.id.view_user, R.layout.info_gravity_left_down_1,
                                new OnSeekCallBack(MainActivity.this),
                                new BaseLightShape(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0) {
                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                        // Grows the shape rect by 10 px on every side. drawShape
                                        // then widens the view rect by another 10 px per side
                                        // before drawing an oval around the avatar.
                                        rectF.inset(-10, -10);
                                    }

                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        viewPosInfo.rectF.left -= 10;
                                        viewPosInfo.rectF.right += 10;
                                        viewPosInfo.rectF.bottom += 10;
                                        viewPosInfo.rectF.top -= 10;
                                        canvas.drawOval(viewPosInfo.rectF, paint);
                                    }
                                });
                        mHightLight.addHighLight(R.id.btn_start_asr, R.layout.info_gravity_left_down_2,
                                new OnSeekCallBack(MainActivity.this),
                                new BaseLightShape(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0) {
                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                        // Insets by the library-supplied dx and dy. The oval drawn
                                        // below is widened by 10 px per side, the same as the
                                        // avatar step.
                                        rectF.inset(dx, dy);
                                    }

                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        viewPosInfo.rectF.left -= 10;
                                        viewPosInfo.rectF.right += 10;
                                        viewPosInfo.rectF.bottom += 10;
                                        viewPosInfo.rectF.top -= 10;
                                        canvas.drawOval(viewPosInfo.rectF, paint);
                                    }
                                });
                        mHightLight.addHighLight(R.id.btn_search_nearby, R.layout.info_gravity_left_down_3,
                                new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        canvas.drawRoundRect(viewPosInfo.rectF, 30, 30, paint);
                                    }

                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                    }
                                });
                        mHightLight.addHighLight(R.id.btn_route, R.layout.info_gravity_left_down_4,
                                new OnSeekCallBack4(MainActivity.this), new BaseLightShape() {
                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                        // Shrinks the highlight by dx + 30 px on the left and
                                        // right and dy + 30 px on the top and bottom. The
                                        // square-cornered rect is then drawn into that smaller
                                        // area.
                                        rectF.inset(dx + 30, dy + 30);
                                    }

                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        canvas.drawRoundRect(viewPosInfo.rectF, 0, 0, paint);
                                    }
                                });
                        mHightLight.addHighLight(R.id.btn_news, R.layout.info_gravity_left_down_5,
                                new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        canvas.drawRoundRect(viewPosInfo.rectF, 30, 30, paint);
                                    }

                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                    }
                                });
                        mHightLight.addHighLight(R.id.main_ll, R.layout.info_gravity_left_down_6,
                                new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        // Corner radius of 4 dp converted to pixels, so rounding
                                        // looks the same across screen densities.
                                        canvas.drawRoundRect(viewPosInfo.rectF, MainActivity.this.dp2px(4), MainActivity.this.dp2px(4), paint);
                                    }

                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                    }
                                });
                        mHightLight.addHighLight(R.id.main_ll, R.layout.info_gravity_left_down_7,
                                new OnSeekCallBack3(MainActivity.this), new BaseLightShape() {
                                    @Override
                                    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                                        Canvas canvas = new Canvas(bitmap);
                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        paint.setDither(true);
                                        paint.setAntiAlias(true);
                                        if (blurRadius > 0) {
                                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
                                        }
                                        canvas.drawRoundRect(viewPosInfo.rectF, MainActivity.this.dp2px(4), MainActivity.this.dp2px(4), paint);
                                    }

                                    @Override
                                    protected void resetRectF4Shape(RectF rectF, float dx, float dy) {
                                    }
                                });
                        mHightLight.show();
                    }
                })
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        // Speaks the step cue before moving on, so each guide step is announced.
                        TtsManager.getInstance().speakYuyin("下一步");
                        mHightLight.next();
                    }
                });
    }

    /**
     * Converts dp to pixels without rounding: 5 dp at density 3.0 gives 15 px.
     */
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Sets up the shared synthesizer again and reads the marquee text aloud. trim() drops the long
     * space padding that speaks() adds for scrolling, so only the message is spoken. When speech
     * finishes, the listener hides the banner and marquee.
     */
    private void speak() {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(this);
        SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String utteranceId) {

            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {

            }

            @Override
            public void onSpeechStart(String utteranceId) {

            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {

            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                Log.e("test", "sile");
                view_speak.setVisibility(View.GONE);
                tv_marquee.setVisibility(View.GONE);
            }

            @Override
            public void onError(String utteranceId, SpeechError error) {

            }

        };
        synthesizer.setSpeechSynthesizerListener(listener);
        String appId = "YOUR_BAIDU_TTS_APP_ID";
        String appKey = "YOUR_BAIDU_TTS_API_KEY";
        String secretKey = "YOUR_BAIDU_TTS_SECRET_KEY";
        synthesizer.setAppId(appId);
        synthesizer.setApiKey(appKey, secretKey);
        TtsMode ttsMode = TtsMode.MIX;
        synthesizer.auth(ttsMode);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        synthesizer.initTts(ttsMode);
        synthesizer.speak(tv_marquee.getText().toString().trim());
    }

    /**
     * Push is resumed or stopped to match the notice setting, which defaults to on. The avatar is
     * loaded with a circular crop only when the user is logged in; an empty head URL falls back to
     * the bundled image.
     */
    private void initView() {
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplication());
        boolean noticeOn = manager.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_Notice, true);
        if (noticeOn) {
            JPushInterface.resumePush(MainActivity.this);
        } else {

            JPushInterface.stopPush(MainActivity.this);
        }
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            String headUrl = TianjinAccessibilityApplication.getInstance().getUserInfo().getHeadUrl();
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
            } else {
                Glide.with(this).load(R.mipmap.touxiang).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
            }
        }
    }

    /**
     * Configures the shared synthesizer in mixed online/offline mode and hands it to TtsManager.
     * Every speakYuyin call in this class goes through it, which is why onCreate calls this first.
     */
    private void initTTS() {
        SpeechSynthesizer mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        String appId = "YOUR_BAIDU_TTS_APP_ID";
        String appKey = "YOUR_BAIDU_TTS_API_KEY";
        String secretKey = "YOUR_BAIDU_TTS_SECRET_KEY";
        mSpeechSynthesizer.setAppId(appId);
        mSpeechSynthesizer.setApiKey(appKey, secretKey);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        TtsMode ttsMode = TtsMode.MIX;
        mSpeechSynthesizer.auth(ttsMode);
        mSpeechSynthesizer.initTts(ttsMode);
        TtsManager.getInstance().setSpeechSynthesizer(mSpeechSynthesizer);

    }

    private void initMapView() {
        mCoder = GeoCoder.newInstance();
        final OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Failed or empty reverse-geocode results are ignored. Any earlier long-press pin
                // is removed first. In indoor mode the method stops there, so no outdoor dialog
                // appears over an indoor venue.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                if (long_click_overlay != null && long_click_overlay.isVisible()) {
                    long_click_overlay.remove();
                }
                if (!TextUtils.isEmpty(mCurrFloorName)) {
                    return;
                }
                // Builds a PoiInfo from the geocode result, with the address as the name and the
                // semantic description as the address. It goes into the pin's extras under
                // "poiInfo", which the marker listener checks for.
                Bundle mBundle = new Bundle();
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.setLocation(reverseGeoCodeResult.getLocation());
                poiInfo.setName(reverseGeoCodeResult.getAddress());
                poiInfo.setAddress(reverseGeoCodeResult.getSematicDescription());
                mBundle.putParcelable("poiInfo", poiInfo);
                OverlayOptions option = new MarkerOptions()
                        .position(reverseGeoCodeResult.getLocation())
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_long_click)))
                        .extraInfo(mBundle);
                long_click_overlay = mBaiduMap.addOverlay(option);


                // isLongClick true makes the dialog show the nearby-search button, hide
                // favourites, and keep this pin on the map.
                showPoiDialog(new SearchPoiInfo(poiInfo), true);
            }
        };
        mCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Puts the zoom controls 40 dp above the location button. The x position is the
                // helper's value for 1.0 minus 50 dp.
                int zoomControlsTop = viewLocation.getTop() - BaseUtil.dip2px(MainActivity.this, 40);
                int pixbyPercent = BaseUtil.getPixbyPercent(1.0, MainActivity.this, 0);
                int zoomControlsMargin = BaseUtil.dip2px(MainActivity.this, 50);
                Log.e("test", pixbyPercent + "   " + zoomControlsMargin);
                mMapView.setZoomControlsPosition(new Point(pixbyPercent - zoomControlsMargin, zoomControlsTop));
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Only an indoor floor layer together with a known venue turns a tap into an
                // indoor lookup. Otherwise the tap is only logged.
                if (signIdoorAndPoiTileOverlay == null || mLastIndoorInfo == null) {
                    Log.e("test", latLng.latitude + "   " + latLng.longitude);
                    return;
                }

                // big_overlay is set to null without being removed; it stays in
                // mWzaPoioverlayList. The new tap pin replaces the previous one and joins that
                // list, so the next facility refresh removes it too.
                big_overlay = null;
                if (indoor_overlay != null) {
                    indoor_overlay.remove();
                }
                Bundle mBundle = new Bundle();
                OverlayOptions option = null;
                PoiInfo poiInfo = new PoiInfo();
                mBundle.putParcelable("poi", poiInfo);
                option = new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.8f)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_long_click)))
                        .extraInfo(mBundle);
                Overlay overlay = mBaiduMap.addOverlay(option);
                indoor_overlay = overlay;
                mWzaPoioverlayList.add(overlay);
                onIndoorMapClick(latLng);

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        BaiduMap.OnMapLongClickListener clickListener = new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Starts a reverse geocode within 500 m of the press. The result arrives in
                // geoCoderListener above.
                mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(500));
            }
        };

        mBaiduMap.setOnMapLongClickListener(clickListener);


        BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Tapping the start marker reopens its dialog with isStart true, so the button
                // offers to cancel. The extras hold either an indoor POI or a facility, depending
                // on which addIndoorStartMarker overload made the marker.
                if (marker == mMarkerIndoorPoiStart) {
                    IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
                    if (indoorPoiInfo != null) {
                        LatLng latLng = (LatLng) marker.getExtraInfo().get("latlon");
                        showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, true, false);
                    } else if (wzaPoiInfo != null) {
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, true, false);
                    }
                    return false;
                }

                if (marker == mMarkerIndoorPoiEnd) {
                    IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
                    if (indoorPoiInfo != null) {
                        LatLng latLng = (LatLng) marker.getExtraInfo().get("latlon");
                        showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, false, true);
                    } else if (wzaPoiInfo != null) {
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, false, true);
                    }
                    return false;
                }

                // Other markers are told apart by their extras key: "wza_poi" for one facility,
                // "wza_poi_meger" for a cluster, and "poiInfo" for a long-press pin.
                Bundle mBundle = marker.getExtraInfo();
                if (mBundle != null) {
                    Log.e("test", "点了标记3");
                    markerClicked = true;
                    WzaPoiInfo mWzxPoi = (WzaPoiInfo) mBundle.getSerializable("wza_poi");
                    MegerCenter mCenter = (MegerCenter) mBundle.getSerializable("wza_poi_meger");
                    PoiInfo mPoi = mBundle.getParcelable("poiInfo");
                    if (mWzxPoi != null) {
                        // If the tapped facility has the same wbm as the currently enlarged
                        // marker, only its dialog opens again and nothing is redrawn.
                        if (big_overlay != null) {
                            Bundle extraInfo = big_overlay.getExtraInfo();
                            WzaPoiInfo bigPoi = (WzaPoiInfo) extraInfo.getSerializable("wza_poi");
                            if (bigPoi != null) {
                                if (mWzxPoi.getWbm().equals(bigPoi.getWbm())) {
                                    showWZAPoiDialog(new LatLng(mWzxPoi.getLat(), mWzxPoi.getLon()), null, mWzxPoi, false, false);

                                    return false;
                                }
                            }
                        }



                        // Replaces any earlier enlarged marker with one using the status bitmap
                        // for this wbm, at the tapped position and anchored at (0.5, 0.8). It
                        // reuses the tapped marker's bundle, so a tap on the enlarged copy is
                        // still seen as "wza_poi".
                        DrawUtil.getStatusBitmap(mWzxPoi.getWbm());
                        Bitmap statusBitmap = DrawUtil.getStatusBitmap(MainActivity.this.getApplication(),mWzxPoi.getWbm());
                        LatLng marker_latlng = marker.getPosition();
                        marker.getIcon();
                        if (big_overlay != null) {
                            Log.e("test", "不为null");
                            big_overlay.remove();
                        } else {
                            Log.e("test", "为null");
                        }
                        OverlayOptions option = new MarkerOptions()
                                .position(marker_latlng)
                                .anchor(0.5f, 0.8f)
                                .icon(BitmapDescriptorFactory.fromBitmap(statusBitmap))
                                .extraInfo(mBundle);
                        Overlay overlay = mBaiduMap.addOverlay(option);
                        big_overlay = overlay;
                        mWzaPoioverlayList.add(overlay);
                        selectedWbm = mWzxPoi.getWbm();

                        LatLng latLng = new LatLng(mWzxPoi.getLat(), mWzxPoi.getLon());

                        showWZAPoiDialog(latLng, null, mWzxPoi, false, false);

                    } else if (mCenter != null) {
                        // A cluster tap zooms in on its centre: to 19 when the current zoom is at
                        // most 19, otherwise to 20. A cluster tapped at zoom 16 lands at 19; one
                        // tapped at 19.5 lands at 20. Either way the finish listener then enters
                        // the venue-lookup band.
                        LatLng latLng = new LatLng(mCenter.lat, mCenter.lon);
                        MapStatus.Builder builder = new MapStatus.Builder();
                        float zoom = 19;
                        if (mBaiduMap.getMapStatus().zoom<=19){
                            zoom = 19;
                        }else {
                            zoom = 20;
                        }

                        builder.target(latLng).zoom(zoom);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    } else if (mPoi != null) {

                        // Tapping the long-press pin removes it.
                        if (long_click_overlay != null && long_click_overlay.isVisible()) {
                            long_click_overlay.remove();
                        }
                    }
                }
                return false;
            }
        };
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        // The SDK's built-in indoor map is turned off. Indoor data comes only from the custom tile
        // layers.
        mBaiduMap.setIndoorEnable(false);
        BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Hides the panorama preview as soon as the map starts moving. The finish callback
                // looks up a preview for the new centre.
                if (mPanoMarker != null && mPanoSmallView != null) {
                    panoHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                if (mPanoMarker != null && mPanoSmallView != null) {
                    panoHandler.sendEmptyMessage(2);
                }

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // In panorama mode the marker stays fixed at the screen centre, so the lookup runs
                // again for whatever point is now under it.
                if (mPanoMarker != null) {
                    getPanoSmallImgUrl();
                }

                Logger.d("Map Zoom " + mapStatus.zoom);
                // The base indoor layer is added once zoom reaches 17 and neither tile layer
                // exists.
                if (isShowWzaPoi && mapStatus.zoom >= 17 && tileOverlay == null && signIdoorAndPoiTileOverlay == null) {
                    initIndoor();
                }
                // Zoom bands: 19 and above fetches venues; below 17 removes the base layer; from
                // 17 up to 19 drops the venue state and any indoor route. At zoom 18, for example,
                // clearSignTileOverlay forgets the venue, hides the floor picker and adds the base
                // layer again if it is missing.
                if (mapStatus.zoom >=19) {
                    if (isShowWzaPoi) {
                        getIndoorShopListInMap();
                    }
                } else if (mapStatus.zoom < 17) {
                    if (tileOverlay != null) {
                        tileOverlay.clearTileCache();
                        tileOverlay.removeTileOverlay();
                        tileOverlay = null;
                    }
                } else {
                    clearSignTileOverlay();
                    removeIndoorRoutePlan();
                }
                // Every finished move refreshes the facility markers for the new box with status
                // 0. Enlarged and tap pins are set to null first because the refresh removes them
                // through the marker list.
                if (isShowWzaPoi) {
                    big_overlay = null;
                    indoor_overlay = null;
                    searchWzxPoiList(0);
                }

            }


            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        };
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        // Starting camera at zoom 18. initLocation runs right after this and animates to its own
        // point, and the first valid fix moves the camera again.
        LatLng position = new LatLng(29.806651, 121.606983);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).zoom(18).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);


    }


    /**
     * Asks the server which indoor POI lies at the tapped point on the current floor, then opens
     * the indoor dialog with the returned object. That object stays null when the response or its
     * result is null. Errors are ignored and no progress dialog is shown.
     */
    private void onIndoorMapClick(LatLng latLng) {

        RequestSearchIndoorPoiInfo requestBean = new RequestSearchIndoorPoiInfo();
        requestBean.setSslc(mCurrFloorName);
        requestBean.setLat(latLng.latitude);
        requestBean.setLon(latLng.longitude);
        BaseObserver<ResponseBase<IndoorPoiInfoResponse>> observer = new BaseObserver<ResponseBase<IndoorPoiInfoResponse>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<IndoorPoiInfoResponse> response) {

                IndoorPoiInfo indoorPoiInfo = null;
                if (response != null && response.getResult() != null) {
                    IndoorPoiInfoResponse indoorPoiInfoResponse = response.getResult();
                    indoorPoiInfo = indoorPoiInfoResponse.obj;
                }
                showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, false, false);

            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {


            }
        };
        ApiClient.searchIndoorPoi(requestBean, observer);
    }

    /**
     * Rebuilds the base indoor layer. The per-floor layer is dropped first so both never show
     * together. The provider builds each tile URL from the live map state, and the layer is
     * limited to a fixed rectangle and to IndoorConfig's level range.
     */
    private void initIndoor() {
        if (signIdoorAndPoiTileOverlay != null) {
            signIdoorAndPoiTileOverlay.clearTileCache();
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
        // Any existing base layer is taken off the map before a new one is added, so only one base
        // layer is ever shown.
        if (tileOverlay != null) {
            tileOverlay.removeTileOverlay();
            tileOverlay.clearTileCache();
        }
        UrlTileProvider urlTileProvider = new UrlTileProvider() {

            @Override
            public String getTileUrl() {
                return IndoorUtils.generateIndoorUrl(mBaiduMap);
            }

            @Override
            public int getMaxDisLevel() {
                return IndoorConfig.MAX_LEVEL;
            }

            @Override
            public int getMinDisLevel() {
                return IndoorConfig.MIN_LEVEL;
            }
        };
        TileOverlayOptions option = new TileOverlayOptions();

        LatLng northEast = new LatLng(40.397550, 118.211228);
        LatLng southWest = new LatLng(38.500654, 116.353101);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northEast).include(southWest).build();
        option = option.tileProvider(urlTileProvider)
                .setMaxTileTmp(IndoorConfig.TILE_TMP)
                .setPositionFromBounds(bounds);

        tileOverlay = mBaiduMap.addTileLayer(option);
    }


    /**
     * Enables the compass and the location layer with heading, then starts high-accuracy
     * positioning in bd09ll coordinates every 2000 ms with GPS on and addresses requested. Until
     * the first fix, the camera animates to a fixed point at zoom 18.
     */
    private void initLocation() {


        mBaiduMap.getUiSettings().setCompassEnabled(true);
        mBaiduMap.setCompassPosition(new Point(BaseUtil.dip2px(getApplication(), 30), BaseUtil.dip2px(getApplication(), 120)));
        mBaiduMap.setMyLocationEnabled(true);

        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        final boolean enableDirection = true;
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, enableDirection, null);
        mBaiduMap.setMyLocationConfiguration(config);


        mLocClient = new LocationClient(this.getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A 2-second scan drives both the location arrow and reportLocation, which throttles
        // reports to one a minute.
        option.setScanSpan(2000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();



        LatLng BS = new LatLng(39.144110, 117.217425);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(BS).zoom(18f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


    }

    private void initASR() {
        // Receives recognizer status messages. msg.obj must not be null because toString() is
        // called on it first. A message starting with "[asr.exit]" hides the overlay, and what ==
        // 1000 carries the final text, which starts a search.
        asrHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String message = msg.obj.toString();


                if (!TextUtils.isEmpty(message) && message.startsWith("[asr.exit]")) {
                    viewASR.setVisibility(View.INVISIBLE);
                }
                Logger.d(message);
                if (msg.what == 1000) {
                    viewASR.setVisibility(View.INVISIBLE);
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        onAsrResult(result);
                    }

                }

            }
        };
        MessageStatusRecogListener listener = new MessageStatusRecogListener(asrHandler);
        myRecognizer = new MyRecognizer(this, listener);

        // The offline engine is loaded once here. startVoice sends only the online parameters read
        // from preferences.
        if (enableASROffline) {
            Map<String, Object> params = OfflineRecogParams.fetchOfflineParams();
            myRecognizer.loadOfflineEngine(params);
        }

        apiParams = new AllRecogParams();
        apiParams.initSamplePath(this);

    }



    /**
     * The filtered speech text becomes the search key. A chosen result comes back through
     * onActivityResult under REQUEST_CODE_SEARCH_POI.
     */
    private void onAsrResult(String result) {

        result = asrResultFilter(result);
        Intent intent = new Intent(this, SearchPoiActivity.class);
        intent.putExtra("search_key", result);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_POI);

    }

    @OnClick(R.id.btn_start_asr)
    void start() {
        // Without audio permission this only requests it and returns, so the user must tap again
        // after granting. onRequestPermissionsResult does nothing beyond super.
        if (!checkVoicePermission()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                this.requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_CALL_PHONE);
            }
            return;
        }

        TtsManager.getInstance().speakYuyin("语音输入");
        Log.e("AutoCheck", "2");

        startVoice();
    }

    private boolean checkVoicePermission() {
        String[] permission = {
                android.Manifest.permission.RECORD_AUDIO,
        };
        // Below API 23 permissions are granted at install, so the check passes at once.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports only the GPS provider, so network-only location still counts as off.
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager  = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * The dialog has only a positive button, which opens the system location settings.
     */
    private void openGPSSEtting(){
        if (!checkGpsIsOpen()) {
            CommonsDialog customDialog = new CommonsDialog(this, R.style.dialog, "定位需要开启GPS", new CommonsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i, GPS_REQUEST_CODE);
                }
            });
            customDialog.setPositiveButton("去开启");
            customDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Releases any earlier prompt player, plays the listening prompt, and sets music volume to
     * half the maximum (15 becomes 7). It then shows the overlay, runs AutoCheck diagnostics that
     * log under what 100, and starts recognition with the parameters from preferences.
     */
    private void startVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.audio);
        mMediaPlayer.start();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e("test", streamMaxVolume + "");
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume / 2, AudioManager.FLAG_PLAY_SOUND);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        viewASR.setVisibility(View.VISIBLE);
        Map<String, Object> params = fetchParams();
        Logger.d("设置的start输入参数：" + params);
        Handler autoCheckHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Logger.d("AutoCheckMessage", message);
                    }
                }
            }

        };

        new AutoCheck(getApplicationContext(), autoCheckHandler, enableASROffline).checkAsr(params);
        myRecognizer.start(params);
    }


    /**
     * Recognition settings come from the app's default shared preferences, read through
     * AllRecogParams.
     */
    protected Map<String, Object> fetchParams() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return apiParams.fetch(sp);
    }

    protected void stop() {
        myRecognizer.stop();
    }

    protected void cancel() {
        myRecognizer.cancel();
    }

    @OnClick(R.id.btn_search_poi)
    void searchPoi(View view) {
        // Each button here speaks its own label before acting, so every action is announced.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_search_poi, this));
        Intent intent = new Intent(this, SearchPoiActivity.class);
        intent.putExtra("isSearch", true);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_POI);
    }

    @OnClick(R.id.btn_route)
    void routePlan(View view) {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_route, this));
        startActivity(new Intent(this, RoutePlanDemo.class));
    }

    @OnClick(R.id.map_switcheo)
    void changeTuceng(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.change_tuceng, this));
        showTucengDialog();
    }

    @OnClick(R.id.fankui)
    void fankui(View view) {

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.fankui, this));

        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            startActivity(new Intent(getApplication(), UserFeedbackActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * ButterKnife calls this on checkbox changes; it forwards to the private
     * enableTraffic(boolean) overload.
     */
    @OnCheckedChanged(R.id.cb_show_traffic)
    void enableTraffic(CheckBox checkBox, boolean ischecked) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cb_show_traffic, this));
        enableTraffic(ischecked);


    }

    @OnClick(R.id.btn_pano)
    void showPano(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_pano, this));
        // Works as a toggle: a second tap removes the marker and closes the preview.
        if (mPanoMarker != null) {
            mPanoMarker.remove();
            mPanoMarker = null;
            mBaiduMap.hideInfoWindow();
            return;
        }

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_markc);

        // The marker is fixed to the screen point of the current centre, so it stays centred while
        // the map pans and the finish callback can look up what lies under it.
        LatLng point = mBaiduMap.getMapStatus().target;
        android.graphics.Point screenPoint = mBaiduMap.getProjection()
                .toScreenLocation(point);
        OverlayOptions option = new MarkerOptions()
                .position(point).icon(bitmap).perspective(true)
                .fixedScreenPosition(screenPoint);
        mPanoMarker = (Marker) mBaiduMap.addOverlay(option);
        getPanoSmallImgUrl();
    }

    /**
     * Sends the marker's current position together with the panorama id and name to the panorama
     * screen.
     */
    private void showPanoViewActivity(BaiduPanoData panoData) {
        Intent intent = new Intent(MainActivity.this, PanoDemoMain.class);
        intent.putExtra("latitude", mPanoMarker.getPosition().latitude);
        intent.putExtra("longitude", mPanoMarker.getPosition().longitude);
        intent.putExtra("pid", panoData.getPid());
        intent.putExtra("title", panoData.getName());
        startActivity(intent);
    }


    @OnClick(R.id.btn_location)
    void refreshLocation(View view) {
        TtsManager.getInstance().speakYuyin("定位");
        // Returns when there is no valid position, using the same 4.9E-324 check as the location
        // listener. Before any fix the default coordinates are non-zero, so the camera goes there.
        if (mCurrentLat == 0.0 || mCurrentLon == 0.0 || ("" + mCurrentLat).equals("4.9E-324")) {
            return;
        }
        LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
        MapStatus.Builder builder = new MapStatus.Builder();
        float zoom = 18;
        builder.target(latLng).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private boolean isShowNormal = true;
    private boolean isShowSatellite = false;

    private void showTucengDialog() {

        // The dialog is built once, as a right-side panel 38% of the screen wide: 1080 px gives
        // 410 px. The highlight state is read only while building; after that the click handlers
        // update the views directly.
        if (mDialogTuceng == null) {
            mDialogTuceng = new Dialog(this, R.style.DialogStyle);
            LayoutInflater inflater = LayoutInflater.from(this);
            View mView = inflater.inflate(R.layout.dialog_tuceng, null);
            mDialogTuceng.setContentView(mView);

            final Display display = this.getWindowManager().getDefaultDisplay();
            final WindowManager.LayoutParams params = mDialogTuceng.getWindow()
                    .getAttributes();
            params.width = (int) (display.getWidth() * 0.38);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.alpha = 1.0f;
            mDialogTuceng.getWindow().setAttributes(params);
            mDialogTuceng.getWindow().setGravity(Gravity.RIGHT);
            mDialogTuceng.setCanceledOnTouchOutside(true);

            final View viewNormal = mView.findViewById(R.id.img_normal);
            final View viewSatellite = mView.findViewById(R.id.img_satellite);
            final View viewAccessibility = mView.findViewById(R.id.img_accessibility);
            final TextView tvNormal = mView.findViewById(R.id.tv_normal);
            final TextView tvSatellite = mView.findViewById(R.id.tv_satellite);
            final TextView tvAccessibility = mView.findViewById(R.id.tv_accessibility);
            if (isShowNormal) {
                viewNormal.setBackgroundResource(R.drawable.bg_item_tuceng);
                tvNormal.setTextColor(0xff30af66);
            } else {
                tvNormal.setTextColor(0xff333333);
                viewNormal.setBackgroundColor(Color.WHITE);
            }
            if (isShowSatellite) {
                viewSatellite.setBackgroundResource(R.drawable.bg_item_tuceng);
                tvSatellite.setTextColor(0xff30af66);
            } else {
                tvSatellite.setTextColor(0xff333333);
                viewSatellite.setBackgroundColor(Color.WHITE);
            }
            if (isShowWzaPoi) {
                tvAccessibility.setTextColor(0xff30af66);
                viewAccessibility.setBackgroundResource(R.drawable.bg_item_tuceng);
            } else {
                tvAccessibility.setTextColor(0xff333333);
                viewAccessibility.setBackgroundColor(Color.WHITE);
            }


            viewNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("标准地图");
                    changeMapType(BaiduMap.MAP_TYPE_NORMAL);
                    viewNormal.setBackgroundResource(R.drawable.bg_item_tuceng);
                    viewSatellite.setBackgroundColor(Color.WHITE);

                    tvNormal.setTextColor(0xff30af66);
                    tvSatellite.setTextColor(0xff333333);

                    isShowNormal = true;
                    isShowSatellite = false;
                }
            });
            viewSatellite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("卫星地图");
                    changeMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    viewNormal.setBackgroundColor(Color.WHITE);
                    viewSatellite.setBackgroundResource(R.drawable.bg_item_tuceng);

                    tvNormal.setTextColor(0xff333333);
                    tvSatellite.setTextColor(0xff30af66);

                    isShowNormal = false;
                    isShowSatellite = true;
                }
            });
            // Each map-type click leaves exactly one of isShowNormal and isShowSatellite true, so
            // the inner check always passes in this code. Turning the layer off removes all
            // accessibility content; turning it on rebuilds it for the current zoom.
            viewAccessibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("无障碍分布图");
                    int mapType = mBaiduMap.getMapType();
                    if (isShowWzaPoi) {
                        if (isShowNormal || isShowSatellite) {
                            removeAllWza();
                            isShowWzaPoi = false;
                            viewAccessibility.setBackgroundColor(Color.WHITE);
                            tvAccessibility.setTextColor(0xff333333);
                        }
                    } else {
                        showAllWza();
                        tvAccessibility.setTextColor(0xff30af66);
                        viewAccessibility.setBackgroundResource(R.drawable.bg_item_tuceng);
                        isShowWzaPoi = true;
                    }
                }
            });
        }
        mDialogTuceng.show();
    }

    /**
     * Removes markers, any indoor route, the floor picker (which also clears the floor name), the
     * category bar and both tile layers, which leaves a plain map.
     */
    private void removeAllWza() {
        removeWzaPoiMarker();
        removeIndoorRoutePlan();
        viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
        viewWZACate.setVisibility(View.GONE);
        if (tileOverlay != null) {
            tileOverlay.clearTileCache();
            tileOverlay.removeTileOverlay();
            tileOverlay = null;
        }
        if (signIdoorAndPoiTileOverlay != null) {
            signIdoorAndPoiTileOverlay.clearTileCache();
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
    }

    /**
     * Applies the same zoom bands as the finish listener to the current zoom, with a facility
     * search using status 1, so turning the layer on matches what a map move would show.
     */
    private void showAllWza() {
        big_overlay = null;
        indoor_overlay = null;
        searchWzxPoiList(1);
        viewWZACate.setVisibility(View.VISIBLE);
        if (mBaiduMap.getMapStatus().zoom >= 17 && tileOverlay == null && signIdoorAndPoiTileOverlay == null) {
            initIndoor();
        }
        if (mBaiduMap.getMapStatus().zoom >= 19) {
            getIndoorShopListInMap();
        } else if (mBaiduMap.getMapStatus().zoom < 17) {
            if (tileOverlay != null) {
                tileOverlay.clearTileCache();
                tileOverlay.removeTileOverlay();
                tileOverlay = null;
            }
        } else {
            clearSignTileOverlay();
            removeIndoorRoutePlan();
        }
    }

    /**
     * Takes the map from the view again before changing its type.
     */
    private void changeMapType(int type) {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(type);
    }


    private void enableTraffic(boolean flag) {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setTrafficEnabled(flag);
    }


    /**
     * Removes the whole guide at once, unlike the click callback, which steps forward with next().
     */
    public void nodeClicks(View v) {
        Log.e("test", "nodeClick");
        TtsManager.getInstance().speakYuyin("跳过");
        mHightLight.remove();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, including returns from the location settings
        // screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_POI:
                PoiInfo poiInfo = null;
                WzaPoiInfo wzaPoiInfo = null;

                // A search returns either a SearchPoiInfo parcel or, when it has no PoiInfo, a
                // facility as JSON under "wzaInfo". A general POI wins over a facility.
                SearchPoiInfo poiDetailInfo = data.getParcelableExtra("poiInfo");

                if (poiDetailInfo != null) {
                    poiInfo = poiDetailInfo.poiInfo;
                    wzaPoiInfo = poiDetailInfo.wzaPoiInfo;
                }
                if (poiInfo == null) {
                    String wzaInfoJson = data.getStringExtra("wzaInfo");
                    if (!TextUtils.isEmpty(wzaInfoJson)) {
                        Gson gson = new Gson();
                        wzaPoiInfo = gson.fromJson(wzaInfoJson, WzaPoiInfo.class);

                    }
                }
                // The camera zooms to 18 on the result and the single search marker is replaced.
                // The dialog then opens for that kind of item.
                if (poiInfo != null) {
                    Log.e("test", poiInfo.toString());

                    MapStatus.Builder builder = new MapStatus.Builder();
                    float zoom = 18;
                    builder.target(poiInfo.getLocation()).zoom(zoom);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    if (mMarkerPoi != null) {
                        mMarkerPoi.remove();
                    }
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi2(this));
                    MarkerOptions options = new MarkerOptions()
                            .position(poiInfo.getLocation())
                            .icon(bitmapDescriptor)
                            .draggable(true);
                    Overlay overlay = mBaiduMap.addOverlay(options);

                    mMarkerPoi = (Marker) overlay;
                    showPoiDialog(poiDetailInfo, false);
                } else if (wzaPoiInfo != null) {
                    Log.e("test", wzaPoiInfo.toString());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    float zoom = 18;
                    LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                    builder.target(latLng).zoom(zoom);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    if (mMarkerPoi != null) {
                        mMarkerPoi.remove();
                    }
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_wza_poi);

                    OverlayOptions option = new MarkerOptions()
                            .position(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()))
                            .icon(bitmapDescriptor)
                            .draggable(true);
                    Overlay overlay = mBaiduMap.addOverlay(option);
                    // The facility marker also goes into the refresh list, so the next map move
                    // removes it along with the other markers.
                    if (mWzaPoioverlayList == null) {
                        mWzaPoioverlayList = new ArrayList<>();
                    }
                    mWzaPoioverlayList.add(overlay);
                    mMarkerPoi = (Marker) overlay;
                    showWZAPoiDialog(latLng, null, wzaPoiInfo, false, false);
                }
                break;
            case REQUEST_CODE_SHOW_MORE_POI:
                // A key picked in the nearby list opens the search screen again with that key; its
                // pick comes back as REQUEST_CODE_SEARCH_POI.
                String searchKey = data.getStringExtra("search_key");

                Intent intent = new Intent(this, SearchPoiActivity.class);
                intent.putExtra("search_key", searchKey);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_POI);
            default:
                break;
        }
    }


    /**
     * Shows the bottom sheet for an outdoor POI at 90% of screen width. A long-press sheet offers
     * nearby search and hides favourites. Any other sheet removes the long-press pin and checks
     * favourite state for logged-in users. Distance is measured from the last known position, and
     * accessibility summary tags are requested by name and coordinates.
     */
    private void showPoiDialog(final SearchPoiInfo poiDetailInfo, boolean isLongClick) {
        if (long_click_overlay != null && long_click_overlay.isVisible() && !isLongClick) {
            long_click_overlay.remove();
        }
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_poi, null);
        dialog.setContentView(view);

        final Display display = this.getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        final PoiInfo poiInfo = poiDetailInfo.poiInfo;


        TextView tv_poi_name = view.findViewById(R.id.tv_poi_name);

        if (isLongClick) {
            TextView tv = view.findViewById(R.id.dialog_search);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.dialog_search,dialog));
                    Intent intent = new Intent(MainActivity.this, MorePoiActivity.class);
                    intent.putExtra("from", "Main");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latlng", poiInfo.getLocation());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
                }
            });
        }


        TextView tv_poi_distance = view.findViewById(R.id.tv_poi_distance);
        TextView tv_poi_city = view.findViewById(R.id.tv_poi_city);
        TextView tv_poi_addr = view.findViewById(R.id.tv_poi_addr);
        View view_poi_start = view.findViewById(R.id.view_poi_start);
        View view_poi_end = view.findViewById(R.id.view_poi_end);
        AutoFlowLayout autoFlowLayout = view.findViewById(R.id.afl);
        tv_poi_name.setText(poiInfo.getName());
        String distance = CustomDistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), poiInfo.getLocation());
        tv_poi_distance.setText(distance);
        if (!TextUtils.isEmpty(poiInfo.getCity())) {
            tv_poi_city.setText(poiInfo.getCity());
        }
        if (!TextUtils.isEmpty(poiInfo.getAddress())) {
            tv_poi_addr.setText(poiInfo.getAddress());
        } else {
            // With no address, the reverse-geocoded address is written into the city text view.
            GeoCoderUtil.getInstance().LatToAddress(poiInfo.getLocation(), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo poiInfo) {

                    tv_poi_city.setText(StringUtil.formatStr(poiInfo.getAddress()));
                }

                @Override
                public void OnFail() {

                }
            });
        }
        final ImageButton ib_favorites = view.findViewById(R.id.btn_favorites);

        if (!isLongClick) {
            if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                selectFavorites(poiInfo.getUid(), ib_favorites);
            }

            ib_favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TtsManager.getInstance().speakYuyin("收藏");
                    if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                        try {
                            // The button's tag is set to true or false by selectFavorites,
                            // addFavorites and removeFavorites. An untagged button counts as not
                            // favourite, so the first tap adds it.
                            isFavorites = Boolean.TRUE.equals(ib_favorites.getTag());
                        } catch (Exception e) {

                        }
                        if (isFavorites) {
                            removeFavorites(poiInfo.getUid(), ib_favorites);
                        } else {
                            addFavorites(poiInfo, ib_favorites);
                        }

                    } else {
                        Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        } else {
            ib_favorites.setVisibility(View.GONE);
        }

        view_poi_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
                intent.putExtra("start_poi", poiInfo);
                startActivity(intent);
            }
        });
        view_poi_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
                intent.putExtra("end_poi", poiInfo);
                startActivity(intent);
            }
        });
        // The summary request uses the POI's name and location. An empty list leaves the flow
        // layout empty, and errors are ignored.
        RequestWZASummary requestWZASummary = new RequestWZASummary();
        requestWZASummary.name = poiInfo.getName();
        requestWZASummary.lat = poiInfo.getLocation().latitude;
        requestWZASummary.lon = poiInfo.getLocation().longitude;

        BaseObserver<ResponseBase<ResponseWZASummary>> observer = new BaseObserver<ResponseBase<ResponseWZASummary>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWZASummary> response) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                if (response.getResult().lst != null && response.getResult().lst.size() > 0) {
                    WZASummaryAdapter wzaSummaryAdapter = new WZASummaryAdapter(MainActivity.this, response.getResult().lst);
                    autoFlowLayout.setAdapter(wzaSummaryAdapter);
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {

            }
        };
        ApiClient.wzaSummary(requestWZASummary, observer);

        dialog.show();


    }

    /**
     * Shared across sheets but set again from the tapped button's tag each time, so one sheet's
     * state does not leak into another.
     */
    private boolean isFavorites = false;

    /**
     * The panorama lookup blocks, so it runs on a new thread. It reads the centre target, converts
     * the panorama's Mercator point to lat/lng, and reports back to panoHandler: what 1 with the
     * data when the panorama is within 40 m, otherwise what 3. A panorama 25 m away is shown; one
     * 60 m away gives the no-panorama toast.
     */
    public void getPanoSmallImgUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(MainActivity.this);
                LatLng target = mBaiduMap.getMapStatus().target;
                BaiduPanoData panoData = mPanoramaRequest.getPanoramaInfoByLatLon(target.longitude, target.latitude);
                if (panoData.hasStreetPano()) {
                    com.baidu.lbsapi.tools.Point point = CoordinateConverter.MCConverter2LL(panoData.getX(), panoData.getY());
                    LatLng panoLatLng = new LatLng(point.y, point.x);
                    double distance = DistanceUtil.getDistance(target, panoLatLng);
                    if (distance < 40) {
                        Logger.d("有街景");
                        Message message = new Message();
                        message.what = 1;
                        message.obj = panoData;
                        panoHandler.sendMessage(message);
                    } else {

                        Message message = new Message();
                        message.what = 3;
                        panoHandler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 3;
                    panoHandler.sendMessage(message);
                    Logger.d("无街景");
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread: 1 shows the preview for the found data, 2 hides the info window
     * while the map moves, and 3 shows a toast and a placeholder preview.
     */
    Handler panoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    BaiduPanoData panoData = (BaiduPanoData) msg.obj;
                    showPanoImageView(panoData);


                    break;
                case 2:
                    mBaiduMap.hideInfoWindow();
                    break;
                case 3:
                    Toast.makeText(MainActivity.this, "当前位置没有街景", Toast.LENGTH_SHORT).show();
                    showPanoImageView(null);
                    break;
            }
        }
    };

    /**
     * Appends the panorama id to the thumbnail URL, reuses the inflated view, and shows it as an
     * info window 90 px above the map centre. Taps open the full panorama only when data exists;
     * the placeholder image does nothing.
     */
    private void showPanoImageView(final BaiduPanoData panoData) {
        Log.e("test", "showInfoWindow");
        String url = "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=0_0&z=0&sid=";
        if (panoData != null) {
            url = url + panoData.getPid();
        }

        if (mPanoSmallView == null) {
            mPanoSmallView = LayoutInflater.from(this).inflate(R.layout.pano_overlay, null);
            panoSmalImageView = mPanoSmallView.findViewById(R.id.panoImageView);
        } else {
            mPanoSmallView.setVisibility(View.VISIBLE);
        }
        mPanoSmallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panoData != null) {
                    TtsManager.getInstance().speakYuyin("全景");
                    showPanoViewActivity(panoData);
                }
            }
        });

        if (panoData != null) {
            Glide.with(this).load(url).into(panoSmalImageView);
        } else {

            Glide.with(this).load(R.drawable.bg_quanjing).into(panoSmalImageView);
        }
        LatLng point = mBaiduMap.getMapStatus().target;
        InfoWindow mInfoWindow = new InfoWindow(mPanoSmallView, point, -90);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    @Override
    public boolean showAssist(Bundle args) {
        return super.showAssist(args);
    }

    /**
     * Strips at most one leading travel phrase, whichever of the four the text starts with,
     * checked in order. For example, 我要去 followed by a place name leaves just the place name for
     * the search.
     */
    private String asrResultFilter(String result) {
        if (result.startsWith("我要去")) {
            result = result.replace("我要去", "");
        } else if (result.startsWith("要去")) {
            result = result.replace("要去", "");
        } else if (result.startsWith("开车去")) {
            result = result.replace("开车去", "");
        } else if (result.startsWith("坐车去")) {
            result = result.replace("坐车去", "");
        }
        return result;
    }


    @OnClick(R.id.btn_search_nearby)
    void searchNearBy() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_search_nearby, this));
        Intent intent = new Intent(MainActivity.this, MorePoiActivity.class);
        intent.putExtra("from", "Main");
        startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
    }


    /**
     * Asks the server for venues inside the visible box, with the southwest corner as point 1 and
     * northeast as point 2. It returns early while the map or its bounds are not ready. Only
     * AppException errors reach the failure handler.
     */
    private void getIndoorShopListInMap() {
        Logger.d("获取当前地图内的场馆图形");
        if (mBaiduMap == null) {
            Log.e("test", "地图未加载成功");
            return;
        }
        if (mBaiduMap.getMapStatus().bound == null) {
            Log.e("test", "地图未加载成功");
            return;
        }
        LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
        LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;

        if (northeast == null || southwest == null) {
            return;
        }

        RequestGetIndoorShopList request = new RequestGetIndoorShopList();
        request.setLat1(southwest.latitude);
        request.setLon1(southwest.longitude);

        request.setLat2(northeast.latitude);
        request.setLon2(northeast.longitude);
        Log.e("test", southwest.latitude + "   " + southwest.longitude + "   " + northeast.latitude + "   " + northeast.longitude);
        BaseObserver<ResponseBase<IndoorShopList>> observer = new BaseObserver<ResponseBase<IndoorShopList>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    onGetIndoorShopListFail((AppException) e);
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<IndoorShopList> indoorShopListResponseBase) {
                onGetIndoorShopListSuccess(indoorShopListResponseBase.getResult());
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.getIndoorShopList(request, observer);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a hint and arms isExit for 1500 ms. A second press within
            // that time removes the long-press pin and opens the home screen instead of finishing
            // this activity.
            if (!isExit) {
                isExit = true;
                handlerExit.sendEmptyMessageDelayed(0, 1500);

                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                isExit = false;
                if (long_click_overlay != null && long_click_overlay.isVisible()) {
                    long_click_overlay.remove();
                }
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private Handler handlerExit = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==0){
                isExit = false;
            }
        }
    };

    /**
     * An empty list drops the venue state. Otherwise the venue nearest the map centre is picked.
     * The floor picker is rebuilt only when no floor layer is loaded and the venue differs from
     * the last one, so panning inside a loaded floor keeps the picker. The chosen venue is always
     * remembered.
     */
    private void onGetIndoorShopListSuccess(IndoorShopList indoorShopList) {

        if (indoorShopList == null || indoorShopList.lst == null || indoorShopList.lst.size() <= 0) {
            clearSignTileOverlay();
            return;
        }
        Logger.d("当前地图显示场馆个数：" + indoorShopList.lst.size());
        LatLng target = mBaiduMap.getMapStatus().bound.getCenter();
        IndoorInfo indoorInfo = IndoorUtils.chooseNearIndoor(indoorShopList.lst, target);

        if (signIdoorAndPoiTileOverlay == null &&
                (mLastIndoorInfo == null || indoorInfo.getKeyid() != mLastIndoorInfo.getKeyid())) {
            if (mLastIndoorInfo == null || indoorInfo.getKeyid() != mLastIndoorInfo.getKeyid()) {
                showChangeFloorView(indoorInfo);
            }
        }
        mLastIndoorInfo = indoorInfo;
    }

    /**
     * On failure a toast is shown and the screen falls back to the base layer with no venue
     * selected.
     */
    private void onGetIndoorShopListFail(AppException e) {
        Toast.makeText(this, "获取场馆图形失败", Toast.LENGTH_SHORT).show();
        clearSignTileOverlay();
    }


    /**
     * Builds the floor picker from the venue's comma-separated floor list; an empty list shows
     * nothing. The listener is detached before the buttons are cleared so rebuilding fires no
     * floor change. Buttons are added in reverse order: "B1,1F,2F" gives 2F, 1F, B1 as children.
     */
    private void showChangeFloorView(final IndoorInfo indoorInfo) {
        Log.e("test","显示切换楼层View");
        if (TextUtils.isEmpty(indoorInfo.getLcqd())) {
            return;
        }
        String[] lcqd = indoorInfo.getLcqd().split(",");

        if (lcqd != null && lcqd.length > 0) {
            radioGroupChangeFloor.setVisibility(View.VISIBLE);
            radioGroupChangeFloor.setOnCheckedChangeListener(null);
            radioGroupChangeFloor.removeAllViews();

            for (int i = lcqd.length - 1; i >= 0; i--) {
                RadioButton radioButton = createFloorRadioBtn(lcqd[i]);
                radioGroupChangeFloor.addView(radioButton);
            }

            radioGroupChangeFloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Picking a floor drops any indoor route, speaks the floor name, loads that
                    // floor's layer, and recentres the camera on the venue's stored coordinate.
                    removeIndoorRoutePlan();

                    RadioButton radioButton = radioGroupChangeFloor.findViewById(checkedId);
                    String text = ViewUtil.getInstant().getText(radioButton);
                    TtsManager.getInstance().speakYuyin(text);
                    String floorName = radioButton.getText().toString();


                    Logger.d("切换楼层:" + floorName);
                    ChangeFloorInfo info = new ChangeFloorInfo();
                    info.floorName = floorName;
                    info.indoorInfo = indoorInfo;
                    loadSignIdoorAndTitleOverlay(floorName, indoorInfo);
                    LatLng latLng = new LatLng(indoorInfo.getWgs84Lat(), indoorInfo.getWgs84Lon());
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build()));
                }
            });
        }
    }

    /**
     * Sets the floor name before the facility search so the request is limited to that floor. It
     * then removes the base layer and replaces any earlier floor layer with one whose tile URLs
     * encode this floor and venue.
     */
    private void loadSignIdoorAndTitleOverlay(final String currFloor, final IndoorInfo indoorInfo) {
        Logger.d("加载单个场馆图层:" + indoorInfo.getName());

        mCurrFloorName = currFloor;
        Log.e("test", "1");
        big_overlay = null;
        indoor_overlay = null;
        searchWzxPoiList(1);

        if (tileOverlay != null) {
            tileOverlay.clearTileCache();
            tileOverlay.removeTileOverlay();
            tileOverlay = null;
        }
        if (signIdoorAndPoiTileOverlay != null) {
            if (signIdoorAndPoiTileOverlay.clearTileCache()) {
                Logger.d("signIdoorAndPoiTileOverlay");
            } else {
                Logger.d("signIdoorAndPoiTileOverlay");
            }
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;

        }
        UrlTileProvider urlTileProvider = new UrlTileProvider() {

            @Override
            public String getTileUrl() {


                return IndoorUtils.generateSignIdoorAndPoiIndoorUrl(mBaiduMap, currFloor, indoorInfo);
            }

            @Override
            public int getMaxDisLevel() {
                return IndoorConfig.MAX_LEVEL;
            }

            @Override
            public int getMinDisLevel() {
                return IndoorConfig.MIN_LEVEL;
            }
        };
        TileOverlayOptions signIdoorAndTitleOption = new TileOverlayOptions();

        LatLng northEast = new LatLng(40.397550, 118.211228);
        LatLng southWest = new LatLng(38.500654, 116.353101);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northEast).include(southWest).build();


        signIdoorAndTitleOption = signIdoorAndTitleOption.tileProvider(urlTileProvider)
                .setMaxTileTmp(IndoorConfig.TILE_TMP)
                .setPositionFromBounds(bounds);
        signIdoorAndPoiTileOverlay = mBaiduMap.addTileLayer(signIdoorAndTitleOption);

    }


    /**
     * Floor buttons have no radio circle, fill the group's width, and have 5 dp vertical padding.
     * RadioGroup assigns ids to child buttons that have none, and the checked listener looks
     * buttons up by that id.
     */
    private RadioButton createFloorRadioBtn(String floorName) {
        RadioButton btnFloor = new RadioButton(this);
        btnFloor.setButtonDrawable(null);
        btnFloor.setText(floorName);


        btnFloor.setBackgroundResource(R.drawable.rg_b_item_change_floor);
        btnFloor.setTextColor(getResources().getColor(R.color.rg_text_color_change_floor));

        btnFloor.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams
                .WRAP_CONTENT));
        int padding = BaseUtil.dip2px(this, 5);
        btnFloor.setPadding(0, padding, 0, padding);
        btnFloor.setGravity(Gravity.CENTER);
        return btnFloor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mMapView.onPause();
    }


    /**
     * Releases the geocoder, map view, location client and its listener, recognizer, prompt player
     * and speech, then leaves EventBus. This mirrors what onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCoder.destroy();
        mMapView.onDestroy();
        mLocClient.stop();

        mLocClient.unRegisterLocationListener(myListener);

        myRecognizer.cancel();
        myRecognizer.release();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        TtsManager.getInstance().release();
        TtsManager.getInstance().stop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Forgets the venue, queues hiding of the floor picker (which clears the floor name), and adds
     * the base layer back when facilities are shown and it is missing. initIndoor also drops any
     * floor layer.
     */
    private void clearSignTileOverlay() {
        mLastIndoorInfo = null;
        viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
        if (isShowWzaPoi && tileOverlay == null) {
            initIndoor();
        }
    }


    /**
     * zIndex 90 draws the marker above the facility markers. The extras keys "indoorPoiInfo" or
     * "wzaPoiInfo", plus "latlon", are what the marker listener and the route details screen read
     * back. Each overload also recentres the camera on the point.
     */
    private void addIndoorStartMarker(LatLng latLng, IndoorPoiInfo indoorPoiInfo) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(false)
                .zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    private void addIndoorStartMarker(LatLng latLng, WzaPoiInfo wzaPoiInfo) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(false)
                .zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wzaPoiInfo", wzaPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    /**
     * This overload attaches no extras.
     */
    private void addIndoorStartMarker(LatLng latLng) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(false);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(option);
        moveToMapCenter(latLng);
    }

    private void removeIndoorStartMarher() {
        if (mMarkerIndoorPoiStart != null) {
            mMarkerIndoorPoiStart.remove();
        }
    }


    /**
     * End markers made by these two overloads are draggable, unlike start markers.
     */
    private void addIndoorEndMarker(LatLng latLng, IndoorPoiInfo indoorPoiInfo) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(true)
                .zIndex(90);

        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    private void addIndoorEndMarker(LatLng latLng, WzaPoiInfo wzaPoiInfo) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(true)
                .zIndex(90);

        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wzaPoiInfo", wzaPoiInfo);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
        moveToMapCenter(latLng);
    }

    private void addIndoorEndMarker(LatLng latLng) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(false);

        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(option);
        moveToMapCenter(latLng);
    }

    private void removeIndoorEndMarher() {
        if (mMarkerIndoorPoiEnd != null) {
            mMarkerIndoorPoiEnd.remove();
        }
    }

    private boolean markerClicked = false;
    private String selectedWbm = "";

    /**
     * Opens the facility dialog with the current floor. In indoor mode, start and end toggle by
     * gid: a match cancels that endpoint, anything else sets it and tries to plan a route. In
     * outdoor mode they open the outdoor route planner with the facility as the start or end POI.
     */
    private void showWZAPoiDialog(final LatLng latlng, final String floor, final WzaPoiInfo wzaPoiInfo, boolean isStart, boolean isEnd) {
        if (long_click_overlay != null && long_click_overlay.isVisible()) {
            long_click_overlay.remove();
        }

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
        Log.e("test",wzaPoiInfo.toString());
        CommonPoiDialog commonPoiDialog = new CommonPoiDialog(MainActivity.this, R.style.DialogStyle_not_DimEnabled,
                wzaPoiInfo, isStart, isEnd);
        commonPoiDialog.setCurrFloorName(mCurrFloorName);
        commonPoiDialog.setOnClickListener(new CommonPoiDialog.OnClickListener() {
            @Override
            public void onSearch(Intent intent) {
                // The search intent gets the current map status added under "baidu" before the
                // nearby screen opens.
                Bundle extras = intent.getExtras();
                extras.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
            }

            @Override
            public void onStart() {
                if (!TextUtils.isEmpty(mCurrFloorName)) {
                    if (mIndoorStartPoi != null && TextUtils.equals(wzaPoiInfo.getGid(), mIndoorStartPoi.getGid())) {
                        commonPoiDialog.setStart("设为起点");
                        mIndoorStartPoi = null;
                        mIndoorStartLatLng = null;
                        removeIndoorStartMarher();
                        clearIndoorRoutePlan();
                    } else {
                        commonPoiDialog.setStart("取消起点");
                        // A fresh IndoorPoiInfo holding only the facility's gid is enough for the
                        // next toggle comparison.
                        mIndoorStartPoi = new IndoorPoiInfo();
                        mIndoorStartPoi.setGid(wzaPoiInfo.getGid());
                        removeIndoorStartMarher();
                        addIndoorStartMarker(latlng, wzaPoiInfo);
                        mIndoorStartLatLng = latlng;
                        // Callers pass null for floor, so calcIndoorRoute falls back to
                        // mCurrFloorName.
                        calcIndoorRoute(floor, commonPoiDialog);
                    }

                } else {
                    Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
                    poiInfo.setName(wzaPoiInfo.getWbmName());
                    intent.putExtra("start_poi", poiInfo);
                    startActivity(intent);
                }
            }

            @Override
            public void onEnd() {
                if (!TextUtils.isEmpty(mCurrFloorName)) {
                    if (mIndoorEndPoi != null && TextUtils.equals(wzaPoiInfo.getGid(), mIndoorEndPoi.getGid())) {
                        commonPoiDialog.setEnd("设为终点");
                        mIndoorEndPoi = null;
                        mIndoorEndLatLng = null;
                        removeIndoorEndMarher();
                        clearIndoorRoutePlan();
                    } else {
                        commonPoiDialog.setEnd("取消终点");
                        mIndoorEndPoi = new IndoorPoiInfo();
                        mIndoorEndPoi.setGid(wzaPoiInfo.getGid());
                        removeIndoorEndMarher();
                        addIndoorEndMarker(latlng, wzaPoiInfo);
                        mIndoorEndLatLng = latlng;
                        calcIndoorRoute(floor, commonPoiDialog);
                    }

                } else {
                    Intent intent = new Intent(MainActivity.this, RoutePlanDemo.class);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
                    poiInfo.setName(wzaPoiInfo.getWbmName());
                    intent.putExtra("end_poi", poiInfo);
                    startActivity(intent);
                }
            }
        });
        commonPoiDialog.show();
    }

    /**
     * Asks whether the POI id is already a favourite and sets the button's icon and boolean tag to
     * match; the toggle reads that tag later. Errors leave the button untagged.
     */
    private void selectFavorites(String id, final ImageView btnFavorites) {
        RequestSelectFavorties request = new RequestSelectFavorties();
        request.positionId = id;
        BaseObserver<ResponseBase<ResponseSelectFavorites>> observer = new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;

                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> favoritesResponseBase) {
                if (favoritesResponseBase.getResult().isSelected()) {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                    btnFavorites.setTag(true);
                } else {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                    btnFavorites.setTag(false);
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.selectFavorites(request, observer);
    }

    /**
     * Saves a facility as a favourite with its gid as the id. The first entry of its
     * semicolon-separated image list becomes the image URL: "a.jpg;b.jpg" gives "a.jpg". An empty
     * list leaves the URL null.
     */
    private void addFavorites(WzaPoiInfo poiInfo, final ImageView btnFavorites) {
        RequestAddFavorties request = new RequestAddFavorties();
        request.latitude = poiInfo.getLat();
        request.longitude = poiInfo.getLon();
        request.positionId = String.valueOf(poiInfo.getGid());
        String tpmc = poiInfo.getTpmc();
        String url = null;
        if (!TextUtils.isEmpty(tpmc)) {
            String[] urls = tpmc.split(";");
            if (urls != null && urls.length > 0) {
                url = urls[0];
            }
        }
        request.positionUrl = url;

        request.positionName = poiInfo.getWbmName();
        request.positionAddress = poiInfo.getGlAddress();
        request.positionDescription = "";
        request.positionFloor = poiInfo.getSslc();
        BaseObserver<ResponseBase> observer = new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;

                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                Toast.makeText(MainActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.addFavorites(request, observer);
    }

    /**
     * Saves an outdoor POI by uid with empty image and floor fields. On success it marks the
     * button as favourite.
     */
    private void addFavorites(PoiInfo poiInfo, final ImageButton btnFavorites) {
        RequestAddFavorties request = new RequestAddFavorties();
        request.latitude = poiInfo.getLocation().latitude;
        request.longitude = poiInfo.getLocation().longitude;
        request.positionId = poiInfo.getUid();
        request.positionUrl = "";

        request.positionName = poiInfo.getName();
        request.positionAddress = poiInfo.getAddress();
        request.positionDescription = "";
        request.positionFloor = "";
        BaseObserver<ResponseBase> observer = new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;

                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                Toast.makeText(MainActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.addFavorites(request, observer);
    }

    /**
     * On success the button shows the normal icon and gets a false tag, so the next tap adds the
     * favourite again.
     */
    private void removeFavorites(String id, final ImageView btnFavorites) {
        RequestRemoveFavorties request = new RequestRemoveFavorties();
        request.positionId = id;
        BaseObserver<ResponseBase> observer = new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;

                }
            }

            @Override
            protected void onBaseNext(ResponseBase base) {
                Toast.makeText(MainActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                btnFavorites.setTag(false);
            }


            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.removeFavorites(request, observer);
    }

    /**
     * Opens the indoor POI sheet with floor and name and no distance. The report button needs
     * login. Start and end toggle by comparing gid with ==; setting an endpoint replaces its
     * marker and passes this dialog to calcIndoorRoute so it closes when a route arrives.
     */
    private void showIndoorPoiDialog(final LatLng latLng, final String floor, final IndoorPoiInfo indoorPoiInfo, boolean isStart, boolean isEnd) {

        if (long_click_overlay != null && long_click_overlay.isVisible()) {
            long_click_overlay.remove();
        }
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_idoor_poi, null);
        dialog.setContentView(view);

        Log.e("test", indoorPoiInfo.toString());
        final Display display = this.getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_poi_name = view.findViewById(R.id.tv_poi_name);
        TextView tv_poi_distance = view.findViewById(R.id.tv_poi_distance);
        TextView tv_poi_city = view.findViewById(R.id.tv_poi_city);
        TextView tv_floor = view.findViewById(R.id.tv_floor);
        TextView view_poi_start = view.findViewById(R.id.view_poi_start);
        TextView view_poi_end = view.findViewById(R.id.view_poi_end);
        TextView tv_wszt = view.findViewById(R.id.tv_wszt);
        TextView btn_search_nearby = view.findViewById(R.id.search_poi);
        View tv_commmit_error = view.findViewById(R.id.btn_commit_error);
        View img_more = view.findViewById(R.id.ll_more);
        View view_main = view.findViewById(R.id.ll_main);
        View view_commit = view.findViewById(R.id.ll_commit);

        tv_commmit_error.setVisibility(View.GONE);
        tv_poi_name.setText(indoorPoiInfo.getMc());
        tv_poi_distance.setVisibility(View.GONE);
        tv_floor.setVisibility(View.VISIBLE);
        tv_floor.setText("所属楼层: " + indoorPoiInfo.getSslc());
        tv_wszt.setVisibility(View.GONE);
        tv_wszt.setText("完损状态：" + indoorPoiInfo.getWsztStr());


        if (isStart) {
            view_poi_start.setText("取消起点");
        } else {
            view_poi_start.setText("设为起点");
        }


        btn_search_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, dialog));
                Intent intent = new Intent(MainActivity.this, MorePoiActivity.class);
                intent.putExtra("from", "Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng", latLng);
                bundle.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_SHOW_MORE_POI);
            }
        });

        view_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("上报");
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {

                    Intent intent = new Intent(MainActivity.this, CommitErrorActivity.class);
                    intent.putExtra("poiId",indoorPoiInfo.getBm());
                    intent.putExtra("lo",""+latLng.longitude);
                    intent.putExtra("la",""+latLng.latitude);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        view_poi_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                if (mIndoorStartPoi != null && indoorPoiInfo.getGid() == mIndoorStartPoi.getGid()) {
                    view_poi_start.setText("设为起点");
                    mIndoorStartPoi = null;
                    mIndoorStartLatLng = null;
                    removeIndoorStartMarher();
                    clearIndoorRoutePlan();
                } else {
                    view_poi_start.setText("取消起点");
                    mIndoorStartPoi = indoorPoiInfo;
                    removeIndoorStartMarher();
                    addIndoorStartMarker(latLng, indoorPoiInfo);
                    mIndoorStartLatLng = latLng;
                    calcIndoorRoute(floor, dialog);
                }
            }
        });

        if (isEnd) {
            view_poi_end.setText("取消终点");
        } else {
            view_poi_end.setText("设为终点");
        }
        view_poi_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));

                if (mIndoorEndPoi != null && indoorPoiInfo.getGid() == mIndoorEndPoi.getGid()) {
                    view_poi_end.setText("设为终点");
                    mIndoorEndPoi = null;
                    mIndoorEndLatLng = null;
                    removeIndoorEndMarher();
                    clearIndoorRoutePlan();
                } else {
                    view_poi_end.setText("取消终点");
                    mIndoorEndPoi = indoorPoiInfo;
                    removeIndoorEndMarher();
                    addIndoorEndMarker(latLng, indoorPoiInfo);
                    mIndoorEndLatLng = latLng;
                    calcIndoorRoute(floor, dialog);
                }

            }
        });

        dialog.show();
    }


    /**
     * Runs only when both endpoints are set. It sends the remembered venue's number, the floor
     * (falling back to the current one), and both points with x as longitude and y as latitude. A
     * non-null result closes the dialog; an empty step list shows a toast, otherwise the route is
     * drawn and the panel shown.
     */
    private void calcIndoorRoute(String floor, Dialog dialog) {
        if (mIndoorStartLatLng == null || mIndoorEndLatLng == null) {
            return;
        }
        clearIndoorRoutePlan();
        RequestIndoorRoutePlan requestIndoorRoutePlan = new RequestIndoorRoutePlan();
        requestIndoorRoutePlan.setShop(mLastIndoorInfo.getDwbh());
        requestIndoorRoutePlan.setStorey(TextUtils.isEmpty(floor) ? mCurrFloorName : floor);
        requestIndoorRoutePlan.setStartX(mIndoorStartLatLng.longitude);
        requestIndoorRoutePlan.setStartY(mIndoorStartLatLng.latitude);
        requestIndoorRoutePlan.setEndX(mIndoorEndLatLng.longitude);
        requestIndoorRoutePlan.setEndY(mIndoorEndLatLng.latitude);

        BaseObserver<ResponseBase<IndoorRoutePlanResponse>> observer = new BaseObserver<ResponseBase<IndoorRoutePlanResponse>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;

                }
            }

            @Override
            protected void onBaseNext(ResponseBase<IndoorRoutePlanResponse> response) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                dialog.dismiss();
                if (response.getResult().lst == null || response.getResult().lst.size() <= 0) {
                    Toast.makeText(MainActivity.this, "未找到导向信息", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    drawIndoorRoutePlan(response.getResult().lst);
                    showIndoorRoutePlanNaviDialog(response.getResult());
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.getIndoorRoutePlan(requestIndoorRoutePlan, observer);
    }


    /**
     * Each step becomes its own two-point dotted polyline, 10 px wide, so a 3-step route adds 3
     * overlays to the list.
     */
    private void drawIndoorRoutePlan(List<IndoorRoutePlanStep> routePlanSteps) {
        clearIndoorRoutePlan();
        if (routePlanSteps == null || routePlanSteps.size() <= 0) {
            return;
        }
        if (mIndoorRouteStepOverlayList == null) {
            mIndoorRouteStepOverlayList = new ArrayList<>();
        } else {
            mIndoorRouteStepOverlayList.clear();
        }
        for (int i = 0; i < routePlanSteps.size(); i++) {
            IndoorRoutePlanStep step = routePlanSteps.get(i);
            LatLng point_start = new LatLng(step.getLat1(), step.getLon1());
            LatLng point_end = new LatLng(step.getLat2(), step.getLon2());
            List<LatLng> points = new ArrayList<>();
            points.add(point_start);
            points.add(point_end);
            PolylineOptions options = new PolylineOptions()
                    .width(10)
                    .color(0xFF2C8BDF)
                    .points(points)
                    .dottedLine(true);
            Overlay mPolyline = mBaiduMap.addOverlay(options);
            mIndoorRouteStepOverlayList.add(mPolyline);
        }
    }

    /**
     * Removes every drawn step and empties the list; a null or empty list is left as it is.
     */
    private void clearIndoorRoutePlan() {
        if (mIndoorRouteStepOverlayList != null && mIndoorRouteStepOverlayList.size() > 0) {
            for (int i = 0; i < mIndoorRouteStepOverlayList.size(); i++) {
                mIndoorRouteStepOverlayList.get(i).remove();
            }
            mIndoorRouteStepOverlayList.clear();
        }
    }

    /**
     * Shows the route panel with the total length followed by the metres sign. Close clears both
     * endpoints, both markers and the route. Details and navigation both open the step screen with
     * the same extras, read from the markers' bundles at click time.
     */
    private void showIndoorRoutePlanNaviDialog(final IndoorRoutePlanResponse routePlanResponse) {
        viewIndoorRoutePlanNavi = this.findViewById(R.id.dialog_indoor_route_navi);

        TextView tv_distance = viewIndoorRoutePlanNavi.findViewById(R.id.tv_distance);
        View view_imgbtn_close = viewIndoorRoutePlanNavi.findViewById(R.id.imgbtn_close);
        View view_img_details = viewIndoorRoutePlanNavi.findViewById(R.id.view_show_details);
        View view_img_gpsnavi = viewIndoorRoutePlanNavi.findViewById(R.id.gpsnavi);

        tv_distance.setText(String.valueOf(routePlanResponse.total) + "米");
        tv_distance.setVisibility(View.VISIBLE);
        view_imgbtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin("关闭");
                mIndoorStartLatLng = null;
                mIndoorEndLatLng = null;
                removeIndoorStartMarher();
                removeIndoorEndMarher();
                clearIndoorRoutePlan();
                viewIndoorRoutePlanNavi.setVisibility(View.GONE);
            }
        });
        view_img_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_show_details, viewIndoorRoutePlanNavi));
                MapStatus mapStatus = mBaiduMap.getMapStatus();
                Intent intent = new Intent(MainActivity.this, IndoorRoutePlanStepActivity.class);
                intent.putExtra("indoor_route_plan", routePlanResponse);
                intent.putExtra("bundle", mapStatus);
                intent.putExtra("lc", mCurrFloorName);
                Bundle bundle = new Bundle();
                intent.putExtra("indoorPoiInfoStart", mMarkerIndoorPoiStart.getExtraInfo().getSerializable("indoorPoiInfo"));
                bundle.putParcelable("latlonStart", mMarkerIndoorPoiStart.getExtraInfo().getParcelable("latlon"));

                intent.putExtra("indoorPoiInfoEnd", mMarkerIndoorPoiEnd.getExtraInfo().getSerializable("indoorPoiInfo"));
                intent.putExtra("indoorInfo", mLastIndoorInfo);

                bundle.putParcelable("latlonEnd", mMarkerIndoorPoiEnd.getExtraInfo().getParcelable("latlon"));


                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        view_img_gpsnavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.gpsnavi, viewIndoorRoutePlanNavi));
                MapStatus mapStatus = mBaiduMap.getMapStatus();
                Intent intent = new Intent(MainActivity.this, IndoorRoutePlanStepActivity.class);
                intent.putExtra("indoor_route_plan", routePlanResponse);
                intent.putExtra("bundle", mapStatus);
                intent.putExtra("lc", mCurrFloorName);
                Bundle bundle = new Bundle();
                intent.putExtra("indoorPoiInfoStart", mMarkerIndoorPoiStart.getExtraInfo().getSerializable("indoorPoiInfo"));
                bundle.putParcelable("latlonStart", mMarkerIndoorPoiStart.getExtraInfo().getParcelable("latlon"));

                intent.putExtra("indoorPoiInfoEnd", mMarkerIndoorPoiEnd.getExtraInfo().getSerializable("indoorPoiInfo"));

                intent.putExtra("indoorInfo", mLastIndoorInfo);

                bundle.putParcelable("latlonEnd", mMarkerIndoorPoiEnd.getExtraInfo().getParcelable("latlon"));

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        viewIndoorRoutePlanNavi.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A visitor token is requested in both branches; logged-in users also log in again with
        // the saved credentials.
        if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
            initVToken();
        } else {
            initVToken();
            autoLogin();
        }
        myOrientationListener.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        myOrientationListener.stop();

    }

    /**
     * Clears the indoor route, both endpoint positions and both markers, and hides the panel.
     * mIndoorStartPoi and mIndoorEndPoi are not reset here.
     */
    private void removeIndoorRoutePlan() {
        mIndoorStartLatLng = null;
        mIndoorEndLatLng = null;
        removeIndoorStartMarher();
        removeIndoorEndMarher();
        clearIndoorRoutePlan();
        viewIndoorRoutePlanNavi.setVisibility(View.GONE);
    }


    private void moveToMapCenter(double lat, double lon) {
        moveToMapCenter(new LatLng(lat, lon));
    }

    private void moveToMapCenter(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


    }

    /**
     * Builds the facility search from the visible box, the user's position, the current floor and
     * the category code. The response is read as a raw string and parsed by onSearchWZAPoiResult;
     * parse exceptions are caught and printed, and network errors are ignored.
     */
    private void searchWzxPoiList(final int status) {
        Log.e("test", status + "status");
        final MapStatus mapStatus = mBaiduMap.getMapStatus();
        if (mapStatus == null) {
            return;
        }
        final LatLngBounds bounds = mapStatus.bound;
        final LatLng southwest = bounds.southwest;
        final LatLng northeast = bounds.northeast;


        RequestSearchAccessibility requestSearchAccessibility = new RequestSearchAccessibility();
        requestSearchAccessibility.setMylat(mCurrentLat);
        requestSearchAccessibility.setMylon(mCurrentLon);


        requestSearchAccessibility.setLat1(southwest.latitude);
        requestSearchAccessibility.setLon1(southwest.longitude);
        requestSearchAccessibility.setLat2(northeast.latitude);
        requestSearchAccessibility.setLon2(northeast.longitude);
        requestSearchAccessibility.setSslc(mCurrFloorName);
        requestSearchAccessibility.setWbm(mCurrWbm);
        // Each call takes the next number. If searches 5 and 6 are both in flight and 5 answers
        // after 6 was sent, 5 != 6 and that answer is dropped.
        final int search = ++mWzaSearchCount;
        BaseObserver<String> observer = new BaseObserver<String>(this) {
            @Override
            protected void onBaseNext(String s) {
                Logger.d(s);
                // The answer to an earlier search, for an area or filter since left, is dropped.
                if (search != mWzaSearchCount) {
                    return;
                }
                try {
                    onSearchWZAPoiResult(status, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {

            }
        };
        ApiClient.searchWZAPoi(requestSearchAccessibility, observer);
    }

    /**
     * A false "status" shows the server message, if any, and stops. Otherwise "ismerge" == 1 means
     * "lst" holds clusters, and any other value means single facilities. A missing field throws,
     * and the caller catches it.
     */
    private void onSearchWZAPoiResult(int status, String json) throws Exception {
        JsonParser jsonParser = new JsonParser();

        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
        boolean isSuccess = jsonObject.get("status").getAsBoolean();
        if (!isSuccess) {
            String message = jsonObject.get("message").getAsString();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        JsonObject result = jsonObject.get("result").getAsJsonObject();
        Log.e("test", result.toString());
        int ismerge = result.get("ismerge").getAsInt();
        if (ismerge == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ResponseSearchWzxPoiMerge>>() {
            }.getType();
            List<ResponseSearchWzxPoiMerge> lst = gson.fromJson(result.get("lst"), type);
            loadWzaPoiMarkerMegerList(lst);
        } else {

            Gson gson = new Gson();
            Type type = new TypeToken<List<WzaPoiInfo>>() {
            }.getType();
            List<WzaPoiInfo> lst = gson.fromJson(result.get("lst"), type);
            loadWzaPoiMarkerList(status, lst);
        }

    }

    /**
     * Removes the old markers first, so an empty answer leaves the area bare. Positions come from
     * getWd and getJd, icons from DrawUtil by wbm, and every facility goes into its bundle under
     * "wza_poi". addOverlays replaces the list field.
     */
    private void loadWzaPoiMarkerList(int status, List<WzaPoiInfo> wzaPoiInfos) {
        removeWzaPoiMarker();
        if (wzaPoiInfos == null || wzaPoiInfos.size() <= 0) {

            Log.e("test", "区域内没有无障碍设施");
            return;
        } else {
            Log.e("test", "区域内无障碍设施数量：" + wzaPoiInfos.size());
        }
        List<OverlayOptions> optionList = new ArrayList<>();
        for (int i = 0; i < wzaPoiInfos.size(); i++) {
            WzaPoiInfo mWzxPoi = wzaPoiInfos.get(i);
            Log.e("test", mWzxPoi.toString());
            LatLng latLng = new LatLng(mWzxPoi.getWd(), mWzxPoi.getJd());
            OverlayOptions option = null;
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("wza_poi", mWzxPoi);
            option = new MarkerOptions()
                    .position(latLng)
                    .icon(DrawUtil.getStatusBitmap(mWzxPoi.getWbm()))
                    .extraInfo(mBundle);

            optionList.add(option);
        }
        Log.e("test", "size" + optionList.size());
        mWzaPoioverlayList = mBaiduMap.addOverlays(optionList);

    }

    /**
     * Each cluster marker's icon shows its count, and its centre goes into the bundle for zoom-in
     * taps.
     */
    private void loadWzaPoiMarkerMegerList(List<ResponseSearchWzxPoiMerge> responseSearchWzxPoiMerges) {
        removeWzaPoiMarker();
        if (responseSearchWzxPoiMerges == null || responseSearchWzxPoiMerges.size() <= 0) {
            Logger.d("区域内没有无障碍设施");
            return;
        } else {
            Logger.d("区域内无障碍设施数量：" + responseSearchWzxPoiMerges.size());
        }
        List<OverlayOptions> optionList = new ArrayList<>();
        for (int i = 0; i < responseSearchWzxPoiMerges.size(); i++) {
            ResponseSearchWzxPoiMerge meger = responseSearchWzxPoiMerges.get(i);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(DrawUtil.getDrawMarker(this, meger.center.count));
            LatLng latLng = new LatLng(meger.center.lat, meger.center.lon);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("wza_poi_meger", meger.center);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor)
                    .extraInfo(mBundle);
            optionList.add(option);
        }
        mWzaPoioverlayList = mBaiduMap.addOverlays(optionList);

    }

    /**
     * Removes every overlay in the list but keeps the list itself; the next addOverlays replaces
     * it.
     */
    private void removeWzaPoiMarker() {
        if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {

            for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
                mWzaPoioverlayList.get(i).remove();
            }
        }
    }

    /**
     * Caches the category list as JSON in preferences and rebuilds the bar. onCreate builds the
     * bar from the cache first, so the last saved list shows at once and is replaced when this
     * call returns.
     */
    public void initWzaCateList() {
        BaseObserver<ResponseBase<ResponseWzaCateList>> observer = new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> response) {
                if (response == null || response.getResult() == null || response.getResult().lst == null) {
                    return;
                } else {

                    Gson gson = new Gson();
                    String itemList = gson.toJson(response.getResult().lst);

                    SharedPreferencesManager manager = new SharedPreferencesManager(MainActivity.this);
                    manager.saveString(SharedPreferencesManager.KEY_WZA_CATElIST, itemList);
                    initWzaCateRadioGroup();

                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.wzaCateList(observer);
    }

    @OnClick(R.id.view_user)
    void openUserActivity() {
        TtsManager.getInstance().speakYuyin("用户");
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Requests a visitor token for this device's unique id and saves it in the application.
     */
    private void initVToken() {
        RequestGetVisitorToken request = new RequestGetVisitorToken();
        String uniqueId = DeviceUtils.getUniqueId(this);
        request.uuid = uniqueId;

        BaseObserver<ResponseBase<ResponseGetVToken>> observer = new BaseObserver<ResponseBase<ResponseGetVToken>>(this) {
            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseGetVToken> response) {
                Log.e("test", "初始化token");
                TianjinAccessibilityApplication.getInstance().saveVToken(response.getResult().getVToken());
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.getVisitorToken(request, observer);
    }

    private void autoLogin() {
        RequestLogin request = new RequestLogin();
        String registrationId = JPushInterface.getRegistrationID(this);
        // The push registration id is used as the uuid, with a generated id when that is empty.
        // Login failure logs the user out; success saves the user and the token.
        String uuid = TextUtils.isEmpty(registrationId) ? BaseUtil.getUUID(this) : registrationId;

        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        String userPhone = manager.getString(SharedPreferencesManager.KEY_LOGIN_USERNAME);
        String pwd = manager.getString(SharedPreferencesManager.KEY_USER_PWD);


        request.userPhone = userPhone;

        request.pwd = pwd;
        request.uuid = uuid;

        BaseObserver<ResponseBase<ResponseLogin>> observer = new BaseObserver<ResponseBase<ResponseLogin>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;


                }
                TianjinAccessibilityApplication.getInstance().logout();
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseLogin> response) {
                TianjinAccessibilityApplication.getInstance().saveUser(response.getResult().userInfo);
                Log.e("testtoken", response.getResult().userInfo.getUserId() + "");
                Log.e("testtoken", response.getResult().userInfo.toString());
                TianjinAccessibilityApplication.getInstance().saveXToken(response.getResult().xToken);
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        };
        ApiClient.login(request, observer);
    }

    @OnClick(R.id.btn_news)
    void openNewsActivity() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_news, this));
        startActivity(new Intent(this, NewsActivity.class));
    }

    /**
     * Builds the category bar from the cached JSON and does nothing when nothing is cached. An
     * "all" button with an empty code is added and checked before the listener is attached, so
     * building starts no search. Categories not marked to show are skipped.
     */
    private void initWzaCateRadioGroup() {
        rgWZACate.removeAllViews();
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        String itemList = manager.getString(SharedPreferencesManager.KEY_WZA_CATElIST);

        if (TextUtils.isEmpty(itemList)) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<WzaCateInfo>>() {
        }.getType();
        List<WzaCateInfo> wzaCateInfos = gson.fromJson(itemList, type);

        RadioButton allRadioButton = new RadioButton(this);
        allRadioButton.setButtonDrawable(null);
        allRadioButton.setText("全部");
        ColorStateList colorStateList = getResources().getColorStateList(R.color.rg_text_color_change_floor);
        allRadioButton.setTextColor(colorStateList);
        allRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        allRadioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams
                .WRAP_CONTENT));
        int padding = BaseUtil.dip2px(this, 5);
        allRadioButton.setPadding(padding, 0, padding, 0);
        allRadioButton.setGravity(Gravity.CENTER);
        WzaCateInfo wzaCateInfoAll = new WzaCateInfo();
        wzaCateInfoAll.setCode("");
        allRadioButton.setTag(wzaCateInfoAll);
        rgWZACate.addView(allRadioButton);
        allRadioButton.setChecked(true);
        for (int i = 0; i < wzaCateInfos.size(); i++) {
            WzaCateInfo wzaCateInfo = wzaCateInfos.get(i);
            if (!wzaCateInfo.isShow()) {
                continue;
            }
            RadioButton radioButton = new RadioButton(this);
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            radioButton.setText(wzaCateInfo.getName());
            radioButton.setTextColor(colorStateList);
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams
                    .WRAP_CONTENT));
            radioButton.setPadding(padding, 0, padding, 0);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTag(wzaCateInfo);
            rgWZACate.addView(radioButton);
        }

        rgWZACate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = rgWZACate.findViewById(checkedId);
                String text = ViewUtil.getInstant().getText(radioButton);
                // Choosing a category stores its code, speaks its name unless it is the "all"
                // button, and refreshes the markers.
                if (!text.equals("全部")) {
                    TtsManager.getInstance().speakYuyin(text);
                }
                WzaCateInfo tag = (WzaCateInfo) radioButton.getTag();
                mCurrWbm = tag.getCode();
                Log.e("test", "3");
                big_overlay = null;
                indoor_overlay = null;
                searchWzxPoiList(1);
            }
        });
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale: 10 at 2.5 gives 25.
     */
    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5f);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Tag 4 refreshes the markers and opens the dialog for the facility in event.obj. Tag 6
        // shows a dialog and reloads the avatar. Tag 1 sets the fallback avatar. Tag 7 loads the
        // saved head URL. Tag 8 shows and speaks a marquee message.
        if (4 == event.tag) {
            final WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) event.obj;


            Log.e("test", "4");
            big_overlay = null;
            indoor_overlay = null;
            searchWzxPoiList(1);

            LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
            showWZAPoiDialog(latLng, null, wzaPoiInfo, false, false);


        } else if (6 == event.tag) {


            String headUrl = TianjinAccessibilityApplication.getInstance().getUserInfo().getHeadUrl();
            new CommomDialog(this,R.style.dialog,"").show();
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
            } else {
                Glide.with(this).load(R.mipmap.touxiang).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
            }
        } else if (1 == event.tag) {
            Glide.with(this).load(R.mipmap.ic_shape).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
        } else if (7 == event.tag){
            String headUrl = TianjinAccessibilityApplication.getInstance().getUserInfo().getHeadUrl();
            Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewUser);
        } else if (8 == event.tag){
            Log.e("test","mainactivity收到");
            String marqueeText = (String) event.obj+
                    "                                                                       ";

            tv_marquee.setText(marqueeText);
            speaks(marqueeText);
        }
    }

    /**
     * Pads the text with spaces so the marquee scrolls the whole message off screen, shows and
     * selects the banner, and starts speech; speak() trims the padding before reading.
     */
    public void speaks(String text){

        Log.e("test","testshoudao");
        text = text +
                 "                                                                                                                                                                               ";
        tv_marquee.setText(text);
        view_speak.setVisibility(View.VISIBLE);
        tv_marquee.setVisibility(View.VISIBLE);
        tv_marquee.setSelected(true);
        speak();
    }

    public class MyLocationListenner  extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Callbacks before the map view exists, or with no location, are ignored.
            if (location == null || mMapView == null) {
                return;
            }

            // 4.9E-324 marks a location without a valid fix
            if (!("" + location.getLatitude()).equals("4.9E-324")) {
                // The report is sent with the new fix before the fields are updated. The saved
                // coordinates let other screens read the last position.
                reportLocation(location);
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                Log.e("test", "当前经纬度" + mCurrentLat + "   " + mCurrentLon);
                TianjinAccessibilityApplication.getInstance().saveLat("" + mCurrentLat);
                TianjinAccessibilityApplication.getInstance().saveLon("" + mCurrentLon);
            }

            // Even a fix without a valid position is passed to the map's location data, together
            // with the current heading.
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .direction(mXDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc && !("" + location.getLatitude()).equals("4.9E-324")) {
                viewLocation.setVisibility(View.VISIBLE);
                isFirstLoc = false;
                Log.e("test", location.getLatitude() + "   " + location.getLongitude());
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                float zoom = 18;
                builder.target(latLng).zoom(zoom);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Sends the position with the current epoch milliseconds as text. Success and both error
     * callbacks all update mLastReportTime, so a failed attempt also waits a full minute.
     */
    private void reportLocation(BDLocation bdLocation) {
        if (!isNeedReportLocation()) {
            return;
        }
        Log.e("test", "上报位置");
        RequestReportLocation request = new RequestReportLocation();
        request.latitude = String.valueOf(bdLocation.getLatitude());
        request.longitude = String.valueOf(bdLocation.getLongitude());
        request.time = String.valueOf(System.currentTimeMillis());
        LocationObserver<ResponseBase> locationObserver = new LocationObserver<ResponseBase>(this) {
            @Override
            protected void onBaseErrors(Throwable e) {
                mLastReportTime = System.currentTimeMillis();
            }

            @Override
            protected void onBaseNext(ResponseBase response) {
                Log.e("test", "位置上报成功");
                mLastReportTime = System.currentTimeMillis();
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {
                mLastReportTime = System.currentTimeMillis();
            }
        };
        ApiClient.reportLocation(request, locationObserver);

    }

    /**
     * Reports only for logged-in users who turned on the position-help setting, and at most once
     * per 60 s. With 2-second fixes, a fix 30 s after the last report is skipped; the first fix
     * after 60 s reports.
     */
    private boolean isNeedReportLocation() {
        if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
            return false;
        }
        SharedPreferencesManager manager = new SharedPreferencesManager(getApplication());
        boolean positionHelp = manager.getBoolean(SharedPreferencesManager.KEY_CommonSetting_PositionHelp);
        if (!positionHelp) {
            return false;
        }
        if (System.currentTimeMillis() - mLastReportTime < 60 * 1000) {
            return false;
        }
        return true;
    }
}
