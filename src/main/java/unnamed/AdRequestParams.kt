/*
 * Holds the parameters of a single ad request as a flat set of mutable fields with no logic of its
 * own. Every field except pendingList carries a @JsonName annotation giving its JSON key. The
 * public fields are @JvmField, so Java code reads and writes them directly without getters or
 * setters. Nullable fields start as null, the others start at a fixed default, and the collection
 * and nested-object fields are created once per instance and filled in place. The private tsi and
 * s2sRr fields change only through setTsi and enableS2sRr, and no call order is required.
 */
package unnamed

import android.os.Bundle

class AdRequestParams (){


    /**
     * Defaults to the string "0" rather than null, so it holds a value even if the request builder
     * never assigns it.
     */
    @JvmField
    @JsonName("adid_p")
    var publisherAdId:String = "0"

    /**
     * A val, so the list reference never changes: it starts empty and callers add sizes to this
     * same instance.
     */
    @JvmField
    @JsonName("valid_ad_sizes")
    val validAdSizes = ArrayList<AdSize>()

    @JvmField
    @JsonName("is_greater_than_max_allowed_banner_size")
    var greaterThanMaxBannerSize:Boolean = false

    /**
     * Like every nullable field here, this stays null until assigned, so "not set" is kept apart
     * from any real value.
     */
    @JvmField
    @JsonName("rafmt")
    var rafmtFormat:String? = null

    @JvmField
    @JsonName("inline_adaptive_slot")
    var inlineAdaptiveSlot:Boolean? = null

    @JvmField
    @JsonName("format")
    var format:String? = null

    @JvmField
    @JsonName("fluid")
    var fluid:String? = null

    @JvmField
    @JsonName("sz")
    var size:String? = null

    /**
     * Starts at 0F and, like the screen and view dimensions below, holds no scale until explicitly
     * assigned.
     */
    @JvmField
    @JsonName("u_sd")
    var deviceScale:Float = 0F

    @JvmField
    @JsonName("sw")
    var screenWidth = 0

    @JvmField
    @JsonName("sh")
    var screenHeight = 0

    /**
     * View width and height are separate from the screen width and height above and default to 0
     * independently of them.
     */
    @JvmField
    @JsonName("u_w")
    var viewWidth = 0

    @JvmField
    @JsonName("u_h")
    var viewHeight = 0

    @JvmField
    @JsonName("u_so")
    var userSource:String? = null

    /**
     * Non-null and starts as an empty string, so code reading it never has to handle null.
     */
    @JvmField
    @JsonName("slotname")
    var slotName = ""

    @JvmField
    @JsonName("rbv")
    var rewardedBannerVisible:Boolean? = null

    @JvmField
    @JsonName("rbi")
    var rewardedBannerInterstitial:Boolean? = null

    /**
     * A non-null Long starting at 0, unlike clientEoidTimestamp, which is nullable.
     */
    @JvmField
    @JsonName("start_signals_timestamp")
    var startSignalsTimestamp:Long = 0

    /**
     * Unlike validAdSizes, this list is not created up front: a caller must assign a whole
     * ArrayList before adding keywords.
     */
    @JvmField
    @JsonName("kw")
    var keywords:ArrayList<String>? = null

    /**
     * The four sam_* fields are separate nullable Ints, and nothing here requires them to be set
     * together.
     */
    @JvmField
    @JsonName("sam_l")
    var samLeft:Int? = null

    @JvmField
    @JsonName("sam_t")
    var samTop:Int? = null

    @JvmField
    @JsonName("sam_r")
    var samRight:Int? = null

    @JvmField
    @JsonName("sam_b")
    var samBottom:Int? = null

    /**
     * The four rc_* fields are likewise independent nullable Ints.
     */
    @JvmField
    @JsonName("rc_tl")
    var rcTopLeft:Int? = null

    @JvmField
    @JsonName("rc_tr")
    var rcTopRight:Int? = null

    @JvmField
    @JsonName("rc_bl")
    var rcBottomLeft:Int? = null

    @JvmField
    @JsonName("rc_br")
    var rcBottomRight:Int? = null

    /**
     * Non-null with default 0, whereas tfatFlag below is nullable and starts as null.
     */
    @JvmField
    @JsonName("tag_for_child_directed_treatment")
    var tagForChildDirectedTreatment:Int = 0

    @JvmField
    @JsonName("tfat")
    var tfatFlag:Int? = null

    @JvmField
    @JsonName("eco")
    var ecoSignals: JsonObject?=null

    @JvmField
    @JsonName("test_request")
    var testRequest:Boolean = false

    @JvmField
    @JsonName("d_imp_hdr")
    var dImpHeader:Boolean = false

