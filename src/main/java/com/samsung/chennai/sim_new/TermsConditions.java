/*
 * Shows the terms screen with an agree checkbox and a continue button. Continuing opens the home
 * page and closes this screen only when the box is checked; otherwise a long toast asks the user
 * to check it.
 */
package com.samsung.chennai.sim_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.samsung.chennai.sim_new.Support.UtilHelper;

public class TermsConditions extends AppCompatActivity {
    CheckBox cb_terms_and_conditions;
    UtilHelper mUtilHelper;
    Button btn_continue_TOS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_tems_conditions);
        init();
    }
    public void init(){
        mUtilHelper=new UtilHelper(getApplicationContext());
        cb_terms_and_conditions=(CheckBox)findViewById(R.id.cb_terms_and_conditions);
        btn_continue_TOS=(Button)findViewById(R.id.btn_continue_TOS);
        btn_continue_TOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_terms_and_conditions.isChecked()){
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    startActivity(new Intent(getApplicationContext(), HomePage.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    // Finishing here means pressing back on the home page does not reopen the
                    // terms.
                    finish();
                }else{
                    mUtilHelper.showLongToast("Check Agree Button");
                }


            }
        });
    }
}
