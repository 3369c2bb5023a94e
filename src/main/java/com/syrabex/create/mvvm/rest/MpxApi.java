/*
 * Each request method hands its arguments to one endpoint of the Retrofit Service interface and
 * either enqueues the call with the caller's callback or, for profiles, returns an unsubscribed
 * Flowable. A single instance is cached and rebuilt whenever the base URL changes, and Service and
 * DetailsApiInterface come from one Retrofit, so they share address, HTTP client and Gson. Several
 * wrappers add fixed values: the content kind path segment, the subscription action, HTTP Basic
 * credentials, or an empty query map in place of null. No method inspects a result; status codes
 * and failures reach the callback or subscriber unchanged.
 */
package com.syrabex.create.mvvm.rest;

import android.content.Context;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.Api.DetailsApiInterface;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.mpx.archive.ArchiveSeriesList;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.EmailTokenResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ForgotPassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.LoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.MultiProfileLoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.SetPassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.mvvm.rest.models.mpx.login.TrustedCode;
import com.syrabex.create.mvvm.rest.models.mpx.pimuc.PimucTokenResponse;
import com.syrabex.create.mvvm.rest.models.mpx.profile.CreateProfileRequest;
import com.syrabex.create.mvvm.rest.models.mpx.profile.PinUpdateRequest;
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileProperties;
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileRequest;
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse;
import com.syrabex.create.mvvm.rest.models.mpx.search.Search;
import com.syrabex.create.mvvm.rest.models.mpx.search.SearchResponse;
import com.syrabex.create.mvvm.views.models.products.AbandonOrderResponse;
import com.syrabex.create.mvvm.views.models.products.CommitOrder;
import com.syrabex.create.mvvm.views.models.products.CommitOrderResponse;
import com.syrabex.create.mvvm.views.models.products.CreateOrder;
import com.syrabex.create.mvvm.views.models.products.CreateOrderResponse;
import com.syrabex.create.mvvm.views.models.products.EntitlementBody;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.products.ProductListResponse;
import com.syrabex.create.mvvm.views.models.products.PurchaseHistoryResponse;
import com.syrabex.create.mvvm.views.models.products.RestoreOrder;
import com.syrabex.create.mvvm.views.models.products.RestoreOrderResponse;
import com.syrabex.create.mvvm.views.models.sports.SportsInfo;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.rest.models2.FavouriteMediaRequest;
import com.syrabex.create.rest.models2.ProfilesResponse;
import com.syrabex.create.rest.models2.TimeResponse;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.epg.model.network.EPGResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The client of the streaming back end (sign-in, account, profiles, catalogue, user lists,
 * products and orders). Its address is the base API URL of the loaded app configuration; the
 * access token travels in the session header added by the auth client of {@link BaseApi}.
 */
public class MpxApi extends BaseApi {

    /**
     * Shared client; getInstance replaces it when the base URL changes, while a reference a caller
     * kept still points at the old address.
     */
    private static MpxApi sInstance;

    private final Service service;
    /**
     * Taken from the same Retrofit as service, so details requests use the same base URL, auth
     * client, Gson and call adapters.
     */
    private final DetailsApiInterface detailsApiInterface;

    private MpxApi(Context context, String baseUrl) {
        super(context);
        // Retrofit rejects a base URL that does not end in a slash; the endpoint paths have no
        // leading slash, so they resolve beneath the base path. The Rx adapter lets the profile
        // endpoints return Flowable, while Call endpoints use the built-in adapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(authOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(Service.class);
        detailsApiInterface = retrofit.create(DetailsApiInterface.class);
        // Stored only so getInstance can tell whether the configured address has changed.
        this.baseUrl = baseUrl;
    }

    private final String baseUrl;

