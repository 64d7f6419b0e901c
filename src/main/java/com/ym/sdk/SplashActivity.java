/*
 * Looks up a drawable named "splash" at runtime. If it exists, the activity shows the "splash"
 * layout, fades an image in over two seconds, and then launches the game activity. If it does not
 * exist, the game activity launches at once. In both cases the launch loads the game activity
 * class by name and then finishes this activity.
 */
package com.ym.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ym.sdk.utils.LogUtil;

public class SplashActivity extends Activity {
    private static final String TAG = "unipayby";
    private int splashID ;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when this package has no resource of that name and type, so 0
        // means no splash image is bundled.
        splashID =getResources().getIdentifier("splash","drawable",getPackageName());
        if (splashID != 0){
            LogUtil.d(TAG,"splash exist");
            setContentView(getResources().getIdentifier("splash","layout",getPackageName()));
            appendAnimation();
        }
        else {
            LogUtil.d(TAG,"splash not exist");
            startGameActivity();
        }
    }

    /**
     * 给闪屏儿获取动画
     * */
    private void appendAnimation(){
        //设置动画参数：0.0 到 1.0 -->
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        // With a repeat count of 0 the fade plays once from transparent to opaque, so the reverse
        // repeat mode never takes effect.
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(0);
        anim.setDuration(2000);

        ImageView imageView = findViewById(getResources().getIdentifier("splash_img","id",getPackageName()));
        // If no view with id splash_img is found, a newly inflated splash layout is shown and its
        // first child is used. That layout's root must be a RelativeLayout whose first child is an
        // ImageView, or the casts throw.
        if (imageView == null)
        {
            LogUtil.d(TAG,"splash_img null");
            int j = getResources().getIdentifier("splash","layout",getPackageName());
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(j,null);
            setContentView(layout);
            imageView =(ImageView)(layout.getChildAt(0));
        }
        // The animation is only attached here, and it runs when the view is drawn. The listener
        // set below is what moves on to the game.
        imageView.setAnimation(anim);
        //设置动画几种情况 -->
        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                LogUtil.d(TAG,"splash onAnimationStart");
            }

            public void onAnimationRepeat(Animation animation) {
                LogUtil.d(TAG,"splash onAnimationRepeat");
            }

            // In the splash case this callback is the only path to startGameActivity.
            public void onAnimationEnd(Animation animation) {
                LogUtil.d(TAG,"splash onAnimationEnd");
                startGameActivity();
            }
        });
    }

    /**
     * 启动游戏的
     * */
    private void startGameActivity(){

        try {
            // The class is resolved by name, so a missing class throws and lands in the catch.
            // Then nothing is launched and this activity is not finished.
            Class clazz = Class.forName("com.fendeno.UnityPlayerActivity");
            Intent intent = new Intent(this,clazz);
            startActivity(intent);
            finish();
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }
}
