/*
 * A bottom-anchored sheet describing one point of interest held in a WzaPoiInfo. It shows the
 * name, the formatted distance, the damage status, the address and linked names, and a horizontal
 * strip of images. A favorites toggle keeps its state in the button's view tag and syncs it with
 * the server. Error reporting opens a report screen, or the login screen when logged out. Start,
 * end and search taps are handed to the host's OnClickListener. setCurrFloorName must be called
 * before the dialog is shown, while setStart and setEnd only work after onCreate has found their
 * views.
 */
package com.lanvavel.tianjinaccessibility.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.GeoCoderUtil;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestAddFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRemoveFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSelectFavorties;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSelectFavorites;
import com.lanvavel.tianjinaccessibility.base.utils.StringUtil;
import com.lanvavel.tianjinaccessibility.bean.IndoorPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.activity.CommitErrorActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.LoginActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.MorePoiActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.ShowWZAPoiImageActivity;
import com.lanvavel.tianjinaccessibility.pages.adapter.WZAPoiImgAdapter;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 导航
 */
public class CommonPoiDialog extends Dialog {
    /**
     * Starts the report, login, image and search screens, shows toasts, and is passed to the
     * network observers.
     */
    private Context mContext;
    private WzaPoiInfo mWzaPoiInfo;
    private TextView viewPoiStart, viewPoiEnd;

    /**
     * Read only when a floor name is set. They choose between set and cancel labels on the start
     * and end buttons.
     */
    private boolean mIsStart, mIsEnd;
    /**
     * Filled only by the IndoorPoiInfo constructor.
     */
    private IndoorPoiInfo mIndoorPoiInfo;

    public CommonPoiDialog(Context context) {
        super(context);
    }

    public CommonPoiDialog(Context context, int themeResId, WzaPoiInfo wzaPoiInfo, boolean isStart, boolean isEnd) {
        super(context, themeResId);
        mContext = context;
        mWzaPoiInfo = wzaPoiInfo;
        mIsStart = isStart;
        mIsEnd = isEnd;
    }

    public CommonPoiDialog(Context context, int themeResId, IndoorPoiInfo indoorPoiInfo, boolean isStart, boolean isEnd) {
        super(context, themeResId);
        mContext = context;
        mIndoorPoiInfo = indoorPoiInfo;
        mIsStart = isStart;
        mIsEnd = isEnd;
    }

    /**
     * Any non-empty value switches the start and end buttons from route wording to set or cancel
     * toggles.
     */
    private String mCurrFloorName;

    /**
     * initView reads this field exactly once, so calling this after the dialog is shown has no
     * effect on the labels.
     */
    public CommonPoiDialog setCurrFloorName(String currFloorName) {
        mCurrFloorName = currFloorName;
        return this;
    }

    /**
     * viewPoiStart is assigned inside initView, so this call needs the dialog to have been
     * created. A label set here replaces the one chosen in initView.
     */
    public CommonPoiDialog setStart(String start) {
        viewPoiStart.setText(start);
        return this;
    }

    /**
     * Like setStart, this needs initView to have run first, because viewPoiEnd is assigned there.
     */
    public CommonPoiDialog setEnd(String end) {
        viewPoiEnd.setText(end);
        return this;
    }

