// Stand-in for the VTCid SDK's answer interface: type names the request, code -1 is success and 0 a message to show.
package com.socgame.vtcid.lib;

public interface IVTCid {
    void requestResult(int type, int code, String message);
}
