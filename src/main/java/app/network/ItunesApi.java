/*
 * Declares one GET call whose full address is passed on each call; Retrofit appends term and
 * entity as query parameters.
 */
package app.network;

import app.network.model.SearchResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The iTunes search call: the full search URL, the term and the entity kind. */
public interface ItunesApi {
    @GET
    Call<SearchResult> search(@Url String url, @Query("term") String term, @Query("entity") String entity);
}
