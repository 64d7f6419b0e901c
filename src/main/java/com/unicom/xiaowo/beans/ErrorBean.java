/*
 * Serializable holder for an error code and message, plus constant strings naming error fields.
 */
package com.unicom.xiaowo.beans;

import java.io.Serializable;

public class ErrorBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mErrCode;
	public String mErrMsg;

	public static final String err_cdStr = "err_cd";
	public static final String err_msgStr = "err_msg";
	public static final String sys_errorStr = "sys_error";
}
