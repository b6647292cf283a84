package de.velrinex.player;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_in = 0x7f010023;

    public static int fade_out = 0x7f010024;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f060021;

    public static int hd_anthrazit = 0x7f06009d;

    public static int hd_black = 0x7f06009e;

    public static int hd_black_10 = 0x7f06009f;

    public static int hd_black_30 = 0x7f0600a0;

    public static int hd_black_50 = 0x7f0600a1;

    public static int hd_black_60 = 0x7f0600a2;

    public static int hd_black_70 = 0x7f0600a3;

    public static int hd_blood_orange = 0x7f0600a4;

    public static int hd_dark_grey = 0x7f0600a5;

    public static int hd_disabled_dark = 0x7f0600a6;

    public static int hd_disabled_light = 0x7f0600a7;

    public static int hd_light_grey = 0x7f0600a8;

    public static int hd_mint = 0x7f0600a9;

    public static int hd_plus_togo = 0x7f0600aa;

    public static int hd_plus_togo_summer = 0x7f0600ab;

    public static int hd_red = 0x7f0600ac;

    public static int hd_silver = 0x7f0600ad;

    public static int hd_silver_40 = 0x7f0600ae;

    public static int hd_toxic_blue = 0x7f0600af;

    public static int hd_white = 0x7f0600b0;

    public static int hd_white_10 = 0x7f0600b1;

    public static int hd_white_20 = 0x7f0600b2;

    public static int hd_white_60 = 0x7f0600b3;

    public static int hd_white_grey = 0x7f0600b4;

    public static int purple_200 = 0x7f060345;

    public static int purple_500 = 0x7f060346;

    public static int purple_700 = 0x7f060347;

    public static int teal_200 = 0x7f060356;

    public static int teal_700 = 0x7f060357;

    public static int white = 0x7f06035a;
  }

  public static final class dimen {
    private dimen() {}

    public static int icon_button_width = 0x7f0700f4;

    public static int icon_button_width_small = 0x7f0700f5;

    public static int item_channel_list_channel_info_height = 0x7f0700f6;

    public static int item_channel_list_channel_info_width = 0x7f0700f7;

    public static int item_channel_list_channel_logo_height = 0x7f0700f8;

    public static int item_channel_list_channel_logo_width = 0x7f0700f9;

    public static int item_channel_list_height = 0x7f0700fa;

    public static int item_channel_list_progress_height = 0x7f0700fb;

    public static int margin = 0x7f07027c;

    public static int margin_half = 0x7f07027d;

    public static int margin_large = 0x7f07027e;

    public static int media_options_padding = 0x7f0702a4;

    public static int menu_header_indicator_landscape = 0x7f0702a9;

    public static int menu_header_indicator_portrait = 0x7f0702aa;

    public static int player_header_channel_logo_height = 0x7f07038f;

    public static int player_header_channel_logo_width = 0x7f070390;

    public static int seekbar_radius = 0x7f070391;

    public static int seekbar_thickness = 0x7f070392;

    public static int seekbar_thumb_size = 0x7f070393;

    public static int text_size_icon = 0x7f070394;

    public static int text_size_large = 0x7f070395;

    public static int text_size_normal = 0x7f070396;

    public static int text_size_small = 0x7f070397;
  }

  public static final class drawable {
    private drawable() {}

    public static int velrinex_logo_light = 0x7f08013f;

    public static int ic_hd_fast_forward = 0x7f080170;

    public static int ic_hd_fast_rewind = 0x7f080171;

    public static int muted_hint_button_bg = 0x7f080272;

    public static int rounded_corners = 0x7f0802b5;

    public static int seekbar = 0x7f0802b6;

    public static int seekbar_thumb = 0x7f0802b7;
  }

  public static final class font {
    private font() {}

    public static int cera_pro = 0x7f090000;

    public static int cera_pro_bold = 0x7f090001;

    public static int cera_pro_regular = 0x7f090002;

    public static int velrinex_icons = 0x7f090003;

    public static int icons = 0x7f090004;
  }

  public static final class id {
    private id() {}

    public static int aspectRatioView = 0x7f0a0068;

    public static int audioMediaOptions = 0x7f0a006a;

    public static int backdrop = 0x7f0a0075;

    public static int bottomDivider = 0x7f0a0080;

    public static int cancelButton = 0x7f0a0095;

    public static int castLabel = 0x7f0a0099;

    public static int catchupButton = 0x7f0a00a9;

    public static int channelListButton = 0x7f0a00b2;

    public static int channelListFragmentContainer = 0x7f0a00b3;

    public static int checkIcon = 0x7f0a00b4;

    public static int closeButton = 0x7f0a00bd;

    public static int content = 0x7f0a00d2;

    public static int controlsView = 0x7f0a00d7;

    public static int coordinator = 0x7f0a00d8;

    public static int divider = 0x7f0a00f7;

    public static int favoritesBottomSheet = 0x7f0a0149;

    public static int footer = 0x7f0a015c;

    public static int footerView = 0x7f0a015d;

    public static int frame = 0x7f0a0161;

    public static int fullscreenButton = 0x7f0a0163;

    public static int guideline4 = 0x7f0a016e;

    public static int header = 0x7f0a0170;

    public static int headerTextView = 0x7f0a0171;

    public static int headerView = 0x7f0a0172;

    public static int headline = 0x7f0a0174;

    public static int iconView = 0x7f0a017d;

    public static int imageView = 0x7f0a0185;

    public static int infoButton = 0x7f0a018a;

    public static int interactionView = 0x7f0a018d;

    public static int linearLayout = 0x7f0a01a1;

    public static int linearLayout2 = 0x7f0a01a2;

    public static int linearLayout3 = 0x7f0a01a3;

    public static int liveButton = 0x7f0a01a6;

    public static int loggedInLayout = 0x7f0a01ab;

    public static int loginButton = 0x7f0a01ac;

    public static int loginForm = 0x7f0a01ad;

    public static int logo = 0x7f0a01ae;

    public static int logoutIcon = 0x7f0a01af;

    public static int mediaOptionsButton = 0x7f0a01cb;

    public static int mediaOptionsFragment = 0x7f0a01cc;

    public static int mediaOptionsLayout = 0x7f0a01cd;

    public static int mediaRouteButton = 0x7f0a01ce;

    public static int menuTitle = 0x7f0a01d2;

    public static int message = 0x7f0a01d3;

    public static int mutedHintButton = 0x7f0a0234;

    public static int notAvailable = 0x7f0a0245;

    public static int okButton = 0x7f0a024a;

    public static int optionsLayout = 0x7f0a025d;

    public static int overlayView = 0x7f0a0265;

    public static int passwordField = 0x7f0a026e;

    public static int pipButton = 0x7f0a0275;

    public static int playButton = 0x7f0a0276;

    public static int playerFragmentContainer = 0x7f0a0277;

    public static int playerView = 0x7f0a0278;

    public static int positionHelper = 0x7f0a027c;

    public static int posterImageView = 0x7f0a027e;

    public static int progressBar = 0x7f0a0280;

    public static int progressLabel = 0x7f0a0281;

    public static int progressView = 0x7f0a0282;

    public static int recyclerView = 0x7f0a028a;

    public static int restartButton = 0x7f0a028d;

    public static int scrollView = 0x7f0a02a8;

    public static int seekBar = 0x7f0a02b4;

    public static int seekBwdButton = 0x7f0a02b5;

    public static int seekFwdButton = 0x7f0a02b6;

    public static int subtitleLabel = 0x7f0a02e8;

    public static int subtitleMediaOptions = 0x7f0a02e9;

    public static int subtitleView = 0x7f0a02ea;

    public static int timeLabel = 0x7f0a0313;

    public static int titleLabel = 0x7f0a0316;

    public static int topDivider = 0x7f0a031e;

    public static int userInfoText = 0x7f0a0332;

    public static int usernameField = 0x7f0a0333;

    public static int volumeButton = 0x7f0a0342;
  }

  public static final class layout {
    private layout() {}

    public static int activity_login = 0x7f0d001c;

    public static int activity_player = 0x7f0d001d;

    public static int button_channel_list = 0x7f0d0022;

    public static int dialog_hint = 0x7f0d003f;

    public static int fragment_channel_list = 0x7f0d004b;

    public static int fragment_favorites = 0x7f0d004c;

    public static int fragment_login = 0x7f0d004d;

    public static int fragment_login_catchup = 0x7f0d004e;

    public static int fragment_media_options = 0x7f0d004f;

    public static int fragment_player = 0x7f0d0050;

    public static int item_channel_list = 0x7f0d0053;

    public static int item_favorite_list = 0x7f0d0054;

    public static int item_option_list = 0x7f0d0055;

    public static int item_option_na_list = 0x7f0d0056;

    public static int item_player_list = 0x7f0d0057;

    public static int view_media_options = 0x7f0d00b8;

    public static int view_menu_footer = 0x7f0d00b9;

    public static int view_menu_header = 0x7f0d00ba;

    public static int view_menu_header_simple = 0x7f0d00bb;

    public static int view_player_overlay = 0x7f0d00bc;
  }

  public static final class string {
    private string() {}

    public static int audio = 0x7f13001f;

    public static int audio_not_available = 0x7f130020;

    public static int cancel = 0x7f13002e;

    public static int cast_device_hint = 0x7f130034;

    public static int cast_poster_image_desc = 0x7f13004d;

    public static int catchup_button = 0x7f130078;

    public static int channel_info_button = 0x7f130079;

    public static int channel_logo_description = 0x7f13007a;

    public static int close = 0x7f13007f;

    public static int favorites_title = 0x7f1300ed;

    public static int fsk_dialog_headline = 0x7f1300ef;

    public static int fsk_dialog_message = 0x7f1300f0;

    public static int icon_airplay = 0x7f1300f9;

    public static int icon_bouquets_togo = 0x7f1300fa;

    public static int icon_channel_list = 0x7f1300fb;

    public static int icon_check_circle = 0x7f1300fc;

    public static int icon_cross = 0x7f1300fe;

    public static int icon_exit_fullscreen = 0x7f1300ff;

    public static int icon_fullscreen = 0x7f130100;

    public static int icon_hd = 0x7f130101;

    public static int icon_info = 0x7f130102;

    public static int icon_language = 0x7f130103;

    public static int icon_live = 0x7f130104;

    public static int icon_logout = 0x7f130105;

    public static int icon_pause = 0x7f130106;

    public static int icon_pip = 0x7f130107;

    public static int icon_play = 0x7f130108;

    public static int icon_restart = 0x7f130109;

    public static int icon_seek_bwd = 0x7f13010a;

    public static int icon_seek_fwd = 0x7f13010b;

    public static int icon_volume_mute = 0x7f13010c;

    public static int icon_volume_on = 0x7f13010d;

    public static int live_button = 0x7f130114;

    public static int live_mode_dialog_icon_desc = 0x7f130115;

    public static int live_mode_dialog_restart_headline = 0x7f130116;

    public static int live_mode_dialog_restart_message = 0x7f130117;

    public static int live_mode_dialog_timeshift_headline = 0x7f130118;

    public static int live_mode_dialog_timeshift_message = 0x7f130119;

    public static int logged_in_message = 0x7f13011e;

    public static int login_button = 0x7f13011f;

    public static int logo_description = 0x7f130120;

    public static int media_options_desc = 0x7f130148;

    public static int off = 0x7f1301b5;

    public static int ok = 0x7f1301b6;

    public static int overlay_close_button = 0x7f1301b8;

    public static int overlay_forward_button = 0x7f1301b9;

    public static int overlay_live_button = 0x7f1301ba;

    public static int overlay_pip_button = 0x7f1301bb;

    public static int overlay_play_button = 0x7f1301bc;

    public static int overlay_restart_button = 0x7f1301bd;

    public static int overlay_rewind_button = 0x7f1301be;

    public static int password_field = 0x7f1301bf;

    public static int player_event_bandwidth_limited_message = 0x7f1301c8;

    public static int player_event_dialog_headline = 0x7f1301c9;

    public static int subtitles = 0x7f1301df;

    public static int subtitles_not_available = 0x7f1301e0;

    public static int username_field = 0x7f1301e7;
  }

  public static final class style {
    private style() {}

    public static int PlayerMediaRouteButtonStyle = 0x7f140182;

    public static int PlayerMediaRouterTheme = 0x7f140183;

    public static int Theme_VelriNexPlayer = 0x7f14028c;

    public static int Theme_VelriNexPlayer_Player = 0x7f14028d;
  }

  public static final class transition {
    private transition() {}

    public static int fade = 0x7f160000;

    public static int slide_up = 0x7f160001;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f170001;

    public static int data_extraction_rules = 0x7f170003;
  }
}
