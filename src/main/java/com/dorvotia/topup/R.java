package com.dorvotia.topup;

public final class R {
    private R() {}

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int preloaded_fonts = 2130903043;

        private array() {}
    }

    public static final class color {
        public static int b_1 = 2131099677;
        public static int b_2 = 2131099678;
        public static int black = 2131099683;
        public static int blue = 2131099684;
        public static int button_bg = 2131099691;
        public static int cool_red = 2131099711;
        public static int dark_yellow = 2131099712;
        public static int g_1 = 2131099759;
        public static int g_2 = 2131099760;
        public static int gray = 2131099761;
        public static int gray_2 = 2131099762;
        public static int green = 2131099763;
        public static int history_transparent_color = 2131099766;
        public static int ic_launcher_background = 2131099767;
        public static int login_text_color = 2131099768;
        public static int p_1 = 2131100425;
        public static int p_2 = 2131100426;
        public static int p_3 = 2131100427;
        public static int p_4 = 2131100428;
        public static int p_5 = 2131100429;
        public static int p_6 = 2131100430;
        public static int p_7 = 2131100431;
        public static int p_8 = 2131100432;
        public static int pink = 2131100433;
        public static int red = 2131100442;
        public static int sky = 2131100449;
        public static int white = 2131100458;
        public static int yellow = 2131100459;

        private color() {}
    }

    public static final class dimen {
        public static int fab_margin = 2131166088;

        private dimen() {}
    }

    public static final class drawable {
        public static int add = 2131230840;
        public static int airtel = 2131230841;
        public static int asia_bank = 2131230842;
        public static int back_arrow = 2131230845;
        public static int bangladesh = 2131230846;
        public static int banglalink = 2131230847;
        public static int banking_2 = 2131230848;
        public static int bg_2 = 2131230849;
        public static int bkash = 2131230850;
        public static int brac_bank = 2131230851;
        public static int cards = 2131230860;
        public static int cards_2 = 2131230861;
        public static int check = 2131230862;
        public static int city_bank = 2131230863;
        public static int close = 2131230864;
        public static int copy = 2131230884;
        public static int dash_bg = 2131230885;
        public static int dhaka_bank = 2131230891;
        public static int dtc_bank = 2131230892;
        public static int edit_text_bg = 2131230893;
        public static int email = 2131230894;
        public static int error = 2131230895;
        public static int folder = 2131230896;
        public static int grameenphone = 2131230899;
        public static int history = 2131230900;
        public static int history_1 = 2131230901;
        public static int history_bg = 2131230902;
        public static int ic_back = 2131230904;
        public static int ic_launcher_background = 2131230914;
        public static int ic_launcher_foreground = 2131230915;
        public static int ific_bank = 2131230924;
        public static int islami_bank = 2131230926;
        public static int janata_bank = 2131230927;
        public static int login_reg_button_bg = 2131230928;
        public static int m_cash = 2131230940;
        public static int mbanking_2 = 2131230951;
        public static int mobicash = 2131230952;
        public static int nagad = 2131230990;
        public static int name = 2131230991;
        public static int no_data = 2131230993;
        public static int notification = 2131230994;
        public static int nrbc_bank = 2131231008;
        public static int password = 2131231009;
        public static int phone = 2131231010;
        public static int pin = 2131231011;
        public static int pubali_bank = 2131231012;
        public static int reload = 2131231013;
        public static int report = 2131231014;
        public static int reports = 2131231015;
        public static int robi = 2131231016;
        public static int rocket = 2131231017;
        public static int round_bg = 2131231018;
        public static int rupali_bank = 2131231019;
        public static int silde_text_bg = 2131231020;
        public static int skitto = 2131231021;
        public static int sms = 2131231022;
        public static int sms_1 = 2131231023;
        public static int sonali_bank = 2131231024;
        public static int surecash = 2131231025;
        public static int team = 2131231026;
        public static int teletalk = 2131231027;
        public static int text_bg = 2131231029;
        public static int transfer = 2131231032;
        public static int u_cash = 2131231033;
        public static int world = 2131231034;

        private drawable() {}
    }

    public static final class font {
        public static int aclonica = 2131296256;
        public static int poppins = 2131296257;
        public static int poppins_medium = 2131296258;
        public static int poppins_semibold = 2131296259;

        private font() {}
    }

    public static final class id {
        public static int FirstFragment = 2131361802;
        public static int SecondFragment = 2131361817;
        public static int acNumber = 2131361823;
        public static int accountNameEt = 2131361858;
        public static int accountNumberEt = 2131361859;
        public static int accountTv = 2131361860;
        public static int action_FirstFragment_to_SecondFragment = 2131361864;
        public static int action_SecondFragment_to_FirstFragment = 2131361865;
        public static int activeBox = 2131361884;
        public static int addBalance = 2131361887;
        public static int addBalanceBank = 2131361888;
        public static int addBtn = 2131361889;
        public static int addMoneyLay = 2131361890;
        public static int addPaymentDialog = 2131361891;
        public static int airtelLay = 2131361894;
        public static int allNotice = 2131361898;
        public static int amountEt = 2131361901;
        public static int appLogo = 2131361907;
        public static int asiaBankBox = 2131361910;
        public static int asiaBankLay = 2131361911;
        public static int backBtn = 2131361917;
        public static int balanceEt = 2131361918;
        public static int balanceTv = 2131361919;
        public static int balance_lay = 2131361920;
        public static int banglalinkLay = 2131361921;
        public static int bankLogo = 2131361922;
        public static int bankNameTv = 2131361923;
        public static int bankingReportsLay = 2131361924;
        public static int bdFlag = 2131361927;
        public static int bkashBox = 2131361931;
        public static int bkashLay = 2131361932;
        public static int bkashMethodLay = 2131361933;
        public static int bkashMthod = 2131361934;
        public static int bkashNumberTv = 2131361935;
        public static int bracBankBox = 2131361942;
        public static int bracBankLay = 2131361943;
        public static int branchEt = 2131361944;
        public static int branchTv = 2131361945;
        public static int cardHistoryLay = 2131361950;
        public static int cardLay = 2131361951;
        public static int cardView = 2131361952;
        public static int cardView2 = 2131361953;
        public static int cardView7 = 2131361954;
        public static int cashInBtn = 2131361956;
        public static int cashOutBtn = 2131361957;
        public static int changeDailyTv = 2131361966;
        public static int changePass = 2131361967;
        public static int changePin = 2131361968;
        public static int cityBankLay = 2131361973;
        public static int closeBtn = 2131361978;
        public static int complain = 2131361981;
        public static int constraintLayout = 2131361985;
        public static int country = 2131361994;
        public static int countryEt = 2131361995;
        public static int countryTv = 2131361996;
        public static int dailyReportDay = 2131362002;
        public static int dateRow = 2131362004;
        public static int date_tv = 2131362006;
        public static int dbBankBox = 2131362007;
        public static int dbBankLay = 2131362008;
        public static int descEt = 2131362015;
        public static int descTv = 2131362016;
        public static int details = 2131362022;
        public static int dhakaBankLay = 2131362023;
        public static int divider = 2131362032;
        public static int divider1 = 2131362033;
        public static int divider2 = 2131362034;
        public static int divider3 = 2131362035;
        public static int docUpload = 2131362036;
        public static int emailEt = 2131362054;
        public static int emailTv = 2131362055;
        public static int fieldOneEt = 2131362066;
        public static int fieldThreeEt = 2131362067;
        public static int fieldTwoEt = 2131362068;
        public static int flexiBox = 2131362079;
        public static int flexiLay = 2131362080;
        public static int fromLayout = 2131362085;
        public static int fromSpinner = 2131362086;
        public static int gpLay = 2131362097;
        public static int historyLay = 2131362106;
        public static int historyNameTv = 2131362107;
        public static int history_type = 2131362108;
        public static int holderNameTv = 2131362109;
        public static int ibnTv = 2131362114;
        public static int ificBankLay = 2131362119;
        public static int imageView = 2131362123;
        public static int imageView2 = 2131362124;
        public static int image_view_flag = 2131362125;
        public static int instructionTv = 2131362130;
        public static int ip_address = 2131362133;
        public static int islamiBankBox = 2131362134;
        public static int islamiBankLay = 2131362135;
        public static int isp = 2131362136;
        public static int itemRecyclerView = 2131362138;
        public static int janataBankLay = 2131362140;
        public static int lastMonthLay = 2131362144;
        public static int linearLayout = 2131362153;
        public static int linearLayout3 = 2131362154;
        public static int linearLayout4 = 2131362155;
        public static int list_view = 2131362158;
        public static int loginBtn = 2131362160;
        public static int logo = 2131362161;
        public static int logout = 2131362162;
        public static int logs = 2131362163;
        public static int mBankingLay = 2131362166;
        public static int mCashBox = 2131362167;
        public static int mCashLay = 2131362168;
        public static int main = 2131362169;
        public static int mainLay = 2131362170;
        public static int marqueeText = 2131362172;
        public static int methodTv = 2131362198;
        public static int mobiCashBox = 2131362201;
        public static int mobiCashLay = 2131362202;
        public static int msgEt = 2131362210;
        public static int msgTv = 2131362211;
        public static int nagadBox = 2131362236;
        public static int nagadLay = 2131362237;
        public static int nagadMethodLay = 2131362238;
        public static int nagadMthod = 2131362239;
        public static int nagadNumberTv = 2131362240;
        public static int nameEt = 2131362241;
        public static int nameTv = 2131362242;
        public static int nav_graph = 2131362244;
        public static int nav_host_fragment_content_reseller_hisotry = 2131362246;
        public static int noItem = 2131362257;
        public static int no_data = 2131362260;
        public static int noticeTv = 2131362264;
        public static int nrbcBankLay = 2131362268;
        public static int number = 2131362269;
        public static int numberEt = 2131362270;
        public static int okBtn = 2131362272;
        public static int order_id = 2131362289;
        public static int packageBtn = 2131362293;
        public static int passwordEt = 2131362300;
        public static int paymentBtn = 2131362304;
        public static int paymentHistory = 2131362305;
        public static int paymentRequest = 2131362306;
        public static int phoneEt = 2131362309;
        public static int phoneTv = 2131362310;
        public static int pinEt = 2131362312;
        public static int postpaidBtn = 2131362315;
        public static int prepaidBtn = 2131362316;
        public static int priceTv = 2131362318;
        public static int profile = 2131362319;
        public static int progressBar = 2131362320;
        public static int pubaliBankBox = 2131362323;
        public static int pubaliBankLay = 2131362324;
        public static int receivedEt = 2131362327;
        public static int rechargeHistory = 2131362328;
        public static int registerBtn = 2131362330;
        public static int reloadLay = 2131362331;
        public static int remarksTv = 2131362332;
        public static int resellerLay = 2131362334;
        public static int resultTv = 2131362335;
        public static int returnBtn = 2131362336;
        public static int robiLay = 2131362342;
        public static int rocketBox = 2131362343;
        public static int rocketLay = 2131362344;
        public static int rocketMethodLay = 2131362345;
        public static int rocketMthod = 2131362346;
        public static int rocketNumberTv = 2131362347;
        public static int routingEt = 2131362349;
        public static int rupaliBankLay = 2131362352;
        public static int secondLay = 2131362373;
        public static int sendEt = 2131362377;
        public static int sendMoneyBtn = 2131362378;
        public static int senderName = 2131362379;
        public static int skittoBtn = 2131362389;
        public static int smsBox = 2131362393;
        public static int smsLay = 2131362394;
        public static int sonaliBankBox = 2131362399;
        public static int sonaliBankLay = 2131362400;
        public static int statusTv = 2131362420;
        public static int submitBtn = 2131362424;
        public static int sureCashBox = 2131362427;
        public static int sureCashLay = 2131362428;
        public static int tabLayout = 2131362429;
        public static int teletalkLay = 2131362444;
        public static int textView = 2131362452;
        public static int textView2 = 2131362453;
        public static int textView3 = 2131362454;
        public static int textView4 = 2131362455;
        public static int textView5 = 2131362456;
        public static int text_1 = 2131362457;
        public static int text_2 = 2131362458;
        public static int text_view_name = 2131362462;
        public static int theyReceived = 2131362469;
        public static int thisMonthLay = 2131362470;
        public static int title = 2131362472;
        public static int titleTv = 2131362474;
        public static int toLayout = 2131362476;
        public static int toLayoutSpinner = 2131362477;
        public static int toolbar = 2131362479;
        public static int toolbar2 = 2131362480;
        public static int totalAmountTv = 2131362483;
        public static int totalReportLay = 2131362484;
        public static int trxEt = 2131362497;
        public static int typeTv = 2131362498;
        public static int uCashBox = 2131362499;
        public static int uCashLay = 2131362500;
        public static int upayMethodLay = 2131362505;
        public static int upayMthod = 2131362506;
        public static int upayNumberTv = 2131362507;
        public static int updateBtn = 2131362508;
        public static int userNameTv = 2131362510;
        public static int username = 2131362511;
        public static int view = 2131362513;
        public static int viewPager = 2131362514;

        private id() {}
    }

    public static final class layout {
        public static int activity_add_money = 2131558428;
        public static int activity_add_monney_history = 2131558429;
        public static int activity_balance_card = 2131558430;
        public static int activity_bank_add_balance = 2131558431;
        public static int activity_bank_gateway = 2131558432;
        public static int activity_banking = 2131558433;
        public static int activity_card_history = 2131558434;
        public static int activity_change = 2131558435;
        public static int activity_currency_with_login = 2131558436;
        public static int activity_histories = 2131558437;
        public static int activity_login = 2131558438;
        public static int activity_logs = 2131558439;
        public static int activity_main = 2131558440;
        public static int activity_mbanking = 2131558441;
        public static int activity_mbanking_history = 2131558442;
        public static int activity_profile = 2131558443;
        public static int activity_recharge = 2131558444;
        public static int activity_recharge_details = 2131558445;
        public static int activity_recharge_history = 2131558446;
        public static int activity_register = 2131558447;
        public static int activity_reports = 2131558448;
        public static int activity_reseller = 2131558449;
        public static int activity_reseller_history = 2131558450;
        public static int activity_sms = 2131558451;
        public static int activity_splash = 2131558452;
        public static int bank_item_layout = 2131558453;
        public static int bank_items = 2131558454;
        public static int content_reseller_hisotry = 2131558455;
        public static int enter_pin_dialog = 2131558473;
        public static int fragment_dashboard = 2131558474;
        public static int fragment_reports = 2131558475;
        public static int history_item_lay = 2131558476;
        public static int history_items = 2131558477;
        public static int loading_layout = 2131558480;
        public static int log_entry_item = 2131558481;
        public static int notice_dialog = 2131558533;
        public static int option_lay = 2131558540;
        public static int payment_history_dialog = 2131558541;
        public static int reseller_items = 2131558542;
        public static int resellser_payment_dialog = 2131558543;
        public static int resller_payment_items = 2131558544;
        public static int response_dialog_s_e = 2131558545;
        public static int spinner_item = 2131558551;

        private layout() {}
    }

    public static final class menu {
        public static int toolbar_menu = 2131689472;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131820544;

        private navigation() {}
    }

    public static final class string {
        public static int app_name = 2132017180;
        public static int first_fragment_label = 2132017224;
        public static int gcm_defaultSenderId = 2132017225;
        public static int google_api_key = 2132017226;
        public static int google_app_id = 2132017227;
        public static int google_crash_reporting_api_key = 2132017228;
        public static int google_storage_bucket = 2132017229;
        public static int hello_blank_fragment = 2132017230;
        public static int loading = 2132017234;
        public static int lorem_ipsum = 2132017235;
        public static int next = 2132017338;
        public static int ok = 2132017339;
        public static int password_did_not_match = 2132017340;
        public static int password_must_be_6_digits = 2132017341;
        public static int pin_did_not_match = 2132017347;
        public static int pin_must_be_4_digits = 2132017348;
        public static int previous = 2132017349;
        public static int project_id = 2132017350;
        public static int recharge = 2132017351;
        public static int second_fragment_label = 2132017356;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_TrustWalletBD = 2132082808;
        public static int CustomLoading = 2132082979;
        public static int Theme_TrustWalletBD = 2132083367;
        public static int tab_text = 2132083866;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;

        private xml() {}
    }
}
