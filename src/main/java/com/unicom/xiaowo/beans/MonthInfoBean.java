package com.unicom.xiaowo.beans;

/**
 * One monthly plan from the consume code list: its amount, service id, consume code, name and
 * vaccode.
 */
public class MonthInfoBean {
	private long money;
	private String serviceId;
	private String consumeCode;
	private String vipName;
	private String vaccode;

	public void setMoney(long money) {
		this.money = money;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setConsumeCode(String consumeCode) {
		this.consumeCode = consumeCode;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public String getVaccode() {
		return vaccode;
	}

	public void setVaccode(String vaccode) {
		this.vaccode = vaccode;
	}
}
