// Stand-in for Google Play services' ConnectionResult: handed to the listener when the service refuses to connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
