/*
 * Shows the card number passed in the carnumber extra, which is empty text if the extra is
 * missing, and closes on the back arrow. The status bar takes indexText on every resume.
 */
package com.tl.houseinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 登记完成: shows the card number the registration got.
 */
public class ConfirmForwardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_forward);
        ((TextView) findViewById(R.id.tv_card_number)).setText(getIntent().getStringExtra("carnumber"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor(R.color.indexText);
    }
}
