package com.garvito.oops.aa.party;

/**
 * The anti-addiction configuration that AAPartyPlugins turns into JSON.
 */
public class AAGameConfig {
    public String userId;
    public String gameId;
    public String channelId;
}
