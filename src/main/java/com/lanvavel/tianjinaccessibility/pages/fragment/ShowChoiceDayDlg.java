/*
 * Shows a titled list of strings as a single-choice dialog and reports the tapped row to a
 * caller's click listener. showDlg stores the listener, builds the dialog with the list, selected
 * index and title as arguments, and shows it. onCreateView reads those values back and fills the
 * ListView through an inner adapter. A tap on a non-empty row speaks its text, calls the listener
 * with the row view and closes the dialog. The cancel, dismiss and destroy callbacks each release
 * the static listener through clearOkListener.
 */
package com.lanvavel.tianjinaccessibility.pages.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;

import java.util.ArrayList;

/**
 * Single-choice list dialog. showDlg hands the click listener over in a static field, which each
 * dialog takes up when it is made, also when it is recreated with its activity, as on rotation.
 */
public class ShowChoiceDayDlg extends DialogFragment implements View.OnClickListener {
    private static View.OnClickListener sOnClickOkListener;
    /**
     * This copy is what clicks use. clearOkListener compares it with the static field, so a newer
     * dialog's listener is never dropped by an older dialog.
     */
    private View.OnClickListener mOnClickOkListener = sOnClickOkListener;
    private ArrayList<String> mList;
    private TextView mTvTitle;
    private ListView mLVShow;
    /**
     * Index of the row drawn as selected. A value outside the list's range simply marks no row.
     */
    private int  mSelectPosition;
    private String mTitle;



    /**
     * The static listener must be set before the constructor runs, because the instance field
     * copies it in its initializer. position is the index shown as selected, and title is the
     * heading text.
     */
    public static DialogFragment showDlg(FragmentManager fm, View.OnClickListener onClickOkListener, ArrayList<String> list, int position,String title) {
        sOnClickOkListener = onClickOkListener;
        ShowChoiceDayDlg dlg = new ShowChoiceDayDlg();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Tag_BundleKey_Show_List, list);
        bundle.putInt("tag_position",  position);
        bundle.putString("tag_title", title);
        dlg.setArguments(bundle);
        // No tag is passed, so the manager cannot find this dialog again by tag.
        dlg.show(fm, null);
        return dlg;
    }

    public static final String Tag_BundleKey_Show_List = "Tag_BundleKey_Show_List";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the frame and applies the custom_dlg theme to the dialog window.
        setStyle(STYLE_NO_FRAME, R.style.custom_dlg);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list, selection and title under the same keys the arguments use.
        outState.putSerializable(Tag_BundleKey_Show_List, mList);
        outState.putInt("tag_position",  mSelectPosition);
        outState.putString("tag_title",  mTitle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle argBundle = getArguments();
        // Arguments, when present, take precedence over saved state. Dialogs made by showDlg
        // always have arguments, so their saved bundle is not read.
        if (argBundle != null) {
            savedInstanceState = argBundle;
        }
        if (savedInstanceState != null) {
            mList = (ArrayList<String>) savedInstanceState.getSerializable(Tag_BundleKey_Show_List);
            mSelectPosition =  savedInstanceState.getInt("tag_position");
            mTitle=  savedInstanceState.getString("tag_title");
        }
        View v = inflater.inflate(R.layout.dlg_show_choice_day_list, container);
        mTvTitle = (TextView) v.findViewById(R.id.dlg_tiltle);
        mLVShow=(ListView) v.findViewById(R.id.lv_dlg_choice);
        mLVShow.setAdapter(new ShowChoiceDayInfoAdapter(getActivity()));
        mTvTitle.setText(mTitle);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Sets the width to 70% of the display width, for example 756 px on a display 1080 px
        // wide. A touch outside the dialog cancels it.
        lp.width = (int) (display.getWidth() * 0.7f);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Clearing the static listener on cancel, dismiss and destroy drops the reference to the
        // caller.
        clearOkListener();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        clearOkListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearOkListener();
    }

    private void clearOkListener() {
        // Only this dialog's own listener is dropped, and not while the dialog is recreated with
        // its activity, nor by a dismiss that arrives after the dialog was destroyed with it.
        if (sOnClickOkListener == mOnClickOkListener && getActivity() != null && !getActivity().isChangingConfigurations()) {
            sOnClickOkListener = null;
        }
    }

    class ShowChoiceDayInfoAdapter  extends BaseAdapter implements View.OnClickListener{
        private Activity mActivity;
        public ShowChoiceDayInfoAdapter(Activity activity){
            mActivity=activity;
        }
        @Override
        public int getCount() {
            // A list that is absent yields zero rows instead of failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated and its child views are cached in a
            // ViewHolder tag only when no old row is offered.
            if (null == convertView) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.dlg_show_choice_day_list_item, null);
                holder = new ViewHolder();
                holder.mArea=convertView.findViewById(R.id.area_show_choice_day_info_dlg_item);
                holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_show_choice_day_info);
                holder.view=convertView.findViewById(R.id.view);
                holder.ivState = (ImageView) convertView.findViewById(R.id.iv_show_choice_day_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info = getItem(position);
            // Every row has its icon reset, because a recycled row may still show the state of
            // another position.
            if(position==mSelectPosition){
                holder.ivState.setImageResource(R.mipmap.ic_choice_state_yes);
            }else{
                holder.ivState.setImageResource(R.mipmap.ic_choice_state_no);
            }
            holder.tvInfo.setText(info);
            // Rows with empty text get no click listener, also a recycled row that had one, and
            // hide their state icon and divider.
            if (!TextUtils.isEmpty(info)) {
                // The position is stored on the clickable area, so the listener can tell which row
                // was tapped from the view it receives.
                holder.mArea.setTag(position);
                holder.mArea.setOnClickListener(this);
                holder.ivState.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.mArea.setOnClickListener(null);
                holder.ivState.setVisibility(View.INVISIBLE);
                holder.view.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            View  mArea;
            ImageView ivState;
            TextView tvInfo;
            View view;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.area_show_choice_day_info_dlg_item:
                    // Speech and the listener call run before dismiss().
                    if (mOnClickOkListener != null) {
                        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_show_choice_day_info,v));
                        mOnClickOkListener.onClick(v);
                        dismiss();
                    }
                    break;
            }
        }
    }
}
