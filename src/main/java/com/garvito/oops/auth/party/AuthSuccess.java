package com.garvito.oops.auth.party;

/**
 * The signed-in user that AuthPartyPlugins hands to Unity as JSON.
 */
public class AuthSuccess {
    public String userId;
    public String nickName;
}
