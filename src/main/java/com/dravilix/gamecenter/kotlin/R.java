package com.dravilix.gamecenter.kotlin;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}
        public static int network_security_config = 0x7f040000;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f030000;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f020000;
    }

    public static final class drawable {
        private drawable() {}
        // ── Launcher ──────────────────────────────────────────────────
        public static int ic_launcher_fg      = 0x7f010008;
        public static int logo_launch          = 0x7f010079;
        // ── YF tab icons ─────────────────────────────────────────────
        public static int tab_account          = 0x7f010087;
        public static int tab_home             = 0x7f010088;
        public static int tab_recharge         = 0x7f01008E;
        public static int tab_support          = 0x7f01008F;
        public static int tab_withdraw         = 0x7f010090;
        // ── Home page ─────────────────────────────────────────────────
        public static int bg_banner            = 0x7f010000;
        public static int logo_horizon         = 0x7f010078;
        public static int logo_dravilix          = 0x7f01007A;
        public static int logo_dravilix_mark     = 0x7f01007B;
        public static int logo_dravilix_wap      = 0x7f01007C;
        public static int venue_board          = 0x7f010091;
        public static int venue_casino         = 0x7f010092;
        public static int venue_esports        = 0x7f010093;
        public static int venue_fish           = 0x7f010094;
        public static int venue_live_photo     = 0x7f010095;
        public static int venue_live_title     = 0x7f010096;
        public static int venue_lottery        = 0x7f010097;
        public static int venue_slot           = 0x7f010098;
        public static int venue_sports         = 0x7f010099;
        public static int sponsor_grid         = 0x7f010085;
        public static int sponsor_grid2        = 0x7f010086;
        // ── Home banner (KY) ─────────────────────────────────────────
        public static int icon_avatar          = 0x7f010009;
        public static int icon_notice          = 0x7f01000C;
        public static int home_card_badge      = 0x7f010007;
        public static int cat_sport            = 0x7f010006;
        public static int cat_live             = 0x7f010003;
        public static int cat_lottery          = 0x7f010004;
        public static int cat_chess            = 0x7f010001;
        public static int cat_slot             = 0x7f010005;
        public static int cat_fish             = 0x7f010002;
        public static int yf_banner_1          = 0x7f01009E;
        public static int yf_banner_2          = 0x7f01009F;
        public static int yf_banner_3          = 0x7f0100A0;
        // ── Header ────────────────────────────────────────────────────
        public static int icon_back            = 0x7f01000A;
        public static int icon_menu            = 0x7f01000B;
        // ── Sidebar icons ─────────────────────────────────────────────
        public static int menu_message         = 0x7f01007D;
        public static int menu_rebate          = 0x7f010080;
        public static int menu_record          = 0x7f010081;
        public static int menu_password        = 0x7f01007E;
        public static int menu_wallet          = 0x7f010084;
        public static int menu_transfer        = 0x7f010083;
        public static int menu_support         = 0x7f010082;
        public static int menu_profile         = 0x7f01007F;
        // ── WAP game providers ────────────────────────────────────────
        public static int wap_venue_dbzr       = 0x7f01009A;
        public static int wap_venue_pg         = 0x7f01009B;
        public static int wap_venue_pp         = 0x7f01009C;
        public static int wap_venue_pt         = 0x7f01009D;
        // ── KY pages ──────────────────────────────────────────────────
        public static int ky_banner_1          = 0x7f01001C;
        public static int ky_banner_2          = 0x7f01001D;
        public static int ky_header_search     = 0x7f010036;
        public static int ky_header_msg        = 0x7f010035;
        public static int ky_tab_home          = 0x7f010056;
        public static int ky_tab_promo         = 0x7f010058;
        public static int ky_tab_sponsor       = 0x7f01005A;
        public static int ky_tab_service       = 0x7f010059;
        public static int ky_tab_mine          = 0x7f010057;
        public static int tab_ky_home          = 0x7f010089;
        public static int tab_ky_mine          = 0x7f01008A;
        public static int tab_ky_promo         = 0x7f01008B;
        public static int tab_ky_service       = 0x7f01008C;
        public static int tab_ky_sponsor       = 0x7f01008D;
        public static int ky_venue_choice      = 0x7f01005F;
        public static int ky_venue_live        = 0x7f010064;
        public static int ky_venue_sports      = 0x7f01006C;
        public static int ky_venue_slot        = 0x7f01006B;
        public static int ky_venue_fish        = 0x7f010062;
        public static int ky_venue_lottery     = 0x7f010066;
        public static int ky_venue_esport      = 0x7f010061;
        public static int ky_venue_board       = 0x7f01005D;
        public static int ky_venue_choice_woman = 0x7f010060;
        public static int ky_venue_imty        = 0x7f010063;
        public static int ky_venue_obty        = 0x7f010069;
        public static int ky_venue_pandaty     = 0x7f01006A;
        public static int ky_venue_live_photo  = 0x7f010065;
        public static int ky_venue_athletes    = 0x7f01005B;
        public static int ky_venue_badge       = 0x7f01005C;
        public static int ky_venue_model1      = 0x7f010067;
        public static int ky_venue_model2      = 0x7f010068;
        public static int ky_venue_card_sample = 0x7f01005E;
        public static int ky_login_bg          = 0x7f01003B;
        public static int ky_login_clubs       = 0x7f01003E;
        public static int ky_login_phone       = 0x7f010043;
        public static int ky_login_user        = 0x7f010046;
        public static int ky_login_pwd         = 0x7f010044;
        public static int ky_login_eye_on      = 0x7f010040;
        public static int ky_login_eye_off     = 0x7f01003F;
        public static int ky_login_checkbox_off= 0x7f01003C;
        public static int ky_login_checkbox_on = 0x7f01003D;
        public static int ky_login_register    = 0x7f010045;
        public static int ky_login_kefu        = 0x7f010042;
        public static int ky_login_guest       = 0x7f010041;
        public static int ky_mine_wallet_bg    = 0x7f010055;
        public static int ky_mine_avatar       = 0x7f010048;
        public static int ky_mine_vip0         = 0x7f010054;
        public static int ky_mine_newver       = 0x7f01004F;
        public static int ky_mine_setting      = 0x7f010052;
        public static int ky_mine_account      = 0x7f010047;
        public static int ky_mine_bank         = 0x7f010049;
        public static int ky_mine_bonus        = 0x7f01004B;
        public static int ky_mine_invite       = 0x7f01004D;
        public static int ky_mine_rebate       = 0x7f010050;
        public static int ky_mine_bet          = 0x7f01004A;
        public static int ky_mine_trans        = 0x7f010053;
        public static int ky_mine_feedback     = 0x7f01004C;
        public static int ky_mine_service      = 0x7f010051;
        public static int ky_mine_msg          = 0x7f01004E;
        public static int ky_eye_open          = 0x7f010031;
        public static int ky_eye_hide          = 0x7f010030;
        public static int ky_act_deposit       = 0x7f01000D;
        public static int ky_act_withdraw      = 0x7f010011;
        public static int ky_act_transfer      = 0x7f01000F;
        public static int ky_act_promote       = 0x7f01000E;
        public static int ky_act_vip           = 0x7f010010;
        public static int ky_art_live1         = 0x7f010013;
        public static int ky_art_live2         = 0x7f010014;
        public static int ky_art_live3         = 0x7f010015;
        public static int ky_art_live_w1       = 0x7f010016;
        public static int ky_art_live_w2       = 0x7f010017;
        public static int ky_art_live_w3       = 0x7f010018;
        public static int ky_art_sport1        = 0x7f01001A;
        public static int ky_art_sport2        = 0x7f01001B;
        public static int ky_art_live_woman1   = 0x7f010019;
        public static int ky_art_choice_woman  = 0x7f010012;
        public static int ky_cat_lottery       = 0x7f01002A;
        public static int ky_cat_fun           = 0x7f010028;
        public static int ky_cat_sport         = 0x7f01002C;
        public static int ky_cat_esport        = 0x7f010027;
        public static int ky_cat_live          = 0x7f010029;
        public static int ky_cat_slot          = 0x7f01002B;
        public static int ky_cat_chess         = 0x7f010026;
        public static int ky_club_madrid       = 0x7f01002F;
        public static int ky_club_inter        = 0x7f01002E;
        public static int ky_club_acmilan      = 0x7f01002D;
        public static int ky_card_live1        = 0x7f01001F;
        public static int ky_card_live2        = 0x7f010020;
        public static int ky_card_live3        = 0x7f010021;
        public static int ky_card_live4        = 0x7f010022;
        public static int ky_card_sport1       = 0x7f010024;
        public static int ky_card_sport2       = 0x7f010025;
        public static int ky_card_choice       = 0x7f01001E;
        public static int ky_card_live_sheet   = 0x7f010023;
        public static int ky_live_card_1       = 0x7f010037;
        public static int ky_live_card_2       = 0x7f010038;
        public static int ky_live_card_3       = 0x7f010039;
        public static int ky_live_card_4       = 0x7f01003A;
        public static int ky_full_live1        = 0x7f010032;
        public static int ky_full_live2        = 0x7f010033;
        public static int ky_full_live3        = 0x7f010034;
        public static int ky_vip_00            = 0x7f01006D;
        public static int ky_vip_01            = 0x7f01006E;
        public static int ky_vip_02            = 0x7f01006F;
        public static int ky_vip_03            = 0x7f010070;
        public static int ky_vip_04            = 0x7f010071;
        public static int ky_vip_05            = 0x7f010072;
        public static int ky_vip_06            = 0x7f010073;
        public static int ky_vip_07            = 0x7f010074;
        public static int ky_vip_08            = 0x7f010075;
        public static int ky_vip_09            = 0x7f010076;
        public static int ky_vip_10            = 0x7f010077;
    }
}
