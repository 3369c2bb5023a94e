/*
 * Holds the decoded contents of one JSON fields object that serves many kinds of entries, from
 * themes and menus to player, registration, search, download and analytics settings. Gson fills
 * each field from the key named in its @SerializedName. An entry sets only the keys it carries, so
 * most fields stay null, zero or false. Callers read values back through getters. Some return the
 * stored value as is, and others swap a missing value for a fixed default.
 * getProgressSaveInterval, getMaxResumePercent and getRevenueMode also store that default in the
 * field. getData picks between two keys, and many player flags have both a nullable get-method and
 * a primitive has-method.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.syrabex.create.models.AnalyticIntegration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorPalette;
import com.syrabex.create.mvvm.rest.models.contentful.theme.CompositeStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection;
import com.syrabex.create.mvvm.rest.models.mpx.archive.AdditionalButton;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes the whole object with every field. That
 * works only when the objects held in its fields are serializable too; otherwise writeObject
 * throws NotSerializableException. No serialVersionUID is declared, so the runtime derives one
 * from the class shape. Adding, removing or retyping a field changes it and makes earlier
 * serialized copies unreadable. There are no constructors, so the implicit no-argument one runs
 * the field initializers before Gson assigns any values.
 */
public class Fields implements Serializable {
    /**
     * Fields initialized to null, like this one, hold the same value Java would give them anyway.
     * Gson assigns a field only when its key appears in the JSON, so when contents is absent it
     * stays null. getContents passes that null straight through, and callers must check for it
     * before iterating or calling size.
     */
    @Expose
    @SerializedName("contents")
    private List<Content> contents = null;
    /**
     * Declared as ArrayList rather than List, so getAdditionalButton returns an ArrayList and
     * setAdditionalButton accepts only an ArrayList. Gson builds an ArrayList for a field of this
     * declared type, so deserialized values always fit.
     */
    @Expose
    @SerializedName("additionalButton")
    private ArrayList<AdditionalButton> additionalButton = null;
    @Expose
    @SerializedName("components")
    private List<Component> components = null;
    @Expose
    @SerializedName("messages")
    private List<Message> messages = null;
    @Expose
    @SerializedName("menu")
    private List<Menu> menu = null;
    @Expose
    @SerializedName("languages")
    private List<Language> languages = null;
    @Expose
    @SerializedName("buildType")
    private List<String> buildType = null;
    @Expose
    @SerializedName("allowedPaymentMethods")
    private List<String> allowedPaymentMethods = null;
    @Expose
    @SerializedName("flowRules")
    private List<FlowRule> flowRules = null;
    /**
     * theme and the other List<Theme> fields below (loginTheme, profileTheme, registrationTheme
     * and so on) are each read from their own key. No getter falls back from one to another, so an
     * entry without selectorTheme yields null from getSelectorTheme even when theme is present.
     */
    @Expose
    @SerializedName("theme")
    private List<Theme> theme = null;
    @Expose
    @SerializedName("loginTheme")
    private List<Theme> loginTheme = null;
    @Expose
    @SerializedName("profileTheme")
    private List<Theme> profileTheme = null;
    @Expose
    @SerializedName("registrationTheme")
    private List<Theme> registrationTheme = null;

    @Expose
    @SerializedName("resetPasswordTheme")
    private List<Theme> resetPasswordTheme = null;

    @Expose
    @SerializedName("selectorTheme")
    private List<Theme> selectorTheme = null;
    @Expose
    @SerializedName("controllerTheme")
    private List<Theme> controllerTheme = null;
    @Expose
    @SerializedName("overflowTheme")
    private List<Theme> overflowTheme = null;
    @Expose
    @SerializedName("rules")
    private List<Rule> rules = null;
    @Expose
    @SerializedName("entries")
    private List<Entry> entries = null;
    @Expose
    @SerializedName("metaTheme")
    private List<Theme> metaTheme = null;
    @Expose
    @SerializedName("platforms")
    private List<String> platforms = null;

    /**
     * From here on many fields have no initializer. Java still sets object fields to null, so they
     * behave exactly like the explicitly nulled fields above when their keys are missing.
     */
    @Expose
    @SerializedName("abrStartingProfile")
    private List<String> abrStartingProfile;
    @Expose
    @SerializedName("displayOrientation")
    private List<String> displayOrientation;
    @Expose
    @SerializedName("profileType")
    private List<String> profileType;
    @Expose
    @SerializedName("age")
    private List<String> age;
    @Expose
    @SerializedName("gender")
    private List<String> gender;
    @Expose
    @SerializedName("location")
    private List<String> location;
    @Expose
    @SerializedName("locale")
    private List<String> locale;
    /**
     * The JSON key is contentType, but the field and its accessors use contentTypeList. Renaming
     * the field keeps the mapping, because Gson goes by the annotation. Editing the annotation
     * string would stop Gson from filling the field.
     */
    @Expose
    @SerializedName("contentType")
    private List<String> contentTypeList;
    @Expose
    @SerializedName("subscriptionType")
    private List<String> subscriptionType;
    @Expose
    @SerializedName("images")
    private List<Item> images;
    /**
     * Filled from the singular key componentStyle. The field name can change freely, but the key
     * must match what the JSON sends, or the list stays null.
     */
    @Expose
    @SerializedName("componentStyle")
    private List<Item> componentStyles;
    @Expose
    @SerializedName("features")
    private List<Item> features;
    @Expose
    @SerializedName("genderList")
    private List<Gender> genderList;

    /**
     * These four theme fields have package-private access rather than private, so other classes in
     * this package can read or assign them without the accessors. defaultPageThemes is read from
     * the singular key defaultPageTheme. defaultPopupTheme and popupTheme have getters but no
     * setters.
     */
    @Expose
    @SerializedName("defaultPopupTheme")
    List<Theme> defaultPopupTheme;
    @Expose
    @SerializedName("popupTheme")
    List<Theme> popupTheme;
    @Expose
    @SerializedName("defaultPageTheme")
    List<DefaultPageTheme> defaultPageThemes;
    @Expose
    @SerializedName("defaultComponentTheme")
    List<DefaultComponentTheme> defaultComponentTheme;
    @Expose
    @SerializedName("authConfigurations")
    private List<Item> authConfigurations;
    /**
     * logoutExtendPeriod and accessTokenRefreshInterval stay null when their keys are absent, and
     * their getters then return 10000 instead. The JSON gives no unit, and the getters add none,
     * so callers must agree on the unit with whatever produces the data.
     */
    @Expose
    @SerializedName("logoutExtendPeriod")
    private Long logoutExtendPeriod;
    @Expose
    @SerializedName("accessTokenRefreshInterval")
    private Long accessTokenRefreshInterval;
    @Expose
    @SerializedName("identityUrl")
    private String identityUrl;
    @Expose
    @SerializedName("anchor")
    private String anchor;

    @Expose
    @SerializedName("filter")
    private Filter filter;
    /**
     * Gson fills this from the key tab and exposes it through getTabs and setTabs. A JSON object
     * that sends its list under any other key leaves this field null.
     */
    @Expose
    @SerializedName("tab")
    private List<Item> tabs;
    @Expose
    @SerializedName("additionalConfig")
    private AdditionalConfig additionalConfig;
    @Expose
    @SerializedName("userSource")
    private List<String> userSource;
    @Expose
    @SerializedName("userType")
    private List<String> userType;
    /**
     * Stored as an array rather than a List. getEventAttributes hands out this same array, so
     * writing into the returned array changes what every later reader of this object sees.
     */
    @Expose
    @SerializedName("eventAttributes")
    private String[] eventAttributes;
    @Expose
    @SerializedName("eventName")
    private String eventName;
    @Expose
    @SerializedName("eventAction")
    private String eventAction;
    @Expose
    @SerializedName("eventNameLabel")
    private String eventNameLabel;
    @Expose
    @SerializedName("header")
    private ThemeSection header;
    @Expose
    @SerializedName("body")
    private ThemeSection body;
    @Expose
    @SerializedName("footer")
    private ThemeSection footer;
    @Expose
    @SerializedName("inputBox")
    private ThemeSection inputBox;
    @Expose
    @SerializedName("toastTheme")
    private ThemeSection toastTheme;
    @SerializedName("params")
    private String params;
    @Expose
    @SerializedName("playlist")
    private Playlist playlist;
    @Expose
    @SerializedName("identifierExt")
    private String identifierExt;
    @Expose
    @SerializedName("engage")
    private Engage engage;
    /**
     * key, value, name and code are generic keys shared by many entry shapes. Each has a plain
     * getter and setter with no default, so an entry that lacks the key yields null.
     */
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("trigger")
    private String trigger;
    @Expose
    @SerializedName("config")
    private Config config;
    @Expose
    @SerializedName("displayType")
    private String displayType;
    @Expose
    @SerializedName("projectId")
    private String projectId;
    @Expose
    @SerializedName("accent")
    private ColorPalette accent;
    @Expose
    @SerializedName("background")
    private ColorPalette background;
    @Expose
    @SerializedName("text")
    private ColorPalette text;
    @Expose
    @SerializedName("baseUrl")
    private String baseUrl;
    @Expose
    @SerializedName("placement")
    private String placement;
    @Expose
    @SerializedName("label")
    private String label;
    /**
     * tagStyle is declared as ArrayList, so setTagStyle accepts only an ArrayList. The three
     * themeProfile lists below have getters but no setters, so they change only through
     * deserialization.
     */
    @Expose
    @SerializedName("tagStyle")
    private ArrayList<Item> tagStyle;
    @Expose
    @SerializedName("themeProfileList")
    private ArrayList<Theme> themeProfileList;
    @Expose
    @SerializedName("themeProfileDetails")
    private ArrayList<Theme> themeProfileDetails;
    /**
     * Gson fills this from the key themeProfilePopup. The field and its getter are spelled
     * themProfilePopup and getThemProfilePopup, and callers must use those exact spellings.
     */
    @Expose
    @SerializedName("themeProfilePopup")
    private ArrayList<Theme> themProfilePopup;
    @Expose
    @SerializedName("avatars")
    private String avatars;
    @Expose
    @SerializedName("profileNameMinChars")
    private Integer profileNameMinChars;
    @Expose
    @SerializedName("profileNameMaxChars")
    private Integer profileNameMaxChars;
    /**
     * The JSON key is profiletNameValidationRegex, while the field is profileNameValidationRegex.
     * The annotation string must match the incoming key character for character, or the field
     * stays null and getProfileNameValidationRegex returns null.
     */
    @Expose
    @SerializedName("profiletNameValidationRegex")
    private String profileNameValidationRegex;
    /**
     * enableKidsMode through requireKidsPin are boxed Booleans whose getters return them
     * unchanged. A missing key therefore reaches callers as null, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("enableKidsMode")
    private Boolean enableKidsMode;
    @Expose
    @SerializedName("requireLoginToResetPin")
    private Boolean requireLoginToResetPin;
    @Expose
    @SerializedName("showSelectionOnStart")
    private Boolean showSelectionOnStart;
    @Expose
    @SerializedName("requireKidsPin")
    private Boolean requireKidsPin;
    /**
     * Null when absent. getInCorrectPinRetryCount then reports 5, but unlike
     * getProgressSaveInterval it leaves the field itself null.
     */
    @Expose
    @SerializedName("inCorrectPinRetryCount")
    private Integer inCorrectPinRetryCount;
    /**
     * apiPageSize and apiInterval have no defaults. getApiPageSize and getApiInterval return null
     * when the keys are missing, so numeric use needs a null check first.
     */
    @Expose
    @SerializedName("apiPageSize")
    private Integer apiPageSize;
    @Expose
    @SerializedName("apiInterval")
    private Long apiInterval;
    @Expose
    @SerializedName("ageGroup")
    private String ageGroup;
    @Expose
    @SerializedName("maximumProfiles")
    private Integer maximumProfiles;

    @Expose
    @SerializedName("recommendationRule")
    private String recommendationRule;
    @Expose
    @SerializedName("availableCountries")
    private List<String> availableCountries;
    @Expose
    @SerializedName("registrationUri")
    private String registrationUri;
    @Expose
    @SerializedName("playerConfig")
    private PlayerConfig playerConfig;
    /**
     * subtitleSwitching, qualitySwitching and audioSwitching are read through a null-or test.
     * Their getters report true when the key is absent or true, and false only for an explicit
     * false. Example: a missing audioSwitching makes getAudioSwitching return true.
     */
    @Expose
    @SerializedName("subtitleSwitching")
    private Boolean subtitleSwitching;
    @Expose
    @SerializedName("qualitySwitching")
    private Boolean qualitySwitching;
    @Expose
    @SerializedName("audioSwitching")
    private Boolean audioSwitching;
    @Expose
    @SerializedName("seekPreview")
    private Boolean seekPreview;
    /**
     * getShowForKids turns a missing value into false.
     */
    @Expose
    @SerializedName("showForKids")
    private Boolean showForKids;
    @Expose
    @SerializedName("contentFilter")
    private String contentFilter;
    @Expose
    @SerializedName("serverErrorCode")
    private ArrayList<String> serverErrorCode;



