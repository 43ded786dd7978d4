/*
 * Hosts the scan view and returns the first decoded code to the caller with RESULT_OK. The back
 * arrow closes the screen without setting a result, so the caller then sees RESULT_CANCELED.
 */
package com.tl.houseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * 扫码: the scanner's view; its first code goes back under "scanResult".
 */
public class DefinedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined);
        RemoteView remoteView = new RemoteView(this);
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first code of a non-empty batch counts. Once the screen is finishing,
                // later batches are ignored, so the result isn't set a second time.
                if (result != null && result.length > 0 && result[0] != null && !isFinishing()) {
                    Intent intent = new Intent();
                    intent.putExtra("scanResult", result[0]);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        ((FrameLayout) findViewById(R.id.rim)).addView(remoteView, 0);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
