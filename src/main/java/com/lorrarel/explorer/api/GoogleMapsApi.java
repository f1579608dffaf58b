/*
 * Retrofit description of the directions endpoint, returning the parsed response as an Observable.
 */
package com.lorrarel.explorer.api;

import com.lorrarel.explorer.model.entity.Direction;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GoogleMapsApi {

    @GET("maps/api/directions/json?sensor=false")
    Observable<Direction.Response> getDirections(@Query("origin") String origin,
                                                 @Query("destination") String destination,
                                                 @Query("mode") String mode,
                                                 @Query("language") String language);
}
