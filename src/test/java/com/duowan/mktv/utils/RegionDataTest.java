package com.duowan.mktv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The location screen's province list and the city list it builds from the chosen position. */
public class RegionDataTest {

    @Test
    public void citiesFollowTheProvincePosition() {
        List<String> provinces = Arrays.asList(RegionData.getProvinces());
        // The position in getProvinces is what getCities takes, so the two lists must stay in the
        // same order.
        assertTrue(Arrays.asList(RegionData.getCities(provinces.indexOf("广东"))).contains("广州"));
        assertTrue(Arrays.asList(RegionData.getCities(provinces.indexOf("四川"))).contains("成都"));
        for (int i = 0; i < provinces.size(); i++) {
            assertTrue(provinces.get(i), RegionData.getCities(i).length > 0);
        }
    }

    @Test
    public void aPositionOutsideTheListHasNoCities() {
        // MyLocationActivity passes -1 when a saved province is not in the list.
        assertEquals(0, RegionData.getCities(-1).length);
        // One past the end gives an empty list rather than throwing.
        assertEquals(0, RegionData.getCities(RegionData.getProvinces().length).length);
    }
}