    /**
     * One client per base URL: a configuration that names another address gives a new client.
     */
    public static synchronized MpxApi getInstance(Context context) {
        String baseUrl = currentBaseUrl();
        // Example: with a client for base URL A cached and the content data now naming B, equals
        // fails, a client for B is built and every later call while B stays configured returns it.
        if (sInstance == null || !sInstance.baseUrl.equals(baseUrl)) {
            // A null context falls back to the application instance; synchronized keeps two
            // threads from building rival clients at the same moment.
            sInstance = new MpxApi(context != null ? context : CreateApp.getsInstance(), baseUrl);
        }
        return sInstance;
    }

    public static MpxApi getInstance() {
        return getInstance(CreateApp.getsInstance());
    }

    private static String currentBaseUrl() {
        ContentfulData data = CreateApp.getsInstance().getContentfulData();
        // Before any content data is loaded, the default address of a fresh ConfigData is used;
        // once data arrives its base URL takes over at the next getInstance.
        return data != null ? data.getBaseUrl() : new com.syrabex.create.models.ConfigData().getBaseUrl();
    }

    private static String basic(String user, String secret) {
        // HTTP Basic value: user and secret joined by a colon and Base64-encoded, NO_WRAP keeping
        // line breaks out of the header; user a with secret b gives Basic YTpi.
        return "Basic " + Base64.encodeToString((user + ":" + secret).getBytes(), Base64.NO_WRAP);
    }

    private static Map<String, String> orEmpty(Map<String, String> params) {
        // Retrofit's @QueryMap rejects a null map, so null becomes an empty one that adds no
        // query; a non-null map is passed on as is.
        return params != null ? params : new HashMap<>();
    }

    public DetailsApiInterface getDetailsApiInterface() {
        // Gives callers the details endpoints on this same client; a client replaced by
        // getInstance keeps handing out its own.
        return detailsApiInterface;
    }

    // ---------------------------------------------------------------- sign-in and account

    public void guestLogin(String authMode, String identityProvider, String userType, String uuid,
                           Callback<LoginResponse> callback) {
        // Form-encoded; Retrofit leaves out any null field, so a null uuid sends no uuid field at
        // all.
        service.guestLogin(authMode, identityProvider, userType, uuid).enqueue(callback);
    }

    public void postLogin(String userName, String password, TrustedCode trustedCode, Callback<LoginResponse> callback) {
        // The user name and password go only in the Basic header built by basic; trustedCode is
        // the JSON body and must be non-null, as Retrofit refuses a null @Body.
        service.login(basic(userName, password), trustedCode).enqueue(callback);
    }

    public void trustedLogin(String code, String authMode, String identityProvider, String redirectUri,
                             Callback<LoginResponse> callback) {
        service.trustedLogin(code, authMode, identityProvider, redirectUri).enqueue(callback);
    }

    public void trustedMultiLogin(String code, String authMode, String identityProvider, String redirectUri,
                                  Callback<MultiProfileLoginResponse> callback) {
        // Same four form fields as trustedLogin; only the path and the response type differ.
        service.trustedMultiLogin(code, authMode, identityProvider, redirectUri).enqueue(callback);
    }

    public void refreshToken(String grantType, boolean forceRefresh, String identityProvider, String authInfo,
                             String duration, Callback<LoginResponse> callback) {
        // forceRefresh is sent as the text true or false; null string arguments are dropped from
        // the form.
        service.refreshToken(grantType, forceRefresh, identityProvider, authInfo, duration).enqueue(callback);
    }

    public void refreshMultiProfileToken(String grantType, boolean forceRefresh, String identityProvider,
                                         String authInfo, String duration,
                                         Callback<MultiProfileLoginResponse> callback) {
        // Same form as refreshToken, posted to the profiles variant and parsed as a
        // MultiProfileLoginResponse.
        service.refreshMultiProfileToken(grantType, forceRefresh, identityProvider, authInfo, duration).enqueue(callback);
    }

    public void postLogout(Callback<ResponseBody> callback) {
        // Sends no body or parameters, so the server can tell which session ends only from the
        // request headers.
        service.logout().enqueue(callback);
    }

    public void loadAccountDetails(String identityProvider, Callback<AccountDetailsResponse> callback) {
        service.accountDetails(identityProvider).enqueue(callback);
    }

