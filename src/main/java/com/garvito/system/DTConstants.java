package com.garvito.system;

/**
 * Values shared by the bridges at run time.
 */
public class DTConstants {
    /**
     * The signed-in user's id: set at sign-in, sent with each payment request.
     */
    public static String USER_ID = "";
}
