package com.garvito.oops.system;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int hykb_max_height = 2130837648;

        private attr() {
        }
    }

    public static final class color {
        public static final int hykb_black = 2130968632;
        public static final int hykb_gray = 2130968633;
        public static final int hykb_green = 2130968634;
        public static final int hykb_thin_gray = 2130968635;
        public static final int hykb_thin_green = 2130968636;
        public static final int hykb_white = 2130968637;
        public static final int pay_line = 2130968652;
        public static final int pay_system_black = 2130968653;
        public static final int pay_text_note = 2130968654;

        public static final int pay_transparent = 2130968655;
        private color() {
        }
    }

    public static final class drawable {

        public static final int alipay_button = 2131099745;
        public static final int alipay_button_select = 2131099746;
        public static final int hkyb_keyboard_delete = 2131099782;
        public static final int hykb_bg_anti_float_pop = 2131099783;
        public static final int hykb_bg_close_button = 2131099784;
        public static final int hykb_bg_corner_edit_normal = 2131099785;
        public static final int hykb_bg_default_dialog = 2131099786;
        public static final int hykb_bg_default_dialog_left_btn = 2131099787;
        public static final int hykb_bg_default_dialog_right_btn = 2131099788;
        public static final int hykb_bg_default_dialog_single_btn = 2131099789;
        public static final int hykb_bg_disable_button = 2131099790;
        public static final int hykb_bg_edit = 2131099791;
        public static final int hykb_bg_enable_button = 2131099792;
        public static final int hykb_bg_fcm_dialog = 2131099793;
        public static final int hykb_bg_float_pop = 2131099794;
        public static final int hykb_bg_keyboard_confirm_button_normal = 2131099795;
        public static final int hykb_bg_keyboard_confirm_button_press = 2131099796;
        public static final int hykb_bg_know_button = 2131099797;
        public static final int hykb_bg_network_bad = 2131099798;
        public static final int hykb_bg_open_button = 2131099799;
        public static final int hykb_bg_teen_dialog = 2131099800;
        public static final int hykb_ic_back_default = 2131099801;
        public static final int hykb_icon_anti_close_grey = 2131099802;
        public static final int hykb_icon_anti_switch_account = 2131099803;
        public static final int hykb_icon_shutoff = 2131099804;
        public static final int hykb_icon_teen_hint = 2131099805;
        public static final int hykb_img_teen_head = 2131099806;
        public static final int hykb_keyboard_delete = 2131099807;
        public static final int hykb_keyboard_delete_normal = 2131099808;
        public static final int hykb_keyboard_delete_pressed = 2131099809;
        public static final int pay_confirm_button = 2131099824;
        public static final int pay_id_close_button = 2131099825;
        public static final int pay_line = 2131099826;
        public static final int plan_form_pay_bg = 2131099827;
        public static final int wechat_pay_button = 2131099860;
        public static final int wechat_pay_button_select = 2131099861;

        private drawable() {
        }
    }

    public static final class id {
        public static final int alipay_pay_id_sel = 2131165261;
        public static final int bettermovementmethod_highlight_background_span = 2131165266;
        public static final int bottom_layout = 2131165269;
        public static final int btn_close = 2131165270;
        public static final int btn_paste = 2131165271;
        public static final int btn_send = 2131165272;
        public static final int btn_sure = 2131165273;
        public static final int cancel_txt = 2131165276;
        public static final int close_id = 2131165281;
        public static final int common_dialog_web_webView = 2131165283;
        public static final int confirm_txt = 2131165285;
        public static final int content_txt = 2131165288;
        public static final int custom_key_board = 2131165291;
        public static final int dialog_all_layout = 2131165296;
        public static final int dialog_bottom_layout = 2131165297;
        public static final int dialog_content = 2131165299;
        public static final int dialog_content_layout = 2131165300;
        public static final int divider_view = 2131165302;
        public static final int dlg_btn_negative = 2131165303;
        public static final int edit_input = 2131165304;
        public static final int et_dialog_password = 2131165307;
        public static final int et_password = 2131165308;
        public static final int iv_close = 2131165322;
        public static final int iv_tip = 2131165325;
        public static final int ll_bottom = 2131165331;
        public static final int ll_fcm = 2131165333;
        public static final int ll_input = 2131165334;
        public static final int ll_keyboard = 2131165335;
        public static final int pay_confirm_id_button = 2131165349;
        public static final int pay_price_name = 2131165350;
        public static final int tip_txt = 2131165398;
        public static final int title_txt = 2131165403;
        public static final int tv_close_fcm = 2131165423;
        public static final int tv_confirm = 2131165424;
        public static final int tv_content = 2131165425;
        public static final int tv_detail = 2131165426;
        public static final int tv_exit_game = 2131165428;
        public static final int tv_fcm = 2131165429;
        public static final int tv_get_password = 2131165430;
        public static final int tv_know = 2131165432;
        public static final int tv_open_fcm = 2131165433;
        public static final int tv_public_policy = 2131165436;
        public static final int tv_public_policy_tip = 2131165437;
        public static final int tv_switch_account = 2131165438;
        public static final int tv_tip = 2131165439;
        public static final int tv_tip_content = 2131165440;
        public static final int tv_tip_title = 2131165441;
        public static final int tv_title = 2131165442;
        public static final int tv_warm_tip = 2131165443;
        public static final int webView = 2131165449;
        public static final int wechat_pay_id_sel = 2131165450;

        private id() {
        }
    }

    public static final class layout {
        public static final int fcm_config_error_dialog = 2131361829;
        public static final int fcm_login_policy = 2131361830;
        public static final int hykb_activity_contact = 2131361831;
        public static final int hykb_activity_contact_land = 2131361832;
        public static final int hykb_activity_fcm_dialog = 2131361833;
        public static final int hykb_activity_fcm_dialog_land = 2131361834;
        public static final int hykb_activity_fcm_mode = 2131361835;
        public static final int hykb_activity_fcm_mode_land = 2131361836;
        public static final int hykb_activity_password = 2131361837;
        public static final int hykb_activity_password_land = 2131361838;
        public static final int hykb_anti_dialog_anti = 2131361839;
        public static final int hykb_anti_dialog_real_name = 2131361840;
        public static final int hykb_anti_float_pop = 2131361841;
        public static final int hykb_common_dialog_abstract_body = 2131361842;
        public static final int hykb_common_dialog_abstract_bottom = 2131361843;
        public static final int hykb_common_dialog_abstract_web = 2131361844;
        public static final int hykb_common_dialog_network_bad = 2131361845;
        public static final int hykb_common_dialog_tip = 2131361846;
        public static final int hykb_digit_keyboard = 2131361847;
        public static final int hykb_float_count_down = 2131361848;
        public static final int hykb_float_fcm = 2131361849;
        public static final int hykb_login_web_fragment = 2131361850;
        public static final int hykb_widget_float_pop = 2131361851;
        public static final int planform_pay_dialog = 2131361858;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558436;
        public static final int hykb_common_anti_major = 2131558438;
        public static final int hykb_common_exit = 2131558439;
        public static final int hykb_common_login_exit_game = 2131558440;
        public static final int hykb_common_login_reset = 2131558441;
        public static final int hykb_common_login_switch = 2131558442;
        public static final int hykb_common_network_bad = 2131558443;

        public static final int hykb_common_network_bad_content = 2131558444;

        public static final int hykb_common_network_bad_tips = 2131558445;
        public static final int hykb_common_not_init = 2131558446;
        public static final int hykb_common_not_login = 2131558447;
        public static final int hykb_common_param_error = 2131558448;
        public static final int hykb_common_pay_dialog_close = 2131558449;
        public static final int hykb_common_pay_good = 2131558450;
        public static final int hykb_common_pay_good_long = 2131558451;
        public static final int hykb_common_pay_limit_dialog_close = 2131558452;
        public static final int hykb_common_pay_money = 2131558453;
        public static final int hykb_common_pay_money_long = 2131558454;
        public static final int hykb_common_pay_order_id = 2131558455;
        public static final int hykb_common_pay_order_id_long = 2131558456;
        public static final int hykb_common_pay_retry_dialog_close = 2131558457;

        public static final int hykb_common_server_exception = 2131558458;
        public static final int pay_name_title = 2131558459;
        public static final int pay_price = 2131558460;

        private string() {
        }
    }

    public static final class style {
        public static final int Assist_Style = 2131623944;

        public static final int CommonDlgBottomTheme = 2131624104;

        public static final int CommonDlgTheme = 2131624105;

        public static final int DTSystemDialogWindow = 2131624106;

        public static final int TransparentTheme = 2131624233;

        private style() {
        }
    }

    public static final class styleable {
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        public static final int[] HykbMaxHeightView = {2130837648};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131755008;

        public static final int pangle_file_paths = 2131755009;

        private xml() {
        }
    }
}