    public void saveAccount(SignUpDetails account, Callback<ResponseBody> callback) {
        // PUT on account updates it and yields a raw body; postAccount below uses POST on the same
        // path and parses an AccountResponse.
        service.saveAccount(account).enqueue(callback);
    }

    public void postAccount(RegistrationRequest registrationRequest, Callback<AccountResponse> callback) {
        service.postAccount(registrationRequest).enqueue(callback);
    }

    public void mpxPostAccount(RegistrationRequest registrationRequest, SignUpDetails signUpDetails,
                               Callback<AccountResponse> callback) {
        // registrationRequest must be non-null: its user name and password form the Basic header
        // and its identity provider the query, while signUpDetails alone is the body.
        service.mpxPostAccount(basic(registrationRequest.getUserName(), registrationRequest.getPassword()),
                registrationRequest.getIdentityProvider(), signUpDetails).enqueue(callback);
    }

    public void deleteAccount(Callback<ResponseBody> callback) {
        // DELETE on account with no body; which account is removed rests on the session header the
        // client sends.
        service.deleteAccount().enqueue(callback);
    }

    public void forgotPassword(ForgotPassword forgotPassword, Callback<EmailTokenResponse> callback) {
        service.forgotPassword(forgotPassword).enqueue(callback);
    }

    public void proceedResetPassword(SetPassword setPassword, String header, Callback<ErrorResponse> callback) {
        // Unlike postLogin, header goes into Authorization exactly as given, so the caller
        // supplies the whole value, scheme included.
        service.resetPassword(header, setPassword).enqueue(callback);
    }

    public void proceedSetPassword(SetPassword setPassword, String header, Callback<ErrorResponse> callback) {
        // Same contract as proceedResetPassword, posted to password/set.
        service.setPassword(header, setPassword).enqueue(callback);
    }

    public void proceedChangePassword(ChangePassword changePassword, Callback<ErrorResponse> callback) {
        // Carries no Authorization argument, unlike reset and set; the request has only the body
        // and whatever headers the auth client adds.
        service.changePassword(changePassword).enqueue(callback);
    }

    public void getPimucToken(Callback<PimucTokenResponse> callback) {
        service.pimucToken().enqueue(callback);
    }

    public void getServerTime(Callback<TimeResponse> callback) {
        // Plain GET of time with no parameters; the reply is parsed as a TimeResponse.
        service.time().enqueue(callback);
    }

    // ---------------------------------------------------------------- profiles

    public Flowable<ProfilesResponse> fetchProfileList(Map<String, String> headers) {
        // Nothing is sent until a subscriber arrives; with RxJava2CallAdapterFactory.create() the
        // request then runs on the subscribing thread, and each new subscription sends it again.
        // headers are added to this request only.
        return service.profiles(headers);
    }

    public Flowable<UserProfile> createProfile(Map<String, String> headers, CreateProfileRequest request) {
        return service.createProfile(headers, request);
    }

    public Flowable<UserProfile> updateUserProfile(Map<String, String> headers, ProfileProperties properties,
                                                   String profileId) {
        // Argument order differs from the endpoint: profileId fills the path segment and
        // properties becomes the body.
        return service.updateProfile(headers, profileId, properties);
    }

    public Flowable<ProfilesResponse> deleteUserProfile(Map<String, String> headers, String profileId) {
        // Deletes by path id and parses the reply as a ProfilesResponse, not a single UserProfile.
        return service.deleteProfile(headers, profileId);
    }

    public Flowable<ProfilesResponse> updatePin(Map<String, String> headers, PinUpdateRequest request) {
        // The path names no profile id; only the header map and the body are sent.
        return service.updatePin(headers, request);
    }

    public Flowable<SelectProfileResponse> selectProfile(SelectProfileRequest request, String profileId, String userId) {
        // Unlike the other profile calls it takes no header map: profileId fills the path, userId
        // the query and request the body.
        return service.selectProfile(profileId, userId, request);
    }

    // ---------------------------------------------------------------- catalogue

