/*
 * Holds the resource names that the dialogs pass to IdentifierGetter to find their style, layouts
 * and view ids at runtime, and the HTML texts they display. The names are plain strings, so one
 * that does not match a resource in the host app fails only when it is looked up. Texts that wrap
 * an inserted value come in prefix and suffix pairs: the prefix ends by opening a font tag and the
 * suffix starts by closing it.
 */
package com.garvito.aa.dialog;

/**
 * The dialogs here import these interface constants statically and use them by their bare names.
 */
public interface AntiaddictionConstantsHolder {

    /**
     * Each dialog shown here passes this style name to its Dialog constructor.
     */
    String DIALOG_STYLE_NAME = "AntiSystemDialogWindow";
    /**
     * The resource type used for view id lookups. Because lookups also take a type, one name can
     * serve as both a layout and an id, as the tourist and nonage prompt names do.
     */
    String DIALOG_RES_TYPE_ID = "id";
/********************************防沉迷弹窗布局文件名*********************************/

    // 实名认证弹窗（包括成年人、未成年人弹窗）
    String DIALOG_REAL_NAME = "aa_real_name_dialog";
    // 实名认证提示文本ID
    String DIALOG_REAL_NAME_TEXT_VIEW_ID = "aa_real_name_note";
    // 实名认证姓名输入框ID
    String DIALOG_REAL_NAME_EDIT_TEXT_USER_NAME = "aa_real_name_username";
    // 实名认证身份证号输入框ID
    String DIALOG_REAL_NAME_EDIT_TEXT_ID_CARD = "aa_real_name_id_card";
    // 实名认证输入框提示框ID（错误时显示）
    String DIALOG_REAL_NAME_TEXT_VIEW_ID_CARD_TOAST = "aa_id_card_toast";
    // 实名认证提示文本内容
    String DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC = "亲爱的用户，根据国家相关法规规定，<font color = '#f14d27'>未实名认证账号游戏体验时间不能超过1小时，且不能在游戏内充值付费。</font>请尽快完成实名认证。";
    // 实名认证提示文本内容（体验时间已满）
    String DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC_1 = "亲爱的用户，根据国家相关法规规定，<font color = '#f14d27'>未实名认证账号游戏体验时间15天内累计不能超过1小时，您已体验达到1小时。</font>尽快完成实名认证可继续体验游戏。";
    // 实名认证关闭按钮ID
    String DIALOG_REAL_NAME_CLOSE_BUTTON = "aa_id_card_close";
    // 实名认证确定按钮ID
    String DIALOG_REAL_NAME_OK_BUTTON = "aa_id_card_ok";

    //防沉迷弹窗（成年人）
    String DIALOG_REAL_NAME_ADULT = "aa_real_name_adult_dialog";
    /**
     * The adult and nonage views share one OK button id name with the real-name dialog.
     */
    String DIALOG_REAL_NAME_ADULT_TEXT_VIEW_ID = "aa_real_name_adult_note";
    /**
     * Reusing "aa_id_card_ok" works because findViewById searches only the layout that was just
     * inflated.
     */
    String DIALOG_REAL_NAME_ADULT_OK_BUTTON = "aa_id_card_ok";
    //  防沉迷弹窗（未成年人）
    String DIALOG_REAL_NAME_NONAGE = "aa_real_name_nonage_dialog";
    String DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_ID = "aa_real_name_nonage_note";
    String DIALOG_REAL_NAME_NONAGE_OK_BUTTON = "aa_id_card_ok";

    /**
     * The opening font tag at the end is closed by the suffix, so any value placed between them is
     * highlighted. The \n breaks need converting to <br /> before Html.fromHtml, as the dialogs
     * here do.
     */
    String DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_PREFIX = "实名认证成功！\n"
            +"您还未成年，根据国家相关法规规定，\n"
            +" <font color = '#f14d27'>未成年人仅可在周五、周六、周日以及法定节假日每日20:00-21:00进行游戏。</font> \n"
            +" <font color = '#f14d27'>";
    /**
     * Begins by closing the font tag that the prefix opened.
     */
    String DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_SUFFIX   =  "</font> \n "
            +"欢迎继续体验游戏哟～";
    /**
     * A complete text with no prefix and suffix pair, shown without any inserted value.
     */
    String DIALOG_REAL_NAME_ADULT_TEXT_VIEW_DESC =  "实名认证成功！\n"
            +"您不会受到防沉迷系统时间限制，\n"
            +"继续畅快体验游戏吧～";

