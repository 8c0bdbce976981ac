package com.lorlarix.ftzs.shoumeng;

public final class R {
	
	public static final class xml {
		
		public static final int wepay_idcard = 0x7f050000;
		
		public static final int wepay_number = 0x7f050001;
		
	}
	
	public static final class styleable {
		
		public static final int wepay_input_hint = 0x00000000;
		
		public static final int wepay_input_keyText = 0x00000001;
		
		public static final int wepay_input_background = 0x00000002;
		
		public static final int wepay_input_enable = 0x00000003;
		
		public static final int wepay_input_inputType = 0x00000004;
		
		public static final int wepay_input_textColor = 0x00000005;
		
		public static final int wepay_input_height = 0x00000006;
		
		public static final int wepay_input_width = 0x00000007;
		
		public static final int wepay_input_maxLength = 0x00000008;
		
		public static final int wepay_input_isTip = 0x00000009;
		
		public static final int wepay_input_gravity = 0x0000000a;
		
		public static final int wepay_rich_textview_prefix = 0x00000000;
		
		public static final int wepay_rich_textview_suffix = 0x00000001;
		
		public static final int wepay_rich_textview_suffixSize = 0x00000002;
		
		public static final int wepay_rich_textview_integerSize = 0x00000003;
		
		public static final int wepay_rich_textview_decimalSize = 0x00000004;
		
		public static final int wepay_rich_textview_text = 0x00000005;
		
		public static final int wepay_rich_textview_paddingTopDecimal = 0x00000006;
		
		public static final int[] wepay_input = new int[] { 2130771968, 2130771969,
				2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
				2130771975, 2130771976, 2130771977, 2130771978 };
		
		public static final int[] wepay_rich_textview = new int[] { 2130771979,
				2130771980, 2130771981, 2130771982, 2130771983, 2130771984,
				2130771985 };
		
	}
	
	public static final class style {
		
		public static final int AppBaseTheme = 0x7f0b0000;
		
		public static final int WePayTheme = 0x7f0b0001;
		
		public static final int AppTheme = 0x7f0b0002;
		
		public static final int wepay_common_dialog = 0x7f0b0003;
		
		public static final int wepay_txt_normal = 0x7f0b0004;
		
		/**
		 * 分隔线
		 */
		public static final int wepay_divider_line = 0x7f0b0005;
		
		/**
		 * 正文页面大字体
		 */
		public static final int wepay_content_page_large_text = 0x7f0b0006;
		
		/**
		 * 正文页面小字体
		 */
		public static final int wepay_content_page_small_text = 0x7f0b0007;
		
		public static final int wepay_content_page_large_count_text = 0x7f0b0008;
		
		/**
		 * EditText的分离线
		 */
		public static final int wepay_edit_divider_line = 0x7f0b0009;
		
		public static final int wepay_dialog = 0x7f0b000a;
		
		public static final int wepay_edit_normal = 0x7f0b000b;
		
	}
	
	public static final class raw {
		
		public static final int crt = 0x7f060000;
		
		public static final int crt2 = 0x7f060001;
		
	}
	
	public static final class menu {
		
		public static final int main = 0x7f0c0000;
		
	}
	
	public static final class layout {
		
		public static final int activity_main = 0x7f030000;
		
		public static final int plugin_ads = 0x7f030001;
		
		public static final int plugin_login = 0x7f030002;
		
		public static final int wepay_actionbar = 0x7f030003;
		
		public static final int wepay_activity_wepay = 0x7f030004;
		
		public static final int wepay_amount_text = 0x7f030005;
		
		public static final int wepay_bankcard_select = 0x7f030006;
		
		public static final int wepay_bankpicker = 0x7f030007;
		
		public static final int wepay_dialog = 0x7f030008;
		
		public static final int wepay_fragment_cardinfo = 0x7f030009;
		
		public static final int wepay_fragment_completeinfo = 0x7f03000a;
		
		public static final int wepay_fragment_confirm = 0x7f03000b;
		
		public static final int wepay_fragment_mobile = 0x7f03000c;
		
		public static final int wepay_fragment_mobile_info = 0x7f03000d;
		
		public static final int wepay_fragment_mobile_jd = 0x7f03000e;
		
		public static final int wepay_fragment_result = 0x7f03000f;
		
		public static final int wepay_fragment_select_agreement = 0x7f030010;
		
		public static final int wepay_fragment_select_bankcard = 0x7f030011;
		
		public static final int wepay_fragment_set_paypwd = 0x7f030012;
		
		public static final int wepay_fragment_signfail = 0x7f030013;
		
		public static final int wepay_fragment_splash = 0x7f030014;
		
		public static final int wepay_fragment_web = 0x7f030015;
		
		public static final int wepay_order_info = 0x7f030016;
		
		public static final int wepay_pay_passwd_checkcode = 0x7f030017;
		
		public static final int wepay_progress = 0x7f030018;
		
		public static final int wepay_progress_webview = 0x7f030019;
		
		public static final int wepay_sms_checkcode = 0x7f03001a;
		
		public static final int wepay_tableview_basic_item = 0x7f03001b;
		
		/**
		 * / 列表容器视图
		 */
		public static final int wepay_tableview_container = 0x7f03001c;
		
		public static final int wepay_tableview_item_shell = 0x7f03001d;
		
		public static final int wepay_tableview_item_shell_withline = 0x7f03001e;
		
		public static final int wepay_toast = 0x7f03001f;
		
		public static final int wepay_webview_error_view = 0x7f030020;
		
	}
	
	public static final class id {
		
		public static final int wepay_input_pwd = 0x7f070003;
		
		public static final int wepay_main_img_splash = 0x7f070025;
		
		public static final int wepay_main_layout_dialog_mask = 0x7f070026;
		
		public static final int wepay_main_img_wepay_logo = 0x7f070024;
		