    protected CommonPoiDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idoor_poi);
        // The window spans the full width and sits at the bottom of the screen. Touching outside
        // the window cancels the dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Binds every view, fills it from mWzaPoiInfo, and attaches the click handlers. The favorites
     * state and the geocoded address arrive later through asynchronous callbacks.
     */
    private void initView() {
        final TextView viewLabelName = findViewById(R.id.tv_poi_name);
        final TextView viewDistance = findViewById(R.id.tv_poi_distance);
        final TextView viewPoiCity = findViewById(R.id.tv_poi_city);
        final TextView viewFloor = findViewById(R.id.tv_floor);
        final TextView viewGlAddress = findViewById(R.id.tv_gl_address);
        final TextView viewGlName = findViewById(R.id.tv_gl_name);
        final TextView viewWszt = findViewById(R.id.tv_wszt);
        viewPoiStart = findViewById(R.id.view_poi_start);
        viewPoiEnd = findViewById(R.id.view_poi_end);
        final TextView viewPOISearch = findViewById(R.id.search_poi);
        final View viewBtnCommitError = findViewById(R.id.btn_commit_error);
        final View viewLLMore = findViewById(R.id.ll_more);
        final View viewCommitError = findViewById(R.id.ll_commit);
        final View viewPoiMain = findViewById(R.id.ll_main);
        final ImageView viewBtnFavorites = findViewById(R.id.btn_favorites);

        viewLabelName.setText(StringUtil.formatStr(mWzaPoiInfo.getWbmName()));
        DecimalFormat decimalFormat;
        String distanceMsg;
        // Distances under 1000 print as whole meters: 850 gives "850M". Larger ones print as
        // kilometers with one decimal: 2345 becomes 2.345 and prints as "2.3KM".
        if (mWzaPoiInfo.getDistance() < 1000) {
            decimalFormat = new DecimalFormat("#");
            distanceMsg = decimalFormat.format(mWzaPoiInfo.getDistance()) + "M";
        } else {
            decimalFormat = new DecimalFormat("#.#");
            distanceMsg = decimalFormat.format(mWzaPoiInfo.getDistance() / 1000.00) + "KM";
        }

        viewDistance.setVisibility(View.VISIBLE);
        viewDistance.setText(distanceMsg);
        viewWszt.setText("完损状态：" + mWzaPoiInfo.getWsztStr());

        // The saved favorite state is fetched only for logged-in users. Otherwise the button tag
        // stays unset, which the favorites click treats as not favorited.
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            selectFavorites(String.valueOf(mWzaPoiInfo.getGid()), viewBtnFavorites);
        }

        // Both error views open CommitErrorActivity with the POI's getWbm value and its getJd and
        // getWd values as strings under "lo" and "la". Logged-out users are sent to LoginActivity
        // instead.
        viewBtnCommitError.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                            Intent intent = new Intent(mContext, CommitErrorActivity.class);
                            intent.putExtra("poiId", mWzaPoiInfo.getWbm());
                            intent.putExtra("lo", "" + mWzaPoiInfo.getJd());
                            intent.putExtra("la", "" + mWzaPoiInfo.getWd());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });

        // Does the same as the button above, but first speaks the word for reporting aloud.
        viewCommitError.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TtsManager.getInstance().speakYuyin("上报");
                        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                            Intent intent = new Intent(mContext, CommitErrorActivity.class);
                            intent.putExtra("poiId", mWzaPoiInfo.getWbm());
                            intent.putExtra("lo", "" + mWzaPoiInfo.getJd());
                            intent.putExtra("la", "" + mWzaPoiInfo.getWd());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });

        // Builds an Intent for MorePoiActivity around this POI's coordinates and passes it to the
        // host instead of starting it. Without a host listener the tap does nothing.
        viewPOISearch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, CommonPoiDialog.this));
                            Intent intent = new Intent(mContext, MorePoiActivity.class);
                            intent.putExtra("from", "Main");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("latlng", new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon()));
                            intent.putExtras(bundle);
                            onClickListener.onSearch(intent);
                        }
                    }
                });

        // 添加或取消收藏
        viewBtnFavorites.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TtsManager.getInstance().speakYuyin("收藏");
                        if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The tag holds the favorite state written by the select, add and remove
                        // callbacks. A null tag fails this check, so the click adds the favorite.
                        if (Boolean.TRUE.equals(viewBtnFavorites.getTag())) {
                            removeFavorites(String.valueOf(mWzaPoiInfo.getGid()), viewBtnFavorites);
                        } else {
                            addFavorites(mWzaPoiInfo, viewBtnFavorites);
                        }
                    }
                });


        // With an address on the POI, the city line shows getXzmc. Without one, the coordinates
        // are reverse-geocoded and the city line is filled with the returned address. If geocoding
        // fails, the city line keeps its layout text.
        if (!TextUtils.isEmpty(mWzaPoiInfo.getGlAddress())) {
            viewGlAddress.setVisibility(View.VISIBLE);
            viewGlAddress.setText(StringUtil.formatStr(mWzaPoiInfo.getGlAddress()));
            viewPoiCity.setText(StringUtil.formatStr(mWzaPoiInfo.getXzmc()));
        } else {
            viewGlAddress.setVisibility(View.GONE);
            GeoCoderUtil.getInstance().LatToAddress(new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon()), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo poiInfo) {
                    viewPoiCity.setText(StringUtil.formatStr(poiInfo.getAddress()));
                }

                @Override
                public void OnFail() {

                }
            });
        }

        // The linked-name line appears only when the POI has a non-empty getGlName.
        if (!TextUtils.isEmpty(mWzaPoiInfo.getGlName())) {
            viewGlName.setVisibility(View.VISIBLE);
            viewGlName.setText(StringUtil.formatStr(mWzaPoiInfo.getGlName()));
        } else {
            viewGlName.setVisibility(View.GONE);
        }
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // getTpmc holds image names separated by semicolons: "a.jpg;b.jpg" gives two thumbnails.
        // With no names, no adapter is set and the strip stays empty.
        String tpmc = mWzaPoiInfo.getTpmc();
        if (!TextUtils.isEmpty(tpmc)) {
            String[] sourceStrArray = tpmc.split(";");
            WZAPoiImgAdapter adapter = new WZAPoiImgAdapter(mContext, Arrays.asList(sourceStrArray),
                    new WZAPoiImgAdapter.Listener() {
                        @Override
                        public void onPoiItemClick(String imageName, int position) {
                            Intent intent = new Intent(mContext, ShowWZAPoiImageActivity.class);
                            intent.putExtra("wzapoi", mWzaPoiInfo);
                            mContext.startActivity(intent);
                        }
                    });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.btn_expand).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any state other than GONE, including INVISIBLE, collapses the strip.
                        // GONE expands it.
                        if (recyclerView.getVisibility() == View.GONE) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
        if (mWzaPoiInfo != null) {
            // With a floor name, the buttons read as toggles that depend on mIsStart and mIsEnd.
            // Without one, they read as route start and destination.
            if (!TextUtils.isEmpty(mCurrFloorName)) {
                if (mIsStart) {
                    viewPoiStart.setText("取消起点");
                } else {
                    viewPoiStart.setText("设为起点");
                }
                if (mIsEnd) {
                    viewPoiEnd.setText("取消终点");
                } else {
                    viewPoiEnd.setText("设为终点");
                }
            } else {
                viewPoiStart.setText("从这里出发");
                viewPoiEnd.setText("到这里去");
            }
        }
        viewPoiStart.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speaks the button's current label and then notifies the host. Without a
                        // listener the tap is silent and does nothing.
                        if (onClickListener != null) {
                            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, CommonPoiDialog.this));
                            onClickListener.onStart();
                        }
                    }
                });
        viewPoiEnd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the start button: speaks the end button's label and then calls
                        // onEnd on the host.
                        if (onClickListener != null) {
                            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, CommonPoiDialog.this));
                            onClickListener.onEnd();
                        }
                    }
                });
    }

    /**
     * Asks the server to remove the favorite without a progress dialog. On success it sets the
     * normal icon and stores false in the tag. On error the icon and tag stay as they were.
     */
    private void removeFavorites(String postionId, final ImageView btnFavorites) {
        RequestRemoveFavorties requestRemoveFavorties = new RequestRemoveFavorties();
        requestRemoveFavorties.positionId = postionId;
        ApiClient.removeFavorites(requestRemoveFavorties, new BaseObserver<ResponseBase>(mContext) {
            @Override
            protected void onBaseNext(ResponseBase response) {
                Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                btnFavorites.setTag(false);
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;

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
        });
    }

    /**
     * Reads the server's isSelected flag for this POI and sets both the icon and the tag to match.
     * After this, later clicks know whether to add or remove.
     */
    private void selectFavorites(String postionId, final ImageView btnFavorites) {
        RequestSelectFavorties favorties = new RequestSelectFavorties();
        favorties.positionId = postionId;
        ApiClient.selectFavorites(favorties, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(mContext) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> response) {
                if (response.getResult().isSelected()) {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                    btnFavorites.setTag(true);
                } else {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                    btnFavorites.setTag(false);
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;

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
        });
    }

    /**
     * Sends the POI's coordinates, id, name, address and floor to the server. The first image name
     * is used as the URL: "a.jpg;b.jpg" gives "a.jpg". With no images the URL is null. On success
     * the selected icon is shown and the tag becomes true, so the next click removes the favorite.
     */
    private void addFavorites(WzaPoiInfo poiInfo, final ImageView btnFavorites) {
        RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
        requestAddFavorties.latitude = poiInfo.getLat();
        requestAddFavorties.longitude = poiInfo.getLon();
        requestAddFavorties.positionId = String.valueOf(poiInfo.getGid());
        String tpmc = poiInfo.getTpmc();
        String[] sourceStrArray;
        String image = null;
        if (!TextUtils.isEmpty(tpmc)) {
            sourceStrArray = tpmc.split(";");
            if (sourceStrArray != null && sourceStrArray.length > 0) {
                image = sourceStrArray[0];
            }
        }
        requestAddFavorties.positionUrl = image;
        requestAddFavorties.positionName = poiInfo.getWbmName();
        requestAddFavorties.positionAddress = poiInfo.getGlAddress();
        // The description is always sent as an empty string.
        requestAddFavorties.positionDescription = "";
        requestAddFavorties.positionFloor = poiInfo.getSslc();
        ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(mContext) {
            @Override
            protected void onBaseNext(ResponseBase response) {
                Toast.makeText(mContext, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;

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
        });
    }

    /**
     * The host's callbacks for start, end and search. While this is null, those three buttons
     * ignore taps.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * onStart and onEnd carry no POI, so the host must already know which point this dialog
     * showed. onSearch receives a ready-built Intent for the host to start.
     */
    public interface OnClickListener {
        void onStart();

        void onEnd();

        void onSearch(Intent intent);

    }
}
