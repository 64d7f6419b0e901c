/*
 * Stand-in for the game engine's activity (the engine can't be had here): a pay-point field, a
 * 购买 button (SpecialPay, then YMSDK.pay when it returns true), a 退出 button, and a line with
 * each result the game receives.
 */
package com.fendeno;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendeno.other.SpecialPay;
import com.ym.sdk.YMSDK;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's own UnityPlayerActivity fills its window with the engine's player view; this
        // stub sets up a plain native layout instead.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText payPoint = new EditText(this);
        payPoint.setHint("计费点");
        payPoint.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(payPoint);
        Button buy = new Button(this);
        buy.setText("购买");
        root.addView(buy);
        Button exit = new Button(this);
        exit.setText("退出");
        root.addView(exit);
        final TextView result = new TextView(this);
        root.addView(result);
        setContentView(root);

        YMSDK.getInstance().init(this);
        YMSDK.getInstance().setResultListener(new YMSDK.ResultListener() {
            public void onResult(final int code, final String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        result.setText(code + " " + msg);
                    }
                });
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = payPoint.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                int n = Integer.parseInt(text);
                if (SpecialPay.SpecialGame(UnityPlayerActivity.this, n)) {
                    YMSDK.getInstance().pay("" + n);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                YMSDK.getInstance().exit();
            }
        });
    }
}
