/* Stand-in for Umeng U-Share's WeChat WXCallbackActivity (not served here): the screen WeChat
 * returns to; with no WeChat here it has nothing to deliver and closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