    public void getScheduleDetails(Map<String, String> params, Callback<Filter> callback) {
        // Example: null params give GET content/schedule with no query; a map holding page=1 gives
        // content/schedule?page=1.
        service.content("schedule", orEmpty(params)).enqueue(callback);
    }

    public void getHighlightsDetails(Map<String, String> params, Callback<Filter> callback) {
        // Same endpoint as schedule with the kind segment highlights.
        service.content("highlights", orEmpty(params)).enqueue(callback);
    }

    public void getCalendar(Map<String, String> params, Callback<Filter> callback,
                               MediaItem.SOURCE_TYPE sourceType, PageComponent pageComponent) {
        // calendar, shop and list below differ only in the kind segment; the rest of the query
        // comes from params.
        service.content("calendar", orEmpty(params)).enqueue(callback);
    }

    public void getShopList(Map<String, String> params, Callback<Filter> callback,
                               MediaItem.SOURCE_TYPE sourceType, PageComponent pageComponent) {
        service.content("shop", orEmpty(params)).enqueue(callback);
    }

    public void getListItems(Callback<Filter> callback, Map<String, String> params, MediaItem.SOURCE_TYPE sourceType) {
        service.content("list", orEmpty(params)).enqueue(callback);
    }

    public void getRecommendedItemsWithUserId(Map<String, String> params, Callback<Filter> callback) {
        // Here the caller supplies the whole query, user id included; getRecommendedItems builds
        // it from arguments.
        service.content("recommendations", orEmpty(params)).enqueue(callback);
    }

    public void getRecommendedItems(String userId, String filter, Callback<Filter> callback,
                                    PageComponent pageComponent, MediaItem.SOURCE_TYPE sourceType) {
        Map<String, String> params = new HashMap<>();
        // Example: userId u1 and filter null send content/recommendations?userId=u1; filter live
        // adds filter=live, in the map's iteration order.
        params.put("userId", userId);
        if (filter != null) {
            params.put("filter", filter);
        }
        service.content("recommendations", params).enqueue(callback);
    }

    public void getFilterItems(String filter, Map<String, String> params, String filterType, Callback<Filter> callback,
                               MediaItem.SOURCE_TYPE sourceType, PageComponent pageComponent) {
        // filter is a path segment and filterType a query value, with params appended after it.
        service.filter(filter, filterType, orEmpty(params)).enqueue(callback);
    }

    public void getSearch(String query, String ratio, String searchMode, int maxResultCount, int isSearchMode,
                          Map<String, String> params, Callback<Filter> callback) {
        // isSearchMode is sent as a number, not a boolean; params are appended after the five
        // named values.
        service.search(query, ratio, searchMode, maxResultCount, isSearchMode, orEmpty(params)).enqueue(callback);
    }

    public void getSearchSuggestions(String query, int maxCount, String ratio, Map<String, String> params,
                                     Callback<com.syrabex.create.rest.models2.Search> callback) {
        // maxCount is sent under the query name max; the reply uses the models2 Search type, not
        // the Search body that saveSearch posts.
        service.searchSuggestions(query, maxCount, ratio, orEmpty(params)).enqueue(callback);
    }

    public void getArchiveSeriesList(String year, String type, String championship, Callback<ArchiveSeriesList> callback) {
        // archiveSeries and archive share the path archive: this call sends year, type and
        // championship and reads an ArchiveSeriesList; the details call adds event, page and size
        // and reads a Filter.
        service.archiveSeries(year, type, championship).enqueue(callback);
    }

    public void getArchiveSeriesDetails(String year, String type, String championship, String event, int page,
                                        int size, Callback<Filter> callback) {
        service.archive(year, type, championship, event, page, size).enqueue(callback);
    }

    public void getChannel(String channelId, Callback<Filter> callback) {
        service.channels(channelId).enqueue(callback);
    }

    public void getMultipleMediaDetails(String mediaIds, Callback<Filter> callback) {
        // All ids travel as one ids query value, so the caller joins them beforehand.
        service.contentByIds(mediaIds).enqueue(callback);
    }

