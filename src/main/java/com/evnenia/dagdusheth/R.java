package com.evnenia.dagdusheth;

public final class R {
	public static final class array {
		public static final int menus = 0x7f060000;
		public static final int trustee = 0x7f060001;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int actionbar_title = 0x7f040001;
		public static final int red = 0x7f040000;
	}

	public static final class drawable {
		public static final int about = 0x7f020000;
		public static final int arati = 0x7f020001;
		public static final int ic_drawer = 0x7f020002;
		public static final int ic_launcher = 0x7f020003;
		public static final int list_divider = 0x7f020004;
		public static final int logo = 0x7f020005;
		public static final int m1 = 0x7f020006;
		public static final int m2 = 0x7f020007;
		public static final int m3 = 0x7f020008;
		public static final int m4 = 0x7f020009;
		public static final int m5 = 0x7f02000a;
		public static final int m6 = 0x7f02000b;
		public static final int m7 = 0x7f02000c;
		public static final int m8 = 0x7f02000d;
		public static final int m9 = 0x7f02000e;
		public static final int share = 0x7f02000f;
		public static final int sidebar_iocn = 0x7f020010;
		public static final int splash = 0x7f020011;
		public static final int topbar = 0x7f020012;
		public static final int trustee_bg = 0x7f020013;
	}

	public static final class id {
		public static final int content_frame = 0x7f080002;
		public static final int drawer_layout = 0x7f080001;
		public static final int drawer_list = 0x7f080003;
		public static final int image = 0x7f080007;
		public static final int layout = 0x7f08000c;
		public static final int menuIcon = 0x7f080005;
		public static final int name = 0x7f08000d;
		public static final int photo = 0x7f08000b;
		public static final int photoGallery = 0x7f08000a;
		public static final int player = 0x7f080011;
		public static final int progress = 0x7f080008;
		public static final int rate_app = 0x7f080000;
		public static final int share = 0x7f080010;
		public static final int text1 = 0x7f080006;
		public static final int trusteeGallery = 0x7f08000e;
		public static final int video = 0x7f080009;
		public static final int videoGallery = 0x7f08000f;
		public static final int webview = 0x7f080004;
	}

	public static final class layout {
		public static final int abhi_booking = 0x7f030000;
		public static final int about_app = 0x7f030001;
		public static final int about_pune = 0x7f030002;
		public static final int about_trust = 0x7f030003;
		public static final int activity_main = 0x7f030004;
		public static final int activity_path_google_map = 0x7f030005;
		public static final int drawer_list_item = 0x7f030006;
		public static final int fullscreen_image = 0x7f030007;
		public static final int home_image = 0x7f030008;
		public static final int live_activity = 0x7f030009;
		public static final int photogallery = 0x7f03000a;
		public static final int photogallery_gridview_item = 0x7f03000b;
		public static final int schedule_activity = 0x7f03000c;
		public static final int splash_screen = 0x7f03000d;
		public static final int trustee_row = 0x7f03000e;
		public static final int trusteegallery = 0x7f03000f;
		public static final int videogallery = 0x7f030010;
		public static final int videogallery_gridview_item = 0x7f030011;
		public static final int youtube_fullscreen_view = 0x7f030012;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int drawer_close = 0x7f050002;
		public static final int drawer_open = 0x7f050001;
		public static final int youtube_player_error = 0x7f050003;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
	}
}
