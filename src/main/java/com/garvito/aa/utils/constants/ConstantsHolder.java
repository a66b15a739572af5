/*
 * Shared constants: age bounds of 8, 16 and 18, paired with single and monthly purchase caps per
 * band, plus keys naming the config file and its entries.
 */
package com.garvito.aa.utils.constants;

public interface ConstantsHolder {

   int user_8_age_below = 8;
   int user_8_to_16_age = 16;
   int user_8_to_16_age_single_buy = 50;
   int user_8_to_16_age_month_buy  = 200;
   int user_16_to_18_age = 18;
   int user_16_to_18_age_single_buy = 100;
   int user_16_to_18_age_month_buy = 400;

   String KEY_GAMEID = "GameID";
   String KEY_CHANNEL = "ChannelID";
   String CONFIG_FILE = "GarvitoConfig.xml";
   String NODE_CHANNEL_GAMEID = "infos";
}
