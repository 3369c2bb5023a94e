/*
 * Decides whether a cached HTTP response for a URL may be reused and writes fresh responses into
 * the request cache table. getCacheData picks a cache policy string according to the source type,
 * and checkCache reads it: never, onRender and empty mean no cached read, Forever returns any
 * stored row, and any other value is a lifetime in seconds checked against the row's timestamp.
 * saveResponseFilterCache stamps a response with the current epoch second and stores it unless the
 * matching policy is null or never. Reads and writes both reach the database through
 * CacheDataBase.getAppDatabase using the application context.
 */
package com.syrabex.create.mvvm.Cache;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.mvvm.Cache.RequestResponse.RequestEntity;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;

import retrofit2.Response;

public class CacheUtil {
    /**
     * The policy comes from the episode listing component for LIST, the related media component
     * for RELATED, the catalog itself for MOVIE and SERIES, and the given page component for
     * FILTER_CONTENT, RECOMMENDED and every other type.
     */
    public RequestEntity getCacheData(String currentUrl, MediaItem.SOURCE_TYPE sourceType, PageComponent pageComponent) {
        FeatureCatalog featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        String cacheValue = null;
        if (MediaItem.SOURCE_TYPE.LIST.equals(sourceType)) {
            cacheValue = featureCatalog.getEpisodeListingComponent().getCache();

        } else if (MediaItem.SOURCE_TYPE.RELATED.equals(sourceType)) {
            cacheValue = featureCatalog.getRelatedMediaComponent().getCache();
        } else if (MediaItem.SOURCE_TYPE.FILTER_CONTENT.equals(sourceType)) {
            cacheValue = pageComponent.getCache();
        } else if (MediaItem.SOURCE_TYPE.RECOMMENDED.equals(sourceType)) {
            cacheValue=pageComponent!=null? pageComponent.getCache():null;
        } else if (MediaItem.SOURCE_TYPE.MOVIE.equals(sourceType)
                || MediaItem.SOURCE_TYPE.SERIES.equals(sourceType)) {
            cacheValue = featureCatalog.getCache() != null ?
                    featureCatalog.getCache() : null;
        } else {
            if (pageComponent!=null){

                cacheValue = pageComponent.getCache();
            }}
        // With no policy found, the database is not queried at all and the caller gets null.
        if (cacheValue != null)
            return checkCache(cacheValue, currentUrl);

        return null;
    }

    public RequestEntity checkCache(String cacheValue, String currentUrl) {

        if (cacheValue == null ||
                cacheValue.equalsIgnoreCase("never") || cacheValue.equalsIgnoreCase("onRender")) {
            return null;
        } else if (cacheValue.equalsIgnoreCase("Forever")) {
            return CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).
                    reqestDao().findByUrl(currentUrl);
        } else {
            if (cacheValue.equalsIgnoreCase("")) {
                return null;
            }
            RequestEntity item = CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).
                    reqestDao().findByUrl(currentUrl);
            // A missing row, or a row without a timestamp, counts as expired.
            if (item != null && item.getTimestamp() != null) {
                // the cache value is the entry lifetime in seconds
                int intervalValue = Integer.parseInt(cacheValue);
                // Current time in whole epoch seconds, the same unit in which
                // saveResponseFilterCache writes the timestamp.
                Integer currentTimeStamp = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
                int timeInterval = currentTimeStamp - Integer.parseInt(item.getTimestamp());
                if (timeInterval < intervalValue)
                    return item;
            }
        }
        return null;
    }


    public void  saveResponseFilterCache(Response<Filter> response, String sourceType, PageComponent pageComponent, String url) {
        FeatureCatalog featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        RequestEntity requestEntity = new RequestEntity();
        // An explicit url takes priority over the request URL, so the key stored here must equal
        // the currentUrl that getCacheData will later look up.
        if (url != null) {
            requestEntity.setUrl(url);
        } else {
            requestEntity.setUrl(response.raw().request().url().toString());
        }
        requestEntity.setResponse(response.body());
        // The timestamp is epoch seconds as a string, which is the format checkCache parses back
        // to measure age.
        requestEntity.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        // Source types are compared as case-insensitive strings here, whereas the read side uses
        // the SOURCE_TYPE enum.
        if ("listingParams".equalsIgnoreCase(sourceType)){
            if (featureCatalog.getEpisodeListingComponent() != null &&
                    featureCatalog.getEpisodeListingComponent().getCache() != null &&
                    !featureCatalog.getEpisodeListingComponent().getCache().equalsIgnoreCase("never")) {
                CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).reqestDao()
                        .insertAll(requestEntity);
            }
        }else if ("related".equalsIgnoreCase(sourceType)) {
            if (featureCatalog.getRelatedMediaComponent() != null &&
                    featureCatalog.getRelatedMediaComponent().getCache() != null &&
                    !featureCatalog.getRelatedMediaComponent().getCache().equalsIgnoreCase("never")) {
                CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).reqestDao()
                        .insertAll(requestEntity);
            }
        }else if(sourceType.equalsIgnoreCase("SERIES")||sourceType.equalsIgnoreCase("MOVIES")){
            if (featureCatalog.getCache() != null &&
                    !featureCatalog.getCache().equalsIgnoreCase("never")) {
                CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).reqestDao()
                        .insertAll(requestEntity);
            }
        }else if("recommended".equalsIgnoreCase(sourceType)){
            if (pageComponent != null &&
                    pageComponent.getCache() != null &&
                    !pageComponent.getCache().equalsIgnoreCase("never")) {
                CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).reqestDao()
                        .insertAll(requestEntity);
            }
        }else if(pageComponent!=null&& pageComponent.getCache()!=null&&pageComponent.getCache()!=null&&
                 !pageComponent.getCache().equalsIgnoreCase("never")){
            CacheDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).reqestDao()
                    .insertAll(requestEntity);
        }
    }
}
