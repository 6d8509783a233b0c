/*
 * Shows a paged list of feedback records loaded from the server, with pull-to-refresh, load-more
 * and per-row delete. onCreate wires refresh and load-more to refreshFeedbackList and
 * loadMoreFeedbackList, and both go through loadFeedbackData. The shared page counter mCurrPage
 * decides whether a response replaces the list and adapter or is appended to them. Tapping a row
 * opens an edit screen chosen by its feedback type. Deleting asks for confirmation, calls the
 * server, and then reloads from page 1.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.FeedbackInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseFeedbackList;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.pages.adapter.FeedbacksAdapter;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackListActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built anew on each first-page response; load-more pages only notify it, so page 1 must have
     * loaded before later pages arrive.
     */
    FeedbacksAdapter mAdapter;
    /**
     * Holds the rows shared with the adapter. It is a new list on page 1 and appended to on later
     * pages, and the click and delete callbacks index into it by adapter position.
     */
    private  ArrayList<FeedbackInfo> mList;
    /**
     * One-based number of the next page to request; raised after each successful load and reset to
     * 1 by refreshFeedbackList.
     */
    private int mCurrPage=1;
    /**
     * This must match the "pagesize" value sent in loadFeedbackData, because the end-of-list check
     * divides by it.
     */
    private int mPageSize=20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Must run before the listener and RecyclerView setup below, which use the bound fields.
        ButterKnife.bind(this);
        initTitle();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshFeedbackList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreFeedbackList();
            }

        });
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mCurrPage is still 1 here, so the response takes the first-page branch and creates the
        // adapter.
        loadFeedbackData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the back arrow that initTitle enables.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTitle() {
        // If the layout has no toolbar, the title text and the back arrow are both skipped.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView titleTx = (TextView) findViewById(R.id.title_tx);
            titleTx.setText("用户反馈");
            // Empties the action bar's own title so only the title TextView shows text.
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadFeedbackData() {
        // Screen width in pixels, read once per request and handed to the adapter.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        final Map<String, String> params = new HashMap<>();
        // The page number comes from mCurrPage; the literal size below is the one mPageSize must
        // equal.
        params.put("page", "" + mCurrPage);
        params.put("pagesize", "20");
        ApiClient.getFeedbackList(params, new BaseObserver<ResponseBase<ResponseFeedbackList>>(this) {
            @Override
            protected void onBaseError(Throwable e) {

                // A failure stops whichever indicator is running and leaves mCurrPage unchanged,
                // so the next attempt asks for the same page.
                Log.e("test", e.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseFeedbackList> data) {
                // mCurrPage is 1 for the first load and for a refresh; any higher value means this
                // is a load-more response.
                if (mCurrPage == 1) {
                    refreshLayout.finishRefresh();
                    // Shown again after deleting the last row had hidden it.
                    recyclerView.setVisibility(View.VISIBLE);

                    // A fresh list, so rows from before the refresh are dropped.
                    mList = new ArrayList<FeedbackInfo>();
                    List<FeedbackInfo> rows = data.getResult().page.rows;
                    for (FeedbackInfo row : rows) {
                        Log.e("test",row.toString());
                    }
                    mList.addAll(rows);

                    mAdapter = new FeedbacksAdapter(width, FeedbackListActivity.this, mList,
                            new FeedbacksAdapter.Listener() {
                                @Override
                                public void onPoiItemClick(FeedbackInfo info, int position) {

                                    Log.e("test", "" + position);
                                    // Type 0 opens AddWzaActivity with the record. Type 1 opens
                                    // CommitErrorActivity with the record, its wbm and its
                                    // coordinates. Any other type does nothing.
                                    if (mList.get(position).getFeedbackType() == 0) {
                                        Intent intent = new Intent(getApplication(), AddWzaActivity.class);
                                        intent.putExtra("feedbackInfo", info);
                                        startActivity(intent);
                                    } else if (mList.get(position).getFeedbackType() == 1) {
                                        Intent intent = new Intent(getApplication(), CommitErrorActivity.class);
                                        intent.putExtra("poiId", mList.get(position).getWbm());
                                        intent.putExtra("lo", mList.get(position).getLongitude());
                                        intent.putExtra("la", mList.get(position).getLatitude());
                                        intent.putExtra("feedbackInfo", info);
                                        startActivity(intent);
                                    }

                                }

                                @Override
                                public void onDeletePoiItemClick(int position) {
                                    Log.e("test", mList.get(position).toString());
                                    // The row is deleted only if the user confirms the dialog.
                                    showCommonDialog(position);
                                }
                            });
                    recyclerView.setAdapter(mAdapter);
                } else {
                    refreshLayout.finishLoadMore();
                    // mList is the instance the adapter was built with, so appending and notifying
                    // is enough to show the new rows.
                    mList.addAll(data.getResult().page.rows);
                    mAdapter.notifyDataSetChanged();
                }

                // a partial page means there is nothing more to load
                if (mList.size() % mPageSize != 0) {
                    // Example: two full pages give 40 % 20 = 0, so load-more stays on; a second
                    // page of 15 rows gives 35 % 20 = 15, so it is switched off here.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Advanced only after a successful response, so the next load-more asks for the
                // following page.
                mCurrPage++;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    private void showCommonDialog(final int position) {

        // Only a confirmed click deletes; cancelling just closes the dialog.
        CommonsDialog dialog = new CommonsDialog(FeedbackListActivity.this, R.style.dialog,
                "确定删除这条上报记录吗", new CommonsDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    deleteFeedback(position);
                }
            }
        });
        dialog.show();

    }


    /**
     * The position is resolved to a feedback id now. On success, the same position is removed
     * locally, so the list must not have changed in between, and the first page is loaded again,
     * so that the server's pages, one row shorter now, stay in step with the list.
     */
    private void deleteFeedback(final int position) {
        final Map<String, String> map = new HashMap<>();
        // The id is read before the request; the position is used again when the response arrives.
        map.put("id", "" + mList.get(position).getFeedbackId());
        ApiClient.feedbackDelete(map, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {

                // On failure the list and the screen are left as they were.
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase t) {
                try {
                    mList.remove(position);
                    // With no rows left the list is hidden and no reload is made; the next
                    // first-page load shows it again.
                    if (mList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // Closes the adapter's open row menu before redrawing, so it is not left
                        // on the row that shifted into the removed position.
                        mAdapter.closeMenu();
                        mAdapter.notifyDataSetChanged();
                        refreshFeedbackList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                // Delete shows a progress dialog, while list loads rely on the refresh indicators
                // instead.
                return true;
            }
        });

    }


    private void refreshFeedbackList() {
        // Resetting first makes the response take the first-page branch and replace the whole
        // list.
        mCurrPage = 1;
        loadFeedbackData();
    }

    private void loadMoreFeedbackList() {
        // Uses mCurrPage as the last successful load left it, which is already the next page.
        loadFeedbackData();
    }
}