    @JvmField
    @JsonName("ppid")
    var publisherProvidedId:String? = null

    @JvmField
    @JsonName("url")
    var url:String? = null

    /**
     * A Set, so a URL added twice is kept only once.
     */
    @JvmField
    @JsonName("neighboring_content_urls")
    var neighboringContentUrls:Set<String>? = null

    /**
     * Keys and values are both Strings, so any other type of value must be converted before it is
     * stored.
     */
    @JvmField
    @JsonName("custom_targeting")
    var customTargeting:Map<String, String>? = null

    @JvmField
    @JsonName("request_agent")
    var requestAgent:String? = null

    @JvmField
    @JsonName("tag_for_under_age_of_consent")
    var tagForUnderAgeOfConsent:Int = 0

    @JvmField
    @JsonName("max_ad_content_rating")
    var maxAdContentRating:String? = null

    @JvmField
    @JsonName("arek")
    var arek:String? = null

    @JvmField
    @JsonName("ms")
    var ms = ""

    /**
     * A val list created empty with the instance and filled in place, as androidPermissions and
     * hostLanguageList are.
     */
    @JvmField
    @JsonName("ad_types")
    val adTypes = arrayListOf<String>()

    /**
     * Declared as a read-only Map but backed by a LinkedHashMap, so iteration follows insertion
     * order; adding entries through this field needs the mutable type.
     */
    @JvmField
    @JsonName("installed_adapter_data")
    val installedAdapterData: Map<String, AdapterData> = LinkedHashMap()

    @JvmField
    @JsonName("app_switched")
    var appSwitched:Boolean? = null

    @JvmField
    @JsonName("android_permissions")
    val androidPermissions = arrayListOf<String>()

    /**
     * Built with PiiData(0) when this object is created, and being a val, the same instance is
     * kept and modified in place, as with device and sdkEnv.
     */
    @JvmField
    @JsonName("pii")
    val pii = PiiData(0)

    @JvmField
    @JsonName("quality_signals")
    var qualitySignals:QualitySignals? = null

    @JvmField
    @JsonName("am")
    var adMode = 0

    @JvmField
    @JsonName("ma")
    var mediaAutoplay = false

    @JvmField
    @JsonName("sp")
    var sponsoredFlag = false

    @JvmField
    @JsonName("muv")
    var mobileUpdateVersion:Int = 0

    @JvmField
    @JsonName("muv_min")
    var muvMin:Int? = null

    @JvmField
    @JsonName("muv_max")
    var muvMax: Int? = null

    /**
     * The only Double field, and nullable, so a percentage that was never set stays
     * distinguishable from 0.0.
     */
    @JvmField
    @JsonName("muv_percent")
    var muvPercent: Double? = null

    @JvmField
    @JsonName("rm")
    var renderMode = 0

    @JvmField
    @JsonName("riv")
    var renderInView = 0

    /**
     * Volume and muted are stored separately, and nothing here keeps them consistent with each
     * other.
     */
    @JvmField
    @JsonName("android_app_volume")
    var androidAppVolume = 0F

    @JvmField
    @JsonName("android_app_muted")
    var androidAppMuted = false

    @JvmField
    @JsonName("device")
    val device = DeviceInfo(0)

    @JvmField
    @JsonName("cldut")
    var cldUpdateTime:Long = 0

    @JvmField
    @JsonName("fwd_cld")
    var fwdCld:String? = null

    /**
     * fwdCldObj holds a JsonArray, while fwdCommonCldObj below holds a JsonObject.
     */
    @JvmField
    @JsonName("fwd_cld_obj")
    var fwdCldObj: JsonArray?=null

    @JvmField
    @JsonName("fwd_common_cld")
    var fwdCommonCld:String? = null

    @JvmField
    @JsonName("fwd_common_cld_obj")
    var fwdCommonCldObj: JsonObject?=null

    /**
     * A fresh empty Bundle per instance that is never null but may be replaced, unlike extras,
     * which starts as null.
     */
    @JvmField
    @JsonName("shared_pref")
    var sharedPref = Bundle()

    @JvmField
    @JsonName("gct")
    var gctToken:String? = null

    @JvmField
    @JsonName("de")
    var deTag:String?=null

    @JvmField
    @JsonName("collect_response_logs")
    var collectResponseLogs:Boolean?=null

    @JvmField
    @JsonName("test_mode")
    var testMode = 0

    @JvmField
    @JsonName("linked_device")
    var linkedDevice = 0

    @JvmField
    @JsonName("inspector_extras")
    var inspectorExtras:String? = null

    @JvmField
    @JsonName("risd")
    var risd: Int? = null

