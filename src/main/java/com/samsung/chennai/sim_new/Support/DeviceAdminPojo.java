/*
 * Holds one deactivation row as seven text fields, each defaulting to an empty string. A record is
 * filled either through the full constructor or through the setters, as DBHelper does column by
 * column.
 */
package com.samsung.chennai.sim_new.Support;

public class DeviceAdminPojo {
    public String ID = "";
    public String GENID = "";
    public String NAME = "";
    public String DEPT = "";
    public String IMEI = "";
    public String DEACTIVATED = "";
    public String TIME_STAMP = "";

    /**
     * Package-private, so only classes in this package can create an empty record; its fields keep
     * their "" defaults until set.
     */
    DeviceAdminPojo(){

    }

    /**
     * Arguments are stored as given, so a null argument replaces the "" default with null.
     */
    public DeviceAdminPojo(String ID, String GENID, String NAME, String DEPT, String IMEI, String DEACTIVATED, String TIME_STAMP) {
        this.ID = ID;
        this.GENID = GENID;
        this.NAME = NAME;
        this.DEPT = DEPT;
        this.IMEI = IMEI;
        this.DEACTIVATED = DEACTIVATED;
        this.TIME_STAMP = TIME_STAMP;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGENID() {
        return GENID;
    }

    public void setGENID(String GENID) {
        this.GENID = GENID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDEPT() {
        return DEPT;
    }

    public void setDEPT(String DEPT) {
        this.DEPT = DEPT;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getDEACTIVATED() {
        return DEACTIVATED;
    }

    public void setDEACTIVATED(String DEACTIVATED) {
        this.DEACTIVATED = DEACTIVATED;
    }

    public String getTIME_STAMP() {
        return TIME_STAMP;
    }

    public void setTIME_STAMP(String TIME_STAMP) {
        this.TIME_STAMP = TIME_STAMP;
    }
}
