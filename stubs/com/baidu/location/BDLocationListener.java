// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocationListener (the SDK is not served).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