    //  游客模式提示文本ID（TextView）
    String DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_ID =  "aa_tourists_mode_prompt";
    //  游客模式提示文本内容（第一部分）
    String DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX =  "亲爱的用户，根据国家新闻出版署《关于未成年人沉迷网络游戏的通知》，<font color = '#f14d27'>";
    //  游客模式提示文本内容（第二部分）
    String DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX  =         "</font>为避免影响游戏体验，请尽快完成实名认证。我们将严格保护您的个人信息安全。";
    //  游客模式提示对话框ID
    String DIALOG_TOURISTS_MODE_PROMPT =  "aa_tourists_mode_prompt";
    //  游客模式提示对话框ID（确定按钮）
    String DIALOG_TOURISTS_MODE_PROMPT_OK_BUTTON =  "aa_tourists_mode_ok";

    //  防沉迷模式提示文本ID（TextView）
    String DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_ID =  "aa_nonage_mode_prompt";
    //  防沉迷模式提示文本内容（第一部分）
    String DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX =  "亲爱的用户，根据国家新闻出版署《关于未成年人沉迷网络游戏的通知》<font color = '#f14d27'>";
    //  防沉迷模式提示文本内容（第二部分）
    String DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX  =         "</font>记得劳逸结合，合理安排游戏时间～";
    //  未成年防沉迷模式提示对话框ID
    String DIALOG_NONAGE_MODE_PROMPT =  "aa_nonage_mode_prompt";
    //  未成年防沉迷模式提示对话框ID（确定按钮）
    String DIALOG_NONAGE_MODE_PROMPT_OK_BUTTON =  "aa_nonage_ok";
//  防沉迷训示弹窗ID
    String DIALOG_GAME_TIME_OUT =  "aa_game_timeout_dialog";
    //  防沉迷训示文本ID
    String DIALOG_GAME_TIME_OUT_TEXT_VIEW_ID = "aa_game_timeout_note";
    //  防沉迷训示确定按钮ID
    String DIALOG_GAME_TIME_OUT_OK_BUTTON = "aa_id_card_ok";
    //  防沉迷训示文本内容（第一部分）
    String DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_PREFIX = "【健康提示】亲爱的用户，\n" +
            "<font color = '#f14d27'>";
    //  防沉迷训示文本内容（第二部分）
    String DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_SUFFIX = "</font>\n" +
            "记得劳逸结合，合理安排游戏时间哟～";
    /** 详细信息弹窗布局文件id **/
    String DIALOG_DETAIL_INFO =  "aa_detail_info_dialog";
    /** 详细信息弹窗关闭按钮id **/
    String DIALOG_DETAIL_INFO_OK_BUTTON =  "aa_detail_info_button";
    /** 详细信息弹窗WebView id **/
    String DIALOG_DETAIL_INFO_WEB_VIEW_ID =  "aa_detail_info_web_view";
    /** 详细信息弹窗WebView 加载链接 **/
    String DIALOG_DETAIL_INFO_WEB_VIEW_URL_LINK =  "https://www.studio.example/gametimeinstructions";


    /** 支付限制弹窗 **/
    String DIALOG_CHECK_PAY = "aa_check_pay_dialog";
    /**
     * The check-pay dialog also reuses the shared OK id name.
     */
    String DIALOG_CHECK_PAY_ID_CARD_OK_BUTTON = "aa_id_card_ok";
    /**
     * Looked up with the "id" type within the check-pay layout.
     */
    String DIALOG_CHECK_PAY_TEXT_VIEW_ID = "aa_check_pay_note";
    /**
     * A single line with no \n, so the newline replace in the dialog has nothing to convert.
     */
    String DIALOG_CHECK_PAY_TEXT_VIEW_DESC = "亲爱的用户，根据国家相关法规规定，<font color = '#f14d27'>您暂时无法在游戏内付费</font>，请理性消费，合理安排游戏时间。";




}
