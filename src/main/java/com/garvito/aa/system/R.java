package com.garvito.aa.system;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int aa_dialog_enter = 0x7f010000;
        public static final int aa_dialog_exit = 0x7f010001;
        public static final int aa_window_enter = 0x7f010002;
        public static final int aa_window_exit = 0x7f010003;
    }

    public static final class color {
        private color() {}
        public static final int aa_hint_text_note = 0x7f040000;
        public static final int aa_red_txt_bc1717 = 0x7f040001;
        public static final int aa_system_black = 0x7f040002;
        public static final int aa_system_black1 = 0x7f040003;
        public static final int aa_system_white = 0x7f040004;
        public static final int aa_text_note = 0x7f040005;
        public static final int aa_transparent = 0x7f040006;
    }
    
	public static final class string {
		private string() {}
        public static final int aa_real_name_nonage_note = 0x7f0d0005;
        public static final int aa_real_name_note_click = 0x7f0d0006;
        public static final int aa_real_name_note_timeout = 0x7f0d0007;
        public static final int aa_real_name_title = 0x7f0d0008;
	}

    public static final class drawable {
        private drawable() {}
        public static final int aa_auth_get_gift = 0x7f060000;
        public static final int aa_confirm_button = 0x7f060001;
        public static final int aa_continue_button = 0x7f060002;
        public static final int aa_continue_the_game_button = 0x7f060003;
        public static final int aa_exit_game_button = 0x7f060004;
        public static final int aa_not_auth_button = 0x7f060005;
        public static final int aa_not_auth_exit_game_button = 0x7f060006;
        public static final int aa_real_name_auth_button = 0x7f060007;
        public static final int aa_real_name_bg = 0x7f060008;
        public static final int aa_real_name_input = 0x7f060009;
        public static final int aa_system_tips_bg = 0x7f06000a;
    }

    public static final class id {
        private id() {}
        public static final int aa_check_pay_note = 0x7f070006;
        public static final int aa_detail_info_button = 0x7f070007;
        public static final int aa_detail_info_web_view = 0x7f070008;
        public static final int aa_game_timeout_note = 0x7f070009;
        public static final int aa_id_card_ok = 0x7f07000a;
        public static final int aa_id_card_toast = 0x7f07000b;
        public static final int aa_nonage_mode_prompt = 0x7f07000c;
        public static final int aa_nonage_ok = 0x7f07000d;
        public static final int aa_real_name_adult_note = 0x7f07000e;
        public static final int aa_real_name_id_card = 0x7f07000f;
        public static final int aa_real_name_id_card_title = 0x7f070010;
        public static final int aa_real_name_nonage_note = 0x7f070011;
        public static final int aa_real_name_note = 0x7f070012;
        public static final int aa_real_name_username = 0x7f070013;
        public static final int aa_real_name_username_title = 0x7f070014;
        public static final int aa_tourists_mode_ok = 0x7f070015;
        public static final int aa_tourists_mode_prompt = 0x7f070016;
    }

    public static final class layout {
        private layout() {}
        public static final int aa_check_pay_dialog = 0x7f0a0000;
        public static final int aa_detail_info_dialog = 0x7f0a0001;
        public static final int aa_game_timeout_dialog = 0x7f0a0002;
        public static final int aa_nonage_mode_prompt = 0x7f0a0003;
        public static final int aa_real_name_adult_dialog = 0x7f0a0004;
        public static final int aa_real_name_dialog = 0x7f0a0005;
        public static final int aa_real_name_nonage_dialog = 0x7f0a0006;
        public static final int aa_tourists_mode_prompt = 0x7f0a0007;
    }

    public static final class style {
        private style() {}
        public static final int AntiSystemDialogWindow = 0x7f0e0006;
        public static final int AntiSystemWindowAnim = 0x7f0e0007;
    }
}
