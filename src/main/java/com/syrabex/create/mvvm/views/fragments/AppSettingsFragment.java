/*
 * Builds and runs the app settings screen, covering streaming, autoplay, download options, app
 * language and the version label. onCreateView binds the views, picks a theme, creates the
 * presenter and then, in a fixed order, attaches listeners, fills labels and stored switch states,
 * builds the language list and decides which sections show. Each switch handler logs a debug
 * Loggly event, marks the settings as user-edited and stores the new value through
 * PreferencesHelper. Picking a language from the popup list calls setSelectedLanguage, which
 * fetches Contentful data for the new code and commits the change only when that fetch returns a
 * body, otherwise rolling the label back. The context and listener are static, so newInstance must
 * run before the view is created.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.adapters.SpinnerAdapter;
import com.syrabex.create.custom.CustomSwitch;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.LanguageListView;
import com.syrabex.create.custom.SwitchButton;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureDownload;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.ContentfulApi;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.Language;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.DownloadUtil;
import com.syrabex.create.mvvm.util.TextUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.presenters.AppSettingsPresenter;
import com.syrabex.create.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import laola1.wrc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppSettingsFragment extends PageFragment {
    /**
     * Set only by newInstance and shared by every instance, so the last call wins. The autoplay
     * handler calls it without a null check.
     */
    private static AppSettingListener appSettingListener;
    /**
     * Static context set by newInstance; the presenter, adapter, popup, API client and toast all
     * use it instead of the fragment's own context.
     */
    private static Context mContext;
    /**
     * Download configuration read from ContentfulUtil each time the view is created.
     */
    FeatureDownload featureDownload;
    View rootView;
    private AppSettingsPresenter presenter;
    private Theme theme = null;
    private Page page = null;
    private PopupWindow languageSelectorPopup;
    private SpinnerAdapter spinnerAdapter;
    private CustomTextView languageSpinner;
    private FrameLayout languageFrameLayout;
    /**
     * Position in the language list of the language currently in use. It is set from the stored
     * code when the list is built and changed again only after a successful language fetch.
     */
    private int selectedIndex = 0;
    /**
     * Spinner text captured just before a new language name is shown, so languageSetError can put
     * it back if the change fails.
     */
    private CharSequence previousLanguageName;
    private LinearLayout streamSection, streamQualitySection, downloadSection, downloadLocationLayout, autoPlaySection, tvDownloadOnLayout;
    private SwitchButton swUseMobileData, swDownloadUseMobileData, swAutoPlay;
    private CustomTextView tvAppLanguage;
    private CustomTextView tvDownloadOptions;
    private CustomTextView tvStreamOnMobileData;
    private CustomTextView tvAutoPlay;
    private CustomTextView tvStreamQuality;
    private CustomTextView tvDownloadLocation;
    private CustomTextView tvDownloadQuality;
    private CustomTextView tvUseMobileDataDownload;
    private CustomTextView languageSettingsTv;
    private CustomSwitch streamQualitySwitch;
    private CustomSwitch downloadQualitySwitch;
    /**
     * Built in populateLanguages and attached to the list when showLanguageList first creates the
     * popup.
     */
    private AdapterView.OnItemClickListener languageSelectorListener;
    private CustomTextView textViewVersion;
    private CustomSwitch downloadLocationSwitch;
    /**
     * Mirrors the stored user-setting flag; setDefaults reads it to decide whether first-run
     * defaults still apply.
     */
    Boolean userEdited = false;

    /**
     * Stores the context and listener in the static fields before returning a new fragment. Both
     * must be set this way, because onCreateView and the handlers read only the static copies.
     */
    public static AppSettingsFragment newInstance(Context context, AppSettingListener listener) {
        mContext = context;
        appSettingListener = listener;
        return new AppSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container, as the fragment framework
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_app_settings, container, false);
        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();
        // Views must be bound first, because setTheme and every later step write to these fields.
        setViews(rootView);
        // The theme comes from the page with the ext id "appsetting". If that page is missing or
        // has no theme, the static "default_page" theme is used, so setTheme always gets a theme
        // object.
        page = ThemeEngine.getInstance().getPageFromIdExt("appsetting");
        if (page != null) {
            theme = page.getTheme();
        }
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        // The language frame is shown by default; populateLanguages hides it again when fewer than
        // two languages exist.
        languageFrameLayout.setVisibility(View.VISIBLE);
        setTheme(theme);
        // The presenter must exist before populateLanguages and setSelectedLanguage call
        // loadLanguage on it.
        presenter = new AppSettingsPresenter(mContext);
        if (streamQualitySwitch != null) {
            // These switch labels are set again by setLabelsFromContentful a few steps later,
            // which replaces the stream high text with the "label_settings_hd" message.
            streamQualitySwitch.setSwitchHighText(AppMessages.get("label_details_hd"));
            streamQualitySwitch.setSwitchLowText(AppMessages.get("label_settings_sd"));
        }
        if (downloadQualitySwitch != null) {
            downloadQualitySwitch.setSwitchLowText(AppMessages.get("label_settings_sd"));
            downloadQualitySwitch.setSwitchHighText(AppMessages.get("label_settings_hd"));
        }
        // Listeners are attached before initSettings sets the switch states from stored
        // preferences.
        setListeners();
        setVersion();
        setLabelsFromContentful();
        initSettings();
        setTexts();
        populateLanguages();
        setComponentsVisibility();
        FirebasePerformanceHelper.INSTANCE.stopStaticPageLoad();
        return rootView;
    }

    private void setViews(View rootView) {
        streamSection = rootView.findViewById(R.id.stream_section);
        streamQualitySection = rootView.findViewById(R.id.stream_quality_section);
        autoPlaySection = rootView.findViewById(R.id.autoPlay_section);
        downloadSection = rootView.findViewById(R.id.download_section);
        swUseMobileData = rootView.findViewById(R.id.switch_use_mobile_data);
        swDownloadUseMobileData = rootView.findViewById(R.id.switch_use_mobile_data_download);
        swAutoPlay = rootView.findViewById(R.id.switch_auto_play);
        tvAppLanguage = rootView.findViewById(R.id.tv_app_language);
        tvDownloadOptions = rootView.findViewById(R.id.tv_downloads_options);
        tvStreamOnMobileData = rootView.findViewById(R.id.tv_stream_on_mobile_data);
        tvAutoPlay = rootView.findViewById(R.id.tv_auto_play);
        tvStreamQuality = rootView.findViewById(R.id.tv_stream_quality);
        tvDownloadLocation = rootView.findViewById(R.id.tv_download_location);
        tvDownloadQuality = rootView.findViewById(R.id.tv_download_quality);
        tvUseMobileDataDownload = rootView.findViewById(R.id.tv_use_mobile_data_download);
        languageSpinner = rootView.findViewById(R.id.language_spinner);
        languageSettingsTv = rootView.findViewById(R.id.tv_language_settings);
        languageFrameLayout = rootView.findViewById(R.id.language_frame_layout);
        streamQualitySwitch = rootView.findViewById(R.id.sw_stream_quality);
        downloadQualitySwitch = rootView.findViewById(R.id.sw_download_quality);
        downloadLocationSwitch = rootView.findViewById(R.id.sw_download_location);
        downloadLocationLayout = rootView.findViewById(R.id.download_location_layout);
        tvDownloadOnLayout = rootView.findViewById(R.id.tv_downloadOn_layout);
        textViewVersion = rootView.findViewById(R.id.textViewVersion);
    }

    private void setVersion() {
        // Formats with the English locale so the digits stay ASCII. For example, name "1.2" and
        // code 34 give "AN.1.2(34)", and a null name gives "AN.(34)".
        String versionText = "AN." + String.format(Locale.ENGLISH, "%s(%d)",
                CreateApp.getAppVersionName() == null ? "" : CreateApp.getAppVersionName(), CreateApp.getAppVersionCode());
        textViewVersion.setText(versionText);
    }

    /**
     * Applies first-run defaults, then sets each switch from the stored or app-level value, so a
     * stored value wins over the default shown a moment earlier.
     */
    private void initSettings() {
        swUseMobileData.setTheme(theme);
        setDefaults();
        swUseMobileData.setChecked(CreateApp.canStreamOnMobileData());
        swAutoPlay.setChecked(CreateApp.canAutoPlayNextEpisode());
        swDownloadUseMobileData.setChecked(CreateApp.canDownloadOnMobileData());
        // The SD card option shows as selected only when it is stored as chosen and a card is
        // available right now; otherwise internal storage shows, even if SD was saved earlier.
        if (new PreferencesHelper().loadDownloadLocation() && DownloadUtil.isSdCardAvailable()) {
            downloadLocationSwitch.setSwitchHighSelected();
        } else {
            downloadLocationSwitch.setSwitchLowSelected();
        }
        // A true stored quality maps to the high side of the switch, and false to the low side.
        if (new PreferencesHelper().loadDownloadQuality()) {
            downloadQualitySwitch.setSwitchHighSelected();
        } else {
            downloadQualitySwitch.setSwitchLowSelected();
        }
        if (new PreferencesHelper().loadStreamQuality()) {
            streamQualitySwitch.setSwitchHighSelected();
        } else {
            streamQualitySwitch.setSwitchLowSelected();
        }
    }

    /**
     * Runs only while the user has never changed a setting. It stores "stream on mobile data" as
     * off and shows download-on-mobile off and download quality high, and initSettings then
     * overwrites those two switch states from stored values.
     */
    public void setDefaults() {
        userEdited = new PreferencesHelper().getUserSettingFlag();
        if (!userEdited) {
            new PreferencesHelper().saveStreamOnMobileData(false);
            swDownloadUseMobileData.setChecked(false);
            downloadQualitySwitch.setSwitchHighSelected();
        }
    }

    /**
     * With sdCardUsed false the view is dimmed to 35% opacity and made unclickable and
     * unfocusable, and the download location switch is disabled; with true everything is restored
     * to full opacity and enabled.
     */
    private void enableView(View view, Boolean sdCardUsed) {
        if (view != null) {
            if (sdCardUsed) {
                downloadLocationSwitch.setEnabled(true);
                view.setAlpha(1F);
                view.setClickable(true);
                view.setFocusable(true);
            } else {
                downloadLocationSwitch.setEnabled(false);
                view.setAlpha(0.35F);
                view.setClickable(false);
                view.setFocusable(false);
            }
            view.setEnabled(sdCardUsed);
        }
    }

    /**
     * All labels come from AppMessages keys, so they follow the current language's message map.
     * The three switches are null-checked because they are looked up by id and may be absent from
     * a layout.
     */
    private void setLabelsFromContentful() {
        if (streamQualitySwitch != null) {
            streamQualitySwitch.setSwitchHighText(AppMessages.get("label_settings_hd"));
            streamQualitySwitch.setSwitchLowText(AppMessages.get("label_settings_sd"));
        }
        if (downloadQualitySwitch != null) {
            downloadQualitySwitch.setSwitchLowText(AppMessages.get("label_settings_sd"));
            downloadQualitySwitch.setSwitchHighText(AppMessages.get("label_settings_hd"));
        }
        if (downloadLocationSwitch != null) {
            downloadLocationSwitch.setSwitchLowText(AppMessages.get("label_settings_internal"));
            downloadLocationSwitch.setSwitchHighText(AppMessages.get("label_settings_sd_card"));
        }
        tvAppLanguage.setText(AppMessages.get("settings_app_language"));
        tvStreamOnMobileData.setText(AppMessages.get("label_settings_stream_mobile_data"));
        tvStreamQuality.setText(AppMessages.get("label_settings_stream_quality"));
        tvAutoPlay.setText(AppMessages.get("label_settings_autoplay_next_episode"));
        tvDownloadLocation.setText(AppMessages.get("label_settings_download_storage"));
        tvUseMobileDataDownload.setText(AppMessages.get("label_settings_download_mobile_data"));
        tvDownloadQuality.setText(AppMessages.get("label_settings_download_quality"));
    }

    private void setTheme(Theme theme) {
        // Background, stroke and text colours all come from colour codes in the theme, converted
        // by ThemeEngine.getColor.
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        // The spinner background is the GradientDrawable layer of the bk_spinner layer list, and
        // that layer alone is given a 2-pixel stroke.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.bk_spinner);
        GradientDrawable gradientDrawble = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        // When the theme's primary button defines a normal stroke colour, the stroke uses this
        // theme's secondary accent colour; otherwise it uses the secondary accent of the static
        // "default_page" theme.
        if (theme.getCompositeStyle().getPrimaryButton().getNormal().getStrokeColor() != null) {
            gradientDrawble.setStroke(2, ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
        } else {
            gradientDrawble.setStroke(2, ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("default_page").getBody().getAccent().getSecondaryColor().getCode()));
        }
        languageSpinner.setBackground(gradientDrawble);
        // The six setting labels get the theme's primary text colour; the language and version
        // labels are not recoloured here.
        tvStreamOnMobileData.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvAutoPlay.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvStreamQuality.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvDownloadLocation.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvDownloadQuality.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        tvUseMobileDataDownload.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
    }

    private void setComponentsVisibility() {
        // The stream section is forced visible on phones only; on tablets it keeps whatever
        // visibility the layout gives it.
        if (!CreateApp.getsInstance().isTablet()) {
            streamSection.setVisibility(View.VISIBLE);

        }
        // The stream quality section and, further down, the download location row are always
        // hidden, whatever the stored values are.
        streamQualitySection.setVisibility(View.GONE);
        // Autoplay is offered only when the full-screen player configuration enables binge
        // watching.
        Boolean enableBinge = ContentfulUtil.Companion.getPlayerConfiguration().getFullScreenPlayerControls(false).getEnableBingeWatching();
        autoPlaySection.setVisibility(enableBinge.booleanValue() ? View.VISIBLE : View.GONE);
        // Download settings show only for a logged-in user, and on tablets the download-on row
        // inside them is hidden.
        if (CreateApp.isLoggedIn()) {
            downloadSection.setVisibility(View.VISIBLE);
            if (CreateApp.getsInstance().isTablet()) {
                tvDownloadOnLayout.setVisibility(View.GONE);
            }
        } else {
            downloadSection.setVisibility(View.GONE);
        }
        downloadLocationLayout.setVisibility(View.GONE);
    }

    private void setListeners() {
        new MenuItem();

        // The five setting switches share one pattern: log a debug event whose action names the
        // new state, set the user-edited flag so setDefaults stops applying, then store the value.
        if (this.swUseMobileData != null)
            this.swUseMobileData.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("MobileDataForStream");
                logglyAttributes.setAction(isChecked ? "UseMobileDataForStreamAllowed" : "UseMobileDataForStreamDenied");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                logglyAttributes.setModule("Settings");
                Loggly.log(logglyAttributes);
                new PreferencesHelper().saveUserSettingFlag(true);
                new PreferencesHelper().saveStreamOnMobileData(isChecked);
            });
        if (this.swAutoPlay != null)
            this.swAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("AutoPlayNextEpisode");
                logglyAttributes.setAction(isChecked ? "AutoPlayNextEpisodeAllowed" : "AutoPlayNextEpisodeDenied");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                logglyAttributes.setModule("Settings");
                Loggly.log(logglyAttributes);
                new PreferencesHelper().saveUserSettingFlag(true);
                new PreferencesHelper().saveAutoPlayNextEpisode(isChecked);
                // Only the autoplay change is also reported to the listener passed to newInstance.
                appSettingListener.onAutoPlayClick(isChecked);
            });
        if (this.swDownloadUseMobileData != null)
            this.swDownloadUseMobileData.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("MobileDataForDownload");
                logglyAttributes.setAction(isChecked ? "UseMobileDataForDownloadAllowed" : "UseMobileDataForDownloadDenied");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                logglyAttributes.setModule("Settings");
                Loggly.log(logglyAttributes);
                new PreferencesHelper().saveUserSettingFlag(true);
                new PreferencesHelper().saveDownloadUseMobile(isChecked);

            });
        if (streamQualitySwitch != null) {
            streamQualitySwitch.setOnCheckedChangeListener((view, isChecked) -> {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("StreamQuality");
                logglyAttributes.setAction(isChecked ? "HDStreamQualityOpted" : "SDStreamQualityOpted");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                logglyAttributes.setModule("Settings");
                Loggly.log(logglyAttributes);
                new PreferencesHelper().saveUserSettingFlag(true);
                new PreferencesHelper().saveStreamQuality(isChecked);
            });
        }
        if (downloadQualitySwitch != null) {
            downloadQualitySwitch.setOnCheckedChangeListener((view, isChecked) -> {
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("DownloadQuality");
                logglyAttributes.setAction(isChecked ? "HDDownloadQualityOpted" : "SDDownloadQualityOpted");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                logglyAttributes.setModule("Settings");
                Loggly.log(logglyAttributes);
                new PreferencesHelper().saveUserSettingFlag(true);
                new PreferencesHelper().saveDownloadQuality(isChecked);
            });
        }
        if (downloadLocationSwitch != null) {
            // The location choice is stored first and then read back for the log entry. The action
            // is "SD CARD" when the switch is on, or when a card is available and the stored
            // location reads true; otherwise it is "Internal".
            downloadLocationSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                boolean temp = isChecked;
                new PreferencesHelper().saveUserSettingFlag(true);
                new PreferencesHelper().saveDownloadLocation(isChecked);
                if (DownloadUtil.isSdCardAvailable() && (new PreferencesHelper().loadDownloadLocation())) {
                    temp = true;
                }
                ContentfulUtil.Companion.getDownloadConfiguration();
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.download");
                logglyAttributes.setAction(temp ? "SD CARD" : "Internal");
                logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                logglyAttributes.setMessage("change download location");
                logglyAttributes.setModule("Download");
                Loggly.log(logglyAttributes);
            });
        }
    }

    private void populateLanguages() {
        // The stored language code decides which entry starts out selected.
        final String languageCode = presenter.loadLanguage();
        selectedIndex = 0;
        final ArrayList<Language> languageList;
        // The static language list is preferred; the list inside the app's Contentful data is used
        // only when the static one is null.
        if (ContentfulStaticUtil.getLanguageList() != null) {
            languageList = ContentfulStaticUtil.getLanguageList();
        } else {
            languageList = CreateApp.getsInstance().getContentfulData().getLanguages();
        }
        L.e("language size "+languageList.size());
        // A picker is built only for two or more languages; with one or none the whole language
        // frame is hidden.
        if (languageList.size() > 1) {
            final ArrayList<String> languages = new ArrayList<>();
            for (int index = 0; index < languageList.size(); index++) {
                Language language = languageList.get(index);
                // Entries with a null language, or with an empty name or code, are left out of the
                // names shown. The index that is kept still counts positions in the full list.
                if (language != null && !TextUtil.isEmpty(language.getName()) && !TextUtil.isEmpty(language.getCode())) {
                    languages.add(language.getName());
                    // Codes match case-insensitively, so a stored "DE" selects "de". With the list
                    // [en, de], selectedIndex becomes 1; with no match it stays 0 and the first
                    // entry's name is shown.
                    if (language.getCode().equalsIgnoreCase(languageCode)) {
                        selectedIndex = index;
                        languageSpinner.setText(language.getName());
                    }

                }
            }
            if (!languageList.isEmpty()) {
                languageSpinner.setText(languageList.get(selectedIndex).getName());
            }
            spinnerAdapter = new SpinnerAdapter(mContext, languages);
            languageSpinner.setOnClickListener(view -> {
                showLanguageList(view);
            });
            spinnerAdapter.setSelectedIndex(selectedIndex);
            // Tapping an entry closes the popup and finds the first language whose name equals the
            // tapped name, ignoring case. It shows that name at once, keeping the old text for
            // rollback, then asks setSelectedLanguage to commit the change.
            languageSelectorListener = (parent, view, position, id) -> {
                if (languageSelectorPopup != null) {
                    languageSelectorPopup.dismiss();
                }
                // Guards against a tapped position past the end of the names list.
                if (position < languages.size()) {
                    for (final Language language : languageList) {
                        if (languages.get(position).equalsIgnoreCase(language.getName())) {
                            spinnerAdapter.setSelectedIndex(selectedIndex);
                            previousLanguageName = languageSpinner.getText();
                            languageSpinner.setText(language.getName());
                            setSelectedLanguage(language.getCode(), position);
                            break;
                        }
                    }
                }
            };
        } else {
            languageFrameLayout.setVisibility(View.GONE);
        }

    }


    /**
     * The popup, list view and adapter wiring are created once on the first tap and then reused.
     * The drop-down is 1 dp wider than the anchor and sits 2 dp below it.
     */
    private void showLanguageList(View view) {
        if (languageSelectorPopup == null) {
            languageSelectorPopup = new PopupWindow(mContext);
            final LanguageListView languageListView = new LanguageListView(mContext);
            languageListView.setAdapter(spinnerAdapter);
            languageListView.setOnItemClickListener(languageSelectorListener);
            languageSelectorPopup.setFocusable(true);
            // The popup is focusable and has a transparent background, so a tap outside it or the
            // back key closes it.
            languageSelectorPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            languageSelectorPopup.setWidth(view.getWidth() + (int) DisplayUtil.dpToPx(mContext, 1f));
            languageSelectorPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            languageSelectorPopup.setContentView(languageListView);
            languageSelectorPopup.showAsDropDown(view, 0, (int) DisplayUtil.dpToPx(mContext, 2f), Gravity.BOTTOM);

        }
        // The highlight is reset to selectedIndex on every opening, so a failed change leaves the
        // last committed language marked.
        spinnerAdapter.setSelectedIndex(selectedIndex);
        spinnerAdapter.notifyDataSetChanged();
        languageSelectorPopup.showAsDropDown(view, 0, (int) DisplayUtil.dpToPx(mContext, 2f), Gravity.BOTTOM);

    }

    private void setSelectedLanguage(final String lang, final int newPosition) {
        // Picking the language already stored does nothing: no fetch and no log.
        if (presenter.loadLanguage().equalsIgnoreCase(lang)) {
            return;
        }
        // Fetches the full app data in the new language. The language is stored only when a
        // response body arrives, so a failed request leaves the old language fully in place.
        ContentfulApi.getInstance(mContext).fetchAppData(new Callback<ContentfulData>() {
            @Override
            public void onResponse(Call<ContentfulData> call, Response<ContentfulData> response) {
                if (response.body() != null) {
                    // The new position becomes the committed selection only inside the success
                    // branch.
                    selectedIndex = newPosition;
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("ChangeLanguageSuccess");
                    logglyAttributes.setAction("ChangeLanguage");
                    logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                    logglyAttributes.setModule("Settings");
                    Loggly.log(logglyAttributes);
                    new MenuItem();
                    // The code is saved through the presenter, LanguageHelper and
                    // PreferencesHelper, so each of those readers sees the new language.
                    presenter.saveLanguage(lang);
                    LanguageHelper.setLanguageCode(mContext, lang);
                    new PreferencesHelper().saveLanguage(lang);
                    // Replacing the app's Contentful data and refreshing the label map makes
                    // later lookups return the new language's data.
                    CreateApp.getsInstance().setContentfulData(response.body());
                    AppMessages.refreshMessageMap();
                    // Reruns setTexts against the replaced app data; labels already set on this
                    // screen are not refreshed here.
                    setTexts();
                } else {
                    // A response with no body is handled like a network failure.
                    languageSetError();
                }
            }

            @Override
            public void onFailure(Call<ContentfulData> call, Throwable t) {
                languageSetError();
            }
        }, lang);
    }

    /**
     * Restores the previously shown language name and re-marks the last committed index, then logs
     * an error event and shows a short toast. The stored language is never touched on this path.
     */
    private void languageSetError() {
        spinnerAdapter.setSelectedIndex(selectedIndex);
        languageSpinner.setText(previousLanguageName);
        LogglyAttributes logglyAttributes = new LogglyAttributes();
        logglyAttributes.setEvent("ChangeLanguageFailed");
        logglyAttributes.setAction("ChangeLanguage");
        logglyAttributes.setErrorType(ErrorCodes.GENERIC_ERROR_CHANGE_SETTINGS);
        logglyAttributes.setCustomErrorMessage("Change Language Failed");
        logglyAttributes.setModule("Settings");
        logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
        Loggly.log(logglyAttributes);
        new MenuItem();
        Toast.makeText(mContext, "Failed to change language", Toast.LENGTH_SHORT).show();
    }

    private void setTexts() {

        List<Page> pageArrayList;
        // The static page list is preferred, as in populateLanguages. The loop stops at the first
        // page whose type is "appsetting", ignoring case.
        if (ContentfulStaticUtil.getAppPages() != null) {
            pageArrayList = ContentfulStaticUtil.getAppPages();
        } else {
            pageArrayList = CreateApp.getsInstance().getContentfulData().getAppPages();
        }
        for (Page page : pageArrayList) {
            if ("appsetting".equalsIgnoreCase(page.getType())) {
                page.getTitle();
                break;
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Runs each time the fragment stops, after the user may have changed download settings.
        DownloadHelper.updateDownloadRequirements();
    }

    /**
     * Implemented by whoever calls newInstance; it receives the new autoplay state each time that
     * switch changes.
     */
    public interface AppSettingListener {
        void onAutoPlayClick(boolean isAutoPlayEnabled);
    }

}
