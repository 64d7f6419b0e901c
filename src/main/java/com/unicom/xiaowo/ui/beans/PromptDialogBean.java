/*
 * Holds references to the views of a prompt dialog: a container, a row with two buttons, a title
 * text, a divider view, a message text and a single confirm button. The class has no setters and
 * no logic, so each getter returns whatever code in the same package stored in the field, or null.
 */
package com.unicom.xiaowo.ui.beans;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PromptDialogBean {
	/**
	 * The two-button row and its buttons are grouped above, and the single-button layout's parts
	 * are grouped below.
	 */
	RelativeLayout prompt_dialog_confirm;
	LinearLayout prompt_dialog_2btn_ll;
	Button prompt_dialog_confirm_btn1;
	Button prompt_dialog_confirm_btn2;
	
	TextView prompt_dialog_title_txt;
	View prompt_dialog_line;
	TextView prompt_dialog_txt;
	Button prompt_dialog_confirm_btn;
	
	public RelativeLayout getPrompt_dialog_confirm() {
		return prompt_dialog_confirm;
	}
	public LinearLayout getPrompt_dialog_2btn_ll() {
		return prompt_dialog_2btn_ll;
	}
	public Button getPrompt_dialog_confirm_btn1() {
		return prompt_dialog_confirm_btn1;
	}
	public Button getPrompt_dialog_confirm_btn2() {
		return prompt_dialog_confirm_btn2;
	}
	public TextView getPrompt_dialog_title_txt() {
		return prompt_dialog_title_txt;
	}
	public View getPrompt_dialog_line() {
		return prompt_dialog_line;
	}
	public TextView getPrompt_dialog_txt() {
		return prompt_dialog_txt;
	}
	public Button getPrompt_dialog_confirm_btn() {
		return prompt_dialog_confirm_btn;
	}
	
}
