// Stand-in for Aliyun one-key login (sign-in service, not served): the app's part of the login page layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
