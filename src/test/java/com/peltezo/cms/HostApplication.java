package com.peltezo.cms;

import com.google.firebase.FirebaseApp;
import com.peltezo.cms.controller.main.MessengerApplication;

/**
 * Does the host's part before the app starts: on a device FirebaseInitProvider initialises
 * Firebase, and Robolectric runs no content provider.
 */
public class HostApplication extends MessengerApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
