package de.velrinex.tvguide.v3;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bootsplash_background = 0x7f060022;
    public static int velrinex = 0x7f0600b5;
    public static int ic_launcher_background = 0x7f0600b8;
  }

  public static final class drawable {
    private drawable() {}

    public static int bootsplash_logo = 0x7f08007a;
    public static int ic_notification = 0x7f080203;
    public static int node_modules_reactnativepaper_src_assets_backchevron = 0x7f080274;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f080275;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f080276;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f080277;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f080278;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f080279;
    public static int rn_edit_text_material = 0x7f0802b4;
    public static int src_assets_images_hdpluslogodark = 0x7f0802b8;
    public static int src_assets_images_hdpluslogolight = 0x7f0802b9;
    public static int src_assets_images_stream_promotion = 0x7f0802ba;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b004b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f13001d;
    public static int default_web_client_id = 0x7f1300ae;
    public static int facebook_app_id = 0x7f1300e8;
    public static int facebook_client_token = 0x7f1300e9;
    public static int gcm_defaultSenderId = 0x7f1300f1;
    public static int google_api_key = 0x7f1300f2;
    public static int google_app_id = 0x7f1300f3;
    public static int google_crash_reporting_api_key = 0x7f1300f4;
    public static int google_storage_bucket = 0x7f1300f5;
    public static int project_id = 0x7f1301cb;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;
    public static int BootTheme = 0x7f140124;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f170006;
  }
}
