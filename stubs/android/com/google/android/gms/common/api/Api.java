// Stand-in for Google Play services' Api: its host, the Play services app, can't be had here.
// Only a token naming an API to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
}
