/*
 * Holds the relative request paths of the remote service as public static strings, grouped by
 * area: merchandise, movies, recharge, points, member account and shared lookups. Each value
 * begins with a slash, then a controller segment and an action segment. It is not a complete
 * address, so a scheme and host must be joined to it before a request can use it. None of the
 * fields is final, so any code in the app can reassign a path at runtime, and every later read
 * sees the new text.
 */
package com.talletor.util;

/**
 * Marked final so it cannot be extended; it still has the implicit public constructor, but an
 * instance holds nothing because every member is static.
 */
public final class ApiEndpoints {

        public static  String featuredProductsPath = "/Merchandise/GetFeaturedProducts";
    /**
     * Sits among the merchandise paths but targets the Common segment; the grouping here does not
     * decide the segment.
     */
    public static  String securityQuestionsPath = "/Common/GetSecurityQuestions";
    public static  String saveProductOrderDetailPath = "/Merchandise/SaveProductOrderDetail";
    public static  String filteredProductsPath = "/Merchandise/GetFilteredProducts";

    /**
     * Movies
     **/
    public static  String eventVenueListPath = "/Movie/GetEventVenueList";
    public static  String venueListPath = "/Movie/GetVenueList";
    public static  String eventShowsPath = "/Movie/GetEventShows";
    public static  String regionListPath = "/Movie/GetRegionList";
    public static  String venueShowsPath = "/Movie/GetVenueShows";
    public static  String seatLayoutPath = "/Movie/GetSeatLayout";
    public static  String saveMovieBookingDataPath = "/Movie/SaveMovieBookingData";
    public static  String setSelectedSeatPath = "/Movie/SetSelectedSeat";

    /**
     * Recharge
     **/
    public static  String proceedToRechargePath = "/Recharge/ProceedToRecharge";
    public static  String saveRechargeDetailsPath = "/Recharge/SaveRechargeDetails";
    public static  String operatorAndRegionsPath = "/Recharge/GetOperatorandRegions";
    public static  String rechargePlansPath = "/Recharge/GetRechargePlans";
    /**
     * Listed under the recharge heading but routed to the Common segment; the headings only group
     * the declarations and do not affect any value.
     */
    public static  String bookingReceiptPath = "/Common/GetBookingReceipt";

    /**
     * MPoint
     **/
    public static  String mPointDetailsPath = "/MPoint/GetMPointDetails";

    /**
     * This group spells the shared segment in lower case, unlike the Common paths; keep each
     * string exactly as written, since changing its case changes the path a caller builds.
     */
    public static  String validateCreditCardDetailsPath = "/common/ValidateCreditCardDetails";
    public static  String transferPointsPath = "/common/TransferPoints";
    public static  String paymentReceiptPath = "/common/GetPaymentReceipt";

    public static  String checkCreditCardBillPaymentDataPath = "/common/CheckCreditCardBillPaymentData";
    public static  String saveCreditCardBillPaymentDataPath = "/common/SaveCreditCardBillPaymentData";


    /**
     * Member
     **/
    public static  String availablePointsPath = "/Member/GetMemberAvailablePoints";
    public static  String changeUserIdPath =  "/Member/ChangeUserId";
    /**
     * Placed with the member paths, yet the app version check targets the Common segment.
     */
    public static  String checkAppVersionPath = "/Common/CheckAppVersion";
    public static  String loginPath = "/Member/Login";
    public static  String missingQueuePath = "/Member/MissingQueue";
    public static  String checkUserIdPath = "/Member/CheckUserID";
    /**
     * The only path under the payment segment; its action text is part of the request and stays as
     * it stands.
     */
    public static  String maxRedeemPointPath = "/payment/MaxReedemPoint";
    public static  String logOutPath = "/Member/LogOut";
//getMemberDetails
    public static  String memberDetailsPath = "/Member/GetMemberDetails";
    //    UpdateMemberProfile
    public static  String updateMemberProfilePath = "/Member/UpdateMemberProfile";
//    GetMemberAccrualHistory
    public static  String accrualHistoryPath = "/Member/GetMemberAccrualHistory";
    //GetMemberBookingHistory
    public static  String bookingHistoryPath = "/Member/GetMemberBookingHistory";
    //ChangePassword
    public static  String changePasswordPath = "/member/ChangePassword";
    /**
     * Both password paths here, like the change password one above, use a lower case member
     * segment, while most member paths use Member.
     */
    public static  String resetPasswordPath = "/member/ResetPassword";
    public static  String pointExpirySchedulePath = "/Member/GetPointExpirySchedule";
    public static  String validateForgotPasswordPath = "/Member/ValidateForgotPassword";

    //    ActivateMember
    public static  String activateMemberPath = "/Member/ActivateMember";

    //ValidateForgotUserId
    public static  String validateForgotUserIdPath = "/Member/ValidateForgotUserId";


//    GetStateAndCityList
    public static  String stateAndCityListPath = "/Common/GetStateAndCityList";
    //    GetCountries
    public static  String countriesPath = "/Common/GetCountries";
    //    GetAPIContent
    public static  String apiContentPath = "/Common/GetAPIContent";
    //ValidateForActivation
    public static  String validateForActivationPath = "/Member/ValidateForActivation";
    //SendOTP
    public static  String sendOtpPath = "/Common/SendOTP";

    //GetMerchandiseTree
    public static  String merchandiseTreePath = "/Merchandise/GetMerchandiseTree";
    //GetProductList
    public static  String productListPath = "/Merchandise/GetProductList";
    //AddProductToCart
    public static  String addProductToCartPath = "/Merchandise/AddProductToCart";
    //GetCartCount
    public static  String cartCountPath = "/Merchandise/GetCartCount";
    //DeleteProductCart
    public static  String deleteProductCartPath = "/Merchandise/DeleteProductCart";

    public static  String updateProductCartPath = "/Merchandise/UpdateProductCart";
    //GetCartDetail
    public static  String cartDetailPath = "/Merchandise/GetCartDetail";

    public static   String validateOtpPath ="/Common/ValidateOTP";
    /**
     * Distinct from memberDetailsPath; the two strings name different actions under the same
     * Member segment.
     */
    public static   String memberDetailsByMemberIdPath ="/Member/GetMemberDetailsByMemberID";

}