    @Expose
    @SerializedName("playlistEntryData")
    private String playlistEntryData;

    @Expose
    @SerializedName("playlistEntryType")
    private String playlistEntryType;

    @Expose
    @SerializedName("playlistEntryTitle")
    private String playlistEntryTitle;

    @Expose
    @SerializedName("playlistEntryImage")
    private String playlistEntryImage;

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("layoutType")
    private String layoutType;
    @Expose
    @SerializedName("itemOrientation")
    private String itemOrientation;
    @Expose
    @SerializedName("itemSize")
    private String itemSize;
    /**
     * Read from the key startDate and kept as the raw string; publishEndDate below comes from
     * endDate the same way. Nothing in this class parses either value, so any format handling
     * happens in callers.
     */
    @Expose
    @SerializedName("startDate")
    private String publishStartDate;
    @Expose
    @SerializedName("endDate")
    private String publishEndDate;
    /**
     * page and pages are package-private, like the theme lists above. pages has a setter, but page
     * can be read only through getPage or by direct field access within the package.
     */
    @Expose
    @SerializedName("page")
    List<Item> page;
    @Expose
    @SerializedName("pages")
    List<AppPages> pages;
    /**
     * getShowMaintenanceMessage turns a missing value into false. The message text and
     * maintenanceConfig below have no defaults.
     */
    @Expose
    @SerializedName("showMaintenanceMessage")
    private Boolean showMaintenanceMessage;
    @Expose
    @SerializedName("maintenanceMessage")
    private String maintenanceMessage;
    @Expose
    @SerializedName("maintenanceConfig")
    private List<Item> maintenanceConfig;
    /**
     * A primitive int, so a missing key leaves it at 0 and getMinimumBuildNumber never returns
     * null. An explicit 0 in the JSON cannot be told apart from a missing key.
     */
    @Expose
    @SerializedName("minimumBuildNumber")
    private int minimumBuildNumber;
    @Expose
    @SerializedName("showForceUpdate")
    private Boolean showForceUpdate;
    @Expose
    @SerializedName("forceUpdateMessage")
    private String forceUpdateMessage;
    /**
     * Gson reads this from the key foceUpdateUrl, which matches the field and the accessor names
     * getFoceUpdateUrl and setFoceUpdateUrl. A JSON key spelled any other way leaves it null.
     */
    @Expose
    @SerializedName("foceUpdateUrl")
    private String foceUpdateUrl;
    /**
     * Both search query bounds are null when their keys are absent. The getters then give 20 for
     * the maximum and 3 for the minimum, and each value is returned independently of the other.
     */
    @Expose
    @SerializedName("maximumSearchQueryLength")
    private Integer maximumSearchQueryLength;
    @Expose
    @SerializedName("minimumSearchQueryLength")
    private Integer minimumSearchQueryLength;
    @Expose
    @SerializedName("searchResultTypeRatio")
    private String searchResultTypeRatio;
    @Expose
    @SerializedName("searchSuggestionTypeRatio")
    private String searchSuggestionTypeRatio;
    @Expose
    @SerializedName("baseConfiguration")
    private List<Item> baseConfiguration;
    @Expose
    @SerializedName("featureCatalog")
    private List<Item> featureCatalog;

    /**
     * shutdown, loginOnly and showMenuSeparator are primitive booleans, false when their keys are
     * absent. isShutdown, isLoginOnly and isShowMenuSeparator box them to Boolean, so those
     * getters never return null.
     */
    @Expose
    @SerializedName("shutdown")
    private boolean shutdown;
    @Expose
    @SerializedName("loginOnly")
    private boolean loginOnly;
    @Expose
    @SerializedName("showMenuSeparator")
    private boolean showMenuSeparator;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("subType")
    private String subType;
    @Expose
    @SerializedName("maxItems")
    private Integer maxItems;
    @Expose
    @SerializedName("maxVisibleItems")
    private Integer maxVisibleItems;
    @Expose
    @SerializedName("overflowItem")
    private Item overflowItem;
    @Expose
    @SerializedName("navigationCategory")
    private String navigationCategory;
    @Expose
    @SerializedName("curatedData")
    private List<Item> curatedData;

    @Expose
    @SerializedName("selectorStyle")
    private ButtonStyle selectorStyle;
    @Expose
    @SerializedName("dropdownStyle")
    private ButtonStyle dropdownStyle;

    @Expose
    @SerializedName("labelGroups")
    private List<Item> labelGroups;
    @Expose
    @SerializedName("navigation")
    private List<Item> navigation;
    @Expose
    @SerializedName("labels")
    private List<Item> labels;
    @Expose
    @SerializedName("itemStyle")
    private String itemStyle;
    @Expose
    @SerializedName("compositeStyle")
    private CompositeStyle compositeStyle;

    @Expose
    @SerializedName("primaryButton")
    private ButtonStyle primaryButton;
    @Expose
    @SerializedName("primaryToggle")
    private ButtonStyle primaryToggle;
    @Expose
    @SerializedName("secondaryButton")
    private ButtonStyle secondaryButton;
    @Expose
    @SerializedName("secondaryToggle")
    private ButtonStyle secondaryToggle;
    @Expose
    @SerializedName("tertiaryButton")
    private ButtonStyle tertiaryButton;
    @Expose
    @SerializedName("sliderIndicator")
    private ButtonStyle sliderIndicator;
    @Expose
    @SerializedName("menuStyle")
    private String menuStyle;
    @Expose
    @SerializedName("buttonStyle")
    private ButtonStyle buttonStyle;
    @Expose
    @SerializedName("primary")
    private ColorGradient primary;
    @Expose
    @SerializedName("secondary")
    private ColorGradient secondary;

    @SerializedName("tertiary")
    private ColorGradient tertiary;


    /**
     * getEdgeRadius returns null when the key is absent. getItemEdgeRadius, by contrast,
     * substitutes 0f for its own field.
     */
    @Expose
    @SerializedName("edgeRadius")
    private Float edgeRadius;
    /**
     * getCurvedEdges reports true when this is absent, so edges count as curved unless the JSON
     * says false.
     */
    @Expose
    @SerializedName("curvedEdges")
    private Boolean curvedEdges;
    @Expose
    @SerializedName("normal")
    private ButtonColor normal;

    @Expose
    @SerializedName("focussed")
    private ButtonColor focussed;

    @Expose
    @SerializedName("pressed")
    private ButtonColor pressed;

    @Expose
    @SerializedName("selected")
    private ButtonColor selected;

    @Expose
    @SerializedName("stroke")
    private Color stroke;
    @Expose
    @SerializedName("startColor")
    private Color startColor;
    @Expose
    @SerializedName("endColor")
    private Color endColor;
    @Expose
    @SerializedName("centerColor")
    private Color centerColor;
    /**
     * centerX, centerY and angle are boxed Floats with plain getters and setters and no defaults.
     * A missing key yields null, and unboxing it throws NullPointerException.
     */
    @Expose
    @SerializedName("centerX")
    private Float centerX;
    @Expose
    @SerializedName("centerY")
    private Float centerY;
    @Expose
    @SerializedName("angle")
    private Float angle;
    @Expose
    @SerializedName("shape")
    private String shape;
    /**
     * getPreloadImage turns a missing value into false.
     */
    @Expose
    @SerializedName("preloadImage")
    private Boolean preloadImage;
    @SerializedName("disabled")
    private ColorGradient disabled;

    @SerializedName("error")
    private ColorGradient error;

    @SerializedName("disabledColor")
    private Color disabledColor;

    @SerializedName("errorColor")
    private Color errorColor;

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("file")
    private File file;
    @Expose
    @SerializedName("image")
    private Item image;
    @Expose
    @SerializedName("buttonGraphics")
    private Item buttonGraphics;
    @Expose
    @SerializedName("media")
    private Item media;

    @Expose
    @SerializedName("showComponentTitle")
    private Boolean showComponentTitle;
    @Expose
    @SerializedName("showItemTitle")
    private Boolean showItemTitle;
    @Expose
    @SerializedName("showItemBottomLabel")
    private Boolean showItemBottomLabel;
    @Expose
    @SerializedName("showItemTopLabel")
    private Boolean showItemTopLabel;
    /**
     * maxItemTopLabelLines and maxItemTitleLines are primitive ints, 0 when absent, while
     * maxItemBottomLabelLines is an Integer that stays null. The two int getters box to Integer.
     * Their setters take Integer, so passing null to either setter throws NullPointerException
     * when it is unboxed into the field.
     */
    @Expose
    @SerializedName("maxItemTopLabelLines")
    private int maxItemTopLabelLines;
    @Expose
    @SerializedName("maxItemTitleLines")
    private int maxItemTitleLines;
    @Expose
    @SerializedName("maxItemBottomLabelLines")
    private Integer maxItemBottomLabelLines;
    @Expose
    @SerializedName("bottomLabelPosition")
    private String bottomLabelPosition;
    @Expose
    @SerializedName("subscriptionMode")
    private String subscriptionMode;
    @Expose
    @SerializedName("showSeparatorBefore")
    private Boolean showSeparatorBefore;
    @Expose
    @SerializedName("titleAlignment")
    private String titleAlignment;
    @Expose
    @SerializedName("showTitle")
    private Boolean showTitle;
    @Expose
    @SerializedName("showAppLogo")
    private Boolean showAppLogo;
    /**
     * These name, password and age limits are Integers, but their setters take int. Code can set a
     * number but cannot clear a limit back to null. The getters return null only when the key was
     * missing from the JSON.
     */
    @Expose
    @SerializedName("firstNameMinChars")
    private Integer firstNameMinChars;
    @Expose
    @SerializedName("lastNameMinChars")
    private Integer lastNameMinChars;
    @Expose
    @SerializedName("firstNameMaxChars")
    private Integer firstNameMaxChars;
    @Expose
    @SerializedName("lastNameMaxChars")
    private Integer lastNameMaxChars;
    @Expose
    @SerializedName("minPasswordChars")
    private Integer minPasswordChars;
    @Expose
    @SerializedName("maxPasswordChars")
    private Integer maxPasswordChars;
    @Expose
    @SerializedName("firstNameValidationRegex")
    private String firstNameValidationRegex;
    @Expose
    @SerializedName("lastNameValidationRegex")
    private String lastNameValidationRegex;
    @Expose
    @SerializedName("emailValidationRegex")
    private String emailValidationRegex;
    @Expose
    @SerializedName("passwordRegex")
    private String passwordRegex;
    @Expose
    @SerializedName("ageMinimumYears")
    private Integer ageMinimumYears;
    @Expose
    @SerializedName("ageMaxYears")
    private Integer ageMaxYears;
    /**
     * The date-of-birth picker bounds and display format are kept as raw strings. Nothing here
     * parses or validates them against each other.
     */
    @Expose
    @SerializedName("dobPickerMinimumDate")
    private String dobPickerMinimumDate;
    @Expose
    @SerializedName("dobPickerMaxDate")
    private String dobPickerMaxDate;
    @Expose
    @SerializedName("dobDisplayFormat")
    private String dobDisplayFormat;
    @Expose
    @SerializedName("emailVerification")
    private Boolean emailVerification;
    //Registration
    @Expose
    @SerializedName("allowRegistrationWithoutTosAgreement")
    private Boolean allowRegistrationWithoutTosAgreement;
    /**
     * getAllowRegistrationWithoutPrivacyAgreement, getAllowProfileInfoSkipping and
     * getAllowPasswordReveal turn null into false. The terms-of-service flag above is returned as
     * stored.
     */
    @Expose
    @SerializedName("allowRegistrationWithoutPrivacyAgreement")
    private Boolean allowRegistrationWithoutPrivacyAgreement;
    @Expose
    @SerializedName("allowProfileInfoSkipping")
    private Boolean allowProfileInfoSkipping;
    @Expose
    @SerializedName("allowPasswordReveal")
    private Boolean allowPasswordReveal;
    @Expose
    @SerializedName("resetPasswordHost")
    private String resetPasswordHost;
    @Expose
    @SerializedName("registrationMethods")
    private List<String> registrationMethods;
    @Expose
    @SerializedName("loginMethods")
    private List<String> loginMethods;
    @Expose
    @SerializedName("showDeleteAccountButton")
    private Boolean showDeleteAccountButton;
    /**
     * allowedTimeDifference and forgotPasswordCodeTimer have plain accessors with no defaults, so
     * a missing key yields null.
     */
    @Expose
    @SerializedName("allowedTimeDifference")
    private Long allowedTimeDifference;
    @Expose
    @SerializedName("forgotPasswordCodeTimer")
    private Long forgotPasswordCodeTimer;
    @Expose
    @SerializedName("additionalConfiguration")
    private String additionalConfiguration;

