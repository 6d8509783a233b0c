package com.lanvavel.tianjinaccessibility.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiHistory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchPoiHistoryManagerTest {

    @Test
    public void savedPoisComeBackNewestFirstAndClearingEmptiesThem() throws Exception {
        SearchPoiHistoryManager manager = new SearchPoiHistoryManager(RuntimeEnvironment.getApplication());
        manager.saveSearchHistory(history("tj-p02", "和平广场", new LatLng(39.1290, 117.2000)));
        Thread.sleep(5);
        manager.saveSearchHistory(history("tj-p03", "津门人民医院", new LatLng(39.1250, 117.1950)));

        List<SearchPoiHistory> saved = manager.getSearchPoiHistory();
        assertEquals(2, saved.size());
        assertEquals("津门人民医院", saved.get(0).poiInfo.getName());
        assertEquals("tj-p03", saved.get(0).poiInfo.getUid());
        assertEquals(39.1250, saved.get(0).poiInfo.getLocation().latitude, 1e-9);
        assertEquals("和平广场", saved.get(1).poiInfo.getName());

        manager.clearHistory();
        assertTrue(manager.getSearchPoiHistory().isEmpty());
    }

    private static SearchPoiHistory history(String uid, String name, LatLng location) {
        PoiInfo poi = new PoiInfo();
        poi.uid = uid;
        poi.setName(name);
        poi.setLocation(location);
        SearchPoiHistory history = new SearchPoiHistory(poi);
        history.searchKey = name;
        return history;
    }
}
