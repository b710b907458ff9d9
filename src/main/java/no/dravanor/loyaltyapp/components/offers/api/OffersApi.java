/*
 * Declares the Retrofit endpoints of the offers service and a factory that builds them on a copy
 * of the given OkHttp client. Gson parses the answers, with OfferRRO built by
 * OfferRRODeserializer, and the RxJava 2 adapter turns calls into Single or Completable, which
 * send nothing until subscribed.
 */
package no.dravanor.loyaltyapp.components.offers.api;

import com.google.gson.GsonBuilder;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferEventRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferFiltersRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.api.serializer.OfferRRODeserializer;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import shared.loyalty.core.app.network.errors.ApiError;

/**
 * The offers API. Requests carry the stored session's access token; a 401 answer fails with
 * ApiError.Unauthorized. Lists of tags and shops are sent comma-separated.
 */
public interface OffersApi {
    /**
     * Retrofit leaves out query parameters whose value is null, so only page is always sent;
     * OffersRepository passes tags, shops and search as null when empty and liked only as true or
     * null.
     */
    @GET("offers")
    Single<List<OfferRRO>> getOffers(@Query("page") int page,
                                     @Query("collection") Integer collection,
                                     @Query("tags") String tags,
                                     @Query("shops") String shops,
                                     @Query("search") String search,
                                     @Query("liked") Boolean liked);

    @GET("collections")
    Single<List<OffersCollectionRRO>> getCollections();

    @GET("filters")
    Single<OfferFiltersRRO> getFilters();

    /**
     * Liking and unliking share one path and differ only in the HTTP method.
     */
    @PUT("offers/{id}/like")
    Completable like(@Path("id") int offerId);

    @DELETE("offers/{id}/like")
    Completable unlike(@Path("id") int offerId);

    @POST("offers/clicked")
    Completable sendClickedOffers(@Body List<OfferEventRRO> events);

    /**
     * The session is read for every request, so a stored, renewed or cleared session takes effect
     * without building a new client.
     */
    static OffersApi create(String baseUrl, OkHttpClient httpClient, SessionProvider sessionProvider) {
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> {
            Session session = sessionProvider.currentSession();
            // Without a stored session the request goes out unchanged, with no Authorization
            // header.
            Response response = chain.proceed(session == null ? chain.request()
                    : chain.request().newBuilder().header("Authorization", "Bearer " + session.getAccessToken()).build());
            if (response.code() == 401) {
                // The body is closed before throwing so its connection is released; the caller
                // then gets ApiError.Unauthorized in place of a response.
                response.close();
                throw new ApiError.Unauthorized();
            }
            return response;
        }).build();
        // newBuilder keeps the given client's settings and adds the interceptor only to the new
        // client, so httpClient itself is left as it was.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(OfferRRO.class, new OfferRRODeserializer()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(OffersApi.class);
    }
}
