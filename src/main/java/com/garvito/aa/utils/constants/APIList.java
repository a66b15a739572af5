/*
 * Fixed endpoint strings used as request targets for checking and querying a user's ID card and
 * for reporting user and purchase data.
 */
package com.garvito.aa.utils.constants;

public class APIList {

    public final static String AA_CHECK_USER_ID_CARD        = "https://api.example/src/aa/checkUserIdCard.php";
    public final static String AA_REPORT_DATA               = "https://api.example/src/aa/reportingUserData.php";
    public final static String AA_REPORT_PRODUCT_DATA       = "https://api.example/src/aa/reportingPurchaseData.php";
    public final static String AA_USERINFO                  = "https://api.example/src/aa/queryUserIdCard.php";
}
