/*
 * Application subclass that first publishes itself in onCreate, as a static instance and as the
 * SDK's AppContext.context, so code without a Context of its own can reach the application.
 */
package com.oblatix.jellygallery;

import android.app.Application;
import android.content.Context;

import com.oblatix.sdk.app.AppContext;

public class App extends Application {

    private static App instance = null;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: every later reader (AppConfig, the SDK's AppContext users) expects them.
        instance = this;
        AppContext.context = this;
        super.onCreate();
    }
}
