/*
 * Lets the user pick a disability type and level from a grid, writes the choice into a
 * registration request and submits it. onCreate reads the request and an origin flag from the
 * intent, then fetches the type and level lists. When the lists arrive, the saved type and level
 * are preselected for a user arriving from user info, and the grid is shown. Tapping a cell opens
 * a choice dialog whose callback updates mResponseDisabilityBean, mLastSelectPosition and the
 * request, then redraws the grid. Next and skip both submit the request; on success the page
 * either closes or moves on to RegisterSettingActivity.
 */
package com.lanvavel.tianjinaccessibility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseDisability;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseDisabilityBean;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseRegister;
import com.lanvavel.tianjinaccessibility.base.widget.MyGridView;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;
import com.lanvavel.tianjinaccessibility.pages.activity.RegisterSettingActivity;
import com.lanvavel.tianjinaccessibility.pages.fragment.ShowChoiceDayDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ class describe残疾人类型选择页面
 */
public class RegisterDisabilityActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these views; tvNext and areaSkip are changed there when
     * an existing user is editing.
     */
    @BindView(R.id.mgv_register_disability_type)
    MyGridView mMgvType;
    @BindView(R.id.view_next)
    TextView tvNext;
    @BindView(R.id.btn_skip)
    View areaSkip;

    /**
     * Arrives serialized in the intent and is sent unchanged by both next and skip, carrying
     * whatever type and level the callbacks have written into it.
     */
    private RequestRegister requestRegister;
    /**
     * Chosen type; null until a saved type is matched after loading or the user picks one in the
     * dialog. The adapter handles the type with id 8 on its own path.
     */
    private ResponseDisabilityBean mResponseDisabilityBean;
    /**
     * Created on the first showLvShowDataAdapter call and reused after that.
     */
    private DisablityTypeListAdapter mDisablityTypeListAdapter;
    // 跳转到该Activity的时候是否是从用户中心过来的。
    private boolean mIsComeFromUserInfo = false;
    /**
     * Filled from the server response; getCount and getItem read mListBeanInfo directly, so it is
     * the grid's data.
     */
    private final List<ResponseDisabilityBean> mListBeanInfo = new ArrayList<>();
    private final List<String> mListLevel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_disability2);

        ButterKnife.bind(this);

        // Null when the extra is missing; the dialog callback writes to it only after a null
        // check.
        requestRegister = (RequestRegister) getIntent().getSerializableExtra("requestRegister");
        mIsComeFromUserInfo = getIntent().getBooleanExtra("tag_from_user_info_come", false);
        // The fetch is asynchronous, so the header changes below are applied before any list data
        // arrives.
        getDisabilityInfo();

        // Only a stored user triggers edit mode: the button reads "完成" and skip is hidden.
        if (mIsComeFromUserInfo) {
            UserInfo user = TianjinAccessibilityApplication.getInstance().getUserInfo();
            Log.e("test", String.valueOf(user));
            if (user != null) {
                tvNext.setText("完成");
                areaSkip.setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.view_next)
    void next() {
        // Speaks the button's own label before submitting.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_next, RegisterDisabilityActivity.this));
        updateUserInfo();
    }

    //点击跳过
    @OnClick(R.id.btn_skip)
    void skip(){
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_skip, RegisterDisabilityActivity.this));
        // Sends the same request as next, so a type or level already chosen is still submitted.
        updateUserInfo();
    }

    //获取残疾人信息
    private void getDisabilityInfo() {
        // Called with no query parameters; the observer's callbacks below fill the lists and draw
        // the grid.
        ApiClient.getDisabilityInfo(new HashMap<>(), new BaseObserver<ResponseBase<ResponseDisability>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseDisability> response) {
                // Either list may be null, so each is logged only when present. The catch still
                // lets the grid be shown with whatever was added.
                try {
                    ResponseDisability data = response.getResult();
                    if (data.disabilityInfo != null) {
                        for (ResponseDisabilityBean temp : data.disabilityInfo) {
                            Log.e("test", temp.toString());
                        }
                    }
                    if (data.disabilityLevel != null) {
                        for (String temp : data.disabilityLevel) {
                            Log.e("test", temp);
                        }
                    }
                    // A null list counts as size 0, so nothing is added for it.
                    int sizeInfo = data.disabilityInfo != null ? data.disabilityInfo.size() : 0;
                    if (sizeInfo > 0) {
                        mListBeanInfo.addAll(data.disabilityInfo);
                    }
                    int sizeLevel = data.disabilityLevel != null ? data.disabilityLevel.size() : 0;
                    if (sizeLevel > 0) {
                        mListLevel.addAll(data.disabilityLevel);
                    }
                    // Preselection runs only for a user arriving from user info who has stored
                    // data.
                    if (mIsComeFromUserInfo) {
                        UserInfo user = TianjinAccessibilityApplication.getInstance().getUserInfo();
                        if (user != null) {
                            int typeId = user.getDisabilityType();
                            int levelId = user.getDisabilityLevel();
                            // The stored level is 1-based, while mLastSelectPosition indexes the
                            // level markers from 0: stored level 3 becomes 2, which getView draws
                            // as mItem3, and stored level 0 becomes -1, meaning no marker.
                            mLastSelectPosition = levelId - 1;
                            // Linear search by id; the first match wins.
                            for (ResponseDisabilityBean temp : mListBeanInfo) {
                                if(temp.id == typeId){
                                    mResponseDisabilityBean = temp;
                                    break;
                                }
                            }
                            // With no id match, the eighth entry (index 7) is used. A list shorter
                            // than eight throws here, the catch below handles it, and the grid is
                            // still shown.
                            if (mResponseDisabilityBean == null) {
                                mResponseDisabilityBean = mListBeanInfo.get(7);
                            }
                            requestRegister.disabilityType = String.valueOf(mResponseDisabilityBean.id);
                            // Converts back to the 1-based level, e.g. index 1 is sent as "2".
                            requestRegister.disabilityLevel = String.valueOf(mLastSelectPosition + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try even when it throws, so the grid shows whatever was added
                // before the failure.
                showLvShowDataAdapter();
            }

            @Override
            protected void onBaseError(Throwable th) {
                if (th instanceof AppException){
                    AppException appException = (AppException) th;

                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });
    }

    //更新用户信息
    private void updateUserInfo() {
        // Sends the request as it is now; the result only decides where to go next.
        ApiClient.updateUserInfo(requestRegister, new BaseObserver<ResponseBase<ResponseRegister>>(this) {
            @Override
            protected void onBaseError(Throwable th) {
                if (th instanceof AppException){
                    AppException baseException = (AppException) th;

                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseRegister> baseResponse) {
                try {
                    // From user info, finish returns to the caller. Otherwise
                    // RegisterSettingActivity is started, and finish keeps this page out of the
                    // back stack.
                    if (mIsComeFromUserInfo) {
                        finish();
                        return;
                    }
                        Intent intent = new Intent(RegisterDisabilityActivity.this, RegisterSettingActivity.class);
                        startActivity(intent);
                        finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //展示残疾类型列表
    private void showLvShowDataAdapter() {
        // The adapter is created once; later calls only refresh rows from the shared lists.
        if (mDisablityTypeListAdapter == null) {
            mDisablityTypeListAdapter = new DisablityTypeListAdapter();
            mMgvType.setAdapter(mDisablityTypeListAdapter);
        } else {
            mDisablityTypeListAdapter.notifyDataSetChanged();
        }
    }

   /**
    * Zero-based level index for the chosen type, where -1 means no level. Together with
    * mResponseDisabilityBean it marks at most one cell.
    */
   private int mLastSelectPosition = -1;
    /**
     * Builds one cell per entry in mListBeanInfo and opens the level dialog when a cell is tapped.
     * It reads and writes the activity's selection fields.
     */
    class DisablityTypeListAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return mListBeanInfo != null ? mListBeanInfo.size() : 0;
        }

        @Override
        public ResponseDisabilityBean getItem(int position) {
            return mListBeanInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, not the bean id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled, and the holder saves repeated findViewById calls on reused
            // cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(RegisterDisabilityActivity.this).inflate(R.layout.activity_register_disability2_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mArea = convertView.findViewById(R.id.area_disability_child_item_content);
                viewHolder.mItem1 = convertView.findViewById(R.id.area_disability_child_item_item1);
                viewHolder.mItem2 = convertView.findViewById(R.id.area_disability_child_item_item2);
                viewHolder.mItem3 = convertView.findViewById(R.id.area_disability_child_item_item3);
                viewHolder.mItem4 = convertView.findViewById(R.id.area_disability_child_item_item4);
                viewHolder.mItem5 = convertView.findViewById(R.id.area_disability_child_item_item5);
                viewHolder.mIvPic = convertView.findViewById(R.id.iv_disability_child_item_pic);
                viewHolder.mTvName = convertView.findViewById(R.id.iv_disability_child_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ResponseDisabilityBean info = getItem(position);
            Log.e("test", info.toString());
            boolean isSelect = false;
            // A cell shows a level marker only if its id equals the chosen type's id, a level is
            // set, and that id is not 8.
            if (mResponseDisabilityBean != null && mLastSelectPosition != -1 && mResponseDisabilityBean.id == info.id && mResponseDisabilityBean.id != 8) {
                isSelect = true;
                Log.e("test", mLastSelectPosition + "   " + mResponseDisabilityBean.toString());
            }
            if (isSelect) {
                viewHolder.mItem1.setVisibility(View.INVISIBLE);
                viewHolder.mItem2.setVisibility(View.INVISIBLE);
                viewHolder.mItem3.setVisibility(View.INVISIBLE);
                viewHolder.mItem4.setVisibility(View.INVISIBLE);
                viewHolder.mItem5.setVisibility(View.INVISIBLE);
                // Only indices 0 to 3 show a marker (mItem1 to mItem4). Any other index leaves
                // every marker hidden.
                if (mLastSelectPosition == 0) {
                    viewHolder.mItem1.setVisibility(View.VISIBLE);
                } else if (mLastSelectPosition == 1) {
                    viewHolder.mItem2.setVisibility(View.VISIBLE);
                } else if (mLastSelectPosition == 2) {
                    viewHolder.mItem3.setVisibility(View.VISIBLE);
                } else if (mLastSelectPosition == 3) {
                    viewHolder.mItem4.setVisibility(View.VISIBLE);
                }
            } else {
                // When type id 8 is chosen, the cell at position 7 shows mItem5 instead of a level
                // marker. All markers are hidden on the other cells.
                if (mResponseDisabilityBean != null && mResponseDisabilityBean.id == 8) {
                    if (position == 7) {
                        viewHolder.mItem5.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mItem1.setVisibility(View.INVISIBLE);
                        viewHolder.mItem2.setVisibility(View.INVISIBLE);
                        viewHolder.mItem3.setVisibility(View.INVISIBLE);
                        viewHolder.mItem4.setVisibility(View.INVISIBLE);
                        viewHolder.mItem5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Every marker is hidden so a recycled cell does not keep a marker from the
                    // row it showed before.
                    viewHolder.mItem1.setVisibility(View.INVISIBLE);
                    viewHolder.mItem2.setVisibility(View.INVISIBLE);
                    viewHolder.mItem3.setVisibility(View.INVISIBLE);
                    viewHolder.mItem4.setVisibility(View.INVISIBLE);
                    viewHolder.mItem5.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.mTvName.setText(info.disabilityName);
            //  设置视力图片相应的图片
            if ("视力残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.shili_icon);
            }
            //  设置听力图片相应的图片
            else if ("听力残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.tingli_icon);
            }
            //  设置言语图片相应的图片
            else if ("言语残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.yanyu_icon);
            }
            //  设置肢体图片相应的图片
            else if ("肢体残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.zhiti_icon);
            }
            //  设置智力图片相应的图片
            else if ("智力残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.zhili_icon);
            }
            //  设置精神图片相应的图片
            else if ("精神残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.jingshen_icon);
            }
            //  设置多重图片相应的图片
            else if ("多重残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.duochong_icon);
            }
            //  设置无残疾图片相应的图片
            else if ("无残疾".equals(info.disabilityName)) {
                viewHolder.mIvPic.setImageResource(R.mipmap.wucanji_icon);
            }
            // The bean rides on the tag so onClick knows which type was tapped without needing the
            // position.
            viewHolder.mArea.setTag(info);
            viewHolder.mArea.setOnClickListener(this);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.area_disability_child_item_content:
                    final ResponseDisabilityBean info = (ResponseDisabilityBean) v.getTag();
                    TtsManager.getInstance().speakYuyin(info.disabilityName);
                    // The dialog gets four entries either way. For "无残疾" only the first is
                    // non-empty.
                    ArrayList<String> data = new ArrayList<String>();
                    if ("无残疾".equals(info.disabilityName)) {
                        data.add("无残疾");
                        data.add("");
                        data.add("");
                        data.add("");
                    }else{
                        data.add("一级残疾");
                        data.add("二级残疾");
                        data.add("三级残疾");
                        data.add("四级残疾");
                    }
                    // The dialog preselects the current level only when the same type is tapped
                    // again; otherwise it opens with -1.
                    int curIndex = mLastSelectPosition;
                    if (mResponseDisabilityBean == null || mResponseDisabilityBean.id != info.id) {
                        curIndex = -1;
                    }
                    ShowChoiceDayDlg.showDlg(getSupportFragmentManager(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mResponseDisabilityBean = info;
                            // The dialog reports the chosen option as an int tag on the clicked
                            // view.
                            int selectIndex = (int) v.getTag();
                            // "无残疾" stores -1, so the request level becomes "0". Other types send
                            // index + 1; for example, index 1 is sent as "2".
                            if("无残疾".equals(mResponseDisabilityBean.disabilityName)){
                                mLastSelectPosition = -1;
                            }else{
                                mLastSelectPosition = selectIndex;
                            }
                            if (requestRegister != null) {
                                requestRegister.disabilityType = String.valueOf(mResponseDisabilityBean.id);
                                requestRegister.disabilityLevel = String.valueOf(mLastSelectPosition + 1);
                                Log.e("test", requestRegister.disabilityType);
                            }
                            // Redraws every cell so the old marker is cleared and the new one is
                            // shown.
                            notifyDataSetChanged();
                        }
                    }, data, curIndex,info.disabilityName);
                    break;
            }
        }

        /**
         * Holds the views found once per inflated cell: the clickable area, five markers, the icon
         * and the name.
         */
        class ViewHolder {
            View mArea;
            View mItem1;
            View mItem2;
            View mItem3;
            View mItem4;
            View mItem5;
            ImageView mIvPic;
            TextView mTvName;
        }
    }
}
