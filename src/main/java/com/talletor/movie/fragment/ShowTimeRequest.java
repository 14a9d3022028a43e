/*
 * Holds the chosen movie and the target container, and posts a show-list query built by the
 * caller. On success it copies the movie's details into the shared MovieRequestModel before
 * handing the returned show data to the next screen.
 */
package com.talletor.movie.fragment;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.movie.model.GetMovieShowListModel;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.MovieShowDetail;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Posts a show-list request and, on success with data, opens MovieShowTimeListFragment with that
 * data under "MovieData". context must be a TalletorActivity, because the listener casts it.
 */
public final class ShowTimeRequest {

    /**
     * Supplies the title, code, language, duration, rating, type and image URL that are copied
     * into the shared request model.
     */
    private MovieShowDetail showDetail;
    private Context context;
    private int containerId;

    /**
     * containerId is the view id whose fragment is replaced on success.
     */
    public ShowTimeRequest(Context context, MovieShowDetail movieShowDetail, int containerId) {
        this.containerId = containerId;
        this.context = context;
        this.showDetail = movieShowDetail;
    }

    /**
     * The caller builds the JSON body. An exception while setting up the request is only printed,
     * and no dialog is shown.
     */
    public final void requestShowTimes(JSONObject jsonObject) {
        try {
            /*1)Type Token*/
            Type type = new ShowListTypeToken().getType();

            /*2) Server response listener*/
            ResponseListener eventListener = new ResponseListener();

            /*3) Making request */
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.eventShowsPath,
                    type, jsonObject, eventListener, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both the parsed response and the Volley error; every failure ends in a dialog on the
     * TalletorActivity.
     */
    public final class ResponseListener implements Response.ErrorListener, Response.Listener {
        @Override
        public void onResponse(Object response) {
            CommonJsonObjectModel<GetMovieShowListModel> showListModel
                    = (CommonJsonObjectModel<GetMovieShowListModel>) response;

            try {
                // A value of 1 means success; any other value shows the server's message.
                if (showListModel.getSucceeded() == 1) {
                    // The model comes from MovieConstants and is shared with other screens, which
                    // read fields from it later.
                    MovieRequestModel movieRequestModel = MovieConstants.getMovieRequestModel();
                    movieRequestModel.setMovieName(showDetail.getEventTitle());
                    movieRequestModel.setMovieCode(showDetail.getEventCode());
                    movieRequestModel.setLanguage(showDetail.getEventLanguage());
                    movieRequestModel.setDuration(showDetail.getEventDuration());
                    movieRequestModel.setLanguage(showDetail.getEventLanguage());
                    movieRequestModel.setMovieCensorRating(showDetail.getEventCensorRating());
                    movieRequestModel.setMovieType(showDetail.getEventType());
                    movieRequestModel.setMovieImageURL(showDetail.getEventImageURL());
                    // The movie fields above are copied before this check, so the shared model is
                    // updated even when the data is missing and the server message is shown.
                    if (showListModel.getData() != null) {
                        MovieShowTimeListFragment fragment = MovieShowTimeListFragment
                                .newInstance(containerId);
                        Bundle bundle = new Bundle();
                        // The data object must be Serializable; if it is not, the cast throws, and
                        // the catch below shows the generic error text.
                        bundle.putSerializable("MovieData", (Serializable) showListModel.getData());
                        fragment.setArguments(bundle);
                        ((TalletorActivity) context).replaceFragment(fragment, containerId);
                    } else {
                        String errorMessage = showListModel.getMessage();
                        ((TalletorActivity) context).showMessageDialog(errorMessage);
                    }
                } else {
                    /*Show error message from server */
                    String errorMessage = showListModel.getMessage();
                    ((TalletorActivity) context).showMessageDialog(errorMessage);
                }
            } catch (Exception e) {
                ((TalletorActivity) context).showMessageDialog(context.getString(R.string.error_text));
                // Every exception in the handler, including a failed cast, shows
                // R.string.error_text before the trace is printed.
                e.printStackTrace();
            }
        }

        /**
         * A network or HTTP failure reported by Volley shows the same generic error text.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ((TalletorActivity) context).showMessageDialog(context.getString(R.string.error_text));
        }
    }
}
