/*
 * IPay adapter that forwards pay to the UniPayByMonthly object registered under "unipayby". init
 * and receiveMessage do nothing.
 */
package com.ym.sdk.liantongsingle;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IPay;
import com.ym.sdk.utils.Arrays;

/**
 * 联通单机支付方式 com.ym.sdk.liantongsingle.unipaybyPay<br/>
 */
public final class unipaybyPay implements IPay {
    /**
     * 联通支付支持的方法字符串<br/>
     * <p>支持的方法列表
     * <ul>
     * 	<li>pay-支付方法</li>
     * </ul>
     * */
    static final String[] supportMethod = {"pay",""};

    @Override
    public void init(Activity netxContext) {
    }

    /**
     * twID is passed on unchanged. Padding and the monthly-item check happen in
     * UniPayByMonthly.pay.
     */
    public void pay(String twID) {
        ((UniPayByMonthly)YMSDK.getSdkObject("unipayby")).pay(twID);
    }

    public boolean isSupportMethod(String funName) {
        return Arrays.contain(supportMethod, funName);
    };

    public void receiveMessage(String string) {

    }
}
