/*
 * Retrofit description of the backend endpoints for weather, place search and details, reviews,
 * problem reports and user-submitted places. Each method returns an RxJava Observable, so no
 * request is sent until something subscribes. Paths are relative to the base URL chosen by the
 * config, and every request passes through the interceptor that adds app identification
 * parameters.
 */
package com.lorrarel.explorer.api;

import com.lorrarel.explorer.model.entity.PoiDetails;
import com.lorrarel.explorer.model.entity.Review;
import com.lorrarel.explorer.model.entity.SearchResult;
import com.lorrarel.explorer.model.entity.UsersPoi;
import com.lorrarel.explorer.model.entity.weather.WeatherResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CoccocApi {

    /**
     * Fetches an arbitrary URL without a typed response.
     */
    @GET
    Observable<Object> get(@Url String url);

    @GET("api/2.0/weather/get.json")
    Observable<WeatherResult> weather(@Query("coordinates") String coordinates);

    @GET("api/1.2/search.json")
    Observable<SearchResult> poiSearchAd(@QueryMap Map<String, Object> request);

    @GET("api/1.2/suggestions.json")
    Observable<SearchResult> poiSearchSuggestions(@QueryMap Map<String, Object> options);

    @GET("api/1.2/details.json")
    Observable<PoiDetails> poiDetails(@Query("hash") String hash, @Query("locale") String locale, @Query("reqid") String reqid);

    @GET("api/review_get.json")
    Observable<List<Review>> getReviews(@Query("poi_hash") String hash, @Query("limit") int limit, @Query("offset") int offset, @Query("locale") String locale);

    /**
     * Form-encoded POSTs send their fields as a FormBody, which is the only body type the
     * interceptor extends with the app parameters.
     */
    @FormUrlEncoded
    @POST("api/review_add.json")
    Observable<Review> addReview(@Field("poi_hash") String hash, @Field("fb_user_id") String fbUserId, @Field("fb_user_name") String fbUserName, @Field("rating") float rating, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("api/problem_report/")
    Observable<Object> poiFeedback(@Field("poi_id") int poiId, @Field("code") int code, @Field("message") String message);

    @GET("api/poi_added.json")
    Observable<List<UsersPoi>> getUserPois(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("api/poi_add.json")
    Observable<List<UsersPoi>> addUserPoi(@Field("title") String title, @Field("phone") String phone, @Field("category") String category,
                                          @Field("address") String address, @Field("city") String city, @Field("photo") String photo,
                                          @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("user_id") String userId);
}