    public void getMediaDetails(String mediaId, Callback<Asset> callback, boolean isDownload) {
        // type is null here, so Retrofit omits it: media 42 with isDownload true gives
        // content/item/42?download=true.
        service.asset(mediaId, null, isDownload).enqueue(callback);
    }

    public void getMediaDetails(String mediaId, String type, Callback<Asset> callback) {
        // download is always false: media 42 of type episode gives
        // content/item/42?type=episode&download=false.
        service.asset(mediaId, type, false).enqueue(callback);
    }

    public void getSeriesDetails(String seriesUid, String language, Callback<Asset> callback) {
        // The series id fills the path and must be non-null; language is a query value and is
        // dropped when null.
        service.series(seriesUid, language).enqueue(callback);
    }

    public void loadPlaybackEpisode(String accessToken, String seriesUid, String language, Callback<Asset> callback) {
        // Same series path with playbackEpisode appended and the same language query.
        service.playbackEpisode(seriesUid, language).enqueue(callback);
    }

    public void getEpgProgramList(String byListingTime, Callback<EPGResponse> callback) {
        // byListingTime is passed through as text, unparsed.
        service.epg(byListingTime).enqueue(callback);
    }

    public void getCompetitionList(Callback<SportsInfo> callback) {
        service.competitions().enqueue(callback);
    }

    public void getFixtureList(String id, String seasonId, Callback<SportsInfo> callback) {
        // id and seasonId both fill path segments, so neither may be null.
        service.fixtures(id, seasonId).enqueue(callback);
    }

    public void getMatchPreview(String id, String seasonId, String matchId, Callback<SportsInfo> callback) {
        service.matchPreview(id, seasonId, matchId).enqueue(callback);
    }

    // ---------------------------------------------------------------- user lists

    public void getRecentlyWatched(String language, String profileId, int page, int size, Integer maxPercent,
                                   Map<String, String> params, Callback<Filter> callback) {
        // maxPercent is an Integer so null leaves it out, while page and size are always sent as
        // numbers.
        service.recentlyWatched(language, profileId, page, size, maxPercent, orEmpty(params)).enqueue(callback);
    }

    public void getFavourites(int page, int size, int limit, String sort, String language, Map<String, String> params,
                              Callback<Filter> callback) {
        // Every named value is sent, limit alongside size; a null sort or language is omitted.
        service.favourites(page, size, limit, sort, language, orEmpty(params)).enqueue(callback);
    }

    public void saveFavouriteMedia(FavouriteMediaRequest request, Callback<ResponseBody> callback) {
        service.saveFavourite(request).enqueue(callback);
    }

    public void deleteFavouriteMedia(FavouriteMediaRequest request, Callback<ResponseBody> callback) {
        // Sends the same request JSON as a save, but with method DELETE.
        service.deleteFavourite(request).enqueue(callback);
    }

    public void getRecentSearchList(int limit, Callback<SearchResponse> callback) {
        // limit is the only parameter, sent as a query number.
        service.recentSearches(limit).enqueue(callback);
    }

    public void saveSearch(Callback<SearchResponse> callback, Search search) {
        // Takes the callback first, unlike most methods here; search becomes the JSON body.
        service.saveSearch(search).enqueue(callback);
    }

