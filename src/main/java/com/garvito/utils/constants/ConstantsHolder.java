/*
 * Names the config asset, the XML node whose entries ConfigValueHandler caches, and the keys its
 * getters look up in that node.
 */
package com.garvito.utils.constants;

public interface ConstantsHolder {
    String CONFIG_FILE = "DTConfig.xml";
    String NODE_INFOS = "infos";

    String KEY_CHANNEL_ID = "ChannelID";
    String KEY_GAME_ID = "GameID";
    String KEY_WX_APP_ID = "WXAppID";
    String KEY_HYKB_APP_ID = "HykbAppId";
    String KEY_PANGLE_ADS_APP_ID = "PangleAdsAppID";
    String KEY_PANGLE_ADS_INTER_CODE = "PangleAdsInterCode";
    String KEY_PANGLE_ADS_RV_CODE = "PangleAdsRVCode";
}