    //Playback
    @Expose
    @SerializedName("fwdButton")
    private Boolean fwdButton;
    /**
     * showIntro is a String, not a Boolean, so getShowIntro passes the text through for callers to
     * interpret. showStrategy below is a list of strings handled the same way.
     */
    @Expose
    @SerializedName("showIntro")
    private String showIntro;
    @Expose
    @SerializedName("showStrategy")
    private List<String> showStrategy;
    @Expose
    @SerializedName("introContent")
    private List<Item> introContent;
    @Expose
    @SerializedName("muteButton")
    private Boolean muteButton;
    @Expose
    @SerializedName("totalDuration")
    private Boolean totalDuration;
    @Expose
    @SerializedName("remainingTime")
    private Boolean remainingTime;
    @Expose
    @SerializedName("showProgressIndicator")
    private Boolean showProgressIndicator;
    @Expose
    @SerializedName("faqLabel")
    private String faqLabel;
    @Expose
    @SerializedName("faqLink")
    private String faqLink;
    @Expose
    @SerializedName("faqDescription")
    private String faqDescription;
    @Expose
    @SerializedName("primaryActionLabel")
    private String primaryActionLabel;
    @Expose
    @SerializedName("primaryActionType")
    private String primaryActionType;
    @Expose
    @SerializedName("secondaryActionDescription")
    private String secondaryActionDescription;
    @Expose
    @SerializedName("secondaryActionLabel")
    private String secondaryActionLabel;
    @Expose
    @SerializedName("secondaryActionType")
    private String secondaryActionType;
    @Expose
    @SerializedName("elapsedTime")
    private Boolean elapsedTime;
    @Expose
    @SerializedName("tagConfiguration")
    private List<Item> tagConfiguration;
    /**
     * rewDuration and fwdDuration are returned as stored, null when absent. The JSON gives no
     * unit, and these getters add none.
     */
    @Expose
    @SerializedName("rewDuration")
    private Integer rewDuration;
    @Expose
    @SerializedName("fwdDuration")
    private Integer fwdDuration;
    /**
     * The download limits have plain Integer accessors with no defaults. A missing key yields
     * null, and nothing here checks that maxConcurrentDownloads relates to maxDownloads.
     */
    @Expose
    @SerializedName("maxDownloadValidity")
    private Integer maxDownloadValidity;
    @Expose
    @SerializedName("maxDownloads")
    private Integer maxDownloads;
    @Expose
    @SerializedName("maxConcurrentDownloads")
    private Integer maxConcurrentDownloads;
    @Expose
    @SerializedName("allowVideoTrackSelection")
    private Boolean allowVideoTrackSelection;
    @Expose
    @SerializedName("allowAudioTrackSelection")
    private Boolean allowAudioTrackSelection;
    @Expose
    @SerializedName("allowSubtitleTrackSelection")
    private Boolean allowSubtitleTrackSelection;
    @Expose
    @SerializedName("allowStorageSelection")
    private Boolean allowStorageSelection;
    @Expose
    @SerializedName("rewButton")
    private Boolean rewButton;
    @Expose
    @SerializedName("seekBar")
    private Boolean seekBar;
    @Expose
    @SerializedName("bingeWatching")
    private Boolean bingeWatching;
    @Expose
    @SerializedName("prevButton")
    private Boolean prevButton;
    @Expose
    @SerializedName("nextButton")
    private Boolean nextButton;
    @Expose
    @SerializedName("titleView")
    private Boolean titleView;
    @Expose
    @SerializedName("breadCrumbView")
    private Boolean breadCrumbView;
    @Expose
    @SerializedName("backButton")
    private Boolean backButton;
    @Expose
    @SerializedName("audioSelector")
    private Boolean audioSelector;
    @Expose
    @SerializedName("qualitySelector")
    private Boolean qualitySelector;
    @Expose
    @SerializedName("subtitleSelector")
    private Boolean subtitleSelector;
    @Expose
    @SerializedName("fontSizeSelector")
    private Boolean fontSizeSelector;
    @Expose
    @SerializedName("playPauseButton")
    private Boolean playPauseButton;
    @Expose
    @SerializedName("orientationSwitch")
    private Boolean orientationSwitch;
    @Expose
    @SerializedName("autoRotate")
    private Boolean autoRotate;
    @Expose
    @SerializedName("bingeCountdownDuration")
    private Integer bingeCountdownDuration;
    /**
     * maxBitrate is an Integer, while maxDownloadBitrate and minDownloadBitrate further down are
     * Strings. Each getter returns its stored type with no conversion between them.
     */
    @Expose
    @SerializedName("maxBitrate")
    private Integer maxBitrate;
    @Expose
    @SerializedName("abrMode")
    private String abrMode;
    @Expose
    @SerializedName("qualityMappingMode")
    private String qualityMappingMode;
    @Expose
    @SerializedName("qualityMapping")
    private List<Item> qualityMapping;
    @Expose
    @SerializedName("allowCasting")
    private Boolean allowCasting;
    @Expose
    @SerializedName("portraitPlayerEnabled")
    private Boolean portraitPlayerEnabled;
    @Expose
    @SerializedName("pipPlayerEnabled")
    private Boolean pipPlayerEnabled;
    @Expose
    @SerializedName("allowOutsidePip")
    private Boolean allowOutsidePip;
    @Expose
    @SerializedName("autoPlay")
    private Boolean autoPlay;
    @Expose
    @SerializedName("playFromLastPosition")
    private Boolean playFromLastPosition;
    /**
     * Read from the keys fullScreenConfig, portraitConfig and linearPlayerConfig. The fields and
     * getters use the PlayerControls names instead, so searching for the JSON keys will not find
     * the getters.
     */
    @Expose
    @SerializedName("fullScreenConfig")
    private List<Item> fullScreenPlayerControls;
    @Expose
    @SerializedName("portraitConfig")
    private List<Item> portraitPlayerControls;
    @Expose
    @SerializedName("linearPlayerConfig")
    private List<Item> linearPlayerControls;
    @Expose
    @SerializedName("maxConcurrentPlayback")
    private Integer maxConcurrentPlayback;
    @Expose
    @SerializedName("localizationConfig")
    private List<Item> localizationConfig;

    /**
     * A primitive boolean, false when absent. isCampaigns boxes it, so the result is never null.
     */
    @Expose
    @SerializedName("campaigns")
    private boolean campaigns;
    @Expose
    @SerializedName("debugModeEnabled")
    private Boolean debugModeEnabled;
    @Expose
    @SerializedName("analyticsConfiguration")
    private String analyticsConfiguration;

    @Expose
    @SerializedName("analyticsService")
    private String analyticsService;
    @Expose
    @SerializedName("analyticsIntegrations")
    private List<AnalyticIntegration> analyticsIntegrations;
    @Expose
    @SerializedName("menuItems")
    private List<Item> menuItems;

    @Expose
    @SerializedName("itemEdgeRadius")
    private Float itemEdgeRadius;
    @Expose
    @SerializedName("showItemCountIndicator")
    private Boolean showItemCountIndicator;
    @Expose
    @SerializedName("showItemCountDown")
    private Boolean showItemCountDown;
    @Expose
    @SerializedName("showItemTypeImage")
    private Boolean showItemTypeImage;
    /**
     * autoscrollDelay and autoscrollDuration stay null when absent. Their getters then report 5000
     * and 1500.
     */
    @Expose
    @SerializedName("autoscrollDelay")
    private Long autoscrollDelay;
    @Expose
    @SerializedName("autoscrollDuration")
    private Long autoscrollDuration;
    @Expose
    @SerializedName("autoScrollEnabled")
    private Boolean autoScrollEnabled;
    /**
     * Gson fills this from autoscrollDelayAfterInteraction. The getter that reads it is
     * getAutoscrollDurationAfterInteraction, which substitutes 1500 when the field is null.
     */
    @Expose
    @SerializedName("autoscrollDelayAfterInteraction")
    private Long autoscrollDelayAfterInteraction;
    @Expose
    @SerializedName("showPlayAction")
    private Boolean showPlayAction;
    @Expose
    @SerializedName("showTrailers")
    private Boolean showTrailers;
    @Expose
    @SerializedName("allowFavoriting")
    private Boolean allowFavoriting;
    @Expose
    @SerializedName("allowSharing")
    private Boolean allowSharing;
    @Expose
    @SerializedName("allowDownloading")
    private Boolean allowDownloading;
    @Expose
    @SerializedName("allowSkip")
    private Boolean allowSkip;
    @Expose
    @SerializedName("playbackAssetFormat")
    private String playbackAssetFormat;
    @Expose
    @SerializedName("previewAssetFormat")
    private String previewAssetFormat;
    @Expose
    @SerializedName("collapseDescription")
    private Boolean collapseDescription;
    @Expose
    @SerializedName("maxCollapsedLines")
    private Integer maxCollapsedLines;

    @Expose
    @SerializedName("metadataLinkPage")
    private String metadataLinkPage;

    @Expose
    @SerializedName("peopleLinkPage")
    private String peopleLinkPage;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("sportsVodMetadata")
    private List<String> sportsVodMetadata;
    @Expose
    @SerializedName("seriesMetadata")
    private List<String> seriesMetadata;
    @Expose
    @SerializedName("movieMetadata")
    private List<String> movieMetadata;

    @Expose
    @SerializedName("focusStyle")
    private List<String> focusStyle;

    @SerializedName("relatedMediaComponent")
    private List<Component> relatedMediaComponent;

    @SerializedName("episodeListingComponent")
    private List<Component> episodeListingComponent;

    @SerializedName("relatedComponent")
    private List<Component> relatedComponent;

    @Expose
    @SerializedName("logoutRedirectUri")
    private String logoutRedirectUri;

    @Expose
    @SerializedName("authClientId")
    private String authClientId;
    @Expose
    @SerializedName("authorizeUrl")
    private String authorizeUrl;
    @Expose
    @SerializedName("redirectUri")
    private String redirectUri;
    /**
     * Read from the key shareUrl; the field and getter use shareURL. Only the annotation string
     * matters to Gson, so the key must keep that exact casing.
     */
    @Expose
    @SerializedName("shareUrl")
    private String shareURL;
    @Expose
    @SerializedName("identityProvider")
    private String identityProvider;

    @Expose
    @SerializedName("enableSearchHistory")
    private Boolean enableSearchHistory;
    @Expose
    @SerializedName("enableSearchSuggestions")
    private Boolean enableSearchSuggestions;
    @Expose
    @SerializedName("searchPage")
    private List<Item> searchPage;
    @Expose
    @SerializedName("maxSearchHistoryCount")
    private Integer maxSearchHistoryCount;
    @Expose
    @SerializedName("maxSearchSuggestionCount")
    private Integer maxSearchSuggestionCount;
    @Expose
    @SerializedName("maxSearchResultsCount")
    private Integer maxSearchResultsCount;
    @SerializedName("productListingComponent")
    private List<Component> productListingComponent;

    @Expose
    @SerializedName("productListingPage")
    List<Item> productListingPage;

    @Expose
    @SerializedName("productDetailsPage")
    List<Item> productDetailsPage;

    @Expose
    @SerializedName("purchaseHistoryPage")
    List<Item> purchaseHistoryPage;

    @Expose
    @SerializedName("checkoutPage")
    List<Item> checkoutPage;

    /**
     * logLevel is a list of strings, while loggingLevel below is a single string under its own
     * key. The two are independent, and neither getter falls back to the other.
     */
    @Expose
    @SerializedName("logLevel")
    private List<String> logLevel;
    @Expose
    @SerializedName("loggingLevel")
    private String loggingLevel;
    @Expose
    @SerializedName("showViewAll")
    private Boolean showViewAll;
    @Expose
    @SerializedName("showDetailPopup")
    private Boolean showDetailPopup;
    @Expose
    @SerializedName("showLoginPopup")
    private String showLoginPopup;
    /**
     * Read from the key castConfig and exposed as getCastConfigControls and setCastConfigControls.
     */
    @Expose
    @SerializedName("castConfig")
    private List<Item> castConfigControls;
    @Expose
    @SerializedName("cache")
    private String cache;

