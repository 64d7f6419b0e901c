/*
 * Tests that MonthInfoParser picks the monthly plan whose amount matches and pairs it with the
 * vaccode of the same fee, storing both in PayCache.
 */
package com.unicom.xiaowo;

import com.unicom.xiaowo.tools.MonthInfoParser;
import com.unicom.xiaowo.tools.PayCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonthInfoParserTest {
    /**
     * The 1000 plan comes second in consumeCode, but its vaccode comes first in realVaccode, so
     * the pairing must go by fee, not by position.
     */
    private static final String PLANS = "{\"consumeCode\":["
            + "{\"amount\":600,\"businessCode\":\"S6\",\"consumeCodeId\":\"C6\",\"consumeCodeLevelName\":\"六元\"},"
            + "{\"amount\":1000,\"businessCode\":\"S10\",\"consumeCodeId\":\"C10\",\"consumeCodeLevelName\":\"十元\"}],"
            + "\"realVaccode\":[{\"fee\":1000,\"vaccode\":\"V10\"},{\"fee\":600,\"vaccode\":\"V6\"}]}";

    @Before
    public void clear() {
        // Cleared so that a value left by an earlier test cannot make an assertion pass.
        PayCache.setSelectedMonthInfo(null);
        PayCache.setMonthInfoList(null);
    }

    @Test
    public void selectsThePlanOfTheAmountWithTheVaccodeOfItsFee() {
        assertTrue(MonthInfoParser.parseMonthInfo(PLANS, 1000));
        assertEquals(2, PayCache.getMonthInfoList().size());
        assertEquals("S10", PayCache.getSelectedMonthInfo().getServiceId());
        assertEquals("十元", PayCache.getSelectedMonthInfo().getVipName());
        assertEquals("V10", PayCache.getSelectedMonthInfo().getVaccode());
    }

    @Test
    public void failsWithoutAPlanOfTheAmount() {
        assertTrue(MonthInfoParser.parseMonthInfo(PLANS, 1000));
        // 1500 matches no amount, and the earlier success does not carry over.
        assertFalse(MonthInfoParser.parseMonthInfo(PLANS, 1500));
    }

    @Test
    public void failsOnMissingPlansOrFee() {
        assertFalse(MonthInfoParser.parseMonthInfo("{\"realVaccode\":[]}", 1000));
        // Removing the 600 entry's fee fails the parse even for amount 1000.
        assertFalse(MonthInfoParser.parseMonthInfo(PLANS.replace("\"fee\":600,", ""), 1000));
        assertFalse(MonthInfoParser.parseMonthInfo("not json", 1000));
    }
}
