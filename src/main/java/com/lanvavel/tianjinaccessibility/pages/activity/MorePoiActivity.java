/*
 * Shows a screen of point-of-interest categories: a fixed block of text labels under ll_more and a
 * grid of Wza categories built at run time under root_view_wza. onCreate reads the location and
 * map state from the intent and makes every small label open BaiduPoiListActivity. It then loads
 * the category list from a JSON string in shared preferences or, when none is stored, from the
 * server. loadWzaCateView lays the list out three to a row, and each enabled category opens
 * WzaPoiListActivity. Every tap also speaks the tapped text.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MorePoiActivity extends BaseActivity {

    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.root_view_wza)
    LinearLayout wzaRootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Category list, filled either from the cached JSON or by the network callback; null until one
     * of them succeeds.
     */
    private List<WzaCateInfo> mWZACateInfoList;
    /**
     * Location passed by the caller; when it is null, category taps send neither it nor mapStatus.
     */
    private LatLng latlng;

    /**
     * Map state read from the extra keyed baidu and forwarded under the key map.
     */
    private MapStatus mapStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_poi);
        ButterKnife.bind(this);
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("返回");
                finish();
            }
        });
        // Only the from value Main changes the title; any other value, or none, keeps the layout's
        // title.
        String from= getIntent().getStringExtra("from");
        if ("Main".equals(from)){
            tvTitle.setText("搜索周边");
        }
        latlng = getIntent().getParcelableExtra("latlng");
        mapStatus = getIntent().getParcelableExtra("baidu");
        // This threshold must be computed before the label walk below, since setOnclick compares
        // each label's pixel size against it. 12sp becomes a pixel count that depends on the
        // device.
        textSize = BaseUtil.sp2px(this, 12);
        // Walks each direct child of ll_more; setOnclick recurses into nested groups.
        for (int i = 0, len = llMore.getChildCount(); i < len; i++) {
            setOnclick(llMore.getChildAt(i));
        }
        // With cached JSON, the list is ready when loadWzaCateView runs next. Otherwise the
        // request is asynchronous, the next call renders nothing, and the callback redraws once
        // the data arrives.
        initWzaCateList();
        loadWzaCateView();
    }

    private void loadWzaCateView() {
        // Clearing first keeps a redraw from the network callback from stacking new rows onto
        // earlier ones.
        wzaRootView.removeAllViews();
        // An empty or missing list leaves the grid empty.
        if (mWZACateInfoList != null && mWZACateInfoList.size() > 0) {
            List<WzaCateInfo> dataList = new ArrayList<>();
            for (int i = 0; i < mWZACateInfoList.size(); i++) {
                dataList.add(mWZACateInfoList.get(i));
            }

            // each row holds up to three categories
            for (int i = 0; i < dataList.size(); i++) {
                // 填补视图
                View row = LayoutInflater.from(this)
                        .inflate(R.layout.row_view_wzacate, null);

                TextView tvCate1 = row.findViewById(R.id.tv_cate1);
                TextView tvCate2 = row.findViewById(R.id.tv_cate2);
                TextView tvCate3 = row.findViewById(R.id.tv_cate3);

                // The first cell of a row is always filled. Cells two and three are filled only
                // when i+1 and i+2 fall inside the list; otherwise they keep whatever the row
                // layout defines.
                final WzaCateInfo wzaCateInfo1 = dataList.get(i);
                tvCate1.setText(wzaCateInfo1.getName());
                // Categories whose isShow is false get no click listener and are drawn in opaque
                // grey (0xff999999) instead.
                if (wzaCateInfo1.isShow()) {
                    tvCate1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // search_key carries the category code and searchKeyName carries its
                            // name. The location bundle is added only when latlng is non-null.
                            Intent intent = new Intent(MorePoiActivity.this, WzaPoiListActivity.class);
                            if (latlng != null) {
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("latlng", latlng);
                                mBundle.putParcelable("map", mapStatus);
                                intent.putExtras(mBundle);
                            }
                            TtsManager.getInstance().speakYuyin(wzaCateInfo1.getName());
                            intent.putExtra("search_key", wzaCateInfo1.getCode());
                            intent.putExtra("searchKeyName", wzaCateInfo1.getName());
                            startActivity(intent);
                        }
                    });
                } else {
                    tvCate1.setTextColor(0xff999999);
                }
                // For example, with 7 categories the rows start at 0, 3 and 6. In the last row the
                // test 7 < 7 fails, so only one category shows.
                if ((i + 1) < dataList.size()) {
                    final WzaCateInfo wzaCateInfo2 = dataList.get(i+1);
                    tvCate2.setText(wzaCateInfo2.getName());
                    if (wzaCateInfo2.isShow()) {
                        tvCate2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MorePoiActivity.this, WzaPoiListActivity.class);
                                if (latlng != null) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("latlng", latlng);
                                    mBundle.putParcelable("map", mapStatus);
                                    intent.putExtras(mBundle);
                                }
                                TtsManager.getInstance().speakYuyin(wzaCateInfo2.getName());
                                intent.putExtra("search_key", wzaCateInfo2.getCode());
                                intent.putExtra("searchKeyName", wzaCateInfo2.getName());
                                startActivity(intent);
                            }
                        });
                    } else {
                        tvCate2.setTextColor(0xff999999);
                    }

                    if ((i + 2) < dataList.size()) {
                        final WzaCateInfo wzaCateInfo3 = dataList.get(i+2);
                        tvCate3.setText(wzaCateInfo3.getName());
                        if (wzaCateInfo3.isShow()) {
                            tvCate3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MorePoiActivity.this, WzaPoiListActivity.class);
                                    if (latlng != null) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putParcelable("latlng", latlng);
                                        mBundle.putParcelable("map", mapStatus);
                                        intent.putExtras(mBundle);
                                    }
                                    TtsManager.getInstance().speakYuyin(wzaCateInfo3.getName());
                                    intent.putExtra("search_key", wzaCateInfo3.getCode());
                                    intent.putExtra("searchKeyName", wzaCateInfo3.getName());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvCate3.setTextColor(0xff999999);
                        }
                    }
                }
                wzaRootView.addView(row);
                // Together with the loop's i++, this advances i by three per row, matching the
                // three cells filled above.
                i += 2;
            }
        }
    }

    /**
     * Pixel size of 12sp; labels larger than this get no click listener from setOnclick.
     */
    private int textSize;

    /**
     * Recursively visits view. Only leaf TextViews at or below textSize get a listener, which
     * speaks their text and opens BaiduPoiListActivity with that text as tag_name. Other leaf
     * views are left untouched.
     */
    private void setOnclick(final View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0, len = vg.getChildCount(); i < len; i++) {
                setOnclick(vg.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            // getTextSize is in pixels and is truncated to int before comparing. For example, a
            // 36.5px label against a threshold of 36 becomes 36 and still gets a listener.
            if ((int) textView.getTextSize() > textSize) {
                return;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at click time, so whatever the label shows at that moment
                    // is what gets spoken and sent.
                    TtsManager.getInstance().speakYuyin(textView.getText().toString());
                    Intent intent = new Intent(MorePoiActivity.this, BaiduPoiListActivity.class);
                    intent.putExtra("tag_name", textView.getText().toString());
                    startActivity(intent);
                }
            });
        }
    }

    public void initWzaCateList() {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        // A non-empty stored string is used as the category list without contacting the server.
        String jsonStr = manager.getString(SharedPreferencesManager.KEY_WZA_CATElIST);

        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<WzaCateInfo>>() {
            }.getType();
            // Gson needs the TypeToken to recover the List<WzaCateInfo> element type; malformed
            // JSON throws from here.
            mWZACateInfoList = gson.fromJson(jsonStr, type);
        } else {
            // A silent request: no progress dialog and no title message.
            ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {

                @Override
                protected boolean isNeedProgressDialog() {
                    return false;
                }

                @Override
                protected String getTitleMsg() {
                    return null;
                }

                @Override
                protected void onBaseNext(ResponseBase<ResponseWzaCateList> data) {
                    // A response missing the result or its lst leaves the list unchanged and the
                    // grid as already drawn.
                    if (data != null && data.getResult() != null
                            && data.getResult().lst != null) {
                        mWZACateInfoList = data.getResult().lst;
                        loadWzaCateView();
                    }
                }


                @Override
                protected void onBaseError(Throwable e) {
                }

            });
        }
    }
}
