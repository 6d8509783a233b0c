/*
 * Shows a Baidu map above a bottom sheet that holds a BaiduPoiListFragment, which lists places for
 * the tag name passed in the intent, and opens a detail dialog for a place when its marker is
 * tapped. onCreate must call initBotomSheet before it adds the fragment and reads the sheet state,
 * because bottomSheetBehavior is only set there. Two public entry points serve other classes:
 * addRecyclerViewToControl registers a list with the bottom-sheet manager, and
 * loadWzaPoiMarkerList swaps the markers on the map. A marker carrying a PoiInfo leads to
 * showPoiDialog, which sends the favourite and summary requests and links to routing and nearby
 * search. The distance popup writes mDistance and asks the fragment to reload with it and
 * searchTagName.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.example.library.AutoFlowLayout;
import com.orhanobut.logger.Logger;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestAddFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRemoveFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSelectFavorties;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWZASummary;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSelectFavorites;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWZASummary;
import com.lanvavel.tianjinaccessibility.base.utils.CustomDistanceUtil;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.base.widget.control.BottomSheetBehaviorRecyclerManager;
import com.lanvavel.tianjinaccessibility.base.widget.control.BottomSheetBehavior_v27;
import com.lanvavel.tianjinaccessibility.bean.MegerCenter;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.adapter.WZASummaryAdapter;
import com.lanvavel.tianjinaccessibility.pages.fragment.BaiduPoiListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Map, list fragment and bottom sheet are fields set once in onCreate and shared by the map
 * listeners, the dialog and the distance popup.
 */
public class BaiduPoiListActivity extends BaseActivity {

