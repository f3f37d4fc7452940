package com.altevia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.altevia.mfmoney.R;
import com.altevia.utils.RequestManager;

/**
 * Base of every screen: the screen as context, the shared request manager and the title bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set at construction, so subclass field initialisers can already use them.
     */
    protected Activity context = this;
    protected Activity activity = this;

    /**
     * Kept while the screen is paused, so answers that arrive then still reach it and the requests
     * they chain go out. RequestManager.getInstance with another context releases the old manager,
     * so the field is taken again when the screen comes back, and released when the screen closes,
     * which drops its pending requests.
     */
    protected RequestManager requestManager;

    protected View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = RequestManager.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleBar = findViewById(R.id.title_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestManager = RequestManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.release();
    }

    public void openActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void goTo(Context context, Class<?> cls) {
        openActivity(context, cls);
    }

    /**
     * True when any of the fields is empty.
     */
    public boolean hasEmptyField(EditText... fields) {
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                return true;
            }
        }
        return false;
    }

    public boolean isInputEmpty(EditText... fields) {
        return hasEmptyField(fields);
    }
}