		public static final int wepay_main_fragment_parent = 0x7f070021;
		
		public static final int wepay_main_layout_splash = 0x7f070022;
		
		public static final int wepay_main_fragment_container = 0x7f070023;
		
		public static final int wepay_main_fragment_dialog_container = 0x7f070027;
		
		public static final int wepay_main_keyboard_view = 0x7f070028;
		
		public static final int wepay_amount_txt_integer = 0x7f070029;
		
		public static final int wepay_amount_txt_decimal = 0x7f07002a;
		
		public static final int wepay_amount_txt_suffix = 0x7f07002b;
		
		public static final int wepay_bankcardselect_txt_select_bank = 0x7f07002d;
		
		public static final int wepay_bankcardselect_picker_bankcard_type = 0x7f07002e;
		
		public static final int wepay_bankcardselect_picker_bank = 0x7f07002f;
		
		public static final int wepay_bankpicker_txt_picker = 0x7f070030;
		
		public static final int wepay_dialog_img_tip = 0x7f070032;
		
		public static final int wepay_dialog_layout_view = 0x7f070031;
		
		public static final int wepay_dialog_layout_button = 0x7f070034;
		
		public static final int wepay_dialog_layout_buttons = 0x7f070035;
		
		public static final int wepay_dialog_btn_cancel = 0x7f070036;
		
		public static final int wepay_dialog_btn_ok = 0x7f070037;
		
		public static final int wepay_dialog_txt_msg = 0x7f070033;
		
		public static final int wepay_cardinfo_bar_title = 0x7f070038;
		
		public static final int wepay_cardinfo_layout_bankcard = 0x7f070039;
		
		public static final int wepay_cardinfo_img_bank_logo = 0x7f07003a;
		
		public static final int wepay_cardinfo_txt_bank = 0x7f07003b;
		
		public static final int wepay_cardinfo_txt_bankcard_type = 0x7f07003c;
		
		public static final int wepay_cardinfo_img_arrow = 0x7f07003d;
		
		public static final int wepay_cardinfo_layout_picker = 0x7f07003e;
		
		public static final int wepay_cardinfo_layout_holder_info = 0x7f07003f;
		
		public static final int wepay_cardinfo_layout_valid_cvv = 0x7f070040;
		
		public static final int wepay_cardinfo_layout_valid = 0x7f070041;
		
		public static final int wepay_cardinfo_txt_valid_title = 0x7f070042;
		
		public static final int wepay_cardinfo_input_valid = 0x7f070043;
		
		public static final int wepay_cardinfo_layout_cvv2 = 0x7f070044;
		
		public static final int wepay_cardinfo_txt_cvv2_title = 0x7f070045;
		
		public static final int wepay_cardinfo_input_cvv2 = 0x7f070046;
		
		public static final int wepay_cardinfo_layout_card_holder_name = 0x7f070047;
		
		public static final int wepay_cardinfo_txt_card_holder_name_title = 0x7f070048;
		
		public static final int wepay_cardinfo_input_card_holder_name = 0x7f070049;
		
		public static final int wepay_cardinfo_layout_id_card = 0x7f07004a;
		
		public static final int wepay_cardinfo_txt_id_card_title = 0x7f07004b;
		
		public static final int wepay_cardinfo_input_id_card = 0x7f07004c;
		
		public static final int wepay_cardinfo_layout_mobile = 0x7f07004d;
		
		public static final int wepay_cardinfo_txt_mobile_title = 0x7f07004e;
		
		public static final int wepay_cardinfo_input_mobile = 0x7f07004f;
		
		public static final int wepay_cardinfo_layout_agreement = 0x7f070050;
		
		public static final int wepay_cardinfo_txt_agreement_title = 0x7f070051;
		
		public static final int wepay_cardinfo_txt_agreement_wangyin = 0x7f070052;
		
		public static final int wepay_cardinfo_txt_agreement_bank = 0x7f070053;
		
		public static final int wepay_completeinfo_layout_valid = 0x7f070055;
		
		public static final int wepay_completeinfo_input_valid = 0x7f070056;
		
		public static final int wepay_completeinfo_layout_cvv2 = 0x7f070058;
		
		public static final int wepay_completeinfo_input_cvv2 = 0x7f070059;
		
		public static final int wepay_completeinfo_layout_button = 0x7f07005a;
		
		public static final int wepay_completeinfo_layout_buttons = 0x7f07005b;
		
		public static final int wepay_completeinfo_btn_cancel = 0x7f07005c;
		
		public static final int wepay_completeinfo_btn_sure = 0x7f07005d;
		
		public static final int wepay_completeinfo_txt_tip = 0x7f070054;
		
		public static final int wepay_completeinfo_divider_line = 0x7f070057;
		
		public static final int wepay_confirm_bar_title = 0x7f07005e;
		
		public static final int wepay_confirm_txt_amount = 0x7f07005f;
		
		public static final int wepay_confirm_txt_bank_tip = 0x7f070060;
		
		public static final int wepay_confirm_txt_choose_bankcard = 0x7f070061;
		
		public static final int wepay_confirm_input_sms = 0x7f070062;
		
		public static final int wepay_confirm_input_pay_passwd = 0x7f070063;
		
		public static final int wepay_confirm_layout_birthday = 0x7f070064;
		
		public static final int wepay_confirm_input_birthday = 0x7f070065;
		
		public static final int wepay_confirm_layout_switch = 0x7f070066;
		
		public static final int wepay_confirm_txt_choose_checkcode = 0x7f070067;
		
		public static final int wepay_mobile_bar_title = 0x7f070068;
		
		public static final int wepay_mobile_txt_bankcard_number_title = 0x7f070069;
		
		public static final int wepay_mobile_input_bankcardnum = 0x7f07006a;
		
		public static final int wepay_mobile_txt_mobile_number_title = 0x7f07006b;
		
