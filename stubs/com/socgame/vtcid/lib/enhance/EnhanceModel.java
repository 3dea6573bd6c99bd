// Stand-in for the VTCid SDK's update notice: the stand-in has no update to offer.
package com.socgame.vtcid.lib.enhance;

public class EnhanceModel {
    public String getLinkDownload() { return ""; }

    public int getVersion() { return 0; }
}
