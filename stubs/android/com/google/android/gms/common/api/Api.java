// Stand-in for Google Play services (com.google.android.gms): an API that a GoogleApiClient is
// built with. It carries nothing.
package com.google.android.gms.common.api;

public final class Api<O> {
}
