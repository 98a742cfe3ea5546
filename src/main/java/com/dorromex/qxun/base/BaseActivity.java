package com.dorromex.qxun.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorromex.qxun.R;

/**
 * Base of every screen: sets the layout, then the listeners, then the screen's logic.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context context;
    protected String TAG;
    protected ProgressDialog progressDialog;

    /**
     * Order matters: setListener may use the views loadViewLayout found, and processLogic runs
     * with both in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the subclass hooks so that they can use context and TAG.
        context = this;
        TAG = getClass().getSimpleName();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        loadViewLayout();
        setListener();
        processLogic();
    }

    /** Sets the content view and finds or binds its views. */
    protected abstract void loadViewLayout();

    /**
     * Optional hook; the default adds no listeners.
     */
    protected void setListener() {
    }

    protected abstract void processLogic();

    /** The title bar's back arrow ({@code android:onClick="back"}). */
    public void back(View view) {
        finish();
    }

    /** Hides the soft keyboard shown for this view. */
    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The layout must contain a TextView tv_title; otherwise findViewById gives null and setText
     * throws.
     */
    protected void setActivityTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Starts cls in a new task and clears every activity of the current one, so back from cls
     * leaves the app.
     */
    public void jumpToActivityAndClearTask(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Finishes the activities above an existing cls on the stack; with the standard launch mode
     * that cls is recreated too.
     */
    public void jumpToActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
