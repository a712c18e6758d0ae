package com.alravel.miniindiarestaurant;

import stubs.BackendStub;

/**
 * The app's Application as Robolectric starts it in tests: Retrofit and OkHttp take their Android
 * behaviour (callbacks on the main looper) from java.vm.name, and the backend stand-in is brought up.
 */
public class TestMiniIndiaApplication extends MiniIndiaApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        BackendStub.start();
        super.onCreate();
    }
}
