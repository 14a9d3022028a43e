/*
 * Holds integer identifier constants, one per name, whose values rise by one from 0x7f030000 to
 * 0x7f03005d. The names are in text sort order, with uppercase before lowercase, so each value
 * follows from the name's place in that order and not from any meaning in the name. Because they
 * are static final int literals, Java copies the values into every class that reads them at
 * compile time. A changed value therefore reaches a caller only after that caller is recompiled.
 */
package com.talletor;

public final class ResourceIds {
    /**
     * The names from Address to WorkPhoneNo start with uppercase and come first, ending at
     * 0x7f03002e; the lowercase names continue from 0x7f03002f.
     */
    public static final int Address=0x7f030000;
    public static final int AddressLine1=0x7f030001;
    public static final int AddressLine2=0x7f030002;
    public static final int AddressLine3=0x7f030003;
    public static final int AddressLine4=0x7f030004;
    public static final int AnniversayDate=0x7f030005;
    public static final int City=0x7f030006;
    public static final int Company=0x7f030007;
    public static final int Country=0x7f030008;
    public static final int DOB=0x7f030009;
    public static final int Designation=0x7f03000a;
    public static final int Email=0x7f03000b;
    public static final int FirstName=0x7f03000c;
    public static final int Gender=0x7f03000d;
    public static final int HomePhoneNo=0x7f03000e;
    public static final int LastName=0x7f03000f;
    /**
     * The LeftSliderSignedIn_, LeftSliderSignedOut_ and LeftSlider_ groups each count up from 0.
     * 'S' sorts before '_', so both signed groups come first and the plain LeftSlider_ group
     * begins at 0x7f030017.
     */
    public static final int LeftSliderSignedIn_0=0x7f030010;
    public static final int LeftSliderSignedIn_1=0x7f030011;
    public static final int LeftSliderSignedIn_2=0x7f030012;
    public static final int LeftSliderSignedIn_3=0x7f030013;
    public static final int LeftSliderSignedIn_4=0x7f030014;
    public static final int LeftSliderSignedOut_0=0x7f030015;
    public static final int LeftSliderSignedOut_1=0x7f030016;
    public static final int LeftSlider_0=0x7f030017;
    public static final int LeftSlider_1=0x7f030018;
    public static final int LeftSlider_2=0x7f030019;
    public static final int LeftSlider_3=0x7f03001a;
    public static final int LeftSlider_4=0x7f03001b;
    public static final int LeftSlider_5=0x7f03001c;
    public static final int LeftSlider_6=0x7f03001d;
    /**
     * The MQ entries sit between LastName and MiddleName because 'Q' sorts before 'i'.
     */
    public static final int MQCustomerID=0x7f03001e;
    public static final int MQDOB=0x7f03001f;
    public static final int MQLastName=0x7f030020;
    public static final int MQMiddleName=0x7f030021;
    public static final int MQPhoneNo=0x7f030022;
    public static final int MQSalutations=0x7f030023;
    public static final int MQTitle=0x7f030024;
    public static final int MiddleName=0x7f030025;
    public static final int MobileNo=0x7f030026;
    public static final int Name=0x7f030027;
    public static final int Pin=0x7f030028;
    public static final int PrefferedCategory=0x7f030029;
    public static final int SpouceName=0x7f03002a;
    public static final int State=0x7f03002b;
    public static final int Title=0x7f03002c;
    public static final int UserID=0x7f03002d;
    public static final int WorkPhoneNo=0x7f03002e;
    public static final int card_detail_list=0x7f03002f;
    public static final int card_detail_list_id=0x7f030030;
    public static final int card_name_list=0x7f030031;
    public static final int card_name_list_id=0x7f030032;
    public static final int card_name_list_id_idbi=0x7f030033;
    public static final int cast_expanded_controller_default_control_buttons=0x7f030034;
    public static final int cast_mini_controller_default_control_buttons=0x7f030035;
    /**
     * categorie_ and categories_ are separate names, each with its own ids 0 to 2; categorie_
     * comes first because '_' sorts before 's'.
     */
    public static final int categorie_0=0x7f030036;
    public static final int categorie_1=0x7f030037;
    public static final int categorie_2=0x7f030038;
    public static final int categories_0=0x7f030039;
    public static final int categories_1=0x7f03003a;
    public static final int categories_2=0x7f03003b;
    public static final int cboi_array=0x7f03003c;
    public static final int gender_array=0x7f03003d;
    public static final int login_id=0x7f03003e;
    public static final int login_id_without_Email=0x7f03003f;
    public static final int login_id_without_Mobile=0x7f030040;
    /**
     * Sorting is by text, so member_info_10 to member_info_15 sit between member_info_1 and
     * member_info_2. An id therefore cannot be computed from the numeric suffix: member_info_2 is
     * 0x7f030049, not 0x7f030043, which is member_info_10.
     */
    public static final int member_info_0=0x7f030041;
    public static final int member_info_1=0x7f030042;
    public static final int member_info_10=0x7f030043;
    public static final int member_info_11=0x7f030044;
    public static final int member_info_12=0x7f030045;
    public static final int member_info_13=0x7f030046;
    public static final int member_info_14=0x7f030047;
    public static final int member_info_15=0x7f030048;
    public static final int member_info_2=0x7f030049;
    public static final int member_info_3=0x7f03004a;
    public static final int member_info_4=0x7f03004b;
    public static final int member_info_5=0x7f03004c;
    public static final int member_info_6=0x7f03004d;
    public static final int member_info_7=0x7f03004e;
    public static final int member_info_8=0x7f03004f;
    public static final int member_info_9=0x7f030050;
    /**
     * rechargereceipt_ suffixes are single digits, so here the ids do follow suffix order, from
     * 0x7f030051 to 0x7f030057.
     */
    public static final int rechargereceipt_0=0x7f030051;
    public static final int rechargereceipt_1=0x7f030052;
    public static final int rechargereceipt_2=0x7f030053;
    public static final int rechargereceipt_3=0x7f030054;
    public static final int rechargereceipt_4=0x7f030055;
    public static final int rechargereceipt_5=0x7f030056;
    public static final int rechargereceipt_6=0x7f030057;
    public static final int salutations=0x7f030058;
    public static final int securityQuestion=0x7f030059;
    /**
     * zxing_ and zxinglegacy_ are distinct pairs with the same suffixes; zxing_ comes first
     * because '_' sorts before 'l'.
     */
    public static final int zxing_country_codes=0x7f03005a;
    public static final int zxing_preferences_front_light_values=0x7f03005b;
    public static final int zxinglegacy_country_codes=0x7f03005c;
    public static final int zxinglegacy_preferences_front_light_values=0x7f03005d;
}