		public static final int wepay_mobile_input_mobile = 0x7f07006c;
		
		public static final int wepay_mobile_img_mobile_info = 0x7f07006d;
		
		public static final int wepay_mobileinfo_bar_title = 0x7f07006e;
		
		public static final int wepay_mobileinfo_txt_mobile_tip = 0x7f07006f;
		
		public static final int wepay_mobilejd_bar_title = 0x7f070070;
		
		public static final int wepay_mobilejd_txt_bankcard_number_title = 0x7f070071;
		
		public static final int wepay_mobilejd_txt_select_bankcard = 0x7f070072;
		
		public static final int wepay_mobilejd_layout_cvv2 = 0x7f070073;
		
		public static final int wepay_mobilejd_txt_mobile_number_title = 0x7f070074;
		
		public static final int wepay_mobilejd_input_cvv = 0x7f070075;
		
		public static final int wepay_order_txt_amount = 0x7f070091;
		
		public static final int wepay_order_txt_recipient = 0x7f070092;
		
		public static final int wepay_order_txt_commodity = 0x7f070093;
		
		public static final int wepay_paypwd_bar_title = 0x7f070089;
		
		public static final int wepay_paypwd_txt_tip = 0x7f07008a;
		
		public static final int wepay_paypwdcheckcode_edit_layout = 0x7f070094;
		
		public static final int wepay_paypwdcheckcode_input_pay_checkcode_info = 0x7f070095;
		
		public static final int wepay_paypwdcheckcode_img_show_passwd = 0x7f070096;
		
		public static final int wepay_progress_loadingImageView = 0x7f070097;
		
		public static final int wepay_progress_id_tv_loadingmsg = 0x7f070098;
		
		public static final int wepay_progresswebview_progressbar_internal = 0x7f07009a;
		
		public static final int wepay_progresswebview_web_internal = 0x7f070099;
		
		public static final int wepay_progresswebview_errorview = 0x7f07009b;
		
		public static final int wepay_smscheckcode_sms_tip = 0x7f07009c;
		
		public static final int wepay_smscheckcode_edit_layout = 0x7f07009d;
		
		public static final int wepay_smscheckcode_input_sms_checkcode_info = 0x7f07009e;
		
		public static final int wepay_smscheckcode_btn_sms_send = 0x7f07009f;
		
		public static final int wepay_tableviewitem_content = 0x7f0700a4;
		
		public static final int wepay_splash_img = 0x7f07008d;
		
		public static final int wepay_splash_progress = 0x7f07008e;
		
		public static final int wepay_actionbar_txt_bar_operate = 0x7f07001f;
		
		public static final int wepay_actionbar_img_bar_back = 0x7f07001e;
		
		public static final int wepay_actionbar_txt_bar_title = 0x7f070020;
		
		public static final int wepay_web_bar_title = 0x7f07008f;
		
		public static final int wepay_web_webview = 0x7f070090;
		
		public static final int wepay_result_layout_button = 0x7f07007e;
		
		public static final int wepay_result_layout_buttons_pay = 0x7f07007f;
		
		public static final int wepay_result_btn_set_pwd = 0x7f070080;
		
		public static final int wepay_result_btn_left = 0x7f070081;
		
		public static final int wepay_result_btn_right = 0x7f070082;
		
		public static final int wepay_result_layout_pay_amount = 0x7f07007a;
		
		public static final int wepay_result_txt_amount_title = 0x7f07007b;
		
		public static final int wepay_result_txt_yuan = 0x7f07007c;
		
		public static final int wepay_result_txt_pay_amount = 0x7f07007d;
		
		public static final int wepay_result_img_result = 0x7f070077;
		
		public static final int wepay_result_layout_result = 0x7f070076;
		
		public static final int wepay_result_txt_result = 0x7f070078;
		
		public static final int wepay_result_txt_tip = 0x7f070079;
		
		public static final int wepay_selectagreement_bar_title = 0x7f070083;
		
		public static final int wepay_selectagreement_tableview_agreement = 0x7f070084;
		
		public static final int wepay_selectbankcard_bar_title = 0x7f070085;
		
		public static final int wepay_selectbankcard_txt_no_card = 0x7f070087;
		
		public static final int wepay_selectbankcard_txt_add_new_bankcard = 0x7f070088;
		
		public static final int wepay_selectbankcard_tableview_jd_bankcard = 0x7f070086;
		
		public static final int wepay_signfail_txt_content = 0x7f07008b;
		
		public static final int wepay_signfail_btn_sure = 0x7f07008c;
		
		public static final int buttonsContainer = 0x7f0700a7;
		
		public static final int itemContainer = 0x7f0700a0;
		
		public static final int wepay_tableviewitem_image = 0x7f0700a1;
		
		public static final int wepay_tableviewitem_title = 0x7f0700a2;
		
		public static final int wepay_tableviewitem_subtitle = 0x7f0700a3;
		
		public static final int wepay_tableviewitem_chevron = 0x7f0700a5;
		
		public static final int wepay_tableviewitem_img_selected = 0x7f0700a6;
		
		public static final int wepay_toast_txt_tip = 0x7f0700a8;
		
		public static final int password = 0x7f07001b;
		
		public static final int username = 0x7f070019;
		
		public static final int txt_username = 0x7f07001a;
		
		public static final int tips = 0x7f07001d;
		
		public static final int left = 0x7f070000;
		
		public static final int center_vertical = 0x7f070001;
		
		public static final int right = 0x7f070002;
		
		public static final int btn_start = 0x7f070005;
		
		public static final int btn_adddata = 0x7f070006;
		
		public static final int btn_cleardata = 0x7f070007;
		
		public static final int btn_tradetime = 0x7f070013;
		
		public static final int btn_tradedescription = 0x7f070012;
		
		public static final int btn_tradename = 0x7f070011;
		
