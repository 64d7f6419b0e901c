/*
 * Shows an agreement in a dialog whose body comes from an AgreementView built for the given type;
 * closing the dialog dismisses it and then reports agreement through the optional callback.
 */
package com.unicom.xiaowo.ui;

import android.content.Context;
import android.os.Bundle;

import com.unicom.xiaowo.ui.base.BaseDialog;

public class AgreementDialog extends BaseDialog {

	private AgreementView agreementView;
	private AgreementCallback callback;
	public AgreementDialog(Context context,int type,AgreementCallback callback) {
		super(context);
		this.callback = callback;
		this.agreementView = new AgreementView(type);
	}

	@Override
	protected void onContentReady(Bundle savedInstanceState) {
		this.setBodyView(agreementView.createView(getHostContext()));
		this.setTitle("服务协议");
	}
	@Override
	public void onCloseClicked() {
		this.dismiss();
		// Closing counts as agreeing; with no callback the dialog just closes.
		if (callback != null) {
			callback.onAgreed();
		}
	}

	public interface AgreementCallback {
		void onAgreed();
	}
}