    @JvmField
    @JsonName("omid_v")
    var omidVersion:String? = null

    @JvmField
    @JsonName("client_omid_v")
    var clientOmidVersion:String? = null

    @JvmField
    @JsonName("client_omid_p")
    var clientOmidPartner:String? = null

    @JvmField
    @JsonName("pn")
    var packageName = ""

    @JvmField
    @JsonName("vc")
    var versionCode:Int? = null

    @JvmField
    @JsonName("an")
    var appName:String? = null

    @JvmField
    @JsonName("vnm")
    var versionName:String? = null

    @JvmField
    @JsonName("dl")
    var deepLink:String? = null

    @JvmField
    @JsonName("request_id")
    var requestId:String? = null

    @JvmField
    @JsonName("rtb")
    var rtb:String? = null

    @JvmField
    var pendingList:List<String>? = null

    @JvmField
    @JsonName("gmp_app_id")
    var gmpAppId:String? = null

    @JvmField
    @JsonName("fbs_aiid")
    var fbsAiid:String? = null

    @JvmField
    @JsonName("fbs_aeid")
    var fbsAeid:String? = null

    @JvmField
    @JsonName("apm_id_origin")
    var apmIdOrigin:String? = null

    @JvmField
    @JsonName("app_wp_code")
    var appWpCode:String? = null

    @JvmField
    @JsonName("app_code")
    var appCode:String? = null

    @JvmField
    @JsonName("js")
    var jsConfig = ""

    /**
     * A val fixed at false, so it can never change, whereas isDecagon is a var that defaults to
     * true.
     */
    @JvmField
    @JsonName("is_nonagon")
    val isNonagon:Boolean = false

    @JvmField
    @JsonName("is_decagon")
    var isDecagon = true

    @JvmField
    @JsonName("extra_caps")
    var extraCaps:String? = null

    @JvmField
    @JsonName("target_api")
    var targetApi:Int? = null

    @JvmField
    @JsonName("ev")
    var eventVersion:String? = null

    @JvmField
    @JsonName("sdk_env")
    val sdkEnv = SdkEnvironment(0)

    @JvmField
    @JsonName("cog")
    var cog:Boolean? = null

    @JvmField
    @JsonName("coh")
    var coh:Boolean? = null

    @JvmField
    @JsonName("gl")
    var geolocation:String? = null

    @JvmField
    @JsonName("dgl")
    var deviceGeolocation:String? = null

    @JvmField
    @JsonName("simulator")
    var simulator:Boolean? = null

    @JvmField
    @JsonName("is_latchsky")
    var isLatchsky = false

    @JvmField
    @JsonName("hl")
    var hostLanguage:String? = null

    @JvmField
    @JsonName("client_hl")
    var clientHostLanguage:String? = null

    @JvmField
    @JsonName("hl_list")
    val hostLanguageList = arrayListOf<String>()

    @JvmField
    @JsonName("dlc")
    var deviceLocaleCountry:String? = null

    @JvmField
    @JsonName("mv")
    var mediationVersion:String? = null

    @JvmField
    @JsonName("submodel")
    var submodel:String? = null

    @JvmField
    @JsonName("is_bstar")
    var isBstar:Boolean? = null

    @JvmField
    @JsonName("build_api_level")
    var buildApiLevel:Int? = null

    @JvmField
    @JsonName("osver")
    var osVersion:String? = null

    @JvmField
    @JsonName("carrier")
    var carrier:String? = null

    @JvmField
    @JsonName("cnt")
    var contentCount:Int? = null

    @JvmField
    @JsonName("gnt")
    var groupNumber:Int? = null

    @JvmField
    @JsonName("pt")
    var pageType:Int? = null

    @JvmField
    @JsonName("eid")
    var experimentId:String? = null

    @JvmField
    @JsonName("support_transparent_background")
    var supportTransparentBackground:Boolean? = null

    @JvmField
    @JsonName("session_id")
    var sessionId:String? = null

    @JvmField
    @JsonName("ad_unit_quality_signals")
    var adUnitQualitySignals:AdUnitQualitySignals? = null

    @JvmField
    @JsonName("extras")
    var extras:Bundle? = null

    @JvmField
    @JsonName("native_version")
    var nativeVersion:Int? = null

    @JvmField
    @JsonName("native_templates")
    var nativeTemplates:List<String>? = null

    @JvmField
    @JsonName("native_custom_templates")
    var nativeCustomTemplates:List<String>? = null

    @JvmField
    @JsonName("enable_native_media_orientation")
    var enableNativeMediaOrientation:Boolean? = null

    @JvmField
    @JsonName("native_media_orientation")
    var nativeMediaOrientation:String? = null

