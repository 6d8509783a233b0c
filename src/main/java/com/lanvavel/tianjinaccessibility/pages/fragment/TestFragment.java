/*
 * Reads the route lines, start and end labels, selected index and card height from its arguments.
 * It shows one BusPage card per route line in a ViewPager and the selected line's steps in the
 * list below. The first display and every card change go through showRoute, which tells the
 * BusNavigation host to select that line and then rebuilds the step list. The host must be
 * BusNavigation, which is cast without a check.
 */
package com.lanvavel.tianjinaccessibility.pages.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.pages.activity.BusNavigation;
import com.lanvavel.tianjinaccessibility.pages.adapter.IndoorRoutePlanStepAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交方案底部弹层：方案卡片左右切换，下方列出所选方案的步骤
 */
public class TestFragment extends Fragment {

    private List<MassTransitRouteLine> routeLines;
    private String start;
    private String end;
    private RecyclerView rv;

    /**
     * The route lines are copied into an ArrayList because Bundle stores parcelable lists only in
     * that type. The selected index goes under the key "poi".
     */
    public static TestFragment newInstance(List<MassTransitRouteLine> routeLines, int selectedRoute, String start, String end, int height) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("routeLines", new ArrayList<>(routeLines));
        args.putInt("poi", selectedRoute);
        args.putString("start", start);
        args.putString("end", end);
        args.putInt("height", height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_route, container, false);
        routeLines = getArguments().getParcelableArrayList("routeLines");
        start = getArguments().getString("start");
        end = getArguments().getString("end");
        int height = getArguments().getInt("height");
        ViewPager vp = view.findViewById(R.id.vp);
        // 卡片高度与路线规划页的方案卡片一致
        if (height > 1) {
            vp.getLayoutParams().height = height;
        }
        rv = view.findViewById(R.id.rv);
        // The layout manager is set before showRoute gives rv its first adapter.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return routeLines.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh BusPage for its route. The page view itself is the key
                // object, which is what isViewFromObject and destroyItem rely on.
                BusPage busPage = new BusPage(getActivity());
                View page = busPage.initView();
                busPage.initData(routeLines.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A negative index becomes 0. The index must also be below the number of route lines,
        // since showRoute reads routeLines at it.
        int selectedRoute = Math.max(getArguments().getInt("poi"), 0);
        // This is set before the listener is added, so the initial jump does not call showRoute;
        // the explicit call below does that once.
        vp.setCurrentItem(selectedRoute);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showRoute(position);
            }
        });
        showRoute(selectedRoute);
        ((BusNavigation) getActivity()).addRecyclerViewToControl(rv);
        return view;
    }

    private void showRoute(int index) {
        ((BusNavigation) getActivity()).selectBusLine(index);
        // The list is the start label, then every step's instructions across all groups in order,
        // then the end label. For example, two groups of 2 steps and 1 step give 5 rows.
        List<String> steps = new ArrayList<>();
        steps.add(start);
        for (List<MassTransitRouteLine.TransitStep> group : routeLines.get(index).getNewSteps()) {
            for (MassTransitRouteLine.TransitStep step : group) {
                steps.add(step.getInstructions());
            }
        }
        steps.add(end);
        // A new adapter is set on each selection, which replaces the previous line's rows
        // entirely.
        rv.setAdapter(new IndoorRoutePlanStepAdapter(getActivity(), steps.toArray(new String[0])));
    }
}