		public static final int btn_tradeamount = 0x7f070014;
		
		public static final int btn_currency = 0x7f070015;
		
		public static final int txt_tradenum = 0x7f070010;
		
		public static final int txt_outmerchantorder = 0x7f07000a;
		
		public static final int txt_merchantuserid = 0x7f07000b;
		
		public static final int txt_merchantsign = 0x7f07000c;
		
		public static final int txt_jdpin = 0x7f070009;
		
		public static final int txt_token = 0x7f070008;
		
		public static final int txt_merchantmobile = 0x7f07000d;
		
		public static final int txt_merchantnum = 0x7f07000e;
		
		public static final int txt_merchantremark = 0x7f07000f;
		
		public static final int txt_notifyurl = 0x7f070016;
		
		public static final int image_ad = 0x7f070017;
		
		public static final int txt_wepay_version = 0x7f070004;
		
		public static final int image_close = 0x7f070018;
		
		public static final int txt_password = 0x7f07001c;
		
		public static final int layout_picker = 0x7f07002c;
		
		public static final int action_settings = 0x7f0700a9;
		
	}
	
	public static final class drawable {
		
		public static final int wepay_bg_link_normal = 0x7f020046;
		
		public static final int wepay_bg_link_pressed = 0x7f020047;
		
		public static final int wepay_bg_link_unable = 0x7f020048;
		
		public static final int btn_close = 0x7f020000;
		
		public static final int ic_launcher = 0x7f020001;
		
		public static final int icon = 0x7f020002;
		
		public static final int ui_ad = 0x7f020003;
		
		public static final int wepay_back_btn_default = 0x7f020004;
		
		public static final int wepay_back_btn_pressed = 0x7f020005;
		
		public static final int wepay_bank = 0x7f020006;
		
		public static final int wepay_blacklabel = 0x7f020007;
		
		public static final int wepay_btn_back = 0x7f020008;
		
		public static final int wepay_btn_close = 0x7f020009;
		
		public static final int wepay_btn_keyboard_key = 0x7f02000a;
		
		public static final int wepay_btn_show_passwd = 0x7f02000b;
		
		public static final int wepay_close_btn_default = 0x7f02000c;
		
		public static final int wepay_close_btn_pressed = 0x7f02000d;
		
		/**
		 * 通用的按钮
		 */
		public static final int wepay_common_btn_bg = 0x7f02000e;
		
		public static final int wepay_common_select_arrow = 0x7f02000f;
		
		public static final int wepay_cp_progressdialog_bg = 0x7f020010;
		
		public static final int wepay_cursor_blue = 0x7f020011;
		
		public static final int wepay_dialog = 0x7f020012;
		
		public static final int wepay_dialog_bg = 0x7f020013;
		
		public static final int wepay_dialog_mask_bg = 0x7f020014;
		
		public static final int wepay_edit_text_holo_light = 0x7f020015;
		
		/**
		 * / 第一个按钮
		 */
		public static final int wepay_first_btn_bg = 0x7f020016;
		
		public static final int wepay_ic_btnclose = 0x7f020017;
		
		public static final int wepay_ic_complete = 0x7f020018;
		
		public static final int wepay_ic_delete = 0x7f020019;
		
		public static final int wepay_ic_downarrow = 0x7f02001a;
		
		public static final int wepay_ic_enter = 0x7f02001b;
		
		public static final int wepay_ic_uparrow = 0x7f02001c;
		
		public static final int wepay_icon_card = 0x7f02001d;
		
		public static final int wepay_icon_confirm = 0x7f02001e;
		
		public static final int wepay_icon_error = 0x7f02001f;
		
		public static final int wepay_icon_info = 0x7f020020;
		
		public static final int wepay_icon_info_default = 0x7f020021;
		
		public static final int wepay_icon_info_pressed = 0x7f020022;
		
		public static final int wepay_icon_mobile = 0x7f020023;
		
		public static final int wepay_icon_people = 0x7f020024;
		
		public static final int wepay_icon_success = 0x7f020025;
		
		public static final int wepay_icon_warning = 0x7f020026;
		
		/**
		 * Item 选中
		 */
		public static final int wepay_item_selected = 0x7f020027;
		
		public static final int wepay_kuang_bg = 0x7f020028;
		
		public static final int wepay_kuang_bottom_bar_bg = 0x7f020029;
		
		/**
		 * 标题栏背景
		 */
		public static final int wepay_kuang_title_bar_bg = 0x7f02002a;
		
		public static final int wepay_loading = 0x7f02002b;
		
		public static final int wepay_loading_light = 0x7f02002c;
		
		public static final int wepay_message_bg = 0x7f02002d;
		
		public static final int wepay_network_error = 0x7f02002e;
		
		public static final int wepay_normal_key = 0x7f02002f;
		
		public static final int wepay_normal_key_hl = 0x7f020030;
		
		public static final int wepay_operate_btn_bg_default = 0x7f020031;
		
		public static final int wepay_operate_btn_bg_pressed = 0x7f020032;
		
		public static final int wepay_operate_btn_bg_unenable = 0x7f020033;
		
		/**
		 * / 隐藏密码
		 */
		public static final int wepay_password_icon_hide = 0x7f020034;
		
		/**
		 * / 显示密码
		 */
		public static final int wepay_password_icon_show = 0x7f020035;
		
		public static final int wepay_resend_btn_bg = 0x7f020036;
		
		/**
		 * / 第二个按钮
		 */
		public static final int wepay_second_btn_bg = 0x7f020037;
		
		public static final int wepay_select_arrow_disable = 0x7f020038;
		
		public static final int wepay_select_arrow_enable = 0x7f020039;
		
		public static final int wepay_select_arrow_pressed = 0x7f02003a;
		
		/**
		 * / 欢迎页
		 */
		public static final int wepay_splash = 0x7f02003b;
		
