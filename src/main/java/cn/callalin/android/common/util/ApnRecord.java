package cn.callalin.android.common.util;

/**
 * One row of the APN table, as read by ApnReader.
 */
public final class ApnRecord {
    private String apn;
    private String current;
    private String mcc;
    private String mmsc;
    private String mmsport;
    private String mmsproxy;
    private String mnc;
    private String name;
    private String numeric;
    private String password;
    private String port;
    private String proxy;
    private String server;
    private String type;
    private String user;

    public void setApn(String apn) { this.apn = apn; }
    public void setCurrent(String current) { this.current = current; }
    public void setMcc(String mcc) { this.mcc = mcc; }
    public void setMmsc(String mmsc) { this.mmsc = mmsc; }
    public void setMmsport(String mmsport) { this.mmsport = mmsport; }
    public void setMmsproxy(String mmsproxy) { this.mmsproxy = mmsproxy; }
    public void setMnc(String mnc) { this.mnc = mnc; }
    public void setName(String name) { this.name = name; }
    public void setNumeric(String numeric) { this.numeric = numeric; }
    public void setPassword(String password) { this.password = password; }
    public void setPort(String port) { this.port = port; }
    public void setProxy(String proxy) { this.proxy = proxy; }
    public void setServer(String server) { this.server = server; }
    public void setType(String type) { this.type = type; }
    public void setUser(String user) { this.user = user; }
}
