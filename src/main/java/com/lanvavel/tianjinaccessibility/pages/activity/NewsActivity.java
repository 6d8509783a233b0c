/*
 * Loads a paged list of news items from the API into a RecyclerView inside a SmartRefreshLayout.
 * mCurrPage is the next page to request: pulling down resets it to 1, loading more reuses it, and
 * each successful response advances it by one. A first-page response replaces the list, while
 * later pages append to it. Load-more stays enabled only while the list length is a whole multiple
 * of the page size. Tapping a row speaks its title and opens its detail URL in WebViewActivity.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetNewsList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseNewsList;
import com.lanvavel.tianjinaccessibility.base.utils.StringUtil;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 无障碍资讯列表: pages of news, pull to refresh and load more; a row opens its detailUrl.
 */
public class NewsActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; it is changed only in the response callback, which then calls
     * notifyDataSetChanged.
     */
    private final List<NewsInfo> mList = new ArrayList<NewsInfo>();
    private final NewsAdapter mAdapter = new NewsAdapter();
    /**
     * One-based number of the next page to fetch; it is not advanced on error, so a failed
     * load-more retries the same page.
     */
    private int mCurrPage = 1;
    private int mPageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initTitle();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the request makes onBaseNext treat the response as page 1 and
                // clear the old rows.
                mCurrPage = 1;
                loadNewsData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadNewsData();
            }
        });
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Initial load with mCurrPage still 1, so the response takes the clear-and-replace branch.
        loadNewsData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is the up arrow set in initTitle; it only closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTx = (TextView) findViewById(R.id.title_tx);
        titleTx.setText("无障碍资讯");
        // Empties the action bar's own title so that only the custom title_tx text shows.
        super.setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadNewsData() {
        RequestGetNewsList request = new RequestGetNewsList();
        request.page = mCurrPage;
        request.pagesize = mPageSize;
        ApiClient.getNewsList(request, new BaseObserver<ResponseBase<ResponseNewsList>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // Both indicators are stopped because the error path cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseNewsList> data) {
                // Checked before mCurrPage++ so the branch reflects the page that was actually
                // requested.
                if (mCurrPage == 1) {
                    refreshLayout.finishRefresh();
                    mList.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Rows are appended after any clear, so the list length is the total loaded so
                // far. With a page size of 20, totals of 20 or 40 keep load-more enabled, while 35
                // (a second page of 15) turns it off.
                mList.addAll(data.getResult().page.rows);
                mAdapter.notifyDataSetChanged();
                // a partial page means there is nothing more to load
                refreshLayout.setEnableLoadMore(mList.size() % mPageSize == 0);
                // Advanced only here, after a successful response, so the next load-more asks for
                // the following page.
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

    /**
     * Reads mList from the activity directly, so its row count changes only when that list is
     * changed and notified.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tvTitle;
            TextView tvSubTitle;
            TextView tvTime;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(NewsActivity.this).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NewsInfo info = mList.get(position);
            holder.tvTitle.setText(StringUtil.formatStr(info.getNewsTitle()));
            holder.tvSubTitle.setText(StringUtil.formatStr(info.getSubTitle()));
            holder.tvTime.setText(StringUtil.formatStr(info.getReleaseTimeStr()));
            // An empty picture URL sets the placeholder explicitly, so a recycled row never keeps
            // the previous item's image.
            if (!TextUtils.isEmpty(info.getNewsPicSmall())) {
                Glide.with(NewsActivity.this).load(info.getNewsPicSmall()).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.mipmap.placeholder_image);
            }
            // info is final, so each row's listener opens the item bound at this position, passing
            // its detail URL as "url" and its title as "titles".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin(info.getNewsTitle());
                    Intent intent = new Intent(NewsActivity.this, WebViewActivity.class);
                    intent.putExtra("url", info.getDetailUrl());
                    intent.putExtra("titles", info.getNewsTitle());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