		/**
		 * / TableViewItem 背景
		 */
		public static final int wepay_tableview_item_bg = 0x7f02003c;
		
		/**
		 * / 输入框：输入中
		 */
		public static final int wepay_textfield_activated_holo_light = 0x7f02003d;
		
		/**
		 * / 输入框：正常
		 */
		public static final int wepay_textfield_default_holo_light = 0x7f02003e;
		
		/**
		 * / 输入框：通用的disabled和focused状态
		 */
		public static final int wepay_textfield_disabled_focused_holo_light = 0x7f02003f;
		
		/**
		 * / 输入框：不可用
		 */
		public static final int wepay_textfield_disabled_holo_light = 0x7f020040;
		
		public static final int wepay_textfield_focused_holo_light = 0x7f020041;
		
		public static final int wepay_toast_bg = 0x7f020042;
		
		public static final int wepay_wheel_bg = 0x7f020043;
		
		public static final int wepay_wheel_val = 0x7f020044;
		
		public static final int wepay_wheelbg = 0x7f020045;
		
	}
	
	public static final class dimen {
		
		public static final int activity_horizontal_margin = 0x7f090023;
		
		public static final int wepay_content_height = 0x7f090003;
		
		public static final int wepay_content_width = 0x7f090001;
		
		public static final int wepay_cp_checkcode_height = 0x7f090014;
		
		public static final int wepay_cp_checkcode_space = 0x7f090016;
		
		public static final int wepay_cp_checkcode_width = 0x7f090015;
		
		/**
		 * 按钮高度
		 */
		public static final int wepay_dialog_button_height = 0x7f09001c;
		
		public static final int wepay_dialog_width = 0x7f090002;
		
		/**
		 * 分隔线高度
		 */
		public static final int wepay_divider_line_height = 0x7f090019;
		
		/**
		 * 小图
		 */
		public static final int wepay_image_small = 0x7f090018;
		
		public static final int wepay_key_height = 0x7f090017;
		
		/**
		 * 水平方向的中间边距
		 */
		public static final int wepay_margin_h_middle = 0x7f09001f;
		
		/**
		 * / Button 高度
		 */
		public static final int wepay_operate_button_height = 0x7f09001a;
		
		/**
		 * / Button 宽度
		 */
		public static final int wepay_operate_button_width = 0x7f09001b;
		
		/**
		 * 用于输入框的填充
		 */
		public static final int wepay_padding_input_edit = 0x7f090022;
		
		public static final int wepay_padding_middle = 0x7f09001e;
		
		/**
		 * 在logo和logo相关内容的间隔
		 */
		public static final int wepay_space_logo_bankname = 0x7f090021;
		
		public static final int wepay_space_large = 0x7f09000e;
		
		public static final int wepay_space_middle = 0x7f09000d;
		
		public static final int wepay_space_small = 0x7f09000c;
		
		public static final int wepay_space_xlarge = 0x7f09000f;
		
		public static final int wepay_space_xsmall = 0x7f09000b;
		
		public static final int wepay_space_xxlarge = 0x7f090010;
		
		public static final int wepay_space_xxxlarge = 0x7f090011;
		
		public static final int wepay_space_xxxxlarge = 0x7f090012;
		
		public static final int wepay_space_xxxxxlarge = 0x7f090013;
		
		/**
		 * Title 高度
		 */
		public static final int wepay_title_high = 0x7f090000;
		
		/**
		 * / Toast 高度
		 */
		public static final int wepay_toast_height = 0x7f090020;
		
		public static final int wepay_txt_large = 0x7f090006;
		
		public static final int wepay_txt_middle = 0x7f090005;
		
		public static final int wepay_txt_small = 0x7f090004;
		
		public static final int wepay_txt_xlarge = 0x7f090007;
		
		public static final int wepay_txt_xxlarge = 0x7f090008;
		
		public static final int wepay_txt_xxxlarge = 0x7f090009;
		
		public static final int wepay_txt_xxxxlarge = 0x7f09000a;
		
		public static final int wepay_widget_height = 0x7f09001d;
		
	}
	
	public static final class color {
		
		public static final int wepay_assist_caption = 0x7f080008;
		
		/**
		 * 错误
		 */
		public static final int wepay_assist_fail = 0x7f08000b;
		
		/**
		 * / 辅助颜色：正常
		 */
		public static final int wepay_assist_normal = 0x7f08000c;
		
		public static final int wepay_assist_success = 0x7f080009;
		
		/**
		 * / 辅助颜色：警告
		 */
		public static final int wepay_assist_warn = 0x7f08000a;
		
		public static final int wepay_bg_bottom = 0x7f080010;
		
		public static final int wepay_bg_content = 0x7f08000d;
		
		/**
		 * 水平进度条
		 */
		public static final int wepay_bg_horizontal_progress = 0x7f080007;
		
		/**
		 * / 列表项背景：选中
		 */
		public static final int wepay_bg_list_pressed = 0x7f080012;
		
		public static final int wepay_bg_main = 0x7f08000e;
		
		public static final int wepay_bg_menu = 0x7f080011;
		
		/**
		 * 消息框背景
		 */
		public static final int wepay_bg_message = 0x7f080013;
		
		/**
		 * / 操作按钮背景：正常状态
		 */
		public static final int wepay_bg_operate_button = 0x7f080015;
		
		/**
		 * / 操作按钮背景：选中状态
		 */
		public static final int wepay_bg_operate_button_pressed = 0x7f080016;
		
		/**
		 * / 操作按钮背景：不可用状态
		 */
		public static final int wepay_bg_operate_button_unenable = 0x7f080017;
		
		public static final int wepay_bg_parent = 0x7f080014;
		
		public static final int wepay_bg_pressed = 0x7f080036;
		
