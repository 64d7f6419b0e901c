/*
 * Stand-in for the outside verify-code SDK (a sign-in service that can't be had here): a plain
 * page with the product, its price and a phone field. Confirm with a number answers "3" with the
 * authNo and the number; cancel answers "1"; confirm with an empty field does nothing.
 */
package com.neusoft.wocap.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.wocap.Interface.OnResultListener;

public class WoCapSDK {
    private static WoCapSDK instance;

    public static synchronized WoCapSDK getInstance(Context context) {
        if (instance == null) {
            instance = new WoCapSDK();
        }
        return instance;
    }

    public void openVerifyCodePage(Activity activity, final WoCap woCap, final OnResultListener listener) {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(40, 20, 40, 0);
        TextView product = new TextView(activity);
        product.setText(woCap.productName);
        body.addView(product);
        TextView price = new TextView(activity);
        price.setText(woCap.productPrice);
        body.addView(price);
        final EditText phone = new EditText(activity);
        phone.setHint("手机号码");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setText(woCap.phoneNumber);
        body.addView(phone);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("短信验证")
                .setView(body)
                .setCancelable(false)
                .setPositiveButton("确认", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onPageResult("1", "", "", "");
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String number = phone.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                dialog.dismiss();
                listener.onPageResult("3", woCap.authNo, number, "");
            }
        });
    }
}