    /**
     * The Call<?> detour allows an unchecked cast to any T, but the body is still converted as
     * SearchResponse, so T must be SearchResponse or a supertype of it, or reading the body throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> void clearSearchList(Callback<T> callback) {
        ((Call<T>) (Call<?>) service.clearSearches()).enqueue(callback);
    }

    // ---------------------------------------------------------------- products and orders

    public void getProducts(String programId, String episodeId, String categoryId, Callback<ProductListResponse> callback) {
        // Null ids are left out of the query, so any subset of program, episode and category can
        // be sent.
        service.products(programId, episodeId, categoryId).enqueue(callback);
    }

    public void getSubscriptionProducts(String value, String key, Callback<ProductListResponse> callback) {
        // The key argument names the query parameter and value fills it: key type with value svod
        // gives products?type=svod.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        service.productList(params).enqueue(callback);
    }

    public void isSubscribe(Callback<EntitlementBody> callback) {
        // GET of entitlements with no parameters; the answer comes back as an EntitlementBody.
        service.entitlement().enqueue(callback);
    }

    public void createOrder(CreateOrder createOrder, Callback<CreateOrderResponse> callback) {
        service.createOrder(createOrder).enqueue(callback);
    }

    public void commitOrder(CommitOrder commitOrder, Callback<CommitOrderResponse> callback) {
        service.commitOrder(commitOrder).enqueue(callback);
    }

    /**
     * Commits a store purchase of the product: the purchase data as receipt, with its signature.
     */
    public void commitOrder(Product product, Purchase purchase, String purchaseData, Callback<CommitOrderResponse> callback) {
        // purchaseData is the receipt; a null purchase or product leaves the signature or expiry
        // null, and testOrder is fixed at false.
        CommitOrder commitOrder = new CommitOrder()
                .setReceiptInfo(purchaseData)
                .setSignature(purchase != null ? purchase.getSignature() : null)
                .setExpires(product != null ? product.getAvailableTill() : null)
                .setTestOrder(false);
        // Same orders/commit endpoint as the overload that takes a ready CommitOrder.
        service.commitOrder(commitOrder).enqueue(callback);
    }

    public void refreshReceipt(CommitOrder commitOrder, Callback<CommitOrderResponse> callback) {
        // Same body type as a commit, posted to orders/receipt instead.
        service.refreshReceipt(commitOrder).enqueue(callback);
    }

    public void getOrderHistory(Callback<PurchaseHistoryResponse> callback) {
        service.orderHistory().enqueue(callback);
    }

    public void restorePurchaseOrder(List<RestoreOrder> restoreOrders, Callback<RestoreOrderResponse> callback) {
        // The whole list is one JSON array body.
        service.restoreOrders(restoreOrders).enqueue(callback);
    }

    public void cancelSubscription(String id, Callback<AbandonOrderResponse> callback) {
        // Example: id 42 posts to subscriptions/42/cancel; reactivateSubscription posts to
        // subscriptions/42/reactivate.
        service.subscriptionAction(id, "cancel").enqueue(callback);
    }

    public void reactivateSubscription(String id, Callback<AbandonOrderResponse> callback) {
        service.subscriptionAction(id, "reactivate").enqueue(callback);
    }

    /**
     * The back end's endpoints, relative to the base API URL.
     */
    interface Service {
        @FormUrlEncoded
        @POST("auth/guest")
        Call<LoginResponse> guestLogin(@Field("authMode") String authMode, @Field("identityProvider") String identityProvider,
                                       @Field("userType") String userType, @Field("uuid") String uuid);

        /**
         * Basic credentials in the header, trustedCode as JSON; the only sign-in endpoint here
         * that sends a JSON body.
         */
        @POST("auth/login")
        Call<LoginResponse> login(@Header("Authorization") String credentials, @Body TrustedCode trustedCode);

        @FormUrlEncoded
        @POST("auth/trusted")
        Call<LoginResponse> trustedLogin(@Field("code") String code, @Field("authMode") String authMode,
                                         @Field("identityProvider") String identityProvider, @Field("redirectUri") String redirectUri);

        @FormUrlEncoded
        @POST("auth/trusted/profiles")
        Call<MultiProfileLoginResponse> trustedMultiLogin(@Field("code") String code, @Field("authMode") String authMode,
                                                          @Field("identityProvider") String identityProvider,
                                                          @Field("redirectUri") String redirectUri);

        @FormUrlEncoded
        @POST("auth/refresh")
        Call<LoginResponse> refreshToken(@Field("grantType") String grantType, @Field("forceRefresh") boolean forceRefresh,
                                         @Field("identityProvider") String identityProvider, @Field("authInfo") String authInfo,
                                         @Field("duration") String duration);

