package eu.branebex.zxscan;

public final class R {
	public static final class array {
		public static final int xz_country_codes = 2131099648;
	}

	public static final class color {
		public static final int zx_contents_text = 2131165184;
		public static final int zx_encode_view = 2131165185;
		public static final int zx_help_button_view = 2131165186;
		public static final int zx_help_view = 2131165187;
		public static final int zx_possible_result_points = 2131165188;
		public static final int zx_result_image_border = 2131165189;
		public static final int zx_result_minor_text = 2131165190;
		public static final int zx_result_points = 2131165191;
		public static final int zx_result_text = 2131165192;
		public static final int zx_result_view = 2131165193;
		public static final int zx_sbc_header_text = 2131165194;
		public static final int zx_sbc_header_view = 2131165195;
		public static final int zx_sbc_layout_view = 2131165197;
		public static final int zx_sbc_list_item = 2131165196;
		public static final int zx_sbc_page_number_text = 2131165198;
		public static final int zx_sbc_snippet_text = 2131165199;
		public static final int zx_share_text = 2131165200;
		public static final int zx_status_text = 2131165201;
		public static final int zx_transparent = 2131165202;
		public static final int zx_viewfinder_frame = 2131165203;
		public static final int zx_viewfinder_laser = 2131165204;
		public static final int zx_viewfinder_mask = 2131165205;
	}

	public static final class drawable {
		public static final int launcher_icon = 2130837681;
		public static final int share_via_barcode = 2130838414;
		public static final int shopper_icon = 2130838415;
	}

	public static final class id {
		public static final int preview_view = 2131230776;
		public static final int viewfinder_view = 2131230777;
		public static final int zx_decode = 2131230720;
		public static final int zx_decode_failed = 2131230721;
		public static final int zx_decode_succeeded = 2131230722;
		public static final int zx_launch_product_query = 2131230723;
		public static final int zx_quit = 2131230724;
		public static final int zx_restart_preview = 2131230725;
		public static final int zx_return_scan_result = 2131230726;
		public static final int zx_search_book_contents_failed = 2131230727;
		public static final int zx_search_book_contents_succeeded = 2131230728;
	}

	public static final class layout {
		public static final int capture = 2130903052;
	}

	public static final class raw {
		public static final int beep = 2131034112;
	}

	public static final class string {
		public static final int zx_close = 2131296258;
		public static final int zx_error = 2131296257;
		public static final int zx_msg_default_status = 2131296256;
		public static final int zx_unexpected_camera_error = 2131296259;
	}
}
