package com.lanvavel.tianjinaccessibility.base.common;

import static org.junit.Assert.assertEquals;

import com.lanvavel.tianjinaccessibility.bean.TianJinxzqhBean;

import java.util.List;

import org.junit.Test;

public class TianJinxzqhDataTest {

    @Test
    public void sixteenDistrictsEachWithItsCode() {
        List<TianJinxzqhBean> districts = TianJinxzqhData.getData();
        assertEquals(16, districts.size());
        assertEquals("和平区", districts.get(0).name);
        assertEquals("120101", districts.get(0).code);
        assertEquals("滨海新区", districts.get(12).name);
        assertEquals("120116", districts.get(12).code);
        assertEquals("120119", districts.get(15).code);
    }
}
