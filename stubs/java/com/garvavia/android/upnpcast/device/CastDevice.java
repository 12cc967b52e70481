// Stand-in for the UPnP/DLNA cast library's com.garvavia.android.upnpcast.device.CastDevice: a render device found by
// screen-cast discovery. The host finds no device, so none is ever made; the app only passes the type through.
package com.garvavia.android.upnpcast.device;

public class CastDevice {
}