		/**
		 * / 统一重复发送按钮
		 */
		public static final int wepay_bg_repeat_button_pressed = 0x7f080018;
		
		/**
		 * / 统一重复发送按钮
		 */
		public static final int wepay_bg_repeat_button_unenable = 0x7f080019;
		
		public static final int wepay_bg_title = 0x7f08000f;
		
		/**
		 * / Toast背景
		 */
		public static final int wepay_bg_toast = 0x7f08001a;
		
		public static final int wepay_common_link_bg = 0x7f080037;
		
		/**
		 * 通用的分隔线
		 */
		public static final int wepay_divider_common = 0x7f080033;
		
		/**
		 * / 消息分隔线
		 */
		public static final int wepay_divider_msg = 0x7f080034;
		
		/**
		 * EditText的光标
		 */
		public static final int wepay_edittext_cursor = 0x7f080035;
		
		/**
		 * 第一个按钮字体
		 */
		public static final int wepay_first_btn_txt = 0x7f080038;
		
		/**
		 * 键盘背景色
		 */
		public static final int wepay_key_bg = 0x7f080031;
		
		public static final int wepay_key_light_bg = 0x7f080032;
		
		/**
		 * 键盘字体颜色
		 */
		public static final int wepay_key_text = 0x7f080030;
		
		/**
		 * / 主色 深
		 */
		public static final int wepay_main_deep = 0x7f080003;
		
		/**
		 * 主色 分隔线
		 */
		public static final int wepay_main_line = 0x7f080001;
		
		/**
		 * / 主色 正常
		 */
		public static final int wepay_main_normal = 0x7f080000;
		
		/**
		 * / 主色 选中
		 */
		public static final int wepay_main_pressed = 0x7f080002;
		
		/**
		 * / 其他颜色 深
		 */
		public static final int wepay_other_deep = 0x7f080006;
		
		/**
		 * / 其他颜色 正常
		 */
		public static final int wepay_other_normal = 0x7f080004;
		
		/**
		 * / 其他颜色 选中
		 */
		public static final int wepay_other_pressed = 0x7f080005;
		
		/**
		 * 再次发送按钮字体
		 */
		public static final int wepay_resend_btn_txt = 0x7f080039;
		
		/**
		 * 第二个按钮字体
		 */
		public static final int wepay_second_btn_txt = 0x7f08003a;
		
		public static final int wepay_text_main_color = 0x7f08003b;
		
		/**
		 * 金额
		 */
		public static final int wepay_txt_amount = 0x7f080028;
		
		/**
		 * / 蓝色文字
		 */
		public static final int wepay_txt_blue = 0x7f08002e;
		
		public static final int wepay_txt_hint = 0x7f08002a;
		
		public static final int wepay_txt_link = 0x7f080029;
		
		/**
		 * 正文
		 */
		public static final int wepay_txt_main = 0x7f080025;
		
		public static final int wepay_txt_menu_pressed = 0x7f080024;
		
		public static final int wepay_txt_msg_hint = 0x7f08002b;
		
		/**
		 * / 操作按钮文字：正常状态
		 */
		public static final int wepay_txt_operate = 0x7f08001c;
		
		/**
		 * / 操作按钮文字：选中状态
		 */
		public static final int wepay_txt_operate_pressed = 0x7f08001d;
		
		/**
		 * / 操作按钮文字：不可用状态
		 */
		public static final int wepay_txt_operate_unenable = 0x7f08001e;
		
		public static final int wepay_txt_repeat_button_pressed = 0x7f08001f;
		
		public static final int wepay_txt_repeat_button_unenable = 0x7f080021;
		
		public static final int wepay_txt_second = 0x7f080026;
		
		/**
		 * / 统一第二按钮
		 */
		public static final int wepay_txt_second_button_pressed = 0x7f080020;
		
		public static final int wepay_txt_second_button_unenable = 0x7f080022;
		
		public static final int wepay_txt_title = 0x7f08001b;
		
		/**
		 * 标题
		 */
		public static final int wepay_txt_title_default = 0x7f08002c;
		
		public static final int wepay_txt_title_focused = 0x7f08002d;
		
		public static final int wepay_txt_toast = 0x7f08002f;
		
		public static final int wepay_txt_unenable = 0x7f080023;
		
		public static final int wepay_txt_warn = 0x7f080027;
		
	}
	
	public static final class attr {
		
		/**
		 * / 背景
		 */
		public static final int background = 0x7f010002;
		
		public static final int decimalSize = 0x7f01000f;
		
		/**
		 * / 是否有效
		 */
		public static final int enable = 0x7f010003;
		
		/**
		 * / 对齐方式
		 */
		public static final int gravity = 0x7f01000a;
		
		/**
		 * / 高度
		 */
		public static final int height = 0x7f010006;
		
		/**
		 * / 提示文字
		 */
		public static final int hint = 0x7f010000;
		
		public static final int inputType = 0x7f010004;
		
		public static final int integerSize = 0x7f01000e;
		
		/**
		 * / 是否是提示信息
		 */
		public static final int isTip = 0x7f010009;
		
		public static final int keyText = 0x7f010001;
		
		/**
		 * / 最大输入长度
		 */
		public static final int maxLength = 0x7f010008;
		
		public static final int paddingTopDecimal = 0x7f010011;
		
		/**
		 * / 前缀
		 */
		public static final int prefix = 0x7f01000b;
		
		/**
		 * / 后缀
		 */
		public static final int suffix = 0x7f01000c;
		
		public static final int suffixSize = 0x7f01000d;
		
		/**
		 * / 文字
		 */
		public static final int text = 0x7f010010;
		
		/**
		 * / 文字颜色
		 */
		public static final int textColor = 0x7f010005;
		
		/**
		 * / 宽度
		 */
		public static final int width = 0x7f010007;
		
	}
	
	public static final class anim {
		