    @JvmField
    @JsonName("use_custom_mute")
    var useCustomMute:Boolean? = null

    @JvmField
    @JsonName("ccg_on")
    var ccgOn:Boolean? = null

    @JvmField
    @JsonName("sccg_dir")
    var sccgDir:Int? = null

    @JvmField
    @JsonName("sccg_tap")
    var sccgTap:Boolean? = null

    @JvmField
    @JsonName("video")
    var video:VideoConfig? = null

    @JvmField
    @JsonName("disable_image_loading")
    var disableImageLoading:Boolean? = null

    @JvmField
    @JsonName("preferred_ad_choices_position")
    var preferredAdChoicesPosition:Int? = null

    @JvmField
    @JsonName("nrwv")
    var nrwv:Int? = null

    @JvmField
    @JsonName("ibrr")
    var ibrr:Boolean? = null

    @JvmField
    @JsonName("iconad")
    var iconad:Boolean? = null

    @JvmField
    @JsonName("picture_in_picture")
    var pictureInPicture:Boolean? = null

    @JvmField
    @JsonName("squeezeback")
    var squeezeback:Boolean? = null

    @JvmField
    @JsonName("iconad_placement")
    var iconadPlacement:Int? = null

    @JvmField
    @JsonName("iconad_faids")
    var iconadFaids:String? = null

    @JvmField
    @JsonName("correlation_id")
    var correlationId:String? = null

    @JvmField
    @JsonName("uses_media_view")
    var usesMediaView:Boolean? = null

    @JvmField
    @JsonName("ins_pn")
    var insPn:String? = null

    @JvmField
    @JsonName("ini_pn")
    var iniPn:String? = null

    @JvmField
    @JsonName("signal_type")
    var signalType:String? = null

    @JvmField
    @JsonName("scar")
    var scar:Boolean? = null

    @JvmField
    @JsonName("ppt_p13n")
    var pptP13n:Int? = null

    @JvmField
    @JsonName("lft")
    var lft:Int? = null

    @JvmField
    @JsonName("p_signals")
    var pSignals:Map<String, String>? = null

    @JvmField
    @JsonName("is_sdk_preload")
    var isSdkPreload:Boolean? = null

    @JvmField
    @JsonName("dspct")
    var dspct:Int? = null

    @JvmField
    @JsonName("l_signals")
    var lSignals: JsonObject?=null

    @JvmField
    @JsonName("holding_hand")
    var holdingHand:String? = null

    @JvmField
    @JsonName("idh")
    var idh:Boolean? = null

    @JvmField
    @JsonName("phone_orientation")
    var phoneOrientation:Int? = null

    @JvmField
    @JsonName("parent_ad_config")
    var parentAdConfig:ParentAdConfig? = null

    @JvmField
    @JsonName("m_state")
    var mState:Map<String, String>? = null

    @JvmField
    @JsonName("max_num_ads")
    var maxNumAds:Int? = null

    @JvmField
    @JsonName("csrb_output")
    var csrbOutput:ClientRequestBuildingData? = null

    @JvmField
    @JsonName("parent_common_config")
    var parentCommonConfig:ParentCommonConfig? = null

    @JsonName("tsi")
    private var tsi:Long? = null

    /**
     * Accepts null, so calling this is also the way to clear a previously set value.
     */
    fun setTsi(tsi: Long?){
        this.tsi=tsi
    }

    /**
     * Private and starts as null; enableS2sRr is the only shown way to change it, and nothing here
     * resets it.
     */
    @JsonName("s2s_rr")
    private var s2sRr:Int? = null

    /**
     * Always stores 1, so repeated calls leave the same state as a single call.
     */
    fun enableS2sRr(){
        s2sRr = 1
    }

    @JsonName("ic")
    private var ic:Boolean?=null

    @JvmField
    @JsonName("isi")
    var isi:Boolean?=null

    @JvmField
    @JsonName("max_shd_s")
    var maxShdS:Int?=null

    @JvmField
    @JsonName("max_w")
    var maxW:Int?=null

    @JvmField
    @JsonName("max_h")
    var maxH:Int?=null

    @JvmField
    @JsonName("pcr")
    var pcr:Boolean?=null

    @JvmField
    @JsonName("cpr")
    var cpr:Boolean?=null

    @JvmField
    @JsonName("client_eoid")
    var clientEoid:String?=null

    /**
     * A nullable Long, unlike startSignalsTimestamp and cldUpdateTime, which default to 0.
     */
    @JvmField
    @JsonName("client_eoid_timestamp")
    var clientEoidTimestamp:Long?=null

    @JvmField
    @JsonName("jsrt")
    var jsrt:Int?=null
}
