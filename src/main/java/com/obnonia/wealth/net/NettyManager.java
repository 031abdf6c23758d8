/*
 * Holds up to four lazily built HqNet connections, for type codes 0, 1, 8 and 7. Each gets a
 * SctRespListener created with the same code, so its responses and status events carry that code.
 * getCurrentNet dispatches on the code. The close methods shut connections but keep the objects,
 * so later calls return the same instances.
 */
package com.obnonia.wealth.net;

public class NettyManager {
    private static NettyManager mInstance;

    private HqNet certNet;  //行情初始化证书
    private HqNet hqNet;    //行情服务器
    private HqNet hqNet1;   //行情1服务器
    private HqNet warningNet;   //预警服务器

    private NettyManager() {
    }

    public static NettyManager getInstance() {
        if (mInstance == null) {
            mInstance = new NettyManager();
        }
        return mInstance;
    }

    /**
     * Example: type 8 returns hqNet1 and creates it on first use; an unlisted type such as 5
     * returns the certNet field as it stands, which is null until createCertNet has run.
     */
    public HqNet getCurrentNet(int type) {
        HqNet retNet = certNet;
        switch (type) {
            case 0:
                retNet = createCertNet();
                break;
            case 1:
                retNet = createHqNet();
                break;
            case 8:
                retNet = createHqNet1();
                break;
            case 7:
                retNet = createWarningNet();
                break;
            default:
                break;
        }
        return retNet;
    }

    public HqNet createCertNet() {
        if (certNet == null) {
            certNet = new HqNet();
            certNet.setNettyListener(new SctRespListener(0));
        }
        return certNet;
    }

    public HqNet createHqNet() {
        if (hqNet == null) {
            hqNet = new HqNet();
            hqNet.setNettyListener(new SctRespListener(1));
        }
        return hqNet;
    }

    public HqNet createHqNet1() {
        if (hqNet1 == null) {
            hqNet1 = new HqNet();
            hqNet1.setNettyListener(new SctRespListener(8));
        }
        return hqNet1;
    }

    public HqNet createWarningNet() {
        if (warningNet == null) {
            warningNet = new HqNet();
            warningNet.setNettyListener(new SctRespListener(7));
        }
        return warningNet;
    }

    public void closeCertNet() {
        closeHqNet(certNet);
    }

    public void closeHqNet() {
        closeHqNet(hqNet);
        closeHqNet(hqNet1);
    }

    public void closeHqNet(HqNet net) {
        if (net != null) net.close();
    }

    /**
     * Covers the certificate, hq and hq1 connections; warningNet is closed only by passing it to
     * closeHqNet(HqNet).
     */
    public void close() {
        closeCertNet();
        closeHqNet();
    }
}
