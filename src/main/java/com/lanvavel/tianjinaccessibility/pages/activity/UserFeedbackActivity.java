/*
 * Shows the feedback menu. Tapping one of four areas speaks a short label through TtsManager and
 * then opens the matching screen, while the back button and the action-bar home item both finish
 * the activity. The layout must be set before ButterKnife.bind so the click bindings find their
 * views. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedbackActivity extends BaseActivity {
    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        finish();
    }

    @OnClick(R.id.area_user_feedback_item3)
    void openFbAdviceActivity() {
        TtsManager.getInstance().speakYuyin("使用建议");
        Intent intent = new Intent(getApplication(), UserFbAdviceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.area_user_feedback_item2)
    void openSearchHisPoiActivity() {
        TtsManager.getInstance().speakYuyin("报错");
        Intent intent = new Intent(getApplication(), SearchHisPoiActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.area_user_feedback_item1)
    void openAddWzaActivity() {
        TtsManager.getInstance().speakYuyin("新增");
        Intent intent = new Intent(getApplication(), AddWzaActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.area_user_feedback_item4)
    void openFeedbackListActivity() {
        TtsManager.getInstance().speakYuyin("我的反馈");
        Intent intent = new Intent(getApplication(), FeedbackListActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        // EventBus refuses to register an object with no @Subscribe method, and onEvent supplies
        // that method.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar up item; returning true marks it handled, and any
        // other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default bus from holding a reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 这个方法中接收到的事件都是在UI线程中接的，如果在子线程，是需要处理ANR
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }
}
