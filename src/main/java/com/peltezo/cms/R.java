package com.peltezo.cms;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_right = 2130772012;
        public static int slide_out_left = 2130772013;

        private anim() {}
    }

    public static final class array {
        public static int pref_language_titles = 2130903040;
        public static int pref_language_values = 2130903041;
        public static int tutorial_images = 2130903042;

        private array() {}
    }

    public static final class attr {
        public static int haveNextIcon = 2130969145;
        public static int itemStyle = 2130969225;
        public static int itemTitle = 2130969231;
        public static int itemValue = 2130969232;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131099681;
        public static int change_profile_page_bg = 2131099696;
        public static int colorAccent = 2131099697;
        public static int colorPrimary = 2131099698;
        public static int colorPrimaryDark = 2131099699;
        public static int darkgrey = 2131099711;
        public static int drawer_icon_tint = 2131099754;
        public static int drawer_item_bg = 2131099755;
        public static int drawer_item_bg_selected = 2131099756;
        public static int drawer_item_text = 2131099757;
        public static int header_txt = 2131099762;
        public static int horizontal_divisor = 2131099765;
        public static int item_active_delete = 2131099766;
        public static int item_active_delete_background = 2131099767;
        public static int item_active_pickup_background = 2131099768;
        public static int item_active_pickup_number_background = 2131099769;
        public static int item_active_return_background = 2131099770;
        public static int item_active_return_number_background = 2131099771;
        public static int item_inactive_background = 2131099772;
        public static int item_inactive_number_background = 2131099773;
        public static int item_text_dark = 2131099774;
        public static int item_text_white = 2131099775;
        public static int item_warming_background = 2131099776;
        public static int login_page__hyperlink = 2131099777;
        public static int nav_header__background = 2131100432;
        public static int new_message = 2131100433;
        public static int red = 2131100446;
        public static int selector_nav_drawer_icon_tint = 2131100453;
        public static int tutorial_page_indicator = 2131100462;
        public static int tutorial_page_indicator_selected = 2131100463;
        public static int waiting = 2131100464;
        public static int white = 2131100465;
        public static int yellow = 2131100466;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int app_title = 2131165267;
        public static int change_password__header = 2131165272;
        public static int change_password__normal = 2131165273;
        public static int change_password__small = 2131165274;
        public static int container_text = 2131165283;
        public static int extraLarge = 2131165335;
        public static int large = 2131165349;
        public static int login__header = 2131165350;
        public static int login_text = 2131165351;
        public static int medium = 2131165777;
        public static int message__date = 2131165778;
        public static int message__jobType = 2131165779;
        public static int message__location_text = 2131165780;
        public static int rounded_button_radius = 2131166001;
        public static int snall_spacing = 2131166002;
        public static int spacing = 2131166003;
        public static int text_extra_large = 2131166008;
        public static int text_extra_small = 2131166009;
        public static int text_large = 2131166010;
        public static int text_medium = 2131166011;
        public static int text_small = 2131166012;
        public static int tutorial_nav_btn_width = 2131166021;
        public static int tutorial_nav_height = 2131166022;
        public static int tutorial_page_indicator_margin = 2131166023;
        public static int tutorial_page_indicator_width = 2131166024;
        public static int warning_text = 2131166025;

        private dimen() {}
    }

    public static final class drawable {
        public static int active_warning = 2131230839;
        public static int back = 2131230842;
        public static int bg_lower_rounded = 2131230843;
        public static int bg_rounded_blue_button = 2131230844;
        public static int bg_upper_rounded = 2131230845;
        public static int btn_home__menu = 2131230850;
        public static int btn_onboard__back = 2131230851;
        public static int btn_onboard__next = 2131230852;
        public static int button_search = 2131230857;
        public static int button_search_disable = 2131230858;
        public static int delete = 2131230878;
        public static int divider_tutorial_indicator = 2131230884;
        public static int ic_menu__help = 2131230901;
        public static int ic_menu__setting = 2131230902;
        public static int ic_menu__sign_out = 2131230903;
        public static int icon_front = 2131230909;
        public static int icon_menu_blue = 2131230910;
        public static int icon_menu_gray = 2131230911;
        public static int inactive_warning = 2131230912;
        public static int menu_barge_gray = 2131230935;
        public static int menu_barge_gray_need_download = 2131230936;
        public static int menu_barge_round = 2131230937;
        public static int menu_cms_gray = 2131230938;
        public static int menu_cms_gray_need_download = 2131230939;
        public static int menu_cms_round = 2131230940;
        public static int menu_ero_gray = 2131230941;
        public static int menu_ero_gray_need_download = 2131230942;
        public static int menu_ero_round = 2131230943;
        public static int menu_hkiport = 2131230944;
        public static int menu_hkiport_gray = 2131230945;
        public static int menu_hkiport_gray_need_download = 2131230946;
        public static int more_change_profile = 2131230947;
        public static int more_help = 2131230948;
        public static int more_logout = 2131230949;
        public static int more_settings = 2131230950;
        public static int pointer = 2131231002;
        public static int selector_disable_button = 2131231004;
        public static int selector_main_page_button = 2131231005;
        public static int selector_nav_drawer_item_bg = 2131231006;
        public static int selector_nav_drawer_item_text_color = 2131231007;
        public static int startimage = 2131231008;
        public static int tutorial_01 = 2131231012;
        public static int tutorial_02 = 2131231013;
        public static int tutorial_03 = 2131231014;
        public static int tutorial_04 = 2131231015;
        public static int tutorial_05 = 2131231016;
        public static int tutorial_06 = 2131231017;
        public static int tutorial_07 = 2131231018;
        public static int tutorial_08 = 2131231019;
        public static int tutorial_09 = 2131231020;
        public static int tutorial_indicator = 2131231021;
        public static int tutorial_nav_bar = 2131231022;

        private drawable() {}
    }

    public static final class id {
        public static int InnerRelativeLayout = 2131296261;
        public static int TerminailDetail = 2131296271;
        public static int action = 2131296307;
        public static int app_bar_layout = 2131296344;
        public static int app_bar_main = 2131296345;
        public static int backBtn = 2131296354;
        public static int background = 2131296355;
        public static int btnBack = 2131296368;
        public static int btnCancel = 2131296369;
        public static int btnSubmit = 2131296370;
        public static int btn_back = 2131296371;
        public static int btn_submit = 2131296372;
        public static int buttonLayout = 2131296373;
        public static int change_password_form = 2131296388;
        public static int change_password_validation_form = 2131296389;
        public static int companyCode = 2131296400;
        public static int company_name = 2131296401;
        public static int containerDetail = 2131296406;
        public static int container_no_linerCode = 2131296407;
        public static int container_no_remainPart = 2131296408;
        public static int container_no_title = 2131296409;
        public static int cppiv_change_password = 2131296417;
        public static int cppiv_company_code = 2131296418;
        public static int cppiv_mobile_number = 2131296419;
        public static int cppiv_user_code = 2131296420;
        public static int disclaimer_body = 2131296446;
        public static int disclaimer_layout = 2131296447;
        public static int errorMsg = 2131296472;
        public static int et_mobile_number = 2131296474;
        public static int et_validation_code = 2131296475;
        public static int finish_btn = 2131296484;
        public static int fragment_container = 2131296494;
        public static int historyLayout = 2131296509;
        public static int historybtn = 2131296510;
        public static int hourglass = 2131296516;
        public static int icon = 2131296517;
        public static int image = 2131296524;
        public static int img_swapped = 2131296525;
        public static int iv_barge = 2131296535;
        public static int iv_cms = 2131296536;
        public static int iv_ero = 2131296537;
        public static int iv_hkiport = 2131296538;
        public static int iv_icon = 2131296539;
        public static int iv_more = 2131296540;
        public static int iv_next = 2131296541;
        public static int jobTime = 2131296542;
        public static int jobTypeNumberField = 2131296543;
        public static int jobTypeText = 2131296544;
        public static int jobTypeTextField = 2131296545;
        public static int layout_companyCode = 2131296550;
        public static int layout_mobile_number = 2131296551;
        public static int layout_newPassword = 2131296552;
        public static int layout_oldPassword = 2131296553;
        public static int layout_retype_new_password = 2131296554;
        public static int layout_userCode = 2131296555;
        public static int layout_userPassword = 2131296556;
        public static int layout_verify_code = 2131296557;
        public static int license_spinner = 2131296561;
        public static int llt_barge = 2131296568;
        public static int llt_cms = 2131296569;
        public static int llt_ero = 2131296570;
        public static int llt_hkiport = 2131296571;
        public static int llt_more = 2131296572;
        public static int loadingIcon = 2131296573;
        public static int locationDetail = 2131296575;
        public static int location_block = 2131296576;
        public static int location_other = 2131296577;
        public static int login = 2131296578;
        public static int login_form = 2131296579;
        public static int login_progress = 2131296580;
        public static int messageSequence = 2131296610;
        public static int messagenotice = 2131296611;
        public static int messagesLayout = 2131296612;
        public static int mobile_number = 2131296615;
        public static int moiv_app_version = 2131296616;
        public static int moiv_change_personal_profile = 2131296617;
        public static int moiv_help = 2131296618;
        public static int moiv_logout = 2131296619;
        public static int moiv_setting = 2131296620;
        public static int multiple_login_layout = 2131296651;
        public static int nav_logout = 2131296653;
        public static int nav_setting = 2131296654;
        public static int nav_tutorial = 2131296655;
        public static int newPassword = 2131296666;
        public static int next_btn = 2131296667;
        public static int ok = 2131296677;
        public static int oldPassword = 2131296678;
        public static int page_indicator_container = 2131296699;
        public static int pager = 2131296700;
        public static int prev_btn = 2131296719;
        public static int retype_new_password = 2131296727;
        public static int simpleTextSwitcher = 2131296767;
        public static int startquizbtn = 2131296794;
        public static int switch_license = 2131296804;
        public static int switch_license_companyId = 2131296805;
        public static int switch_license_layout = 2131296806;
        public static int tab_bar_app = 2131296808;
        public static int terminalText = 2131296822;
        public static int title = 2131296840;
        public static int toolbar = 2131296844;
        public static int toolbar_title = 2131296845;
        public static int tv_barge = 2131296860;
        public static int tv_cms = 2131296861;
        public static int tv_company_code = 2131296862;
        public static int tv_content = 2131296863;
        public static int tv_ero = 2131296864;
        public static int tv_error_message = 2131296865;
        public static int tv_hkiport = 2131296866;
        public static int tv_more = 2131296867;
        public static int tv_title = 2131296868;
        public static int tv_user_code = 2131296869;
        public static int tv_version_name = 2131296870;
        public static int txtCompanyId = 2131296871;
        public static int txtContent = 2131296872;
        public static int txtTitle = 2131296873;
        public static int txtUserId = 2131296874;
        public static int txt_content = 2131296875;
        public static int txt_details = 2131296876;
        public static int txt_error_msg = 2131296877;
        public static int txt_forget_password = 2131296878;
        public static int txt_hints = 2131296879;
        public static int txt_quickreg_msg = 2131296880;
        public static int userCode = 2131296886;
        public static int userPassword = 2131296887;
        public static int user_id = 2131296888;
        public static int user_information_box = 2131296889;
        public static int verify_code = 2131296890;
        public static int view2 = 2131296893;
        public static int view_yellow = 2131296900;
        public static int warning_message = 2131296903;
        public static int webView = 2131296904;

        private id() {}
    }

    public static final class layout {
        public static int activity_auto_truck_quiz = 2131492892;
        public static int activity_change_password = 2131492893;
        public static int activity_disclaimer = 2131492894;
        public static int activity_empty = 2131492895;
        public static int activity_error = 2131492896;
        public static int activity_information = 2131492897;
        public static int activity_login = 2131492898;
        public static int activity_main = 2131492899;
        public static int activity_more_options = 2131492900;
        public static int activity_multiple_login = 2131492901;
        public static int app_bar_main = 2131492902;
        public static int content_disclaimer = 2131492903;
        public static int content_main = 2131492904;
        public static int dialog_change_password_mobile = 2131492921;
        public static int dialog_change_password_validation = 2131492922;
        public static int fragment_change_mobile_number = 2131492924;
        public static int fragment_change_mobile_validation = 2131492925;
        public static int fragment_change_password = 2131492926;
        public static int fragment_change_personal_profile = 2131492927;
        public static int fragment_history = 2131492928;
        public static int fragment_login = 2131492929;
        public static int fragment_main = 2131492930;
        public static int fragment_more = 2131492931;
        public static int fragment_switch_license = 2131492932;
        public static int fragment_tab_bar_app = 2131492933;
        public static int fragment_tutorial = 2131492934;
        public static int fragment_tutorial_page = 2131492935;
        public static int fragment_user_information_box = 2131492936;
        public static int item_active_pickup = 2131492940;
        public static int item_active_return = 2131492941;
        public static int item_active_warning = 2131492942;
        public static int item_change_personal_profile = 2131492943;
        public static int item_first_message = 2131492944;
        public static int item_inactive_pickup = 2131492945;
        public static int item_inactive_return = 2131492946;
        public static int item_inactive_warning = 2131492947;
        public static int item_more_option = 2131492948;
        public static int item_nav_drawer = 2131492949;
        public static int item_new_message = 2131492950;
        public static int item_no_record = 2131492951;
        public static int item_wait_message = 2131492952;
        public static int nav_header_main = 2131493004;

        private layout() {}
    }

    public static final class menu {
        public static int nav_main_drawer = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        private mipmap() {}
    }

    public static final class string {
        public static int api__dialog_positive_btn = 2131886108;
        public static int api__error_01 = 2131886109;
        public static int api__error_200 = 2131886110;
        public static int api__error_300 = 2131886111;
        public static int api__error_301 = 2131886112;
        public static int api__error_900 = 2131886113;
        public static int app_name = 2131886114;
        public static int auto_truck_quiz_login_failed = 2131886116;
        public static int auto_truck_quiz_please_take_quiz_later = 2131886117;
        public static int back = 2131886118;
        public static int cancel = 2131886132;
        public static int change_mobile_number_change_as_above = 2131886133;
        public static int change_mobile_number_error_invalid_number = 2131886134;
        public static int change_mobile_number_invalid_verify_code = 2131886135;
        public static int change_mobile_number_must_validate_mobile_number = 2131886136;
        public static int change_mobile_number_title = 2131886137;
        public static int change_mobile_number_validation = 2131886138;
        public static int change_mobile_number_we_will_send_validation_code_to_above_phone_number = 2131886139;
        public static int change_password_mobile_page__content = 2131886140;
        public static int change_password_mobile_page__mobile_number = 2131886141;
        public static int change_password_mobile_page__mobile_number_empty_error = 2131886142;
        public static int change_password_mobile_page__mobile_number_length_problem = 2131886143;
        public static int change_password_mobile_page__title = 2131886144;
        public static int change_password_page__cancel = 2131886145;
        public static int change_password_page__companyID = 2131886146;
        public static int change_password_page__confirm = 2131886147;
        public static int change_password_page__content = 2131886148;
        public static int change_password_page__new_password = 2131886149;
        public static int change_password_page__new_password_empty_error = 2131886150;
        public static int change_password_page__old_password = 2131886151;
        public static int change_password_page__old_password_empty_error = 2131886152;
        public static int change_password_page__positive_btn = 2131886153;
        public static int change_password_page__retype_new_password = 2131886154;
        public static int change_password_page__retype_new_password_empty_error = 2131886155;
        public static int change_password_page__retype_new_password_length_problem = 2131886156;
        public static int change_password_page__retype_new_password_not_match = 2131886157;
        public static int change_password_page__retype_new_password_same_password_problem = 2131886158;
        public static int change_password_page__success = 2131886159;
        public static int change_password_page__title = 2131886160;
        public static int change_password_page__userId = 2131886161;
        public static int change_password_validation_page__title = 2131886162;
        public static int change_password_validation_page__verify_code = 2131886163;
        public static int change_password_validation_page__verify_code_do_not_match_problem = 2131886164;
        public static int change_password_validation_page__verify_code_empty_error = 2131886165;
        public static int change_personal_menu__mobile_phone_number = 2131886166;
        public static int change_personal_menu__user_password = 2131886167;
        public static int click_to_read = 2131886172;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886173;
        public static int company_code = 2131886192;
        public static int company_id = 2131886193;
        public static int confirm = 2131886194;
        public static int default_web_client_id = 2131886196;
        public static int disclaimer__body = 2131886197;
        public static int disclaimer__title = 2131886198;
        public static int firebase_database_url = 2131886206;
        public static int gcm_defaultSenderId = 2131886207;
        public static int general__network_failed = 2131886208;
        public static int google_api_key = 2131886209;
        public static int google_app_id = 2131886210;
        public static int google_crash_reporting_api_key = 2131886211;
        public static int google_storage_bucket = 2131886212;
        public static int history__back = 2131886214;
        public static int history__title = 2131886215;
        public static int hong_kong_phone_code = 2131886216;
        public static int item_message_delete = 2131886218;
        public static int item_warning__reason = 2131886220;
        public static int jobQuery__job_container_number = 2131886221;
        public static int jobQuery__job_local = 2131886222;
        public static int jobQuery__job_type_code_pickUp = 2131886223;
        public static int jobQuery__job_type_code_return = 2131886224;
        public static int jobQuery__job_type_text_pickUp = 2131886225;
        public static int jobQuery__job_type_text_return = 2131886226;
        public static int loading = 2131886227;
        public static int login_page__CompanyCode = 2131886228;
        public static int login_page__Title = 2131886229;
        public static int login_page__UserCode = 2131886230;
        public static int login_page__UserPassword = 2131886231;
        public static int login_page__action_next_line = 2131886232;
        public static int login_page__company_id_empty_error = 2131886233;
        public static int login_page__diff_user_detected = 2131886234;
        public static int login_page__error_incorrect_credentials = 2131886235;
        public static int login_page__forget_password = 2131886236;
        public static int login_page__hints = 2131886237;
        public static int login_page__quickreg = 2131886238;
        public static int login_page__sign_in = 2131886239;
        public static int login_page__user_id_empty_error = 2131886240;
        public static int login_page__user_password_empty_error = 2131886241;
        public static int login_with_diff_user = 2131886242;
        public static int main_page__history = 2131886259;
        public static int main_page__no_record = 2131886260;
        public static int main_page__please_wait = 2131886261;
        public static int main_page__start_message = 2131886262;
        public static int main_page__start_quiz = 2131886263;
        public static int main_page__switch_license = 2131886264;
        public static int main_page__title = 2131886265;
        public static int multiple_login__title = 2131886350;
        public static int nav_drawer__change_profile = 2131886351;
        public static int nav_drawer__help = 2131886352;
        public static int nav_drawer__logout = 2131886353;
        public static int nav_drawer__setting = 2131886354;
        public static int navigation_drawer_close = 2131886355;
        public static int navigation_drawer_open = 2131886356;
        public static int need_update = 2131886357;
        public static int new_message = 2131886358;
        public static int no = 2131886359;
        public static int notification_channel_multiple_login_desc = 2131886361;
        public static int notification_channel_multiple_login_name = 2131886362;
        public static int notification_channel_new_message_desc = 2131886363;
        public static int notification_channel_new_message_name = 2131886364;
        public static int notification_new_message_message = 2131886365;
        public static int ok = 2131886366;
        public static int pref__language_en = 2131886372;
        public static int pref__language_zh_cn = 2131886373;
        public static int pref__language_zh_hk = 2131886374;
        public static int pref__title_change_password = 2131886375;
        public static int pref__title_disclaimer = 2131886376;
        public static int pref__title_language = 2131886377;
        public static int pref__title_version = 2131886378;
        public static int pref_key_app_language = 2131886379;
        public static int pref_key_disclaimer = 2131886380;
        public static int pref_key_password = 2131886381;
        public static int pref_key_version = 2131886382;
        public static int project_id = 2131886384;
        public static int res_socket_endpoint = 2131886385;
        public static int submit = 2131886393;
        public static int switch_license__back = 2131886395;
        public static int switch_license__companyId = 2131886396;
        public static int switch_license__confirm = 2131886397;
        public static int switch_license__title = 2131886398;
        public static int switch_license__warning = 2131886399;
        public static int switch_license__warning_no = 2131886400;
        public static int switch_license__warning_yes = 2131886401;
        public static int tab_bar__app_barge = 2131886402;
        public static int tab_bar__app_cms = 2131886403;
        public static int tab_bar__app_ero = 2131886404;
        public static int tab_bar__app_hkiport = 2131886405;
        public static int tab_bar__dialog_connect_to_google_play = 2131886406;
        public static int tab_bar__label_open_other_app = 2131886407;
        public static int tutorial__finish = 2131886408;
        public static int tutorial__next = 2131886409;
        public static int tutorial__previous = 2131886410;
        public static int tutorial__title = 2131886411;
        public static int user_code = 2131886412;
        public static int user_id = 2131886413;
        public static int yes = 2131886416;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int AppTheme_AppBarOverlay = 2131951628;
        public static int AppTheme_NoActionBarWithStatusBar = 2131951629;
        public static int AppTheme_PopupOverlay = 2131951630;
        public static int PreferenceThemeOverlay_v14_Material = 2131951975;
        public static int TextLabel = 2131952180;

        private style() {}
    }

    public static final class styleable {
        public static int[] CustomItemAttr;
        public static int CustomItemAttr_haveNextIcon = 0;
        public static int CustomItemAttr_itemStyle = 1;
        public static int CustomItemAttr_itemTitle = 2;
        public static int CustomItemAttr_itemValue = 3;

        static {
            CustomItemAttr = new int[]{2130969145, 2130969225, 2130969231, 2130969232};
        }

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config = 2132082688;
        public static int preferences = 2132082689;

        private xml() {}
    }
}
