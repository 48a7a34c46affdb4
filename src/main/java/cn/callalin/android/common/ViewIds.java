package cn.callalin.android.common;

public final class ViewIds {
    /**
     * View ids (R.id) looked up with findViewById; several names may share one id.
     */
    public static final int topPanel = 2131427364;
    public static final int webViewContainer = 2131427366;
    /**
     * bottomWebView and webView are one id, so a lookup with either finds the same view.
     */
    public static final int bottomWebView = 2131427367;
    public static final int webView = 2131427367;
    public static final int upWebView = 2131427368;
    public static final int progressBar = 2131427369;
    public static final int toolBar = 2131427370;
    public static final int backButton = 2131427371;
    public static final int forwardButton = 2131427372;
    /**
     * stopRefreshButton and toolBarRefreshButton share an id, so one button serves both names.
     */
    public static final int stopRefreshButton = 2131427373;
    public static final int toolBarRefreshButton = 2131427373;
    public static final int shareButton = 2131427374;
    public static final int closeButton = 2131427375;
    public static final int refreshButton = 2131427376;
    public static final int smallBackButton = 2131427377;
    public static final int titleBar = 2131427348;
    /**
     * The title bar ids come in alias pairs: titleBack/finishButton, titleText/webTitle and
     * secondaryButton/submitButton.
     */
    public static final int titleBack = 2131427351;
    public static final int finishButton = 2131427351;
    public static final int titleText = 2131427352;
    public static final int webTitle = 2131427352;
    public static final int secondaryButton = 2131427353;
    public static final int submitButton = 2131427353;
    /**
     * Three names for one container id. HelperPhoneListDialogTask adds its rows through phoneList.
     */
    public static final int phoneListLayout = 2131427350;
    public static final int phoneList = 2131427350;
    public static final int listContainer = 2131427350;
    /**
     * Each inflated row is searched for phoneLabel and phoneNumber. The two must stay different
     * ids, or both texts land in one view.
     */
    public static final int phoneLabelText = 2131427362;
    public static final int phoneLabel = 2131427362;
    public static final int phoneText = 2131427362;
    public static final int phoneNumberText = 2131427363;
    public static final int phoneNumber = 2131427363;
    public static final int nameText = 2131427363;
    public static final int contentEdit = 2131427359;
    public static final int contactEdit = 2131427360;
    public static final int webToolbar = 2131427469;
    public static final int webBack = 2131427470;
    public static final int webRefresh = 2131427471;
    public static final int webForward = 2131427472;
    public static final int webProgress = 2131427365;
    public static final int selectCityTitle = 2131427506;
    public static final int cityProgress = 2131427507;
    public static final int cityButton = 2131427508;
    public static final int cityHeader = 2131427509;
    public static final int cityList = 2131427435;
    public static final int cityItemHeader = 2131427510;
    public static final int cityItemTitle = 2131427511;
    public static final int cityItemContent = 2131427512;
    public static final int cityItemName = 2131427513;
    public static final int privacyText = 2131427501;
    public static final int firstAppEntry = 2131427536;
    public static final int firstAppLink = 2131427540;
    public static final int secondAppEntry = 2131427541;
    public static final int secondAppLink = 2131427545;
    public static final int thirdAppEntry = 2131427546;
    public static final int fourthAppEntry = 2131427550;
    public static final int htmlTitle = 2131427445;
    public static final int htmlWebView = 2131427446;
    public static final int htmlOkButton = 2131427448;
    /**
     * richCancelButton reuses this id, so both dialogs' cancel buttons share it.
     */
    public static final int htmlCancelButton = 2131427449;
    public static final int richText = 2131427502;
    public static final int richOkButton = 2131427503;
    public static final int richCancelButton = 2131427449;
}
