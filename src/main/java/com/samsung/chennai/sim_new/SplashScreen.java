/*
 * Shows a splash screen that fades in the title and, after three seconds, opens the terms page for
 * users who are not logged in or the home page for those who are, then closes itself. The delayed
 * step lives in the Update runnable field, which onStop removes from the handler and onRestart
 * posts again. The back button is swallowed, so the only way off this screen is the timed one.
 */
package com.samsung.chennai.sim_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.chennai.sim_new.Animation.Technique;
import com.samsung.chennai.sim_new.Support.SessionManager;
import com.samsung.chennai.sim_new.Support.UtilHelper;

public class SplashScreen extends AppCompatActivity {
    Context context;
    String TAG = "SplashScreen";
    TextView tv_title_splashscreen;
    ImageView iv_logo_splashscreen;
    final Handler handler = new Handler();
    /**
     * Every method that posts a delayed task shares this field, and each assignment replaces the
     * previous runnable, so onStop and onRestart act only on the last one assigned.
     */
    Runnable Update;
    Animation anime_logo;
    UtilHelper utilHelper;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // init must run before animateLogo and goNextPage, since both use the title view and
        // goNextPage's runnable reads sessionManager.
        init();
        animateLogo();
        goNextPage();
    }

    private void animateLogo() {
        Technique.FADE_IN.playOn(tv_title_splashscreen);
    }

    private void animateText() {
        Update = new Runnable() {
            @Override
            public void run() {
                anime_logo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_title);
                tv_title_splashscreen.setAnimation(anime_logo);
                tv_title_splashscreen.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(Update, 2000);
    }

    private void goNextPage() {
        Update = new Runnable() {
            @Override
            public void run() {
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                if (!sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, TermsConditions.class));
                } else {
                    startActivity(new Intent(context, HomePage.class));
                }
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                // Finishing removes the splash from the back stack, so pressing back on the next
                // page does not return here.
                finish();
            }
        };
        handler.postDelayed(Update, 3000);
    }

    private void animate() {
        Animation anime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_logo);
        iv_logo_splashscreen.setAnimation(anime);

        Update = new Runnable() {
            @Override
            public void run() {
                tv_title_splashscreen.setVisibility(View.VISIBLE);
                Animation anime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_title);
                tv_title_splashscreen.setAnimation(anime);
            }
        };
        handler.postDelayed(Update, 650);
    }

    private void init() {
        context=this;
        utilHelper=new UtilHelper(context);
        sessionManager=new SessionManager(context);
        tv_title_splashscreen = (TextView) findViewById(R.id.tv_title_splashscreen);
        iv_logo_splashscreen = (ImageView) findViewById(R.id.iv_logo_splashscreen);
        // SetFonts runs last because it sets the typeface on the title view found just above.
        SetFonts();
    }

    public void SetFonts() {
        Typeface.createFromAsset(getAssets(), "fonts/700_v1.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/800_v1.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/700C_v1.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/800C_v1.ttf");
        // Only this typeface is applied, and only to the title. A missing asset file makes
        // createFromAsset throw during startup.
        Typeface typeface_sharpsans_bold = Typeface.createFromAsset(getAssets(), "fonts/sharpsans_bold.ttf");
        tv_title_splashscreen.setTypeface(typeface_sharpsans_bold);
    }

    /** Leaving before the delay ends cancels the next page; coming back waits the delay again. */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(Update);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(Update, 3000);
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, a back press only logs, and the splash stays until the
        // timer fires.
        utilHelper.showLog(TAG,"NoActions");

    }
}