        @FormUrlEncoded
        @POST("auth/refresh/profiles")
        Call<MultiProfileLoginResponse> refreshMultiProfileToken(@Field("grantType") String grantType,
                                                                 @Field("forceRefresh") boolean forceRefresh,
                                                                 @Field("identityProvider") String identityProvider,
                                                                 @Field("authInfo") String authInfo,
                                                                 @Field("duration") String duration);

        @POST("auth/logout")
        Call<ResponseBody> logout();

        @GET("account")
        Call<AccountDetailsResponse> accountDetails(@Query("identityProvider") String identityProvider);

        @PUT("account")
        Call<ResponseBody> saveAccount(@Body SignUpDetails account);

        @POST("account")
        Call<AccountResponse> postAccount(@Body RegistrationRequest registrationRequest);

        /**
         * Three channels at once: credentials in the header, identity provider in the query,
         * account details as the JSON body.
         */
        @POST("account/signup")
        Call<AccountResponse> mpxPostAccount(@Header("Authorization") String credentials,
                                             @Query("identityProvider") String identityProvider, @Body SignUpDetails signUpDetails);

        @DELETE("account")
        Call<ResponseBody> deleteAccount();

        @POST("password/forgot")
        Call<EmailTokenResponse> forgotPassword(@Body ForgotPassword forgotPassword);

        @POST("password/reset")
        Call<ErrorResponse> resetPassword(@Header("Authorization") String header, @Body SetPassword setPassword);

        @POST("password/set")
        Call<ErrorResponse> setPassword(@Header("Authorization") String header, @Body SetPassword setPassword);

        @POST("password/change")
        Call<ErrorResponse> changePassword(@Body ChangePassword changePassword);

        @GET("pimuc/token")
        Call<PimucTokenResponse> pimucToken();

        @GET("time")
        Call<TimeResponse> time();

        @GET("profiles")
        Flowable<ProfilesResponse> profiles(@HeaderMap Map<String, String> headers);

        @POST("profiles")
        Flowable<UserProfile> createProfile(@HeaderMap Map<String, String> headers, @Body CreateProfileRequest request);

        @PUT("profiles/{profileId}")
        Flowable<UserProfile> updateProfile(@HeaderMap Map<String, String> headers, @Path("profileId") String profileId,
                                            @Body ProfileProperties properties);

        @DELETE("profiles/{profileId}")
        Flowable<ProfilesResponse> deleteProfile(@HeaderMap Map<String, String> headers, @Path("profileId") String profileId);

        @PUT("profiles/pin")
        Flowable<ProfilesResponse> updatePin(@HeaderMap Map<String, String> headers, @Body PinUpdateRequest request);

        @POST("profiles/{profileId}/select")
        Flowable<SelectProfileResponse> selectProfile(@Path("profileId") String profileId, @Query("userId") String userId,
                                                      @Body SelectProfileRequest request);

        /**
         * One endpoint for most catalogue lists; kind picks the list and the map supplies the rest
         * of the query.
         */
        @GET("content/{kind}")
        Call<Filter> content(@Path("kind") String kind, @QueryMap Map<String, String> params);

        @GET("content/filters/{filter}")
        Call<Filter> filter(@Path("filter") String filter, @Query("filterType") String filterType,
                            @QueryMap Map<String, String> params);

        @GET("search")
        Call<Filter> search(@Query("query") String query, @Query("ratio") String ratio, @Query("searchMode") String searchMode,
                            @Query("maxResultCount") int maxResultCount, @Query("isSearchMode") int isSearchMode,
                            @QueryMap Map<String, String> params);

        @GET("search/suggestions")
        Call<com.syrabex.create.rest.models2.Search> searchSuggestions(@Query("query") String query, @Query("max") int max,
                                                                       @Query("ratio") String ratio,
                                                                       @QueryMap Map<String, String> params);

        @GET("archive")
        Call<ArchiveSeriesList> archiveSeries(@Query("year") String year, @Query("type") String type,
                                              @Query("championship") String championship);

        @GET("archive")
        Call<Filter> archive(@Query("year") String year, @Query("type") String type, @Query("championship") String championship,
                             @Query("event") String event, @Query("page") int page, @Query("size") int size);

