package com.samsung.chennai.sim_new.Support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class SessionManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "SIM_LOGIN";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String USER_GenID = "USER_GenID";
    public static final String USER_Dept = "USER_Dept";
    public static final String USER_Name = "USER_Name";
    public static final String Activation_Request = "Activation_Request";
    public static final String DeviceAdminEnabled = "DeviceAdminEnabled ";
    public static final String ApprovalStatus = "ApprovalStatus";
    public static final String KnoxLicenseStatus = "KnoxLicenseStatus";
    public static final String UninstallRequestStatus = "UninstallRequestStatus";
    public static final String MOB_IMEI = "IMEI";
    public static final String MOB_Model = "MOB_Model";
    public static final String MOB_Manufacturer = "MOB_Manufacturer";
    public static final String FIREBASE_TOKEN_ID = "FIREBASE_TOKEN_ID";
    public static final String SecureFolderAvailability = "SecureFolderAvailability";



    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /*METHOD TO SAVE FIRE BASE TOKEN*/
    public void save_FireBaseTokenID(String tokenID) {
        editor.putString(FIREBASE_TOKEN_ID, tokenID);
        editor.commit();
    }

    /*METHOD TO GET FIREBASE TOKEN*/
    public String get_FireBaseTokenID() {
        return pref.getString(FIREBASE_TOKEN_ID, null);
    }

    /*METHOD TO SAVE USER GEN ID*/
    public void save_UserGenID(String GenID) {
        editor.putString(USER_GenID, GenID);
        editor.commit();
    }

    /*METHOD TO GET USER GEN ID*/
    public String get_UserGenID() {
        return pref.getString(USER_GenID, null);
    }

    /*METHOD TO SAVE USER NAME*/
    public void save_UserName(String Name) {
        editor.putString(USER_Name, Name);
        editor.commit();
    }

    /*METHOD TO GET USER NAME*/
    public String get_USER_Name() {
        return pref.getString(USER_Name, null);
    }

    /*METHOD TO SAVE USER DEPARTMENT*/
    public void save_USER_Dept(String Dept) {
        editor.putString(USER_Dept, Dept);
        editor.commit();
    }

    /*METHOD TO GET USER DEPARTMENT*/
    public String get_USER_Dept() {
        return pref.getString(USER_Dept, null);
    }


    /*METHOD TO SAVE DEVICE ADMIN ENABLED STATUS*/
    public void save_DeviceAdminEnabled(boolean status) {
        editor.putBoolean(DeviceAdminEnabled, status);
        editor.commit();
    }

    /*METHOD TO GET DEVICE ADMIN ENABLED STATUS*/
    public boolean get_DeviceAdminEnabled() {
        return pref.getBoolean(DeviceAdminEnabled, false);
    }

    /*METHOD TO SAVE SECURE FOLDER AVAILABILITY*/
    public void save_SecureFolderAvailability(String status) {
        editor.putString(SecureFolderAvailability, status);
        editor.commit();
    }

    /*METHOD TO GET SECURE FOLDER AVAILABILITY*/
    public String get_SecureFolderAvailability() {
        return pref.getString(SecureFolderAvailability, null);
    }


    /*METHOD TO SAVE APPROVAL STATUS*/
    public void save_ApprovalStatus(String status) {
        editor.putString(ApprovalStatus, status);
        editor.commit();
    }

    /*METHOD TO GET APPROVAL STATUS*/
    public String get_ApprovalStatus() {
        return pref.getString(ApprovalStatus, null);
    }


    /*METHOD TO SAVE KNOX LICENSE ACTIVATION STATUS*/
    public void save_KnoxLicenseStatus(String status) {
        editor.putString(KnoxLicenseStatus, status);
        editor.commit();
    }

    /*METHOD TO GET KNOX LICENSE ACTIVATION STATUS*/
    public String get_KnoxLicenseStatus() {
        return pref.getString(KnoxLicenseStatus, null);
    }

    /*METHOD TO SAVE UNINSTALL REQUEST STATUS*/
    public void save_UninstallRequestStatus(String status) {
        editor.putString(UninstallRequestStatus, status);
        editor.commit();
    }

    /*METHOD TO GET UNINSTALL REQUEST STATUS*/
    public String get_UninstallRequestStatus() {
        return pref.getString(UninstallRequestStatus, null);
    }

    /*METHOD TO SAVE USER IMEI*/
    public void save_IMEI(String IMEI) {
        editor.putString(MOB_IMEI, IMEI);
        editor.commit();
    }

    /*METHOD TO GET USER IMEI*/
    public String get_IMEI() {
        return pref.getString(MOB_IMEI, null);
    }

    /*METHOD TO SAVE MOBILE MODEL*/
    public void save_MobileModel(String model) {
        editor.putString(MOB_Model, model);
        editor.commit();
    }

    /*METHOD TO GET MOBILE MODEL*/
    public String get_MobileModel() {
        return pref.getString(MOB_Model, null);
    }

    /*METHOD TO SAVE MOBILE MANUFACTURER*/
    public void save_MobileManufacturer(String manufacturer) {
        editor.putString(MOB_Manufacturer, manufacturer);
        editor.commit();
    }

    /*METHOD TO GET MOBILE MANUFACTURER*/
    public String get_MobileManufacturer() {
        return pref.getString(MOB_Manufacturer, null);
    }

    /*Logout function*/
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }


    public boolean isAppActivationRequested() {
        return pref.getBoolean(Activation_Request, false);
    }

    //Saves whether app activation has been requested
    public void AppActivationRequested(boolean user_account_status) {
        editor.putBoolean(Activation_Request, user_account_status).commit();
    }


    /*CODES TO CHECK WHETHER USER LOGGED IN OR NOT*/
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void loggedIn(boolean value) {
        editor.putBoolean(IS_LOGIN, value).commit();
    }

    public void clear_session() {
        editor.clear();
        editor.commit();
    }

}
