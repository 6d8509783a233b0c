// Stand-in for the Baidu Search SDK (not served by any registry here): bus lines from the sample data of
// stubs/data instead of Baidu's servers.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SampleData;
import com.baidu.mapapi.search.core.SearchResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    /** The line with the option's uid in the option's city. */
    public boolean searchBusLine(BusLineSearchOption option) {
        // Returns true even when uid is null; the SDK throws IllegalArgumentException for a null
        // option, city or uid.
        BusLineResult found = new BusLineResult();
        found.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (SampleData.Line line : SampleData.get().busLines) {
            if (line.uid.equals(option.uid) && SampleData.sameCity(line.city, option.city)) {
                List<BusLineResult.BusStation> stations = new ArrayList<>();
                for (SampleData.Stop s : line.stations) {
                    stations.add(new BusLineResult.BusStation(s.title, s.location()));
                }
                try {
                    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
                    found = new BusLineResult(line.uid, line.name, hm.parse(line.startTime), hm.parse(line.endTime), stations);
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        final BusLineResult result = found;
        SampleData.post(() -> {
            if (listener != null) {
                listener.onGetBusLineResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        // Searches still work afterwards here; the SDK throws IllegalStateException once
        // destroyed.
        listener = null;
    }
}