        @GET("channels")
        Call<Filter> channels(@Query("channelId") String channelId);

        /**
         * Same content path without a kind segment, selecting items by ids.
         */
        @GET("content")
        Call<Filter> contentByIds(@Query("ids") String ids);

        /**
         * A null type is omitted; download is a primitive and always present as true or false.
         */
        @GET("content/item/{mediaId}")
        Call<Asset> asset(@Path("mediaId") String mediaId, @Query("type") String type, @Query("download") boolean download);

        @GET("content/series/{seriesUid}")
        Call<Asset> series(@Path("seriesUid") String seriesUid, @Query("language") String language);

        @GET("content/series/{seriesUid}/playbackEpisode")
        Call<Asset> playbackEpisode(@Path("seriesUid") String seriesUid, @Query("language") String language);

        @GET("epg")
        Call<EPGResponse> epg(@Query("byListingTime") String byListingTime);

        @GET("sports/competitions")
        Call<SportsInfo> competitions();

        @GET("sports/{id}/seasons/{seasonId}/fixtures")
        Call<SportsInfo> fixtures(@Path("id") String id, @Path("seasonId") String seasonId);

        @GET("sports/{id}/seasons/{seasonId}/matches/{matchId}")
        Call<SportsInfo> matchPreview(@Path("id") String id, @Path("seasonId") String seasonId, @Path("matchId") String matchId);

        /**
         * maxPercent is the one nullable number among this method's parameters.
         */
        @GET("user/recentlyWatched")
        Call<Filter> recentlyWatched(@Query("language") String language, @Query("profileId") String profileId,
                                     @Query("page") int page, @Query("size") int size, @Query("maxPercent") Integer maxPercent,
                                     @QueryMap Map<String, String> params);

        @GET("user/favourites")
        Call<Filter> favourites(@Query("page") int page, @Query("size") int size, @Query("limit") int limit,
                                @Query("sort") String sort, @Query("language") String language,
                                @QueryMap Map<String, String> params);

        @POST("user/favourites")
        Call<ResponseBody> saveFavourite(@Body FavouriteMediaRequest request);

        @HTTP(method = "DELETE", path = "user/favourites", hasBody = true)
        Call<ResponseBody> deleteFavourite(@Body FavouriteMediaRequest request);

        @GET("user/searches")
        Call<SearchResponse> recentSearches(@Query("limit") int limit);

        @POST("user/searches")
        Call<SearchResponse> saveSearch(@Body Search search);

        /**
         * DELETE with no body; its reply is parsed as SearchResponse, which is what
         * clearSearchList's callback receives.
         */
        @DELETE("user/searches")
        Call<SearchResponse> clearSearches();

        @GET("products")
        Call<ProductListResponse> products(@Query("programId") String programId, @Query("episodeId") String episodeId,
                                           @Query("categoryId") String categoryId);

        /**
         * Same products path as above, but every query pair comes from the map.
         */
        @GET("products")
        Call<ProductListResponse> productList(@QueryMap Map<String, String> params);

        @GET("entitlements")
        Call<EntitlementBody> entitlement();

        @POST("orders")
        Call<CreateOrderResponse> createOrder(@Body CreateOrder createOrder);

        @POST("orders/commit")
        Call<CommitOrderResponse> commitOrder(@Body CommitOrder commitOrder);

        @POST("orders/receipt")
        Call<CommitOrderResponse> refreshReceipt(@Body CommitOrder commitOrder);

        @GET("orders")
        Call<PurchaseHistoryResponse> orderHistory();

        @POST("orders/restore")
        Call<RestoreOrderResponse> restoreOrders(@Body List<RestoreOrder> restoreOrders);

        /**
         * Both path parts must be non-null; action is cancel or reactivate in the calls above.
         */
        @POST("subscriptions/{id}/{action}")
        Call<AbandonOrderResponse> subscriptionAction(@Path("id") String id, @Path("action") String action);
    }
}