		public static final int wepay_cycle_5 = 0x7f040000;
		
		/**
		 * / 淡入
		 */
		public static final int wepay_fade_in = 0x7f040001;
		
		/**
		 * / 淡出
		 */
		public static final int wepay_fade_out = 0x7f040002;
		
		/**
		 * / 从左推入
		 */
		public static final int wepay_push_left_in = 0x7f040003;
		
		/**
		 * / 从左推出
		 */
		public static final int wepay_push_left_out = 0x7f040004;
		
		/**
		 * / 从右推入
		 */
		public static final int wepay_push_right_in = 0x7f040005;
		
		/**
		 * / 从右推出
		 */
		public static final int wepay_push_right_out = 0x7f040006;
		
		/**
		 * / 转圈
		 */
		public static final int wepay_rotate = 0x7f040007;
		
		/**
		 * / 晃动
		 */
		public static final int wepay_shake = 0x7f040008;
		
		public static final int wepay_wave_scale_expand = 0x7f040009;
		
		public static final int wepay_wave_scale_reset = 0x7f04000a;
		
		public static final int wepay_wave_scale_shrink = 0x7f04000b;
		
	}
	
	public static final class string {
		
		public static final int plugin_login_title = 0x7f0a0000;
		
		public static final int plugin_login = 0x7f0a0003;
		
		public static final int plugin_login_account = 0x7f0a0001;
		
		public static final int plugin_login_password = 0x7f0a0002;
		
		public static final int plugin_cancel = 0x7f0a0004;
		
		public static final int plugin_pay_content = 0x7f0a0005;
		
		public static final int plugin_pay = 0x7f0a0006;
		
		public static final int plugin_rank = 0x7f0a0007;
		
		public static final int plugin_achievement = 0x7f0a0008;
		
		public static final int plugin_center = 0x7f0a0009;
		
		public static final int plugin_showTool = 0x7f0a000a;
		
		public static final int plugin_hideTool = 0x7f0a000b;
		
		public static final int plugin_realNameRegister = 0x7f0a000c;
		
		public static final int plugin_antiAddictionQuery = 0x7f0a000d;
		
		public static final int plugin_exit = 0x7f0a000e;
		
		public static final int plugin_pause = 0x7f0a000f;
		
		public static final int plugin_sure = 0x7f0a0010;
		
		public static final int plugin_accountSwitch = 0x7f0a0011;
		
		public static final int plugin_logout = 0x7f0a0012;
		
		public static final int plugin_submitLoginGameRole = 0x7f0a0013;
		
		public static final int plugin_tips = 0x7f0a0014;
		
		public static final int app_name = 0x7f0a0015;
		
		public static final int action_settings = 0x7f0a0016;
		
		public static final int wepay_app_name = 0x7f0a0018;
		
		public static final int wepay_hint_mobile = 0x7f0a0019;
		
		public static final int wepay_hint_card = 0x7f0a001a;
		
		public static final int wepay_hint_valid = 0x7f0a001b;
		
		public static final int wepay_hint_cvv = 0x7f0a001c;
		
		public static final int wepay_hint_idcard = 0x7f0a001e;
		
		public static final int wepay_hint_name = 0x7f0a001d;
		
		public static final int wepay_hint_msg_birthday = 0x7f0a001f;
		
		public static final int wepay_hint_msg_cvv = 0x7f0a0020;
		
		public static final int wepay_hint_msg_valid = 0x7f0a0021;
		
		public static final int wepay_hint_sms = 0x7f0a0022;
		
		public static final int wepay_hint_paypwd = 0x7f0a0023;
		
		public static final int wepay_version_internal = 0x7f0a0017;
		
		public static final int wepay_title_birthday = 0x7f0a0024;
		
		public static final int wepay_verify = 0x7f0a0025;
		
		public static final int wepay_verify_idcard = 0x7f0a0026;
		
		public static final int wepay_verify_cvv2 = 0x7f0a0027;
		
		public static final int wepay_verify_valid = 0x7f0a0028;
		
		public static final int wepay_verify_bankcard = 0x7f0a0029;
		
		public static final int wepay_verify_mobile = 0x7f0a002a;
		
		public static final int wepay_verify_idcard_void = 0x7f0a002b;
		
		public static final int wepay_verify_cvv2_void = 0x7f0a002c;
		
		public static final int wepay_verify_valid_void = 0x7f0a002d;
		
		public static final int wepay_verify_bankcard_void = 0x7f0a002e;
		
		public static final int wepay_verify_mobile_void = 0x7f0a002f;
		
		public static final int wepay_verify_cardholder_void = 0x7f0a0030;
		
		public static final int wepay_dialog_sure = 0x7f0a0031;
		
		public static final int wepay_dialog_cancel = 0x7f0a0032;
		
		public static final int wepay_dialog_quite = 0x7f0a0033;
		
		public static final int wepay_dialog_setpay_quite = 0x7f0a0034;
		
		public static final int wepay_dialog_extreainfo_tip = 0x7f0a0035;
		
		public static final int wepay_title_next = 0x7f0a0036;
		
		public static final int wepay_title_pay = 0x7f0a0037;
		
		public static final int wepay_title_mobile = 0x7f0a0038;
		
		public static final int wepay_title_cardinfo = 0x7f0a0039;
		
		public static final int wepay_title_sms_confirm = 0x7f0a003a;
		
		public static final int wepay_title_pwd_confirm = 0x7f0a003b;
		
		public static final int wepay_title_set_pwd = 0x7f0a003c;
		
		public static final int wepay_title_sure = 0x7f0a003d;
		
		public static final int wepay_title_agreement = 0x7f0a003e;
		
		public static final int wepay_content_agreement = 0x7f0a0042;
		
		public static final int wepay_title_error = 0x7f0a0040;
		
		public static final int wepay_title_bank_agreement = 0x7f0a003f;
		
