/*
 * Pages through a server search of accessibility facilities for one category code and shows the
 * results in a list with endless scrolling. The factory methods store the category, its name and
 * an optional position in the arguments. onCreate reads them back, and onCreateView binds the
 * views, attaches the scroll listener and starts the first load. Each successful load appends a
 * page, hands the whole accumulated list to the host activity for its map markers and advances the
 * page counter, so the next scroll asks for the following page. refreshWzaPoiList restarts from
 * page one with a new region code and keyword.
 */
package com.lanvavel.tianjinaccessibility.pages.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.StartActivityConstact;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWZASearch;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSearchWzxPoiList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.activity.SearchActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.WzaPoiListActivity;
import com.lanvavel.tianjinaccessibility.pages.adapter.WzasAdapter;
import com.lanvavel.tianjinaccessibility.widget.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BlankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment extends Fragment {
    /**
     * Argument keys under which newInstance stores the category code, its name and the optional
     * position that onCreate reads back.
     */
    private static final String ARG_SEARCH_KEY = "param1";
    private static final String ARG_SEARCH_KEY_NAME = "param2";
    private static final String ARG_LATLNG = "param3";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private  ArrayList<WzaPoiInfo> mList;

    /**
     * Next page to request, starting at 1. It rises by one only after a successful load, and
     * refreshWzaPoiList resets it to 1. mPageSize is the number of items asked for per page.
     */
    private  int mCurrPage=1;
    private  int mPageSize=20;
    /**
     * Region code sent with each search. It stays empty until refreshWzaPoiList sets one.
     */
    private  String mXzqh="";
    WzasAdapter mAdapter;
    /**
     * Category list filled by initWzaCateList from the cached JSON or from the network. It stays
     * null if neither yields a list.
     */
    private List<WzaCateInfo> mWZACateInfoList;
    private String searchKey;
    private String searchKeyName;
    /**
     * Position to search around. It is null when the two-argument factory was used, and then
     * loadWzaData falls back to the application's current position.
     */
    private LatLng latlng;
    @BindView(R.id.pb_loading)
    ProgressBar progressBar;
    private View mFooterView;

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param searchKey Category code of the facilities to list.
     * @param searchKeyName Name of that category.
     * @return A new instance of fragment BlankFragment.
     */
    public static BlankFragment newInstance(String searchKey, String searchKeyName) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        args.putString(ARG_SEARCH_KEY_NAME, searchKeyName);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Works like the two-argument factory but also stores a position, so every search of this
     * fragment is measured from that point instead of the device location.
     */
    public static BlankFragment newInstance(String searchKey, String searchKeyName,LatLng latLng) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        args.putString(ARG_SEARCH_KEY_NAME, searchKeyName);
        args.putParcelable(ARG_LATLNG, latLng);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().getString(ARG_SEARCH_KEY);
            searchKeyName = getArguments().getString(ARG_SEARCH_KEY_NAME);

            // getParcelable returns null when no position was stored, and loadWzaData handles that
            // case.
            latlng = getArguments().getParcelable(ARG_LATLNG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        ButterKnife.bind(this, view);

        ((WzaPoiListActivity)getActivity()).addRecyclerViewToControl(recyclerView);

        // A missing category becomes an empty string, so the request never carries null as its
        // category.
        if(TextUtils.isEmpty(searchKey)){
            searchKey="";
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each time the listener signals the end of the list, the next page is fetched using the
        // current mCurrPage.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(){

            @Override
            public void onLoadMore() {
                loadMoreWzaPoiList();
            }
        });

        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));

        // Category loading runs alongside the first page load, and neither one waits for the
        // other.
        initWzaCateList();

        loadWzaData();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private void loadMoreWzaPoiList() {
        loadWzaData();
    }

    public void initWzaCateList() {
        // A non-empty cached JSON string is parsed into the list and the network call is skipped.
        // Only an empty or missing cache value falls through to the request.
        SharedPreferencesManager manager = new SharedPreferencesManager(getActivity());
        String catList = manager.getString(SharedPreferencesManager.KEY_WZA_CATElIST);
        if (!TextUtils.isEmpty(catList)) {
            Gson gson = new Gson();
            mWZACateInfoList = gson.fromJson(catList, new TypeToken<List<WzaCateInfo>>() {
            }.getType());
            return;
        }

        ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(getActivity()) {

            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> response) {

                // The list is taken only when the response, its result and its lst are all
                // present. Otherwise, and on error, mWZACateInfoList keeps its earlier value.
                if(response!=null && response.getResult()!=null && response.getResult().lst!=null) {
                    mWZACateInfoList = response.getResult().lst;
                }
            }

            @Override
            protected void onBaseError(Throwable e) {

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

    public void loadWzaData(){
        // The spinner appears only for follow-up pages, not for the first load of a search.
        if(mCurrPage>1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        RequestWZASearch requestWZASearch=new RequestWZASearch();
        requestWZASearch.page=mCurrPage;
        requestWZASearch.pagesize=mPageSize;
        requestWZASearch.wbm=searchKey;
        requestWZASearch.xzqh=mXzqh;
        // A position given as an argument takes precedence over the device position held by the
        // application.
        if(latlng!=null) {
            requestWZASearch.mylat = latlng.latitude;
            requestWZASearch.mylon = latlng.longitude;
        }else{
            requestWZASearch.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
            requestWZASearch.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();
        }
        ApiClient.wzaSearch(requestWZASearch, new BaseObserver<ResponseBase<ResponseSearchWzxPoiList>>(getActivity()) {

            @Override
            protected void onBaseNext(  ResponseBase<ResponseSearchWzxPoiList> responseSearchWzxPoiListResponseBase) {
                // Page 1 builds a fresh list and a new adapter, so a refresh drops everything
                // loaded for the previous search; later pages append to the same list and redraw
                // it. For example, with 20 items per page, the first success leaves 20 rows and
                // mCurrPage at 2. The next scroll then requests page 2 and grows the list to 40.
                if(mCurrPage==1){
                    mList=new ArrayList<>();
                    mList.addAll(responseSearchWzxPoiListResponseBase.getResult().lst);

                    mAdapter=new WzasAdapter(getActivity(), mList, new WzasAdapter.Listener() {
                        @Override
                        public void update() {

                        }

                        @Override
                        public void onPoiItemClick(WzaPoiInfo info, int position) {
                            Log.e("test", "跳转");
                            // Opens SearchActivity with the clicked facility under the "wzaInfo"
                            // extra. Its result comes back to this fragment under
                            // REQUEST_CODE_POI_SEARCH.
                            Intent toSearch = new Intent(getActivity(), SearchActivity.class);
                            toSearch.putExtra("wzaInfo",info);
                            startActivityForResult(toSearch,StartActivityConstact.REQUEST_CODE_POI_SEARCH);
                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                }else{
                    // This branch relies on mList and mAdapter having been created by an earlier
                    // page-1 success.
                    mList.addAll(responseSearchWzxPoiListResponseBase.getResult().lst);
                    mAdapter.setDatas(mList);
                    mAdapter.setLoadState(WzasAdapter.LOADING_COMPLETE);
                    // 通知界面显示
                    mAdapter.notifyDataSetChanged();

                }
                progressBar.setVisibility(View.INVISIBLE);
                int pageSize=responseSearchWzxPoiListResponseBase.getResult().lst.size();
                // getActivity returns null once the fragment is detached, and then the marker
                // update is skipped. The whole accumulated list is passed, not just the new page.
                WzaPoiListActivity activity=(WzaPoiListActivity)getActivity();
                if(activity!=null ){
                    activity.loadWzaPoiMarkerList(mList);
                }
                // The counter advances only here, after a success, so a failed page is requested
                // again on the next scroll.
                mCurrPage++;

            }

            @Override
            protected void onBaseError(Throwable e) {
                // The footer still offers "上拉加载更多", and mCurrPage is unchanged for the retry.
                progressBar.setVisibility(View.INVISIBLE);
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
     * Starting again at page 1 makes the next successful response replace the adapter and list
     * rather than append to them; for example, a counter at 5 drops back to 1.
     */
    public void refreshWzaPoiList(String xzqh,String keyword){
        mCurrPage=1;
        searchKey=keyword;
        mXzqh=xzqh;
        loadWzaData();
    }

}