    @Expose
    @SerializedName("faqItem")
    private List<Item> faqItem;

    @Expose
    @SerializedName("errorConfiguration")
    private List<Item> errorConfiguration;

    @Expose
    @SerializedName("analyticEvents")
    private List<Item> analyticEvents;
    @Expose
    @SerializedName("description")
    private String description;
    @SerializedName("ctaData")
    private String ctaData;
    @Expose
    @SerializedName("uiType")
    private String uiType;
    /**
     * availableOn and availableTill are stored as raw Longs with no unit or time-zone handling in
     * this class. Comparing them with a clock is left to callers.
     */
    @Expose
    @SerializedName("availableOn")
    private Long availableOn;
    @Expose
    @SerializedName("championshipLogo")
    private ChampionshipLogo championshipLogo;
    @Expose
    @SerializedName("availableTill")
    private Long availableTill;
    @Expose
    @SerializedName("purchaseMode")
    private String purchaseMode;

    @Expose
    @SerializedName("maxDownloadBitrate")
    private String maxDownloadBitrate;
    @Expose
    @SerializedName("minDownloadBitrate")
    private String minDownloadBitrate;
    @Expose
    @SerializedName("bitrateSelectionMode")
    private String bitrateSelectionMode;
    @Expose
    @SerializedName("graphics")
    private List<Graphics> graphics;

    /**
     * maxResumePercent and progressSaveInterval get defaults of 95 and 30 from their getters,
     * which also store those defaults in the fields.
     */
    @Expose
    @SerializedName("maxResumePercent")
    private Integer maxResumePercent;
    @Expose
    @SerializedName("progressSaveInterval")
    private Integer progressSaveInterval;

    @Expose
    @SerializedName("notificationConfiguration")
    private String notificationConfiguration;
    @Expose
    @SerializedName("enablePushNotification")
    private Boolean enablePushNotification;

    @Expose
    @SerializedName("baseApiUrl")
    private String baseApiUrl;
    @Expose
    @SerializedName("baseArticleUrl")
    private String baseArticleUrl;
    @Expose
    @SerializedName("revenueMode")
    private List<String> revenueMode;
    /**
     * Read from the all-lowercase key datav3. getData prefers this value over the one from data
     * below.
     */
    @Expose
    @SerializedName("datav3")
    private String dataV3;
    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("baseUrlV3")
    private String baseUrlV3;
    @Expose
    @SerializedName("userStatus")
    private String userStatus;
    @Expose
    @SerializedName("recommendationFilter")
    private String recommendationFilter;
    @Expose
    @SerializedName("localization")
    private Item localization;

    @Expose
    @SerializedName("primaryColor")
    private Color primaryColor;
    @Expose
    @SerializedName("secondaryColor")
    private Color secondaryColor;
    @SerializedName("tertiaryColor")
    private Color tertiaryColor;
    @Expose
    @SerializedName("searchSuggestionsFilter")
    private String searchSuggestionsFilter;
    @Expose
    @SerializedName("searchResultsFilter")
    private String searchResultsFilter;
    @Expose
    @SerializedName("downloadListFilter")
    private String downloadListFilter;
    /**
     * Read from linearAdOverrideUrls but accessed through getOverrideAdUrls and setOverrideAdUrls.
     * The setter accepts only an ArrayList, matching the declared type.
     */
    @Expose
    @SerializedName("linearAdOverrideUrls")
    private ArrayList<Item> linearAdOverrideUrls;
    @Expose
    @SerializedName("supportedAdTypes")
    private List<String> supportedAdTypes;
    @Expose
    @SerializedName("adPlayerTheme")
    private ArrayList<Theme> adPlayerTheme;
    @Expose
    @SerializedName("allowBackNavigation")
    private Boolean allowBackNavigation;
    /**
     * The programme-guide window settings numberOfPreviousDay, numberOfUpNextDay and prefetchData
     * are plain Integers. They have no defaults, so absent keys give null.
     */
    @Expose
    @SerializedName("numberOfPreviousDay")
    private Integer numberOfPreviousDay;
    @Expose
    @SerializedName("numberOfUpNextDay")
    private Integer numberOfUpNextDay;
    @Expose
    @SerializedName("prefetchData")
    private Integer prefetchData;
    @Expose
    @SerializedName("epgPage")
    private List<Item> epgPage;
    @Expose
    @SerializedName("pipButton")
    private Boolean pipButton;
    @Expose
    @SerializedName("watchFromStart")
    private Boolean watchFromStart;
    @Expose
    @SerializedName("backToLive")
    private Boolean backToLive;
    @Expose
    @SerializedName("offlineContent")
    private Boolean offlineContent;
    @Expose
    @SerializedName("redirectionData")
    private String redirectionData;

    /**
     * Package-private and without a setter, so only classes in this package can read
     * additionalConfig, and only Gson assigns it.
     */
    @SerializedName("projectId")
    AdditionalConfig getAdditionalConfig() {

        return additionalConfig;
    }

