package com.samsung.chennai.sim_new.Support;

public class URLConstants {

     public static String CloudServerIP_URL = System.getProperty("CloudServerIP_URL", "http://203.0.113.10:8080/");

    /*Method to validate the gen id*/
    public static String ValidateGenID = CloudServerIP_URL + "API/v1/ValidateGenID?";


    /*METHOD TO GET THE INSTALLED APPS*/
    public static String GetAppInstalled = CloudServerIP_URL + "API/v1/getAppInstalled?GenID=";

    /*METHOD TO REQUEST INSTALLATION*/
    public static String FirstTimeInstallation = CloudServerIP_URL + "API/v1/RequestFirstTimeInstallation?";

    /*METHOD TO REQUEST INSTALLATION ACTIVATION*/
    public static String RequestInstallationActivation = CloudServerIP_URL + "API/v1/RequestInstallationActivation?";

    /*METHOD TO UPDATE THE RESPONSE*/
    public static String UpdateResponse = CloudServerIP_URL + "API/v1/UpdateResponse?";

    /*TO UPDATE THE SECURE FOLDER RESPONSE */
    public static String SecureFolder_UpdateResponse = CloudServerIP_URL + "API/v1/Update_SecureFolderResponse?";

    /*TO ADD DEVICE ADMIN DEACTIVATION HISTORY */
    public static String SaveDeviceAdminHistory = CloudServerIP_URL + "API/v1/SaveDeviceAdminHistory?";

    /*TO GET THE USER'S APPROVAL STATUS*/
    public static String getApprovalStatus = CloudServerIP_URL + "API/v1/getApprovalStatus?";

    /*METHOD TO GET KNOX LICENSE FROM SERVER*/
    public static String getKnoxLicense = CloudServerIP_URL + "API/v1/getKnoxLicense";

    /*Method to save the knox license count*/
    public static String saveKnoxLicenseCount = CloudServerIP_URL + "API/v1/SaveKnoxLicenseCount?";

    /*Method to update the uninstall request to server*/
    public static String SaveUninstallRequest = CloudServerIP_URL+"API/v1/SaveUninstallRequest?";
}
