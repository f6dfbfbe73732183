/*
 * Hosts one fragment chosen at run time. onCreate reads the class name from the targetname extra,
 * instantiates that class and puts it into the default container. It also reads enableback to
 * decide whether back presses are dropped.
 */
package com.dordevel.ffadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.dordevel.ffadsdk.FFCore.R;

public class FFAdActivity extends FragmentActivity {

    private boolean enableBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_container);

        Intent data = getIntent();
        // Without a targetname extra the container stays empty.
        if (data != null && data.hasExtra("targetname")) {
            String targetName = data.getStringExtra("targetname");
            // Defaults to true, so back works unless a caller passes false.
            enableBack = data.getBooleanExtra("enableback",true);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment targetFragment = Fragment.instantiate(this, targetName);
            transaction.replace(R.id.defaultcontainer, targetFragment).commit();
        }

    }

    @Override
    public void onBackPressed() {
        if (enableBack){
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key down, so default key handling never turns it into a back
        // press; onBackPressed guards the same path.
        if (keyCode == KeyEvent.KEYCODE_BACK && !enableBack){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
