/*
 * Turns a JSON plan list into MonthInfoBean objects, stores them in PayCache and selects the plan
 * whose amount equals the requested money. Each plan takes its vaccode from a realVaccode entry
 * with a matching fee.
 */
package com.unicom.xiaowo.tools;

import com.unicom.xiaowo.beans.MonthInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthInfoParser {
	/**
	 * Returns false on any parse error, including a missing consumeCode array, or a missing
	 * realVaccode array when plans exist. A plan selected by an earlier parse is cleared first.
	 */
	public static boolean parseMonthInfo(String json, long money) {
		PayCache.setSelectedMonthInfo(null);
		try {
			JSONObject jsonObject = new JSONObject(json);

			JSONArray vaccode = jsonObject.optJSONArray("realVaccode");
			JSONArray consumecode = jsonObject.optJSONArray("consumeCode");

			List<MonthInfoBean> monthInfoList = new ArrayList<>();
			for (int i=0; i<consumecode.length(); i++) {
				JSONObject consume = consumecode.getJSONObject(i);

				MonthInfoBean mib = new MonthInfoBean();
				long vip_money = consume.optLong("amount");
				mib.setMoney(vip_money);
				mib.setServiceId(consume.optString("businessCode"));
				mib.setConsumeCode(consume.optString("consumeCodeId"));
				mib.setVipName(consume.optString("consumeCodeLevelName"));

				for (int j=0; j<vaccode.length(); j++) {
					JSONObject vac = vaccode.getJSONObject(j);

					// getLong throws when an entry has no fee, which fails the whole parse. If
					// several fees match, the last entry's vaccode wins.
					if (vac.getLong("fee") == vip_money) {
						mib.setVaccode(vac.optString("vaccode"));
					}
				}

				monthInfoList.add(mib);

				// When several plans share the amount, the last one stays selected. For example,
				// money 30 with amounts 10 and 30 selects the second.
				if (vip_money == money) {
					PayCache.setSelectedMonthInfo(mib);
				}
			}

			// Stored even when no plan matched; in that case false is returned.
			PayCache.setMonthInfoList(monthInfoList);
		} catch (Exception e) {
			e.printStackTrace();
			// A plan selected before a later entry failed stays in PayCache, and the list keeps
			// its earlier value.
			return false;
		}

		return PayCache.getSelectedMonthInfo() != null && PayCache.getMonthInfoList() != null;
	}
}
