/*
 * A plain holder of five attribution strings, each with a getter and a setter and nothing else.
 * Every field stays null until its setter runs, and values are stored exactly as given, with no
 * checking or conversion.
 */
package com.xm.xmcommon.business.location;

/**
 * 归因信息, 由宿主通过 IXMCustomParams.getAttributionInfo 提供
 */
public class XMAttributionInfo {
    private String adid;
    private String network;
    private String campaign;
    private String adgroup;
    private String creative;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getAdgroup() {
        return adgroup;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }

    public String getCreative() {
        return creative;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }
}