    /**
     * Returns the stored ArrayList itself, so additions or removals through the result change this
     * object.
     */
    public ArrayList<String> getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(ArrayList<String> serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    /**
     * tagId is declared after these accessors. Java lets a method use a field declared later in
     * the class, and Gson maps it by its annotation regardless of where it appears.
     */
    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Expose
    @SerializedName("tagId")
    private String tagId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public ArrayList<Item> getTagStyle() {
        return tagStyle;
    }

    public void setTagStyle(ArrayList<Item> colors) {
     this.tagStyle = colors;
    }

    public ArrayList<Theme> getThemeProfileDetails() {
        return themeProfileDetails;
    }

    public ArrayList<Theme> getThemProfilePopup() {
        return themProfilePopup;
    }


    public ArrayList<Theme> getThemeProfileList() {
        return themeProfileList;
    }

    public Integer getMaximumProfiles() {
        return maximumProfiles;
    }

    public List<Item> getPage() {
        return page;
    }


    /**
     * Returns only the datav3 value, null if absent. getData further down falls back to data.
     */
    public String getDataV3() {
        return dataV3;
    }


    public String getIdentityUrl() {
        return identityUrl;
    }

    public Boolean getOfflineContent() {
        return offlineContent;
    }

    public Boolean getTitleView() {
        return titleView;
    }


    public Boolean getBreadCrumbView() {
        return breadCrumbView;
    }


    public Boolean getBackButton() {
        return backButton;
    }

    public Boolean getAudioSelector() {
        return audioSelector;
    }


    public Boolean getQualitySelector() {
        return qualitySelector;
    }

    public Boolean getSubtitleSelector() {
        return subtitleSelector;
    }


    public Boolean getFontSizeSelector() {
        return fontSizeSelector;
    }

    public Boolean getNextButton() {
        return nextButton;
    }

    public Boolean getPrevButton() {
        return prevButton;
    }

    public Boolean getPlayPauseButton() {
        return playPauseButton;
    }

    public Boolean getFwdButton() {
        return fwdButton;
    }

    public Boolean getRewButton() {
        return rewButton;
    }

    public Boolean getMuteButton() {
        return muteButton;
    }

    public Boolean getTotalDuration() {
        return totalDuration;
    }

    public Boolean getRemainingTime() {
        return remainingTime;
    }

    public Boolean getElapsedTime() {
        return elapsedTime;
    }

    public Boolean getOrientationSwitch() {
        return orientationSwitch;
    }

    public Boolean getAutoRotate() {
        return autoRotate;
    }

    public Boolean getSeekBar() {
        return seekBar;
    }

    public Boolean getBingeWatching() {
        return bingeWatching;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public Boolean getAllowCasting() {
        return allowCasting;
    }

    public Boolean getPortraitPlayerEnabled() {
        return portraitPlayerEnabled;
    }

    public Boolean getPipPlayerEnabled() {
        return pipPlayerEnabled;
    }

    public Boolean getAllowOutsidePip() {
        return allowOutsidePip;
    }

    public String getAvatars() {
        return avatars;
    }

    public Integer getProfileNameMinChars() {
        return profileNameMinChars;
    }

    public Integer getProfileNameMaxChars() {
        return profileNameMaxChars;
    }

    public String getProfileNameValidationRegex() {
        return profileNameValidationRegex;
    }

    public Boolean getEnableKidsMode() {
        return enableKidsMode;
    }


    public Boolean getRequireLoginToResetPin() {
        return requireLoginToResetPin;
    }


    public Boolean getShowSelectionOnStart() {
        return showSelectionOnStart;
    }

    public Boolean getRequireKidsPin() {
        return requireKidsPin;
    }

    /**
     * Returns the array held by this object, not a copy, so element writes by the caller are
     * visible to every later reader.
     */
    public String[] getEventAttributes() {
        return eventAttributes;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getEventNameLabel() {
        return eventNameLabel;
    }

    public String getNotificationConfiguration() {
        return notificationConfiguration;
    }

    public void setNotificationConfiguration(String notificationConfiguration) {
        this.notificationConfiguration = notificationConfiguration;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    public List<Item> getMaintenanceConfig() {
        return maintenanceConfig;
    }

    public void setMaintenanceConfig(List<Item> maintenanceConfig) {
        this.maintenanceConfig = maintenanceConfig;
    }

    /**
     * Turns a missing showForceUpdate into false. The conditional unboxes the stored Boolean and
     * reboxes the result, so callers always get TRUE or FALSE, never null.
     */
    public Boolean getShowForceUpdate() {
        return showForceUpdate != null ? showForceUpdate : false;
    }

    public void setShowForceUpdate(Boolean showForceUpdate) {
        this.showForceUpdate = showForceUpdate;
    }

    /**
     * Returns 0 when the key was absent, because the field is a primitive int.
     */
    public int getMinimumBuildNumber() {
        return minimumBuildNumber;
    }

    public void setMinimumBuildNumber(int minimumBuildNumber) {
        this.minimumBuildNumber = minimumBuildNumber;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public String getFoceUpdateUrl() {
        return foceUpdateUrl;
    }

    public void setFoceUpdateUrl(String foceUpdateUrl) {
        this.foceUpdateUrl = foceUpdateUrl;
    }

    public Boolean getShowMaintenanceMessage() {
        return showMaintenanceMessage != null ? showMaintenanceMessage : false;
    }

    /**
     * Fills in 30 when the key was absent and stores it in the field. From the first call on, the
     * field holds 30, so a later Gson or Java serialization of this object writes 30 instead of
     * leaving the key out. Example: JSON without the key leaves null, and the first call sets and
     * returns 30. There is no setter, so only deserialization or this default assigns the field.
     */
    public Integer getProgressSaveInterval() {
        if (progressSaveInterval == null) {
            progressSaveInterval = 30;
        }
        return progressSaveInterval;
    }

    /**
     * Fills in 95 and stores it when the field is null. Calling setMaxResumePercent(null) clears
     * it again, and the next call restores 95. Example: a JSON value of 80 is returned as 80, and
     * a missing key returns 95.
     */
    public Integer getMaxResumePercent() {
        if (maxResumePercent == null) {
            maxResumePercent = 95;
        }
        return maxResumePercent;
    }

    public void setMaxResumePercent(Integer maxResumePercent) {
        this.maxResumePercent = maxResumePercent;
    }

    public void setShowMaintenanceMessage(Boolean showMaintenanceMessage) {
        this.showMaintenanceMessage = showMaintenanceMessage;
    }

    public String getMaintenanceMessage() {
        return maintenanceMessage;
    }

    public void setMaintenanceMessage(String maintenanceMessage) {
        this.maintenanceMessage = maintenanceMessage;
    }

    public List<Content> getContents() {
        return contents;
    }


    public List<AppPages> getPages() {
        return pages;
    }
    public void setPages(List<AppPages> pages) {
        this.pages = pages;
    }

    public String getPublishStartDate() {
        return publishStartDate;
    }

    public String getPublishEndDate() {
        return publishEndDate;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getItemOrientation() {
        return itemOrientation;
    }

    public String getItemSize() {
        return itemSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    public String getIdentifierExt() {
        return identifierExt;
    }

    public void setIdentifierExt(String identifierExt) {
        this.identifierExt = identifierExt;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Boolean isLoginOnly() {
        return loginOnly;
    }

    /**
     * setLoginOnly is overloaded for Boolean and boolean. This Boolean version unboxes its
     * argument into the primitive field, so passing null throws NullPointerException. A call with
     * a literal true or false picks the boolean overload further down instead.
     */
    public void setLoginOnly(Boolean loginOnly) {
        this.loginOnly = loginOnly;
    }

    public Boolean isShowMenuSeparator() {
        return showMenuSeparator;
    }

    /**
     * The argument is unboxed into a primitive field, so a null argument throws
     * NullPointerException.
     */
    public void setShowMenuSeparator(Boolean showMenuSeparator) {
        this.showMenuSeparator = showMenuSeparator;
    }

    public Integer getMaxVisibleItems() {
        return maxVisibleItems;
    }

    public void setMaxVisibleItems(Integer maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
    }

    public List<String> getContentTypeList() {
        return contentTypeList;
    }

    public void setContentTypeList(List<String> contentTypeList) {
        this.contentTypeList = contentTypeList;
    }

    public Item getOverflowItem() {
        return overflowItem;
    }

    public void setOverflowItem(Item overflowItem) {
        this.overflowItem = overflowItem;
    }

    public String getNavigationCategory() {
        return navigationCategory;
    }

    public void setNavigationCategory(String navigationCategory) {
        this.navigationCategory = navigationCategory;
    }

    public String getAnchor() {
        return anchor;
    }

    /**
     * Prefers the value read from datav3 and falls back to data only when datav3 is null. Example:
     * with datav3 absent and data present, the result is data. With both present, data is ignored.
     */
    public String getData() {
        return dataV3 != null ? dataV3 : data;
    }

    public ThemeSection getToastTheme() {
        return toastTheme;
    }

    public void setInputBox(ThemeSection inputBox) {
        this.inputBox = inputBox;
    }

    public Engage getEngage() {
        return engage;
    }

    public void setEngage(Engage engage) {
        this.engage = engage;
    }

    public String getDisplayType() {
        return displayType;
    }

    public List<Component> getComponents() {
        return components;
    }

    public ThemeSection getInputBox() {
        return inputBox;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTrigger() {
        return trigger;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<FlowRule> getFlowRules() {
        return flowRules;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * The field is a primitive boolean, so this Boolean result is never null and is false when the
     * key was absent.
     */
    public Boolean isShutdown() {
        return shutdown;
    }

    public Boolean isCampaigns() {
        return campaigns;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public String getPlaylistEntryData() {
        return playlistEntryData;
    }

    public String getPlaylistEntryType() {
        return playlistEntryType;
    }

    public String getPlaylistEntryTitle() {
        return playlistEntryTitle;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getPlaylistEntryImage() {
        return playlistEntryImage;
    }

    public Integer getApiPageSize() {
        return apiPageSize;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getRecommendationRule() {
        return recommendationRule;
    }

    public String getRegistrationUri() {
        return registrationUri;
    }

    public List<Theme> getTheme() {
        return theme;
    }

    public List<Theme> getSelectorTheme() {
        return selectorTheme;
    }

    public List<Theme> getOverflowTheme() {
        return overflowTheme;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    /**
     * The short-circuit avoids unboxing a null field. null returns true before the field is read,
     * so the expression reports false only for an explicit false.
     */
    public Boolean getSubtitleSwitching() {
        return subtitleSwitching == null || subtitleSwitching;
    }

    public Boolean getQualitySwitching() {
        return qualitySwitching == null || qualitySwitching;
    }

    public Boolean getAudioSwitching() {
        return audioSwitching == null || audioSwitching;
    }



    /**
     * Reports true when seekPreview is absent. Only an explicit false turns the preview off.
     */
    public Boolean getSeekPreview() {
        return seekPreview == null ? true : seekPreview;
    }

    public String getParams() {
        return params;
    }

    /**
     * Reports false when showForKids is absent.
     */
    public Boolean getShowForKids() {
        return showForKids == null ? false : showForKids;
    }

    public Filter getFilter() {
        return filter;
    }

    public List<String> getUserSource() {
        return userSource;
    }

    public void setUserSource(List<String> userSource) {
        this.userSource = userSource;
    }

    public List<String> getUserType() {
        return userType;
    }

    public void setUserType(List<String> userType) {
        this.userType = userType;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public ThemeSection getHeader() {
        return header;
    }

    public void setHeader(ThemeSection header) {
        this.header = header;
    }

    public ThemeSection getBody() {
        return body;
    }

    public void setBody(ThemeSection body) {
        this.body = body;
    }

    public ThemeSection getFooter() {
        return footer;
    }

    public void setFooter(ThemeSection footer) {
        this.footer = footer;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public ColorGradient getPrimary() {
        return primary;
    }

    public void setPrimary(ColorGradient primary) {
        this.primary = primary;
    }

    public ColorGradient getSecondary() {
        return secondary;
    }

    public void setSecondary(ColorGradient secondary) {
        this.secondary = secondary;
    }

    public ColorGradient getTertiary() {
        return tertiary;
    }

    public void setTertiary(ColorGradient tertiary) {
        this.tertiary = tertiary;
    }

    public Float getEdgeRadius() {
        return edgeRadius;
    }

    public void setEdgeRadius(Float edgeRadius) {
        this.edgeRadius = edgeRadius;
    }


    public ButtonColor getNormal() {
        return normal;
    }

    public void setNormal(ButtonColor normal) {
        this.normal = normal;
    }

    public ButtonColor getFocussed() {
        return focussed;
    }

    public void setFocussed(ButtonColor focussed) {
        this.focussed = focussed;
    }

    public ButtonColor getPressed() {
        return pressed;
    }

    public void setPressed(ButtonColor pressed) {
        this.pressed = pressed;
    }

    public ButtonColor getSelected() {
        return selected;
    }

    public void setSelected(ButtonColor selected) {
        this.selected = selected;
    }

    public Color getStroke() {
        return stroke;
    }

    public void setStroke(Color stroke) {
        this.stroke = stroke;
    }

    public Color getStartColor() {
        return startColor;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public Color getEndColor() {
        return endColor;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public Color getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(Color centerColor) {
        this.centerColor = centerColor;
    }

    public Float getCenterX() {
        return centerX;
    }

    public void setCenterX(Float centerX) {
        this.centerX = centerX;
    }

    public Float getCenterY() {
        return centerY;
    }

    public void setCenterY(Float centerY) {
        this.centerY = centerY;
    }

    public Float getAngle() {
        return angle;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public List<DefaultPageTheme> getDefaultPageThemes() {
        return defaultPageThemes;
    }

    public void setDefaultPageThemes(List<DefaultPageTheme> defaultPageThemes) {
        this.defaultPageThemes = defaultPageThemes;
    }

    public ColorPalette getAccent() {
        return accent;
    }

    public void setAccent(ColorPalette accent) {
        this.accent = accent;
    }

    public ColorPalette getBackground() {
        return background;
    }

    public void setBackground(ColorPalette background) {
        this.background = background;
    }

    public ColorPalette getText() {
        return text;
    }

    /**
     * Returns true when curvedEdges was not sent, and the stored value otherwise.
     */
    public Boolean getCurvedEdges() {
        if (curvedEdges != null) {
            return curvedEdges;
        } else {
            return true;
        }
    }

    public void setText(ColorPalette text) {
        this.text = text;
    }

    public String getBaseUrlV3() {
        return baseUrlV3;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRecommendationFilter() {
        return recommendationFilter;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public Item getLocalization() {
        return localization;
    }

    public Color getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(Color primaryColor) {
        this.primaryColor = primaryColor;
    }

    public Color getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(Color secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public Color getTertiaryColor() {
        return tertiaryColor;
    }

    public void setTertiaryColor(Color tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public ColorGradient getDisabled() {
        return disabled;
    }

    public void setDisabled(ColorGradient disabled) {
        this.disabled = disabled;
    }

    public Color getDisabledColor() {
        return disabledColor;
    }

    public void setDisabledColor(Color disabledColor) {
        this.disabledColor = disabledColor;
    }

    public List<DefaultComponentTheme> getDefaultComponentTheme() {
        return defaultComponentTheme;
    }

    public void setDefaultComponentTheme(List<DefaultComponentTheme> defaultComponentTheme) {
        this.defaultComponentTheme = defaultComponentTheme;
    }

    public List<Theme> getDefaultPopupTheme() {
        return defaultPopupTheme;
    }

    public List<Theme> getPopupTheme() {
        return popupTheme;
    }

    public List<String> getGender() {
        return gender;
    }

    public List<String> getLocation() {
        return location;
    }

    public List<String> getLocale() {
        return locale;
    }

    public List<String> getDisplayOrientation() {
        return displayOrientation;
    }

    public List<String> getProfileType() {
        return profileType;
    }

    public List<String> getAge() {
        return age;
    }

    public List<String> getSubscriptionType() {
        return subscriptionType;
    }

    public String getId() {
        return id;
    }

    public File getFile() {
        return file;
    }

    public List<Item> getImages() {
        return images;
    }

    public Item getImage() {
        return image;
    }

    public Item getButtonGraphics() {
        return buttonGraphics;
    }

    public Item getMedia() {
        return media;
    }


    public List<Item> getComponentStyles() {
        return componentStyles;
    }

    public void setComponentStyles(List<Item> componentStyles) {
        this.componentStyles = componentStyles;
    }

    public Boolean getShowComponentTitle() {
        return showComponentTitle;
    }

    public void setShowComponentTitle(Boolean showComponentTitle) {
        this.showComponentTitle = showComponentTitle;
    }

    public Boolean getShowItemTitle() {
        return showItemTitle;
    }

    public void setShowItemTitle(Boolean showItemTitle) {
        this.showItemTitle = showItemTitle;
    }

    public Boolean getShowItemBottomLabel() {
        return showItemBottomLabel != null ? showItemBottomLabel : false;
    }

    public void setShowItemBottomLabel(Boolean showItemBottomLabel) {
        this.showItemBottomLabel = showItemBottomLabel;
    }

    public Boolean getShowItemTopLabel() {
        return showItemTopLabel;
    }

    public void setShowItemTopLabel(Boolean showItemTopLabel) {
        this.showItemTopLabel = showItemTopLabel;
    }

    /**
     * Boxes the primitive field, so the result is 0 rather than null when the key was missing.
     */
    public Integer getMaxItemTopLabelLines() {
        return maxItemTopLabelLines;
    }

    public void setMaxItemTopLabelLines(Integer maxItemTopLabelLines) {
        this.maxItemTopLabelLines = maxItemTopLabelLines;
    }

    public Integer getMaxItemTitleLines() {
        return maxItemTitleLines;
    }

    public void setMaxItemTitleLines(Integer maxItemTitleLines) {
        this.maxItemTitleLines = maxItemTitleLines;
    }

    public List<Item> getFeatures() {
        return features;
    }

    public String getSubscriptionMode() {
        return subscriptionMode;
    }

    public String getMenuStyle() {
        return menuStyle;
    }

    public void setMenuStyle(String menuStyle) {
        this.menuStyle = menuStyle;
    }

    /**
     * Has-methods like this one return a primitive boolean and treat a missing key as false. The
     * matching get-method further up, such as getTitleView, returns the raw Boolean, which may be
     * null. Use the has-method wherever a missing key should simply mean off.
     */
    public boolean hasTitleView() {
        return titleView != null ? titleView : false;
    }

    public Boolean getPlayFromLastPosition() {
        return playFromLastPosition != null ? playFromLastPosition : false;
    }

    public boolean hasBreadCrumbView() {
        return breadCrumbView != null ? breadCrumbView : false;
    }


    public boolean hasBackButton() {
        return backButton != null ? backButton : false;
    }

    public boolean hasAudioSelector() {
        return audioSelector != null ? audioSelector : false;
    }


    public boolean hasQualitySelector() {
        return qualitySelector != null ? qualitySelector : false;
    }

    public boolean hasSubtitleSelector() {
        return subtitleSelector != null ? subtitleSelector : false;
    }


    public boolean hasFontSizeSelector() {
        return fontSizeSelector != null ? fontSizeSelector : false;
    }


    public boolean hasNextButton() {
        return nextButton != null ? nextButton : false;
    }

    public boolean hasPrevButton() {
        return prevButton != null ? prevButton : false;
    }

    /**
     * Unlike the neighbouring has-methods, this one treats a missing key as true, so the
     * play/pause control counts as on unless the JSON says false. getPlayPauseButton still returns
     * null in that case.
     */
    public boolean hasPlayPauseButton() {
        return playPauseButton != null ? playPauseButton : true;
    }

    public boolean hasFwdButton() {
        return fwdButton != null ? fwdButton : false;
    }

    public boolean hasRewButton() {
        return rewButton != null ? rewButton : false;
    }

    public boolean hasMuteButton() {
        return muteButton != null ? muteButton : false;
    }

    /**
     * The if/else form gives the same result as the conditional form used above: the stored value,
     * or false when it is null.
     */
    public boolean hasTotalDuration() {
        if (totalDuration != null) {
            return totalDuration;
        } else {
            return false;
        }
    }

    public boolean hasRemainingTime() {
        if (remainingTime != null) {
            return remainingTime;
        } else {
            return false;
        }
    }

    public boolean hasElapsedTime() {
        if (elapsedTime != null) {
            return elapsedTime;
        } else {
            return false;
        }
    }

    public boolean hasOrientationSwitch() {
        if (orientationSwitch != null) {
            return orientationSwitch;
        } else {
            return false;
        }
    }

    public boolean hasAutoRotate() {
        if (autoRotate != null) {
            return autoRotate;
        } else {
            return false;
        }
    }

    public boolean hasSeekBar() {
        if (seekBar != null) {
            return seekBar;
        } else {
            return false;
        }
    }


    public boolean hasBingeWatching() {
        if (bingeWatching != null) {
            return bingeWatching;
        } else {
            return false;
        }
    }


    /**
     * Returned as stored, with no default, so a missing key reaches callers as null.
     */
    public Integer getBingeCountdownDuration() {
        return bingeCountdownDuration;
    }


    public Integer getFwdDuration() {
        return fwdDuration;
    }

    public Integer getRewDuration() {
        return rewDuration;
    }

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    public Integer getMaxConcurrentPlayback() {
        return maxConcurrentPlayback;
    }

    public String getAbrMode() {
        return abrMode;
    }

    public List<String> getAbrStartingProfile() {
        return abrStartingProfile;
    }

    public String getQualityMappingMode() {
        return qualityMappingMode;
    }

    public List<Item> getQualityMapping() {
        return qualityMapping;
    }

    /**
     * Casting counts as off when allowCasting is absent; getAllowCasting returns the raw, possibly
     * null value.
     */
    public boolean hasAllowCasting() {
        if (allowCasting != null) {
            return allowCasting;
        } else {
            return false;
        }
    }

    public boolean hasPortraitPlayerEnabled() {
        if (portraitPlayerEnabled != null) {
            return portraitPlayerEnabled;
        } else {
            return false;
        }
    }

    public boolean hasPipPlayerEnabled() {
        if (pipPlayerEnabled != null) {
            return pipPlayerEnabled;
        } else {
            return false;
        }
    }

    public boolean hasAllowOutsidePip() {
        if (allowOutsidePip != null) {
            return allowOutsidePip;
        } else {
            return false;
        }
    }

    public boolean hasAutoPlay() {
        if (autoPlay != null) {
            return autoPlay;
        } else {
            return false;
        }
    }


    public List<Item> getFullScreenPlayerControls() {
        return fullScreenPlayerControls;
    }

    public List<Item> getPortraitPlayerControls() {
        return portraitPlayerControls;
    }

    public List<Item> getLinearPlayerControls() {
        return linearPlayerControls;
    }

    public List<Item> getLocalizationConfig() {
        return localizationConfig;
    }


    public List<String> getBuildType() {
        return buildType;
    }

    public void setLocalizationConfig(List<Item> localizationConfig) {
        this.localizationConfig = localizationConfig;
    }

    public List<Item> getFeatureCatalog() {
        return featureCatalog;
    }

    public List<Item> getBaseConfiguration() {
        return baseConfiguration;
    }

    public void setBaseConfiguration(List<Item> baseConfiguration) {
        this.baseConfiguration = baseConfiguration;
    }

    public List<Item> getLabelGroups() {
        return labelGroups;
    }

    public List<Item> getLabels() {
        return labels;
    }

    public void setLabels(List<Item> labels) {
        this.labels = labels;
    }

    public List<Item> getMenuItems() {
        return menuItems;
    }

    public List<Item> getNavigation() {
        return navigation;
    }

    /**
     * The primitive overload of setLoginOnly. It cannot receive null, so it never fails on
     * unboxing.
     */
    public void setLoginOnly(boolean loginOnly) {
        this.loginOnly = loginOnly;
    }

    public String getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(String itemStyle) {
        this.itemStyle = itemStyle;
    }

    public CompositeStyle getCompositeStyle() {
        return compositeStyle;
    }

    public void setCompositeStyle(CompositeStyle compositeStyle) {
        this.compositeStyle = compositeStyle;
    }

    public ButtonStyle getPrimaryButton() {
        return primaryButton;
    }

    public ButtonStyle getPrimaryToggle() {
        return primaryToggle;
    }

    public void setPrimaryButton(ButtonStyle primaryButton) {
        this.primaryButton = primaryButton;
    }

    public ButtonStyle getSecondaryButton() {
        return secondaryButton;
    }

    public ButtonStyle getSecondaryToggle() {
        return secondaryToggle;
    }

    public void setSecondaryButton(ButtonStyle secondaryButton) {
        this.secondaryButton = secondaryButton;
    }

    public ButtonStyle getTertiaryButton() {
        return tertiaryButton;
    }

    public void setTertiaryButton(ButtonStyle tertiaryButton) {
        this.tertiaryButton = tertiaryButton;
    }

    public ButtonStyle getSliderIndicator() {
        return sliderIndicator;
    }

    public void setSliderIndicator(ButtonStyle sliderIndicator) {
        this.sliderIndicator = sliderIndicator;
    }

    public ButtonStyle getSelectorStyle() {
        return selectorStyle;
    }

    public void setSelectorStyle(ButtonStyle selectorStyle) {
        this.selectorStyle = selectorStyle;
    }

    public ButtonStyle getDropdownStyle() {
        return dropdownStyle;
    }

    public void setDropdownStyle(ButtonStyle dropdownStyle) {
        this.dropdownStyle = dropdownStyle;
    }

    public Boolean getShowSeparatorBefore() {
        return showSeparatorBefore != null ? showSeparatorBefore : false;
    }

    public void setShowSeparatorBefore(Boolean showSeparatorBefore) {
        this.showSeparatorBefore = showSeparatorBefore;
    }

    /**
     * Returns "left" when titleAlignment is absent. Any other string the JSON sends is returned
     * unchanged, with no check against known values.
     */
    public String getTitleAlignment() {
        if (titleAlignment != null) {
            return titleAlignment;
        } else {
            return "left";
        }
    }

    /**
     * Reports false when showTitle is absent.
     */
    public Boolean getShowTitle() {
        if (showTitle != null) {
            return showTitle;
        } else {
            return false;
        }
    }

    /**
     * Reports true when showAppLogo is absent, so the logo shows unless the JSON says false.
     */
    public Boolean getShowAppLogo() {
        return showAppLogo != null ? showAppLogo : true;
    }

    /**
     * The int parameter is boxed into the Integer field, so after this call getFirstNameMinChars
     * is never null.
     */
    public void setFirstNameMinChars(int firstNameMinChars) {
        this.firstNameMinChars = firstNameMinChars;
    }

    public void setFirstNameMaxChars(int firstNameMaxChars) {
        this.firstNameMaxChars = firstNameMaxChars;
    }

    public void setLastNameMinChars(int lastNameMinChars) {
        this.lastNameMinChars = lastNameMinChars;
    }

    public void setLastNameMaxChars(int lastNameMaxChars) {
        this.lastNameMaxChars = lastNameMaxChars;
    }

    public void setMinPasswordChars(int minPasswordChars) {
        this.minPasswordChars = minPasswordChars;
    }

    public void setMaxPasswordChars(int maxPasswordChars) {
        this.maxPasswordChars = maxPasswordChars;
    }

    public void setAgeMinimumYears(int ageMinimumYears) {
        this.ageMinimumYears = ageMinimumYears;
    }

    public void setAgeMaxYears(int ageMaxYears) {
        this.ageMaxYears = ageMaxYears;
    }

    public void setDobPickerMinimumDate(String dobPickerMinimumDate) {
        this.dobPickerMinimumDate = dobPickerMinimumDate;
    }

    public void setDobPickerMaxDate(String dobPickerMaxDate) {
        this.dobPickerMaxDate = dobPickerMaxDate;
    }

    public void setDobDisplayFormat(String dobDisplayFormat) {
        this.dobDisplayFormat = dobDisplayFormat;
    }

    public void setFirstNameValidationRegex(String firstNameValidationRegex) {
        this.firstNameValidationRegex = firstNameValidationRegex;
    }

    public void setLastNameValidationRegex(String lastNameValidationRegex) {
        this.lastNameValidationRegex = lastNameValidationRegex;
    }

    public void setEmailValidationRegex(String emailValidationRegex) {
        this.emailValidationRegex = emailValidationRegex;
    }

    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    public void setGenderList(List<Gender> genderList) {
        this.genderList = genderList;
    }

    public void setAllowRegistrationWithoutTosAgreement(Boolean allowRegistrationWithoutTosAgreement) {
        this.allowRegistrationWithoutTosAgreement = allowRegistrationWithoutTosAgreement;
    }

    public void setAllowRegistrationWithoutPrivacyAgreement(Boolean allowRegistrationWithoutPrivacyAgreement) {
        this.allowRegistrationWithoutPrivacyAgreement = allowRegistrationWithoutPrivacyAgreement;
    }

    public void setAllowProfileInfoSkipping(Boolean allowProfileInfoSkipping) {
        this.allowProfileInfoSkipping = allowProfileInfoSkipping;
    }

    public void setAllowPasswordReveal(Boolean allowPasswordReveal) {
        this.allowPasswordReveal = allowPasswordReveal;
    }

    public void setResetPasswordHost(String resetPasswordHost) {
        this.resetPasswordHost = resetPasswordHost;
    }

    public List<String> getRegistrationMethods() {
        return registrationMethods;
    }

    public void setRegistrationMethods(List<String> registrationMethods) {
        this.registrationMethods = registrationMethods;
    }

    public List<String> getLoginMethods() {
        return loginMethods;
    }

    public void setLoginMethods(List<String> loginMethods) {
        this.loginMethods = loginMethods;
    }

    public void setAnalyticEvents(List<Item> analyticEvent) {
        this.analyticEvents = analyticEvent;
    }

    public List<Item> getAnalyticEvents() {
        return analyticEvents;
    }

    public Integer getFirstNameMinChars() {
        return firstNameMinChars;
    }

    public Integer getFirstNameMaxChars() {
        return firstNameMaxChars;
    }

    public Integer getLastNameMinChars() {
        return lastNameMinChars;
    }

    public Integer getLastNameMaxChars() {
        return lastNameMaxChars;
    }

    public Integer getMinPasswordChars() {
        return minPasswordChars;
    }

    public Integer getMaxPasswordChars() {
        return maxPasswordChars;
    }

    public Integer getAgeMinimumYears() {
        return ageMinimumYears;
    }

    public Integer getAgeMaxYears() {
        return ageMaxYears;
    }

    public String getDobPickerMinimumDate() {
        return dobPickerMinimumDate;
    }

    public String getDobPickerMaxDate() {
        return dobPickerMaxDate;
    }

    public String getDobDisplayFormat() {
        return dobDisplayFormat;
    }

    public String getFirstNameValidationRegex() {
        return firstNameValidationRegex;
    }

    public String getLastNameValidationRegex() {
        return lastNameValidationRegex;
    }

    public String getEmailValidationRegex() {
        return emailValidationRegex;
    }

    public String getPasswordRegex() {
        return passwordRegex;
    }

    public List<Gender> getGenderList() {
        return genderList;
    }

    /**
     * Returns the stored Boolean as is, possibly null. The privacy, profile-skipping and
     * password-reveal getters after it turn null into false. A caller testing this one in a
     * condition must null-check first.
     */
    public Boolean getAllowRegistrationWithoutTosAgreement() {
        return allowRegistrationWithoutTosAgreement;
    }

    public Boolean getAllowRegistrationWithoutPrivacyAgreement() {
        return allowRegistrationWithoutPrivacyAgreement != null ? allowRegistrationWithoutPrivacyAgreement : false;
    }


    public Boolean getAllowProfileInfoSkipping() {
        return allowProfileInfoSkipping != null ? allowProfileInfoSkipping : false;
    }


    public Boolean getAllowPasswordReveal() {
        return allowPasswordReveal != null ? allowPasswordReveal : false;
    }


    public String getResetPasswordHost() {
        return resetPasswordHost;
    }


    /**
     * Reports false when autoScrollEnabled is absent.
     */
    public Boolean getAutoScrollEnabled() {
        return autoScrollEnabled != null ? autoScrollEnabled : false;
    }


    /**
     * The Float field and the float literal meet in the conditional as float, and the result is
     * boxed again. A missing value gives 0.0f, never null.
     */
    public Float getItemEdgeRadius() {
        return itemEdgeRadius != null ? itemEdgeRadius : 0f;
    }

    public void setItemEdgeRadius(Float itemEdgeRadius) {
        this.itemEdgeRadius = itemEdgeRadius;
    }

    public Boolean getShowItemCountIndicator() {
        return showItemCountIndicator != null ? showItemCountIndicator : false;
    }


    /**
     * The int literal 5000 is widened to long in the conditional and then boxed to Long, so
     * callers get 5000 whenever the key is missing. getAutoscrollDuration yields 1500 the same
     * way.
     */
    public Long getAutoscrollDelay() {
        return autoscrollDelay != null ? autoscrollDelay : 5000;
    }

    public Long getAutoscrollDuration() {
        return autoscrollDuration != null ? autoscrollDuration : 1500;
    }

    /**
     * Reads autoscrollDelayAfterInteraction, not autoscrollDuration, and returns 1500 when it is
     * null.
     */
    public Long getAutoscrollDurationAfterInteraction() {
        return autoscrollDelayAfterInteraction != null ? autoscrollDelayAfterInteraction : 1500;
    }

    public Boolean getShowPlayAction() {
        return showPlayAction != null ? showPlayAction : false;
    }

    public Boolean getShowTrailers() {
        return showTrailers != null ? showTrailers : false;
    }

    public Boolean getAllowFavoriting() {
        return allowFavoriting != null ? allowFavoriting : false;
    }

    public Boolean getAllowSharing() {
        return allowSharing != null ? allowSharing : false;
    }

    public Boolean getAllowDownloading() {
        return allowDownloading != null ? allowDownloading : false;
    }

    public Boolean getCollapseDescription() {
        return collapseDescription != null ? collapseDescription : false;
    }

    /**
     * Reports 3 when maxCollapsedLines is absent. An explicit 0 is returned as 0.
     */
    public Integer getMaxCollapsedLines() {
        return maxCollapsedLines != null ? maxCollapsedLines : 3;
    }

    public List<Theme> getMetaTheme() {
        return metaTheme;
    }

    public List<String> getSportsVodMetadata() {
        return sportsVodMetadata;
    }

    public List<String> getSeriesMetadata() {
        return seriesMetadata;
    }

    public List<String> getMovieMetadata() {
        return movieMetadata;
    }

    public List<Component> getRelatedMediaComponent() {
        return relatedMediaComponent;
    }

    public List<Component> getEpisodeListingComponent() {
        return episodeListingComponent;
    }

    public String getShareURL() {
        return shareURL;
    }

    public List<String> getFocusStyle() {
        return focusStyle;
    }

    public void setFocusStyle(List<String> focusStyle) {
        this.focusStyle = focusStyle;
    }

    public String getMetadataLinkPage() {
        return metadataLinkPage;
    }


    public String getPeopleLinkPage() {
        return peopleLinkPage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Item> getAuthConfigurations() {
        return authConfigurations;
    }


    /**
     * Returns 10000 when the key was absent. The value is not stored back, so the field stays
     * null.
     */
    public Long getLogoutExtendPeriod() {
        return logoutExtendPeriod != null ? logoutExtendPeriod : 10000;
    }


    public Long getAccessTokenRefreshInterval() {
        return accessTokenRefreshInterval != null ? accessTokenRefreshInterval : 10000;
    }


    public String getAuthClientId() {
        return authClientId;
    }


    public String getRedirectUri() {
        return redirectUri;
    }


    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }


    public Boolean getShowViewAll() {
        return showViewAll;
    }


    /**
     * Search history and suggestions both count as disabled when their keys are absent.
     */
    public Boolean getEnableSearchHistory() {
        return enableSearchHistory != null ? enableSearchHistory : false;
    }

    public Boolean getEnableSearchSuggestions() {
        return enableSearchSuggestions != null ? enableSearchSuggestions : false;
    }


    public List<Item> getSearchPage() {
        return searchPage;
    }

    public void setSearchPage(List<Item> searchPage) {
        this.searchPage = searchPage;
    }

    /**
     * Defaults of 10 history entries, 10 suggestions and 100 results apply only when the key is
     * absent. An explicit 0 or negative number from the JSON is returned unchanged.
     */
    public Integer getMaxSearchHistoryCount() {
        return maxSearchHistoryCount != null ? maxSearchHistoryCount : 10;
    }

    public Integer getMaxSearchSuggestionCount() {
        return maxSearchSuggestionCount != null ? maxSearchSuggestionCount : 10;
    }

    public Integer getMaxSearchResultsCount() {
        return maxSearchResultsCount != null ? maxSearchResultsCount : 100;
    }

    /**
     * Returns 3 for a missing minimum, while getMaximumSearchQueryLength returns 20. Both return
     * the stored number when one was sent.
     */
    public Integer getMinimumSearchQueryLength() {
        return minimumSearchQueryLength != null ? minimumSearchQueryLength : 3;
    }

    public Integer getMaximumSearchQueryLength() {
        return maximumSearchQueryLength != null ? maximumSearchQueryLength : 20;
    }

    public String getSearchSuggestionTypeRatio() {
        return searchSuggestionTypeRatio;
    }

    public String getSearchResultTypeRatio() {
        return searchResultTypeRatio;
    }

    public String getShowLoginPopup() {
        return showLoginPopup;
    }


    public List<Item> getCastConfigControls() {
        return castConfigControls;
    }

    /**
     * Stores the list and returns the same reference it was given, not this object. A caller can
     * assign and use the result in one expression but cannot chain further setters.
     */
    public List<Item> setCastConfigControls(List<Item> castConfigControls) {
        this.castConfigControls = castConfigControls;
        return this.castConfigControls;

    }


    public Integer getMaxDownloadValidity() {
        return maxDownloadValidity;
    }

    public void setMaxDownloadValidity(Integer maxDownloadValidity) {
        this.maxDownloadValidity = maxDownloadValidity;
    }

    public Integer getMaxDownloads() {
        return maxDownloads;
    }

    public void setMaxDownloads(Integer maxDownloads) {
        this.maxDownloads = maxDownloads;
    }

    public Integer getMaxConcurrentDownloads() {
        return maxConcurrentDownloads;
    }

    public void setMaxConcurrentDownloads(Integer maxConcurrentDownloads) {
        this.maxConcurrentDownloads = maxConcurrentDownloads;
    }

    /**
     * The four track and storage selection flags are returned as stored, with no default, so a
     * missing key gives null.
     */
    public Boolean getAllowVideoTrackSelection() {
        return allowVideoTrackSelection;
    }

    public void setAllowVideoTrackSelection(Boolean allowVideoTrackSelection) {
        this.allowVideoTrackSelection = allowVideoTrackSelection;
    }

    public Boolean getAllowAudioTrackSelection() {
        return allowAudioTrackSelection;
    }

    public void setAllowAudioTrackSelection(Boolean allowAudioTrackSelection) {
        this.allowAudioTrackSelection = allowAudioTrackSelection;
    }

    public Boolean getAllowSubtitleTrackSelection() {
        return allowSubtitleTrackSelection;
    }

    public void setAllowSubtitleTrackSelection(Boolean allowSubtitleTrackSelection) {
        this.allowSubtitleTrackSelection = allowSubtitleTrackSelection;
    }

    public Boolean getAllowStorageSelection() {
        return allowStorageSelection;
    }

    public void setAllowStorageSelection(Boolean allowStorageSelection) {
        this.allowStorageSelection = allowStorageSelection;
    }

    public List<Item> getErrorConfiguration() {
        return errorConfiguration;
    }


    public void setErrorConfiguration(List<Item> errorConfiguration) {
        this.errorConfiguration = errorConfiguration;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getCtaData() {
        return ctaData;
    }

    public void setCtaData(String ctaData) {
        this.ctaData = ctaData;
    }


    public String getPlaybackAssetFormat() {
        return playbackAssetFormat;
    }


    public void setPlaybackAssetFormat(String playbackAssetFormat) {
        this.playbackAssetFormat = playbackAssetFormat;
    }




    public String getPreviewAssetFormat() {
        return previewAssetFormat;
    }


    public void setPreviewAssetFormat(String previewAssetFormat) {
        this.previewAssetFormat = previewAssetFormat;
    }






    public List<AnalyticIntegration> getAnalyticsIntegrations() {
        return analyticsIntegrations;
    }


    public void setAnalyticsIntegrations(List<AnalyticIntegration> analyticsIntegrations) {
        this.analyticsIntegrations = analyticsIntegrations;
    }

    public List<Item> getTagConfiguration() {
        return tagConfiguration;
    }

    public void setTagConfiguration(List<Item> tagConfiguration) {
        this.tagConfiguration = tagConfiguration;
    }

    public String getAnalyticsService() {
        return analyticsService;
    }


    public void setAnalyticsService(String analyticsService) {
        this.analyticsService = analyticsService;
    }


    public String getAnalyticsConfiguration() {
        return analyticsConfiguration;
    }


    public void setAnalyticsConfiguration(String analyticsConfiguration) {
        this.analyticsConfiguration = analyticsConfiguration;
    }


    public List<Theme> getControllerTheme() {
        return controllerTheme;
    }


    public void setControllerTheme(List<Theme> controllerTheme) {
        this.controllerTheme = controllerTheme;
    }


    public List<Item> getIntroContent() {
        return introContent;
    }


    public void setIntroContent(List<Item> introContent) {
        this.introContent = introContent;
    }


    public List<String> getShowStrategy() {
        return showStrategy;
    }

    public void setShowStrategy(List<String> showStrategy) {
        this.showStrategy = showStrategy;
    }

    public String getShowIntro() {
        return showIntro;
    }


    public void setShowIntro(String showIntro) {
        this.showIntro = showIntro;
    }

    public Boolean getAllowBackNavigation() {
        return allowBackNavigation;
    }


    public void setAllowBackNavigation(Boolean allowBackNavigation) {
    }

    public Boolean getAllowSkip() {
        return allowSkip;
    }


    public void setAllowSkip(Boolean allowSkip) {
        this.allowSkip = allowSkip;
    }


    public String getFaqLabel() {
        return faqLabel;
    }


    public void setFaqLabel(String faqLabel) {
        this.faqLabel = faqLabel;
    }

    public String getFaqDescription() {
        return faqDescription;
    }


    public void setFaqDescription(String faqDescription) {
        this.faqDescription = faqDescription;
    }


    public String getSecondaryActionDescription() {
        return secondaryActionDescription;
    }


    public void setSecondaryActionDescription(String secondaryActionDescription) {
        this.secondaryActionDescription = secondaryActionDescription;
    }


    public String getSecondaryActionLabel() {
        return secondaryActionLabel;
    }


    public void setSecondaryActionLabel(String secondaryActionLabel) {
        this.secondaryActionLabel = secondaryActionLabel;
    }


    public String getSecondaryActionType() {
        return secondaryActionType;
    }


    public void setSecondaryActionType(String secondaryActionType) {
        this.secondaryActionType = secondaryActionType;
    }


    public String getPrimaryActionLabel() {
        return primaryActionLabel;
    }


    public void setPrimaryActionLabel(String primaryActionLabel) {
        this.primaryActionLabel = primaryActionLabel;
    }


    public String getPrimaryActionType() {
        return primaryActionType;
    }


    public void setPrimaryActionType(String primaryActionType) {
        this.primaryActionType = primaryActionType;
    }


    public String getUiType() {
        return uiType;
    }


    public Long getAvailableOn() {
        return availableOn;
    }


    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public ChampionshipLogo getChampionshipLogo() {
        return championshipLogo;
    }

    public void setChampionshipLogo(ChampionshipLogo championshipLogo) {
        this.championshipLogo = championshipLogo;
    }

    public Long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(Long availableTill) {
        this.availableTill = availableTill;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public List<String> getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(List<String> logLevel) {
        this.logLevel = logLevel;
    }

    public String getCache() {
        return cache;
    }


    public void setCache(String cache) {
        this.cache = cache;
    }

    /**
     * Reports false when showProgressIndicator is absent.
     */
    public Boolean getShowProgressIndicator() {
        return showProgressIndicator!= null ? showProgressIndicator : false;
    }


    public void setShowProgressIndicator(Boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
    }


    public String getFaqLink() {
        return faqLink;
    }


    public void setFaqLink(String faqLink) {
        this.faqLink = faqLink;
    }

    public String getMaxDownloadBitrate() {
        return maxDownloadBitrate;
    }


    public void setMaxDownloadBitrate(String maxDownloadBitrate) {
        this.maxDownloadBitrate = maxDownloadBitrate;
    }


    public String getMinDownloadBitrate() {
        return minDownloadBitrate;
    }


    public void setMinDownloadBitrate(String minDownloadBitrate) {
        this.minDownloadBitrate = minDownloadBitrate;
    }

    public String getBitrateSelectionMode() {
        return bitrateSelectionMode;
    }


    public void setBitrateSelectionMode(String bitrateSelectionMode) {
        this.bitrateSelectionMode = bitrateSelectionMode;
    }

    public List<Graphics> getGraphics() {
        return graphics;
    }


    public void setGraphics(List<Graphics> graphics) {
        this.graphics = graphics;
    }

    public List<Item> getFaqItem() {
        return faqItem;
    }


    public void setFaqItem(List<Item> faqItem) {
        this.faqItem = faqItem;
    }

    public String getLogoutRedirectUri() {
        return logoutRedirectUri;
    }


    public void setLogoutRedirectUri(String logoutRedirectUri) {
        this.logoutRedirectUri = logoutRedirectUri;
    }


    public List<Component> getProductListingComponent() {
        return productListingComponent;
    }


    public void setProductListingComponent(List<Component> productListingComponent) {
        this.productListingComponent = productListingComponent;
    }


    public List<Item> getProductListingPage() {
        return productListingPage;
    }


    public void setProductListingPage(List<Item> productListingPage) {
        this.productListingPage = productListingPage;
    }


    public List<Item> getProductDetailsPage() {
        return productDetailsPage;
    }


    public void setProductDetailsPage(List<Item> productDetailsPage) {
        this.productDetailsPage = productDetailsPage;
    }


    public List<Item> getPurchaseHistoryPage() {
        return purchaseHistoryPage;
    }


    public void setPurchaseHistoryPage(List<Item> purchaseHistoryPage) {
        this.purchaseHistoryPage = purchaseHistoryPage;
    }


    public List<Item> getCheckoutPage() {
        return checkoutPage;
    }


    public void setCheckoutPage(List<Item> checkoutPage) {
        this.checkoutPage = checkoutPage;
    }


    /**
     * Replaces both a null and an empty list with a new ArrayList holding the single entry
     * anonymous, stores it in the field and returns it. Example: JSON revenueMode [] gives an
     * empty list, and the first call turns it into [anonymous]. The returned list is the field
     * itself, so adding to it changes this object.
     */
    public List<String> getRevenueMode() {
        if (revenueMode == null || revenueMode.isEmpty()) {
            revenueMode = new ArrayList<>();
            revenueMode.add("anonymous");
        }
        return revenueMode;
    }


    /**
     * A list passed here is stored by reference. If it is empty or null, the next getRevenueMode
     * call replaces it with the one-entry default.
     */
    public void setRevenueMode(List<String> revenueMode) {
        this.revenueMode = revenueMode;
    }

    public List<String> getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }


    public void setAllowedPaymentMethods(List<String> allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }


    public List<Theme> getLoginTheme() {
        return loginTheme;
    }


    public void setLoginTheme(List<Theme> loginTheme) {
        this.loginTheme = loginTheme;
    }


    public List<Theme> getProfileTheme() {
        return profileTheme;
    }


    public void setProfileTheme(List<Theme> profileTheme) {
        this.profileTheme = profileTheme;
    }


    public List<Theme> getRegistrationTheme() {
        return registrationTheme;
    }


    public void setRegistrationTheme(List<Theme> registrationTheme) {
        this.registrationTheme = registrationTheme;
    }


    public List<Theme> getResetPasswordTheme() {
        return resetPasswordTheme;
    }


    public void setResetPasswordTheme(List<Theme> resetPasswordTheme) {
        this.resetPasswordTheme = resetPasswordTheme;
    }

    public ColorGradient getError() {
        return error;
    }

    public void setError(ColorGradient error) {
        this.error = error;
    }

    public Color getErrorColor() {
        return errorColor;
    }

    public void setErrorColor(Color errorColor) {
        this.errorColor = errorColor;
    }


    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = additionalConfiguration;
    }

    public Boolean getDebugModeEnabled() {
        return debugModeEnabled;
    }

    /**
     * Pairs with getDebugModeEnabled above, which returns the raw, possibly null Boolean. This
     * method turns null into false.
     */
    public boolean hasDebugModeEnabled() {
        return debugModeEnabled != null ? debugModeEnabled : false;
    }

    public void setCuratedData(List<Item> curatedData) {
        this.curatedData = curatedData;
    }

    public List<Item> getCuratedData() {
        return curatedData;
    }

    public void setProfileType(List<String> profileType) {
        this.profileType = profileType;
    }

    public Integer getMaxItemBottomLabelLines() {
        return maxItemBottomLabelLines;
    }

    public void setMaxItemBottomLabelLines(Integer maxItemBottomLabelLines) {
        this.maxItemBottomLabelLines = maxItemBottomLabelLines;
    }


    public String getBottomLabelPosition() {
        return bottomLabelPosition;
    }


    public void setAllowedTimeDifference(Long timeDifference) {
        this.allowedTimeDifference = timeDifference;
    }

    public Long getAllowedTimeDifference() {
        return this.allowedTimeDifference;
    }

    /**
     * Reports true when enablePushNotification is absent, so push notifications count as enabled
     * unless the JSON says false.
     */
    public Boolean getEnablePushNotification() {
        return enablePushNotification == null ? true : enablePushNotification;
    }

    public void setEnablePushNotification(Boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }


    /**
     * Returns 5 when the key is absent, without storing it. setInCorrectPinRetryCount(null)
     * therefore brings the default back.
     */
    public Integer getInCorrectPinRetryCount() {
        return inCorrectPinRetryCount == null ? 5 : inCorrectPinRetryCount;
    }

    public void setInCorrectPinRetryCount(Integer inCorrectPinRetryCount) {
        this.inCorrectPinRetryCount = inCorrectPinRetryCount;
    }

    public String getSearchSuggestionsFilter() {
        return searchSuggestionsFilter;
    }

    public void setSearchSuggestionsFilter(String searchSuggestionsFilter) {
        this.searchSuggestionsFilter = searchSuggestionsFilter;
    }

    public String getSearchResultsFilter() {
        return searchResultsFilter;
    }

    public void setSearchResultsFilter(String searchResultsFilter) {
        this.searchResultsFilter = searchResultsFilter;
    }

    public String getDownloadListFilter() {
        return downloadListFilter;
    }

    public void setDownloadListFilter(String downloadListFilter) {
        this.downloadListFilter = downloadListFilter;
    }

    /**
     * Stores into linearAdOverrideUrls, the field Gson fills from the key of the same name.
     */
    public void setOverrideAdUrls(ArrayList<Item> overrideAdUrls) {
        this.linearAdOverrideUrls = overrideAdUrls;
    }

    public ArrayList<Item> getOverrideAdUrls() {
        return linearAdOverrideUrls;
    }

    public void setSupportedAdTypes(List<String> supportedAdTypes) {
        this.supportedAdTypes = supportedAdTypes;
    }

    public List<String> getSupportedAdTypes() {
        return supportedAdTypes;
    }

    public void setAdPlayerTheme(ArrayList<Theme> adPlayerTheme) {
        this.adPlayerTheme = adPlayerTheme;
    }

    public ArrayList<Theme> getAdPlayerTheme() {
        return adPlayerTheme;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public String getContentFilter() {
        return contentFilter;
    }

    public void setPreloadImage(Boolean preloadImage) {
        this.preloadImage = preloadImage;
    }

    /**
     * Reports false when preloadImage is absent.
     */
    public Boolean getPreloadImage() {
        return preloadImage == null ? false : preloadImage;
    }

    public void setShowItemCountDown(Boolean showItemCountDown) {
        this.showItemCountDown = showItemCountDown;
    }

    /**
     * Returns the raw Boolean, so a missing showItemCountDown gives null, unlike
     * getShowItemTypeImage just below.
     */
    public Boolean getShowItemCountDown() {
        return showItemCountDown;
    }

    /**
     * The && short-circuits on null, so a missing key gives false without unboxing a null.
     * getPipButton, getWatchFromStart and getBackToLive follow the same pattern.
     */
    public Boolean getShowItemTypeImage() {
        return showItemTypeImage != null && showItemTypeImage;
    }

    public void setShowItemTypeImage(Boolean showItemTypeImage) {
        this.showItemTypeImage = showItemTypeImage;
    }


    public List<Item> getTabs() {
        return tabs;
    }

    public void setTabs(List<Item> tabs) {
        this.tabs = tabs;
    }

    public String getLoggingLevel() {
        return loggingLevel;
    }

    public void setLoggingLevel(String loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    public Boolean getShowDetailPopup() {
        return showDetailPopup;
    }

    public void setShowDetailPopup(Boolean showDetailPopup) {
        this.showDetailPopup = showDetailPopup;
    }

    public Integer getNumberOfPreviousDay() {
        return numberOfPreviousDay;
    }

    public void setNumberOfPreviousDay(Integer numberOfPreviousDay) {
        this.numberOfPreviousDay = numberOfPreviousDay;
    }

    public Integer getNumberOfUpNextDay() {
        return numberOfUpNextDay;
    }

    public void setNumberOfUpNextDay(Integer numberOfUpNextDay) {
        this.numberOfUpNextDay = numberOfUpNextDay;
    }

    public Integer getPrefetchData() {
        return prefetchData;
    }

    public void setPrefetchData(Integer prefetchData) {
        this.prefetchData = prefetchData;
    }

    public List<Item> getEpgPage() {
        return epgPage;
    }

    public void setEpgPage(List<Item> epgPage) {
        this.epgPage = epgPage;
    }

    /**
     * Reports false when pipButton is absent or false.
     */
    public Boolean getPipButton() {
        return pipButton != null && pipButton;
    }

    public void setPipButton(Boolean pipButton) {
        this.pipButton = pipButton;
    }

    public Boolean getWatchFromStart() {
        return watchFromStart != null && watchFromStart;
    }

    public void setWatchFromStart(Boolean watchFromStart) {
        this.watchFromStart = watchFromStart;
    }

    public Boolean getBackToLive() {
        return backToLive != null && backToLive;
    }

    public void setBackToLive(Boolean backToLive) {
        this.backToLive = backToLive;
    }

    public String getBaseArticleUrl() {
        return baseArticleUrl;
    }

    public void setBaseArticleUrl(String baseArticleUrl) {
        this.baseArticleUrl = baseArticleUrl;
    }

    public List<Component> getRelatedComponent() {
        return relatedComponent;
    }

    public void setRelatedComponent(List<Component> relatedComponent) {
        this.relatedComponent = relatedComponent;
    }

    /**
     * Returns the ArrayList held by this object, so changes through the result affect it directly.
     */
    public ArrayList<AdditionalButton> getAdditionalButton() {
        return additionalButton;
    }

    public void setAdditionalButton(ArrayList<AdditionalButton> additionalButton) {
        this.additionalButton = additionalButton;
    }

    /**
     * Returned as stored, so a missing emailVerification gives null.
     */
    public Boolean getEmailVerification() {
        return emailVerification;
    }

    public void setEmailVerification(Boolean emailVerification) {
        this.emailVerification = emailVerification;
    }

    public Boolean getShowDeleteAccountButton() {
        return showDeleteAccountButton;
    }

    public void setShowDeleteAccountButton(Boolean showDeleteAccountButton) {
        this.showDeleteAccountButton = showDeleteAccountButton;
    }

    /**
     * No default applies. A missing key gives null, and the value carries no unit in this class.
     */
    public Long getForgotPasswordCodeTimer() {
        return forgotPasswordCodeTimer;
    }

    public void setForgotPasswordCodeTimer(Long forgotPasswordCodeTimer) {
        this.forgotPasswordCodeTimer = forgotPasswordCodeTimer;
    }

    public Long getApiInterval() {
        return apiInterval;
    }

    public void setApiInterval(Long apiInterval) {
        this.apiInterval = apiInterval;
    }

    public List<String> getAvailableCountries() {
        return availableCountries;
    }

    public void setAvailableCountries(List<String> availableCountries) {
        this.availableCountries = availableCountries;
    }

    public String getRedirectionData() {
        return redirectionData;
    }

    /**
     * Like the other plain setters, it stores the given reference without copying, and a null
     * argument clears the value.
     */
    public void setRedirectionData(String redirectionData) {
        this.redirectionData = redirectionData;
    }
}
