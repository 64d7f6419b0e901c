/*
 * Holds the SDK's pay-flow state in static fields shared by every caller. These cover the month
 * plans and chosen plan written by MonthInfoParser, the current order read by DeviceUtil, paying
 * and finished flags, configuration, channel and IMSI strings, and extra key-value pairs. Values
 * last for the process until overwritten, and only getExtra synchronizes.
 */
package com.unicom.xiaowo.tools;

import com.unicom.xiaowo.beans.MonthInfoBean;
import com.unicom.xiaowo.pay.OrderInfo;
import com.unicom.xiaowo.pay.StringPair;

import java.util.HashMap;
import java.util.List;

public class PayCache {
	private static List<MonthInfoBean> monthInfoList = null;
	/**
	 * Cleared at the start of each parseMonthInfo, and set only when a plan's amount equals the
	 * requested money.
	 */
	private static MonthInfoBean selectedMonthInfo = null;
	
	public static List<MonthInfoBean> getMonthInfoList() {
		return monthInfoList;
	}
	
	public static void setMonthInfoList(List<MonthInfoBean> monthInfoList) {
		PayCache.monthInfoList = monthInfoList;
	}
	
	public static MonthInfoBean getSelectedMonthInfo() {
		return selectedMonthInfo;
	}
	
	public static void setSelectedMonthInfo(MonthInfoBean monthInfo) {
		PayCache.selectedMonthInfo = monthInfo;
	}
	
	private static boolean paying = false;

	public static boolean getPaying() {
		return paying;
	}

	public static void setPaying(boolean paying) {
		PayCache.paying = paying;
	}
	
	private static boolean payFinished;

	public static boolean getPayFinished() {
		return payFinished;
	}

	public static void setPayFinished(boolean payFinished) {
		PayCache.payFinished = payFinished;
	}
	
    private static StringPair payConfig;

    public static StringPair getPayConfig() {
        return payConfig;
    }

    public static void setPayConfig(StringPair pc) {
        payConfig = pc;
    }
    
    private static OrderInfo payValue;

	/**
     * 
     * @return 支付对象
     */
    public static OrderInfo getPayValue() {
    	return PayCache.payValue;
    }
    
    public static void setPayValue(OrderInfo payValue) {
    	PayCache.payValue = payValue;
    }

    /**
     * 渠道号
     */
	private static String channelId = "";

    
    /**
     * Returns "" until set. imsi and channelCode also start as "".
     */
    public static String getChannelId() {
    	return PayCache.channelId;
    }
    
    public static void setChannelId(String channelId) {
    	PayCache.channelId = channelId;
    }
    
    /**
     * 用户的 IMSI
     */
    private static String imsi = "";

    public static String getImsi() {
    	return PayCache.imsi;
    }
    
    

    public static void setImsi(String imsi) {
    	PayCache.imsi = imsi;
    }
    
    /*
     * 计费通道的编码
     */    
    private static String channelCode = "";

    public static String getChannelCode() {
    	return PayCache.channelCode;
    }
    
    public static void setChannelCode(String channelCode) {
    	PayCache.channelCode = channelCode;
    }
    
    /**
     * Starts null, unlike the string fields above. It is separate from the pay type on the stored
     * OrderInfo.
     */
    private static String payType;
    
    public static String getPayType() {
    	return PayCache.payType;
    }
    
    public static void setPayType(String payType) {
    	PayCache.payType = payType;
    }
    
    private static HashMap<String, String> extraParams = new HashMap<>();
    
    /**
     * Putting a key again replaces its earlier value.
     */
    public static void putExtra(String key, String value) {
    	extraParams.put(key, value);
    }

    /**
     * A missing key, or one stored with a null value, returns "" rather than null.
     */
    public static String getExtra(String key) {
    	synchronized (PayCache.class) {
	    	String ret = extraParams.get(key);
	    	return ret == null ? "" : ret;
		}
    }
    
    private static HashMap<String, OrderInfo> payValueMap = null;
}
