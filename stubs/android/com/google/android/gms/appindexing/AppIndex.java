// Stand-in for Google Play services (com.google.android.gms): the App Indexing API handle.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api<Void> API = new Api<>();

    private AppIndex() {
    }
}
