// Stand-in for the Baidu location SDK com.baidu.location.LocationClientOption: the request settings a client is given.
// The stand-in client finds nothing whatever they say, so they are only kept.
package com.baidu.location;

public class LocationClientOption {

    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
