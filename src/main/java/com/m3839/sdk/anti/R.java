package com.m3839.sdk.anti;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int hykb_max_height = 0x7f020090;
    }

    public static final class drawable {
        private drawable() {}

        public static final int hkyb_keyboard_delete = 0x7f060086;
        public static final int hykb_bg_anti_float_pop = 0x7f060087;
        public static final int hykb_bg_default_dialog = 0x7f06008a;
        public static final int hykb_bg_default_dialog_left_btn = 0x7f06008b;
        public static final int hykb_bg_default_dialog_right_btn = 0x7f06008c;
        public static final int hykb_bg_default_dialog_single_btn = 0x7f06008d;
        public static final int hykb_bg_disable_button = 0x7f06008e;
        public static final int hykb_bg_edit = 0x7f06008f;
        public static final int hykb_bg_enable_button = 0x7f060090;
        public static final int hykb_bg_network_bad = 0x7f060096;
        public static final int hykb_icon_anti_close_grey = 0x7f06009a;
        public static final int hykb_icon_anti_switch_account = 0x7f06009b;
        public static final int hykb_keyboard_delete = 0x7f06009f;
        public static final int hykb_keyboard_delete_normal = 0x7f0600a0;
        public static final int hykb_keyboard_delete_pressed = 0x7f0600a1;
    }

    public static final class id {
        private id() {}

        public static final int bettermovementmethod_highlight_background_span = 0x7f070052;
        public static final int bottom_layout = 0x7f070055;
        public static final int btn_paste = 0x7f070057;
        public static final int btn_send = 0x7f070058;
        public static final int cancel_txt = 0x7f07005c;
        public static final int common_dialog_web_webView = 0x7f070063;
        public static final int confirm_txt = 0x7f070065;
        public static final int content_txt = 0x7f070068;
        public static final int dialog_all_layout = 0x7f070070;
        public static final int dialog_bottom_layout = 0x7f070071;
        public static final int dialog_content_layout = 0x7f070074;
        public static final int divider_view = 0x7f070076;
        public static final int edit_input = 0x7f070078;
        public static final int iv_close = 0x7f07008a;
        public static final int ll_input = 0x7f070096;
        public static final int tip_txt = 0x7f0700d6;
        public static final int title_txt = 0x7f0700db;
        public static final int tv_detail = 0x7f0700f2;
        public static final int tv_public_policy = 0x7f0700fc;
        public static final int tv_public_policy_tip = 0x7f0700fd;
        public static final int tv_switch_account = 0x7f0700fe;
        public static final int tv_tip = 0x7f0700ff;
        public static final int tv_warm_tip = 0x7f070103;
        public static final int webView = 0x7f070109;
    }

    public static final class layout {
        private layout() {}

        public static final int hykb_anti_dialog_anti = 0x7f0a002f;
        public static final int hykb_anti_dialog_real_name = 0x7f0a0030;
        public static final int hykb_anti_float_pop = 0x7f0a0031;
        public static final int hykb_common_dialog_abstract_body = 0x7f0a0032;
        public static final int hykb_common_dialog_abstract_bottom = 0x7f0a0033;
        public static final int hykb_common_dialog_abstract_web = 0x7f0a0034;
        public static final int hykb_common_dialog_network_bad = 0x7f0a0035;
        public static final int hykb_common_dialog_tip = 0x7f0a0036;
        public static final int hykb_digit_keyboard = 0x7f0a0037;
        public static final int hykb_widget_float_pop = 0x7f0a003b;
    }

    public static final class string {
        private string() {}

        public static final int hykb_common_anti_major = 0x7f0d0026;
        public static final int hykb_common_exit = 0x7f0d0027;
        public static final int hykb_common_login_exit_game = 0x7f0d0028;
        public static final int hykb_common_login_reset = 0x7f0d0029;
        public static final int hykb_common_login_switch = 0x7f0d002a;
        public static final int hykb_common_network_bad = 0x7f0d002b;
        public static final int hykb_common_network_bad_content = 0x7f0d002c;
        public static final int hykb_common_network_bad_tips = 0x7f0d002d;
        public static final int hykb_common_not_init = 0x7f0d002e;
        public static final int hykb_common_not_login = 0x7f0d002f;
        public static final int hykb_common_param_error = 0x7f0d0030;
        public static final int hykb_common_pay_dialog_close = 0x7f0d0031;
        public static final int hykb_common_pay_good = 0x7f0d0032;
        public static final int hykb_common_pay_good_long = 0x7f0d0033;
        public static final int hykb_common_pay_limit_dialog_close = 0x7f0d0034;
        public static final int hykb_common_pay_money = 0x7f0d0035;
        public static final int hykb_common_pay_money_long = 0x7f0d0036;
        public static final int hykb_common_pay_order_id = 0x7f0d0037;
        public static final int hykb_common_pay_order_id_long = 0x7f0d0038;
        public static final int hykb_common_pay_retry_dialog_close = 0x7f0d0039;
        public static final int hykb_common_server_exception = 0x7f0d003a;
    }

    public static final class style {
        private style() {}

        public static final int CommonDlgBottomTheme = 0x7f0e00a8;
        public static final int CommonDlgTheme = 0x7f0e00a9;
    }

    public static final class styleable {
        private styleable() {}

        public static final int HykbMaxHeightView_hykb_max_height = 0x00000000;
        public static final int[] HykbMaxHeightView = new int[]{0x7f020090};
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 0x7f100000;
    }
}
