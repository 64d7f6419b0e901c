/*
 * IUser adapter whose init and exit forward to the UniPayByMonthly object registered under
 * "unipayby". Login, more-game, about and the event hooks are empty, and supportMethod lists only
 * init and exit besides the empty string.
 */
package com.ym.sdk.liantongsingle;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IUser;
import com.ym.sdk.utils.Arrays;

/**
 * 联通单机 用户支持 com.ym.sdk.liantongsingle.unipaybyUser<br/>
 */
public final class unipaybyUser implements IUser {

    /**
     * 用户登录支持的方法字符串<br/>
     * <p>支持的方法列表
     * <ul>
     * 	<li>init-初始化方法</li>
     * 	<li>exit-退出游戏</li>
     * </ul>
     * */
    static final String[] supportMethod = {"init","exit",""};

    /**
     * This stores the activity and monthly item code that UniPayByMonthly.pay depends on, so it
     * must run before any payment.
     */
    public void init(Activity netxContext) {
        ((UniPayByMonthly)YMSDK.getSdkObject("unipayby")).init(netxContext);
    }

    public void login() {
    }

    /**
     * Shows the confirm dialog, and the activity finishes only if the player confirms.
     */
    public void exit() {
        ((UniPayByMonthly)YMSDK.getSdkObject("unipayby")).exit();
    }

    public void moreGame() {

    }

    public void aboutInfo() {

    }

    public boolean isSupportMethod(String funName) {
        return Arrays.contain(supportMethod, funName);
    };

    public void receiveMessage(String string) {

    }

    /**
     * The event and analytics hooks below accept their arguments and discard them.
     */
    public void gameEvent(String eventCode, String eventDetail)
    {

    };

    public void CountlyLevel(String levelNumber, String levelDetailInfo)
    {

    };

    public void ADEvent(String levelNumber, String levelDetailInfo)
    {

    };

    public void SendEvent(String eventCode,String eventDetail,String eventCoin)
    {

    };
}