		private int mCurrPage = 1;
		private MapView mMapView;
		private BaiduMap mBaiduMap;
		/**
		 * Overlays added by the latest non-empty loadWzaPoiMarkerList call. removeWzaPoiMarker
		 * takes them off the map before a new batch is drawn. Null until the first non-empty list
		 * arrives.
		 */
		private List<Overlay> mWzaPoioverlayList;
		/**
		 * Comes from the intent extra "tag_name" and is never null after onCreate, because a
		 * missing value becomes an empty string. It is passed to the fragment at creation and
		 * again on every distance refresh.
		 */
		private String searchTagName;
		private BaiduPoiListFragment poiListFragment;
		private FragmentManager mFragmentManager;
		private FragmentTransaction mFragmentTransaction;
		@BindView(R.id.ll_sort)
		View llSort;
		@BindView(R.id.et_search)
		TextView tvSearchKey;
		@BindView(R.id.tv_wza_filter)
		View wzaFilter;
		/**
		 * Behavior of the fl_content view, assigned in initBotomSheet; it is null before that
		 * call, so anything that reads it must run afterwards.
		 */
		private BottomSheetBehavior_v27<View> bottomSheetBehavior;
		private BottomSheetBehaviorRecyclerManager mBottomSheetManager;
		private View mBottomSheetView;
		private CoordinatorLayout mRootViewBottom;
		/**
		 * Radius handed to the fragment on refresh. It starts at 1000 and changes only through the
		 * distance popup, to 500, 1000, 2000 or 3000.
		 */
		private int mDistance = 1000;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_baidu_poi_list);
				ButterKnife.bind(this);
				mMapView = (MapView) findViewById(R.id.mapView);
				mBaiduMap = mMapView.getMap();
				mFragmentManager = getSupportFragmentManager();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				// Has to run before the collapsed-state check below, which dereferences
				// bottomSheetBehavior.
				initBotomSheet();
				searchTagName = getIntent().getStringExtra("tag_name");
				// Covers both a missing extra and an empty one, so the search text and the
				// fragment argument are never null.
				if (TextUtils.isEmpty(searchTagName)) {
						searchTagName = "";
				}

				tvSearchKey.setText(searchTagName);

				mFragmentTransaction = mFragmentManager.beginTransaction();
				// The fragment is placed in fl_content, the same view initBotomSheet turned into
				// the bottom sheet, so the list scrolls inside the sheet.
				poiListFragment = BaiduPoiListFragment.newInstance(searchTagName, null);
				mFragmentTransaction.replace(R.id.fl_content, poiListFragment);
				mFragmentTransaction.commit();
				// The state is written only when it is not already collapsed.
				if (bottomSheetBehavior.getState() != BottomSheetBehavior_v27.STATE_COLLAPSED) {
						bottomSheetBehavior.setState(BottomSheetBehavior_v27.STATE_COLLAPSED);
				}

				initMapView();
				// Starts centred on the position the application object holds, at zoom 18. A tap
				// on a merged marker later zooms to 19.
				LatLng currPosition = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(currPosition).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}

		private void initMapView() {
				mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
						@Override
						public void onMapLoaded() {

						}
				});
				mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
						@Override
						public void onMapClick(final LatLng latLng) {
								//点击地图

						}

						@Override
						public boolean onMapPoiClick(MapPoi mapPoi) {
								return false;
						}
				});

				// Markers from loadWzaPoiMarkerList store a parcelable under "poiInfo" and open its
				// dialog, as a list row does; the others hold "wza_poi" or "wza_poi_meger".
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker marker) {
								Bundle bundle = marker.getExtraInfo(); //获取marker中的info
								if (bundle != null) {
										WzaPoiInfo poiInfo = (WzaPoiInfo) bundle.getSerializable("wza_poi");
										MegerCenter center = (MegerCenter) bundle.getSerializable("wza_poi_meger");
										PoiInfo info = bundle.getParcelable("poiInfo");
										// The parcelable is checked first, so a marker from
										// loadWzaPoiMarkerList opens the dialog whatever other
										// keys its bundle holds.
										if (info != null) {
												showPoiDialog(info);
										} else if (poiInfo != null) {
												LatLng currPosition = new LatLng(poiInfo.getLon(), poiInfo.getLat());

										} else if (center != null) {
												LatLng currPosition = new LatLng(center.lat, center.lon);
												MapStatus.Builder builder = new MapStatus.Builder();
												builder.target(currPosition).zoom(19.0f);
												mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
										}

								}

								// False tells the map the tap was not consumed by this listener.
								return false;
						}
				});

				mBaiduMap.setIndoorEnable(false);
				mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

						@Override
						public void onMapStatusChangeStart(MapStatus mapStatus) {

						}


						@Override
						public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

						}

						@Override
						public void onMapStatusChangeFinish(MapStatus mapStatus) {
								// Logs only the zoom at which each map move settles; the other
								// status callbacks do nothing.
								Logger.d("Map Zoom " + mapStatus.zoom);
						}

						@Override
						public void onMapStatusChange(MapStatus mapStatus) {

						}
				});

		}


		/**
		 * Turns fl_content into a bottom sheet that cannot be hidden and builds a manager that
		 * ties it to the root CoordinatorLayout. The manager gets no list here; that happens in
		 * addRecyclerViewToControl.
		 */
		private void initBotomSheet() {
				mBottomSheetView = findViewById(R.id.fl_content);
				bottomSheetBehavior = BottomSheetBehavior_v27.from(mBottomSheetView);
				bottomSheetBehavior.setHideable(false);
				bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior_v27.BottomSheetCallback() {
						@Override
						public void onStateChanged(View bottomSheet, int newState) {


						}

						@Override
						public void onSlide(View bottomSheet, float slideOffset) {

						}
				});
				mRootViewBottom = (CoordinatorLayout) findViewById(R.id.root_view_bottom);

				mBottomSheetManager = new BottomSheetBehaviorRecyclerManager(mRootViewBottom, bottomSheetBehavior, mBottomSheetView);
		}

		/**
		 * Adds the list to the manager and calls create() on every call, so each registration
		 * rebuilds the manager. It relies on initBotomSheet having run.
		 */
		public void addRecyclerViewToControl(RecyclerView mRecyclerView) {
				mBottomSheetManager.addControl(mRecyclerView);
				mBottomSheetManager.create();
		}

		/**
		 * Clears the previous markers. For a non-empty list it moves the map to the first item's
		 * location and adds one marker per item in a single batch. Each marker carries its PoiInfo
		 * under "poiInfo", which the marker click listener turns into showPoiDialog. A null or
		 * empty list only logs a message, which leaves the map with no search markers.
		 */
		public void loadWzaPoiMarkerList(List<SearchPoiInfo> wzaPoiList) {
				removeWzaPoiMarker();
				if (wzaPoiList != null && wzaPoiList.size() > 0) {
						Logger.d("区域内无障碍设施数量：" + wzaPoiList.size());
						LatLng currPosition = wzaPoiList.get(0).poiInfo.getLocation();
						MapStatus.Builder builder = new MapStatus.Builder();
						// Only the target is set, so the map keeps its current zoom level while it
						// pans to the first result.
						builder.target(currPosition);
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


						//添加无障碍设施的图标
						List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();

						BitmapDescriptor bitmap = null;
						for (int i = 0; i < wzaPoiList.size(); i++) {
								// A fresh descriptor is built from DrawUtil's bitmap for every
								// item, so each marker gets the same search icon.
								bitmap = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi(BaiduPoiListActivity.this));
								PoiInfo poiInfo = wzaPoiList.get(i).poiInfo;
								LatLng latLng = poiInfo.location;
								Bundle mBundle = new Bundle();
								mBundle.putParcelable("poiInfo", poiInfo);
								//构建Marker选项
								overlayOptions.add(new MarkerOptions().position(latLng).icon(bitmap).extraInfo(mBundle));
						}

						//批量添加
						mWzaPoioverlayList = mBaiduMap.addOverlays(overlayOptions);
				} else {
						Logger.d("区域内没有无障碍设施");
				}
		}

		/**
		 * Calls remove on each stored overlay. The list reference itself is replaced only by the
		 * next non-empty batch.
		 */
		private void removeWzaPoiMarker() {
				if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {
						for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
								Overlay overlay = mWzaPoioverlayList.get(i);
								overlay.remove();
						}
				}
		}

		/**
		 * Builds a dialog anchored to the bottom of the screen for one place, showing its name,
		 * its distance from the application's stored position, its city and its address. When
		 * logged in, it first asks the server whether the place is a favourite so the star
		 * button's tag matches. The start and end views open RoutePlanDemo with the place as
		 * "start_poi" or "end_poi". The search view opens MorePoiActivity with the place's
		 * location under "latlng". A summary request fills the flow layout when it returns
		 * entries.
		 */
		public void showPoiDialog(PoiInfo info) {
				final PoiInfo poiInfo = info;
				final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
				View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_poi, null);
				dialog.setContentView(contentView);
				Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
				// Example: on a 1080-pixel-wide display the cast gives (int)(1080 * 0.9) = 972
				// pixels.
				params.width = (int) (display.getWidth() * 0.9);    //宽度为屏幕宽度的90%
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.alpha = 1.0f;  //设置透明度
				dialog.getWindow().setAttributes(params);     //设置生效
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.setCanceledOnTouchOutside(true);
				TextView tv_poi_name = (TextView) contentView.findViewById(R.id.tv_poi_name);
				TextView tv_poi_distance = (TextView) contentView.findViewById(R.id.tv_poi_distance);
				TextView tv_poi_city = (TextView) contentView.findViewById(R.id.tv_poi_city);
				TextView tv_poi_addr = (TextView) contentView.findViewById(R.id.tv_poi_addr);

				View view_poi_start = contentView.findViewById(R.id.view_poi_start);
				View view_poi_end = contentView.findViewById(R.id.view_poi_end);

				final AutoFlowLayout afl = (AutoFlowLayout) contentView.findViewById(R.id.afl);
				final ImageButton btn_favorites = (ImageButton) contentView.findViewById(R.id.btn_favorites);
				TextView dialog_search = (TextView) contentView.findViewById(R.id.dialog_search);
				dialog_search.setVisibility(View.VISIBLE);
				dialog_search.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								// Every action in the dialog first speaks the text of the tapped
								// view through TtsManager, then acts.
								TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.dialog_search, dialog));
								Intent intent = new Intent(BaiduPoiListActivity.this, MorePoiActivity.class);
								intent.putExtra("from","Main");
								Bundle bundle = new Bundle();
								bundle.putParcelable("latlng",poiInfo.getLocation());
								intent.putExtras(bundle);
								startActivity(intent);
						}
				});
				tv_poi_name.setText(poiInfo.getName());
				// Distance runs from the application's current latitude and longitude to the
				// place's location; CustomDistanceUtil formats the text shown.
				String str_distance = CustomDistanceUtil.getDistance(new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude()), poiInfo.getLocation());
				tv_poi_distance.setText(str_distance);
				tv_poi_city.setText(poiInfo.getCity());
				tv_poi_addr.setText(poiInfo.getAddress());

				// When not logged in, the button's tag stays unset and the click handler below
				// stops at its login toast.
				if (TianjinAccessibilityApplication.getInstance().isLogin()) {
						selectFavorites(poiInfo.getUid(), btn_favorites);
				}
				btn_favorites.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								TtsManager.getInstance().speakYuyin("收藏");
								if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
										Toast.makeText(BaiduPoiListActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
										return;
								}
								// 收藏状态未查询到时按未收藏处理
								if (Boolean.TRUE.equals(btn_favorites.getTag())) {
										// A tag of true means the server reported, or a request
										// just set, this place as a favourite. The uid sent here
										// is the same one selectFavorites queried.
										removeFavorites(poiInfo.getUid(), btn_favorites);
								} else {
										addFavorites(poiInfo, btn_favorites);
								}
						}
				});

				view_poi_start.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
								Intent intent = new Intent(BaiduPoiListActivity.this, RoutePlanDemo.class);
								intent.putExtra("start_poi", poiInfo);
								BaiduPoiListActivity.this.startActivity(intent);
						}
				});

				view_poi_end.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
								Intent intent = new Intent(BaiduPoiListActivity.this, RoutePlanDemo.class);
								intent.putExtra("end_poi", poiInfo);
								BaiduPoiListActivity.this.startActivity(intent);
						}
				});

				// The summary is asked for by name plus latitude and longitude of the place, so
				// two places with the same name are told apart by position.
				RequestWZASummary wzaSummary = new RequestWZASummary();
				wzaSummary.name = poiInfo.getName();
				wzaSummary.lat = poiInfo.getLocation().latitude;
				wzaSummary.lon = poiInfo.getLocation().longitude;
				// Errors are dropped and no progress dialog appears. The flow layout stays empty
				// unless the result's lst holds at least one entry.
				ApiClient.wzaSummary(wzaSummary, new BaseObserver<ResponseBase<ResponseWZASummary>>(BaiduPoiListActivity.this) {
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

						@Override
						protected void onBaseNext(ResponseBase<ResponseWZASummary> value) {

								if (value != null && value.getResult() != null) {
										if (value.getResult().lst != null && value.getResult().lst.size() > 0) {
												WZASummaryAdapter adapter = new WZASummaryAdapter(BaiduPoiListActivity.this, value.getResult().lst);
												afl.setAdapter(adapter);
										}
								}
						}
				});


				// Shown at once. The favourite and summary callbacks update the already visible
				// views when their responses arrive.
				dialog.show();
		}

		/**
		 * Sets the star icon and a Boolean tag from the server's isSelected answer. The tag is the
		 * state the dialog's click handler reads. On error nothing changes, so the tag stays unset
		 * and a click then tries to add.
		 */
		private void selectFavorites(String positionId, final ImageButton btnFavorites) {
				RequestSelectFavorties requestSelectFavorties = new RequestSelectFavorties();
				requestSelectFavorties.positionId = positionId;
				ApiClient.selectFavorites(requestSelectFavorties, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
						@Override
						protected void onBaseNext(ResponseBase<ResponseSelectFavorites> value) {
								if (value.getResult().isSelected()) {
										btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
										btnFavorites.setTag(true);
								} else {
										btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
										btnFavorites.setTag(false);
								}
						}

						@Override
						protected String getTitleMsg() {
								return null;
						}

						@Override
						protected boolean isNeedProgressDialog() {
								return false;
						}

						@Override
						protected void onBaseError(Throwable e) {
								if (e instanceof AppException) {
										AppException appException = (AppException) e;
								}
						}
				});
		}

		/**
		 * Builds an add request from an accessibility record. The id comes from getGid, and the
		 * picture is the first ';'-separated entry of getTpmc: for example "a.jpg;b.jpg" gives
		 * "a.jpg", and an empty value gives null.
		 */
		private void addFavorites(WzaPoiInfo wzaPoiInfo, final ImageButton btnFavorites) {
				RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
				requestAddFavorties.latitude = wzaPoiInfo.getLat();
				requestAddFavorties.longitude = wzaPoiInfo.getLon();
				requestAddFavorties.positionId = String.valueOf(wzaPoiInfo.getGid());
				String tpmcs = wzaPoiInfo.getTpmc();
				String tpmc = null;
				if (!TextUtils.isEmpty(tpmcs)) {
						String[] arrTpmc = tpmcs.split(";");
						if (arrTpmc != null && arrTpmc.length > 0) {
								tpmc = arrTpmc[0];
						}
				}
				requestAddFavorties.positionUrl = tpmc;
				requestAddFavorties.positionName = wzaPoiInfo.getWbmName();
				requestAddFavorties.positionAddress = wzaPoiInfo.getGlAddress();
				requestAddFavorties.positionDescription = "";
				requestAddFavorties.positionFloor = wzaPoiInfo.getSslc();
				// Only a successful response marks the button as selected, so a failed request
				// leaves its icon and tag as they were.
				ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(BaiduPoiListActivity.this) {
						@Override
						protected void onBaseError(Throwable e) {
								if (e instanceof AppException) {
										AppException appException = (AppException) e;
								}

						}

						@Override
						protected String getTitleMsg() {
								return null;
						}

						@Override
						protected boolean isNeedProgressDialog() {
								return false;
						}

						@Override
						protected void onBaseNext(ResponseBase value) {
								Toast.makeText(BaiduPoiListActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
								btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
								btnFavorites.setTag(true);
						}
				});
		}

		/**
		 * Builds an add request from a map search result. The Baidu uid is used as positionId, the
		 * same uid showPoiDialog passes to selectFavorites and removeFavorites. Picture,
		 * description and floor are sent as empty strings.
		 */
		private void addFavorites(PoiInfo poiInfo, final ImageButton btnFavorites) {
				RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
				requestAddFavorties.latitude = poiInfo.getLocation().latitude;
				requestAddFavorties.longitude = poiInfo.getLocation().longitude;
				requestAddFavorties.positionId = poiInfo.getUid();
				requestAddFavorties.positionUrl = "";
				requestAddFavorties.positionName = poiInfo.getName();
				requestAddFavorties.positionAddress = poiInfo.getAddress();
				requestAddFavorties.positionDescription = "";
				requestAddFavorties.positionFloor = "";
				ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(BaiduPoiListActivity.this) {
						@Override
						protected void onBaseError(Throwable e) {
								if (e instanceof AppException) {
										AppException appException = (AppException) e;
								}

						}

						@Override
						protected String getTitleMsg() {
								return null;
						}

						@Override
						protected boolean isNeedProgressDialog() {
								return false;
						}

						@Override
						protected void onBaseNext(ResponseBase value) {
								// On success the button flips to selected with tag true, so the
								// next click on the same dialog sends a remove.
								Toast.makeText(BaiduPoiListActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
								btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
								btnFavorites.setTag(true);
						}
				});
		}

		/**
		 * On success the icon returns to normal and the tag becomes false, so the next click adds
		 * again. A failed request leaves the icon and tag unchanged.
		 */
		private void removeFavorites(String positionId, final ImageButton btnFavorites) {
				RequestRemoveFavorties requestRemoveFavorties = new RequestRemoveFavorties();
				requestRemoveFavorties.positionId = positionId;
				ApiClient.removeFavorites(requestRemoveFavorties, new BaseObserver<ResponseBase>(BaiduPoiListActivity.this) {
						@Override
						protected void onBaseError(Throwable e) {
								if (e instanceof AppException) {
										AppException appException = (AppException) e;
								}
						}

						@Override
						protected String getTitleMsg() {
								return null;
						}

						@Override
						protected boolean isNeedProgressDialog() {
								return false;
						}

						@Override
						protected void onBaseNext(ResponseBase value) {
								Toast.makeText(BaiduPoiListActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
								btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
								btnFavorites.setTag(false);
						}
				});
		}

		private void refreshWzaPoiList() {
				// Reloads the fragment's list with the current radius and tag, the same call the
				// distance popup makes after each choice.
				poiListFragment.refreshWzaPoiList(mDistance, searchTagName);
		}

		@OnClick(R.id.view_sort_distance)
		void showDistanceFilter() {
				// Speaks its label before opening the popup, as every other button here does.
				TtsManager.getInstance().speakYuyin("附近");
				showDistanceFilterPop();
		}

		/**
		 * Drops a full-width popup below llSort that shows only the distance radio group; the
		 * layout's recycler view is hidden. With a background drawable set, a touch outside the
		 * popup dismisses it. Each change of choice updates mDistance and reloads at once.
		 * Example: choosing radio_distance_2000 sets 2000 and calls refreshWzaPoiList(2000,
		 * searchTagName).
		 */
		private void showDistanceFilterPop() {
				//显示筛选POP窗口
				View popView = getLayoutInflater().inflate(R.layout.pop_wza_xzqh_filter, null);
				PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(llSort);
				RadioGroup groupDistance = (RadioGroup) popView.findViewById(R.id.radio_group_distance);
				RecyclerView mRecyclerView = (RecyclerView) popView.findViewById(R.id.recycler_view);
				mRecyclerView.setVisibility(View.GONE);
				groupDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
								// An id not listed keeps the previous mDistance but still triggers
								// the reload below.
								switch (checkedId) {
										// radio_distance_0 maps to 1000, the same radius as
										// radio_distance_1000 and the field's starting value.
										case R.id.radio_distance_0:
												mDistance = 1000;
												break;
										case R.id.radio_distance_500:
												mDistance = 500;
												break;
										case R.id.radio_distance_1000:
												mDistance = 1000;
												break;
										case R.id.radio_distance_2000:
												mDistance = 2000;
												break;
										case R.id.radio_distance_3000:
												mDistance = 3000;
												break;

								}
								poiListFragment.refreshWzaPoiList(mDistance, searchTagName);
						}
				});
		}

		@OnClick(R.id.view_back)
		void btnClickBack() {
				// Speaks its label, then closes the activity.
				TtsManager.getInstance().speakYuyin("返回");
				finish();
		}
}