		public static final int wepay_title_agreement_select = 0x7f0a0041;
		
		public static final int wepay_bank_tip = 0x7f0a004a;
		
		public static final int wepay_mobile_info_tip = 0x7f0a0045;
		
		public static final int wepay_content_before_agreement = 0x7f0a0043;
		
		public static final int wepay_common_loading = 0x7f0a0047;
		
		public static final int wepay_agreement = 0x7f0a0048;
		
		public static final int wepay_yuan = 0x7f0a0049;
		
		public static final int wepay_error_net_unconnect = 0x7f0a0046;
		
		public static final int wepay_content_agreement_bank = 0x7f0a0044;
		
		public static final int wepay_select_bankcard = 0x7f0a004b;
		
		public static final int wepay_switch_checkcode_sms = 0x7f0a004c;
		
		public static final int wepay_switch_checkcode_paypwd = 0x7f0a004d;
		
		public static final int wepay_birthday_title_hint = 0x7f0a004e;
		
		public static final int wepay_birthday_hint = 0x7f0a0050;
		
		public static final int wepay_pay_amount_title_hint = 0x7f0a004f;
		
		public static final int wepay_sure = 0x7f0a0051;
		
		public static final int wepay_cancel = 0x7f0a0052;
		
		public static final int wepay_set_paypwd = 0x7f0a0053;
		
		public static final int wepay_finish = 0x7f0a0054;
		
		public static final int wepay_back = 0x7f0a0055;
		
		public static final int wepay_mobile = 0x7f0a0056;
		
		public static final int wepay_paypwd = 0x7f0a0057;
		
		public static final int wepay_paypwd_success = 0x7f0a0058;
		
		public static final int wepay_result_back = 0x7f0a0059;
		
		public static final int wepay_setpaypwd_tip = 0x7f0a005b;
		
		public static final int wepay_result_repay = 0x7f0a005a;
		
		public static final int wepay_setpaypwd_confirm = 0x7f0a005c;
		
		public static final int wepay_setpaypwd_error = 0x7f0a005d;
		
		public static final int wepay_verify_merchantsign_error = 0x7f0a005e;
		
		public static final int wepay_verify_merchantnum_error = 0x7f0a0060;
		
		public static final int wepay_verify_mobile_error = 0x7f0a005f;
		
		public static final int wepay_verify_tradenum_error = 0x7f0a0061;
		
		public static final int wepay_verify_tradename_error = 0x7f0a0062;
		
		public static final int wepay_verify_tradeamount_error = 0x7f0a0064;
		
		public static final int wepay_verify_tradetime_error = 0x7f0a0063;
		
		public static final int wepay_verify_currency_error = 0x7f0a0065;
		
		public static final int wepay_verify_notifyUrl_error = 0x7f0a0066;
		
		public static final int wepay_verify_key_finish = 0x7f0a0067;
		
		public static final int wepay_cvv_title = 0x7f0a0072;
		
		public static final int wepay_valid_title = 0x7f0a0073;
		
		public static final int wepay_mobile_number_title = 0x7f0a0071;
		
		public static final int wepay_bankcard_number_title = 0x7f0a006f;
		
		public static final int wepay_idnum_error = 0x7f0a0068;
		
		public static final int wepay_order_info_recipient = 0x7f0a006b;
		
		public static final int wepay_order_info_commodity = 0x7f0a006c;
		
		public static final int wepay_picker_bank = 0x7f0a0069;
		
		public static final int wepay_picker_select_bank = 0x7f0a006a;
		
		public static final int wepay_title_mobile_info = 0x7f0a006d;
		
		public static final int wepay_title_bankcard_select = 0x7f0a006e;
		
		public static final int wepay_bankcard_title = 0x7f0a0070;
		
		public static final int wepay_name_title = 0x7f0a0074;
		
		public static final int wepay_idcard_title = 0x7f0a0075;
		
		public static final int wepay_bankcard_select_card = 0x7f0a0076;
		
		public static final int wepay_bankcard_select_newcard = 0x7f0a0077;
		
		public static final int wepay_bankcard_select_newcard_nocard = 0x7f0a0078;
		
		public static final int wepay_repeat_send_sms = 0x7f0a0079;
		
		public static final int wepay_common_sms_send_click = 0x7f0a007a;
		
		public static final int wepay_bankcard_tail_string = 0x7f0a007b;
		
		public static final int wepay_bankcard_cc_string = 0x7f0a007c;
		
		public static final int wepay_bankcard_dc_string = 0x7f0a007d;
		
		public static final int wepay_password = 0x7f0a007e;
		
		public static final int wepay_bury_start = 0x7f0a007f;
		
		public static final int wepay_bury_phone_card_input = 0x7f0a0080;
		
		public static final int wepay_bury_no_fist_select_card = 0x7f0a0081;
		
		public static final int wepay_bury_cardinfo = 0x7f0a0082;
		
		public static final int wepay_bury_sign_fail = 0x7f0a0083;
		
		public static final int wepay_bury_select_bankcard = 0x7f0a0084;
		
		public static final int wepay_bury_pay_confirm = 0x7f0a0085;
		
		public static final int wepay_bury_pay_success = 0x7f0a0086;
		
		public static final int wepay_bury_pay_fail = 0x7f0a0087;
		
		public static final int wepay_bury_set_pwd_success = 0x7f0a0088;
		
		public static final int wepay_bury_set_pwd_fail = 0x7f0a0089;
		
		public static final int wepay_error_network = 0x7f0a008a;
		
		public static final int wepay_error_certificate_null = 0x7f0a008b;
		
		public static final int wepay_error_certificate_rsa = 0x7f0a008d;
		
		public static final int wepay_error_certificate_des_null = 0x7f0a008c;
		
		public static final int wepay_error_certificate_des = 0x7f0a008e;
	}
	
}
