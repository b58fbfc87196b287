package com.game.marinefighter;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int progress_anim=0x7f040002;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int about_us=0x7f020000;
        public static final int about_us_glow=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int arrow_back_glow_new=0x7f020003;
        public static final int arrow_down_glow_new=0x7f020004;
        public static final int arrow_next_glow_new=0x7f020005;
        public static final int arrow_up_glow_new=0x7f020006;
        public static final int arrows=0x7f020007;
        public static final int back_01=0x7f020008;
        public static final int blast=0x7f020009;
        public static final int bombicon=0x7f02000a;
        public static final int building=0x7f02000b;
        public static final int building_1=0x7f02000c;
        public static final int building_2=0x7f02000d;
        public static final int building_3=0x7f02000e;
        public static final int building_4=0x7f02000f;
        public static final int building_5=0x7f020010;
        public static final int buttons=0x7f020011;
        public static final int buy_more_game=0x7f020012;
        public static final int buy_more_game_glow=0x7f020013;
        public static final int chopper=0x7f020014;
        public static final int chopperfan1=0x7f020015;
        public static final int chopperfan2=0x7f020016;
        public static final int climb=0x7f020017;
        public static final int commandclip=0x7f020018;
        public static final int commander=0x7f020019;
        public static final int continue_btn=0x7f02001a;
        public static final int continue_glow=0x7f02001b;
        public static final int dilog_bg=0x7f02001c;
        public static final int doorimage=0x7f02001d;
        public static final int e_chopper=0x7f02001e;
        public static final int e_die=0x7f02001f;
        public static final int e_patrol_down=0x7f020020;
        public static final int e_patrol_up=0x7f020021;
        public static final int e_run=0x7f020022;
        public static final int e_shoot=0x7f020023;
        public static final int e_stand=0x7f020024;
        public static final int effclip=0x7f020025;
        public static final int element_sprite=0x7f020026;
        public static final int f=0x7f020027;
        public static final int gun_icon=0x7f020028;
        public static final int h_balancewalk=0x7f020029;
        public static final int h_barhang=0x7f02002a;
        public static final int h_crouch=0x7f02002b;
        public static final int h_die=0x7f02002c;
        public static final int h_edge_climb=0x7f02002d;
        public static final int h_grenade_crouch=0x7f02002e;
        public static final int h_hang=0x7f02002f;
        public static final int h_hangwalk=0x7f020030;
        public static final int h_hide=0x7f020031;
        public static final int h_jump=0x7f020032;
        public static final int h_jump_down=0x7f020033;
        public static final int h_netclimb=0x7f020034;
        public static final int h_run=0x7f020035;
        public static final int h_run1=0x7f020036;
        public static final int h_stand=0x7f020037;
        public static final int h_straightfire=0x7f020038;
        public static final int hash=0x7f020039;
        public static final int helicopter_patch=0x7f02003a;
        public static final int help=0x7f02003b;
        public static final int help_glow=0x7f02003c;
        public static final int heroclip=0x7f02003d;
        public static final int herocutseen=0x7f02003e;
        public static final int hostage_1=0x7f02003f;
        public static final int hostage_2=0x7f020040;
        public static final int hostage_3=0x7f020041;
        public static final int icon=0x7f020042;
        public static final int img_about_us=0x7f020043;
        public static final int img_help_text=0x7f020044;
        public static final int img_loading=0x7f020045;
        public static final int l1=0x7f020046;
        public static final int l2=0x7f020047;
        public static final int l3=0x7f020048;
        public static final int l5=0x7f020049;
        public static final int level=0x7f02004a;
        public static final int level_1=0x7f02004b;
        public static final int level_2=0x7f02004c;
        public static final int level_3=0x7f02004d;
        public static final int level_4=0x7f02004e;
        public static final int level_5=0x7f02004f;
        public static final int level_comp=0x7f020050;
        public static final int level_discription_01=0x7f020051;
        public static final int level_discription_02=0x7f020052;
        public static final int level_discription_03=0x7f020053;
        public static final int level_discription_04=0x7f020054;
        public static final int level_discription_05=0x7f020055;
        public static final int level_ori=0x7f020056;
        public static final int level_up=0x7f020057;
        public static final int load_game=0x7f020058;
        public static final int load_game_glow=0x7f020059;
        public static final int loadingbullet=0x7f02005a;
        public static final int loadingtext=0x7f02005b;
        public static final int logo=0x7f02005c;
        public static final int m_arr=0x7f02005d;
        public static final int m_bg=0x7f02005e;
        public static final int m_common=0x7f02005f;
        public static final int m_glow=0x7f020060;
        public static final int m_selected=0x7f020061;
        public static final int m_text_gray=0x7f020062;
        public static final int main_bg=0x7f020063;
        public static final int menu_bg=0x7f020064;
        public static final int messages=0x7f020065;
        public static final int mine=0x7f020066;
        public static final int mission_completed=0x7f020067;
        public static final int mission_failed=0x7f020068;
        public static final int move_icon=0x7f020069;
        public static final int new_game=0x7f02006a;
        public static final int new_game_glow=0x7f02006b;
        public static final int no=0x7f02006c;
        public static final int ob2=0x7f02006d;
        public static final int ok=0x7f02006e;
        public static final int para=0x7f02006f;
        public static final int pause=0x7f020070;
        public static final int score_text=0x7f020071;
        public static final int sniper=0x7f020072;
        public static final int sound_off=0x7f020073;
        public static final int sound_on=0x7f020074;
        public static final int splashscreen=0x7f020075;
        public static final int sword_icon=0x7f020076;
        public static final int t_gun=0x7f020077;
        public static final int t_l1=0x7f020078;
        public static final int t_l2=0x7f020079;
        public static final int t_l3=0x7f02007a;
        public static final int t_l5=0x7f02007b;
        public static final int t_l51=0x7f02007c;
        public static final int tap_to_play=0x7f02007d;
        public static final int try_again=0x7f02007e;
        public static final int uparrow=0x7f02007f;
        public static final int yes=0x7f020080;
        public static final int you_win=0x7f020081;
        public static final int youwin=0x7f020082;
    }
    public static final class id {
        public static final int Img_Aboutus=0x7f0b0012;
        public static final int Img_BuyGames=0x7f0b0013;
        public static final int Img_Continue=0x7f0b000e;
        public static final int Img_Help=0x7f0b0011;
        public static final int Img_LoadGame=0x7f0b0010;
        public static final int Img_New=0x7f0b000f;
        public static final int Img_sound=0x7f0b000d;
        public static final int action_settings=0x7f0b0017;
        public static final int frame1=0x7f0b0006;
        public static final int img_bnt_back=0x7f0b0005;
        public static final int img_btn_back=0x7f0b0001;
        public static final int img_btn_con=0x7f0b0007;
        public static final int img_btn_level_1=0x7f0b0008;
        public static final int img_btn_level_2=0x7f0b0009;
        public static final int img_btn_level_3=0x7f0b000a;
        public static final int img_btn_level_4=0x7f0b000b;
        public static final int img_btn_level_5=0x7f0b000c;
        public static final int img_dis=0x7f0b0000;
        public static final int mission_failed=0x7f0b0015;
        public static final int no_btn=0x7f0b0004;
        public static final int tryagain=0x7f0b0002;
        public static final int yes_btn=0x7f0b0003;
        public static final int youwin_layout=0x7f0b0014;
        public static final int youwinb=0x7f0b0016;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_splash=0x7f030002;
        public static final int dialog_message_tryagain=0x7f030003;
        public static final int help=0x7f030004;
        public static final int leveldis=0x7f030005;
        public static final int loadlevelslayout=0x7f030006;
        public static final int menulayout=0x7f030007;
        public static final int missionfailed=0x7f030008;
        public static final int youwin=0x7f030009;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int bulletfire=0x7f050000;
        public static final int explosion=0x7f050001;
        public static final int lose=0x7f050002;
        public static final int menu=0x7f050003;
        public static final int powerup=0x7f050004;
        public static final int sniperfire=0x7f050005;
        public static final int win=0x7f050006;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int custom_dialog_theme=0x7f080002;
    }
}
