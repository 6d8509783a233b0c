/*
 * Runs paged Baidu nearby searches for the keyword around the app's stored location, and lists the
 * places found. Each reply also passes markers for the whole list to the activity. The first page
 * is requested when the view is created and later pages when the list scrolls to its end, while
 * refreshWzaPoiList restarts from page 0. mPageNum is the shared cursor: loadData sends it, and
 * the result callback advances it only after a page that had places. The host must be
 * BaiduPoiListActivity, which is cast without a check.
 */
package com.lanvavel.tianjinaccessibility.pages.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.activity.BaiduPoiListActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivity;
import com.lanvavel.tianjinaccessibility.widget.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Places of one kind near the user, 20 a page, for BaiduPoiListActivity's bottom sheet and markers.
 */
public class BaiduPoiListFragment extends Fragment {
    private static final String ARG_TAG_NAME = "tag_name";

    private String mTagName;
    /**
     * Search radius in metres; it stays 1000 until refreshWzaPoiList changes it.
     */
    private int mDistance = 1000;
    /**
     * Next page to request, 0-based; page 0 replaces the list.
     */
    private int mPageNum = 0;
    private List<PoiInfo> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private PoiSearch mPoiSearch;

    public static BaiduPoiListFragment newInstance(String tagName, String param2) {
        BaiduPoiListFragment fragment = new BaiduPoiListFragment();
        Bundle args = new Bundle();
        // The keyword travels in the arguments, so the framework restores it when it re-creates
        // the fragment.
        args.putString(ARG_TAG_NAME, tagName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTagName = getArguments().getString(ARG_TAG_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.pb_loading);
        final BaiduPoiListActivity activity = (BaiduPoiListActivity) getActivity();
        activity.addRecyclerViewToControl(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter wraps mList itself, so filling mList and calling notifyDataSetChanged
        // updates the rows.
        recyclerView.setAdapter(new SearchPoiActivity.PoiAdapter(getActivity(), mList, new SearchPoiActivity.PoiAdapter.Listener() {
            @Override
            public void onItemClick(Object item) {
                activity.showPoiDialog((PoiInfo) item);
            }
        }));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each load-more call requests the page now held in mPageNum.
                loadData();
            }
        });
        // The search object must exist before the loadData call below. A new one is made for each
        // view and destroyed in onDestroyView.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        mPoiSearch.destroy();
        super.onDestroyView();
    }

    private void loadData() {
        // The spinner is shown only for later pages; the first page loads without it.
        if (mPageNum > 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The location is read on every request, so later pages use the position stored at that
        // moment.
        LatLng myLocation = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
        // With 20 places per page, page 2 (0-based) covers results 41 to 60.
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(mTagName).location(myLocation)
                .radius(mDistance).pageNum(mPageNum).pageCapacity(20));
    }

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // The spinner is hidden on every reply, found or not.
            progressBar.setVisibility(View.INVISIBLE);
            boolean found = result != null && result.getAllPoi() != null && result.getAllPoi().size() > 0;
            // a later page with nothing more keeps the list
            if (!found && mPageNum > 0) {
                return;
            }
            // On page 0 the old list is cleared even when nothing was found, so a refresh with no
            // hits empties the list and then passes an empty marker list to the activity.
            if (mPageNum == 0) {
                mList.clear();
            }
            if (found) {
                mList.addAll(result.getAllPoi());
                // The cursor advances only after a page with places, so an empty later page can be
                // asked for again.
                mPageNum++;
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            // Markers are rebuilt from the whole list, not just the new page.
            List<SearchPoiInfo> markers = new ArrayList<>();
            for (PoiInfo poiInfo : mList) {
                markers.add(new SearchPoiInfo(poiInfo));
            }
            BaiduPoiListActivity activity = (BaiduPoiListActivity) getActivity();
            // getActivity can be null when a reply arrives after the fragment has detached.
            if (activity != null) {
                activity.loadWzaPoiMarkerList(markers);
            }
        }

        // Only nearby searches are started here, so the detail and indoor callbacks are left
        // empty.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    /**
     * Searches again from the first page with the new radius (metres) and kind.
     */
    public void refreshWzaPoiList(int distance, String tagName) {
        mDistance = distance;
        mTagName = tagName;
        // Resetting the cursor makes the reply replace the list instead of appending to it.
        mPageNum = 0;
        loadData();
    }
}
