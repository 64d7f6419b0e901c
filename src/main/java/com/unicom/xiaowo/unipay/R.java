package com.unicom.xiaowo.unipay;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int accountsdk_2_arrow_right_gray = 2131099734;
        public static final int accountsdk_2_checkbox_set = 2131099735;
        public static final int accountsdk_2_checkbox_unset = 2131099736;
        public static final int accountsdk_2_pointbar = 2131099737;
        public static final int accountsdk_2_uicom_logo = 2131099738;
        public static final int accountsdk_2_wostore_logo = 2131099739;
        public static final int dot_black = 2131099749;
        public static final int green_dot = 2131099750;
        public static final int loading1 = 2131099752;
        public static final int otherpay_back = 2131099765;
        public static final int triangle_down = 2131099768;
        public static final int triangle_up = 2131099769;
        public static final int unicom_allright = 2131099770;
        public static final int unicom_back = 2131099771;
        public static final int unicom_boxbg = 2131099772;
        public static final int unicom_btn_back = 2131099773;
        public static final int unicom_btn_close = 2131099774;
        public static final int unicom_btn_usercenter = 2131099775;
        public static final int unicom_btn_x = 2131099776;
        public static final int unicom_circlerect_bg = 2131099777;
        public static final int unicom_close = 2131099778;
        public static final int unicom_close_new_normal = 2131099779;
        public static final int unicom_close_new_press = 2131099780;
        public static final int unicom_complete = 2131099781;
        public static final int unicom_gou = 2131099782;
        public static final int unicom_hotline = 2131099783;
        public static final int unicom_inputbox = 2131099784;
        public static final int unicom_keyboard_clear = 2131099785;
        public static final int unicom_light_boxbg = 2131099786;
        public static final int unicom_progress_1 = 2131099787;
        public static final int unicom_progress_2 = 2131099788;
        public static final int unicom_progress_3 = 2131099789;
        public static final int unicom_pulldown = 2131099790;
        public static final int unicom_rect_green = 2131099791;
        public static final int unicom_red_circle = 2131099792;
        public static final int unicom_separate_line = 2131099793;
        public static final int unicom_smallrightbar = 2131099794;
        public static final int unicom_tanhao = 2131099795;
        public static final int wostore_progress = 2131099796;
        public static final int wostore_welcome = 2131099797;

        private drawable() {}
    }

    public static final class id {
        public static final int prompt_dialog_2btn_ll = 2131165295;
        public static final int prompt_dialog_confirm = 2131165296;
        public static final int prompt_dialog_confirm_btn = 2131165297;
        public static final int prompt_dialog_confirm_btn1 = 2131165298;
        public static final int prompt_dialog_confirm_btn2 = 2131165299;
        public static final int prompt_dialog_content = 2131165300;
        public static final int prompt_dialog_line = 2131165301;
        public static final int prompt_dialog_title = 2131165302;
        public static final int prompt_dialog_title_txt = 2131165303;
        public static final int prompt_dialog_txt = 2131165304;
        public static final int unicom_loading_txt = 2131165354;
        public static final int unicom_loading_view = 2131165355;
        public static final int unicom_loading_view_rl = 2131165356;

        private id() {}
    }

    public static final class layout {
        public static final int prompt_dialog = 2131361827;
        public static final int unicom_loading = 2131361832;

        private layout() {}
    }
}
