/*
 * Base for the SDK's ad fragments: onCreateView reads the host activity's intent through initData,
 * then builds the view with setupDataView, so subclasses can use the parsed extras while building.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FFAdBaseFragment extends Fragment {

    protected Activity mActivity;
    /**
     * Runs on the main looper and hands each message to onHandleMessage, which does nothing unless
     * overridden.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        initData(mActivity.getIntent());
        return setupDataView();
    }

    protected abstract void initData(Intent data);

    protected abstract View setupDataView();

    protected Handler getDefaultHandler() {
        return handler;
    }

    protected void onHandleMessage(Message msg) {
    }
}
