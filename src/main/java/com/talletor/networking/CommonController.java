/*
 * Holds mutable static settings that request code reads at call time, with no instances. It groups
 * a base URL that CommonAPIRequestHelper puts in front of every request path, feature strings and
 * flags, named integer ids, and a nested table of package-name strings.
 */
package com.talletor.networking;

public class CommonController{
		/**
		 * Empty by default, so it must be assigned before any request that relies on it. Otherwise
		 * the URL is just the path.
		 */
		public static String APP_URL = "";
		public static String FLIGHT	 = "flight";
		public static String MOVIE   =	"movie";
		public static String CHANNEL_NAME ="Android";
		public static boolean debuild;
		public static String MOBILE_RECHARGE = "mobile";
		public static String DTH_RECHARGE = "dth";
		public static String CART = "cart";
		public static String MERCHANDISE = "merchandise";
		public static String MERCHANDISE_SALE = "merchandiseSale";
		public static boolean enableMpoint = true;
		public static boolean enableLive = false;
		public static String MPOINT = "mpoint";
		public static boolean showProgramDialog= false;
		/**
		 * Null until assigned. Unboxing it into an int before then throws a NullPointerException.
		 */
		public static Integer PROGRAM_ID;
		public static String selectedProgramType= "";
		/**
		 * Starts at -1 and is changed at runtime.
		 */
		public static int DEEP_LINKING_SCREEN_NO = -1;

		/**
		 * These ids are boxed Integers, so compare them with equals rather than ==, which compares
		 * object references.
		 */
		public static Integer LVB = 52;
		public static Integer Union_Bank = 25;
		public static Integer Bank_of_Maharashtra = 43;
		public static Integer TMB = 55;
		public static Integer Dena = 56;
		public static Integer IOB = 32;
		public static Integer CBOI_CC = 12;
		public static Integer CBOI_DC = 18;
		public static Integer CANARA = 40;
		public static Integer KVB = 20;
		public static Integer YES = 37;
		public static Integer SIB = 44;
		public static Integer IDBI = 42;
		public static Integer BOI = 14;
		public static Integer BOB = 45;

		/**
		 * Static package-name strings, one per flavor constant, kept in a nested class apart from
		 * the ids above.
		 */
		public static class AppFlavors{
				public static String FLAVOR_LVB 	= 	"com.lvbrewardz";
				public static String FLAVOR_UNION 	= 	"com.unionrewardz";
				public static String FLAVOR_BOM 	= 	"com.bomrewardz";
				public static String FLAVOR_TMB 	= 	"com.tmbrewardz";
				public static String FLAVOR_DENA 	= 	"com.denarewardz";
				public static String FLAVOR_IOB 	= 	"com.iobrewardz";
				public static String FLAVOR_CBOI 	= 	"com.centrewardz";
				public static String FLAVOR_CANARA 	= 	"com.canararewardz";
				public static String FLAVOR_KVB 	= 	"com.kvbrewardz";
				public static String FLAVOR_YES 	= 	"com.yesrewardz";
				public static String FLAVOR_SIB 	= 	"com.sibrewardz";
				public static String FLAVOR_IDBI 	= 	"com.idbirewardz";
				public static String FLAVOR_BOI 	= 	"com.boistarrewardz";
				public static String FLAVOR_BOB 	= 	"com.bobrewardz";
		}

}
