package service;

import java.util.Map;

import model.ClaimResult;
import model.ClickData;
import model.LocationInfo;
import model.Offer;
import model.AccreditedClaim;
import model.PendingClaim;
import model.Survey;
import model.SurveyProvider;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The survey wall's API. Every request carries the common parameters of
 * IxtarelSdk.buildRequestParams (package, api_key, api_secret, sub_id, ip).
 */
public interface SurveyApi {

    /** The external IP the API sees and the postal-code pattern of that place. */
    @GET("location")
    Call<LocationInfo> location(@QueryMap Map<String, String> params);

    /** Registers the profile answers; the answer is "OK" when they are taken. */
    @FormUrlEncoded
    @POST("users")
    Call<String> register(@FieldMap Map<String, String> fields);

    /**
     * Survey providers for the user described by the common parameters.
     */
    @GET("surveys/providers")
    Call<SurveyProvider[]> providers(@QueryMap Map<String, String> params);

    @GET("surveys")
    Call<Survey[]> surveys(@QueryMap Map<String, String> params, @Query("provider") String provider);

    /** Offers of the given categories, comma-separated. */
    @GET("offers")
    Call<Offer[]> offers(@QueryMap Map<String, String> params, @Query("category") String categories);

    /** The user's offer clicks. */
    @GET("support/clicks")
    Call<ClickData[]> clicks(@QueryMap Map<String, String> params);

    /**
     * Claims still waiting for a decision.
     */
    @GET("support/claims/pending")
    Call<PendingClaim[]> pendingClaims(@QueryMap Map<String, String> params);

    /**
     * Claims already credited.
     */
    @GET("support/claims/accredited")
    Call<AccreditedClaim[]> accreditedClaims(@QueryMap Map<String, String> params);

    /** Claims the missing points of a click. */
    @FormUrlEncoded
    @POST("support/claims")
    Call<ClaimResult> sendClaim(@FieldMap Map<String, String> fields);
}
