/*
 * Shows one movie's poster, cast, crew, rating, language, synopsis and duration from a
 * MovieShowDetail passed in the arguments, and fetches its show times. The book button and trailer
 * area get listeners built with this fragment. requestShowTimes takes the fragment and stores
 * location and region in the shared movie request model. It then hands a JSON body to
 * ShowTimeRequest together with the static event index.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.movie.model.MovieShowDetail;
import com.talletor.movie.model.Regions;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.util.GPSTracker;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieShowDetailsFragment extends TalletorMainFragment {
    /**
     * Static, so every instance shares the index from the latest newInstance call.
     * requestShowTimes passes it to ShowTimeRequest.
     */
    static int eventId;
    MovieShowDetail movieDetail;
    TalletorActivity activity;
    private NetworkImageView posterImage2;
    private NetworkImageView posterImage;
    private RelativeLayout trailerLayout;
    private Button bookMovieButton;

    private ImageLoader imageLoader;

    private TextView durationText;
    private TextView musicText;
    private TextView castText;
    private TextView directorText;
    private TextView ratingText;
    private TextView languageText;
    private TextView descriptionText;

    public static MovieShowDetailsFragment newInstance(int eventIndex) {
        eventId = eventIndex;
        return new MovieShowDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movie_show_detail, container, false);

        castText = (TextView) view.findViewById(R.id.textCastValue);
        directorText = (TextView) view.findViewById(R.id.textDirectorValue);
        durationText = (TextView) view.findViewById(R.id.textDurationValue);
        musicText = (TextView) view.findViewById(R.id.textMusicValue);
        ratingText = (TextView) view.findViewById(R.id.textRatingValue);
        descriptionText = (TextView) view.findViewById(R.id.textDescriptionValue);
        languageText = (TextView) view.findViewById(R.id.textLanguageValue);

        imageLoader = CommonApplication.getInstance().getImageLoader();
        posterImage = (NetworkImageView) view.findViewById(R.id.imageForTrailer);
        posterImage2 = (NetworkImageView) view.findViewById(R.id.imageForTrailer2);
        trailerLayout = (RelativeLayout) view.findViewById(R.id.layoutForTrailer);
        bookMovieButton = (Button) view.findViewById(R.id.buttonBookMovie);

        bookMovieButton.setOnClickListener(new ShowDetailsClickListener(this));

        Bundle arguments = getArguments();

        // The "MovieData" argument must hold a MovieShowDetail with a non-null image URL, because
        // both posters are built from it.
        if (arguments != null) {
            movieDetail = (MovieShowDetail) arguments.get("MovieData");
            String eventTrailerURL = movieDetail.getEventTrailerURL();

            posterImage.setImageUrl(movieDetail.getEventImageURL(), imageLoader);
            // Every "/image/" in the URL becomes "/image/rubicon/", so a path ending /image/a.jpg
            // becomes /image/rubicon/a.jpg.
            posterImage2.setImageUrl(movieDetail.getEventImageURL().replace("/image/", "/image/rubicon/"), imageLoader);
            trailerLayout.setOnClickListener(new TrailerClickListener(this, eventTrailerURL));

            musicText.setText(movieDetail.getEventMusic());
            // Prefixing an empty string turns the duration into a String. A numeric value is then
            // shown as text rather than passed to the setText overload that takes a resource id.
            durationText.setText("" + movieDetail.getEventDuration());
            castText.setText(movieDetail.getEventStarCast());
            directorText.setText(movieDetail.getEventDirector());
            ratingText.setText(movieDetail.getEventCensorRating());
            descriptionText.setText(movieDetail.getEventSynopsis());
            languageText.setText(movieDetail.getEventLanguage());
        }

        // Set only at the end of onCreateView; requestShowTimes reads it in its error path.
        activity = (TalletorActivity) getActivity();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Needs a fragment whose view has been created, because it reads movieDetail and activity, and
     * MovieConstants.regions must be set. The coordinates and region go into the shared movie
     * request model and into the request body. If building the JSON fails, the error is shown, but
     * ShowTimeRequest is still called with whatever was put so far.
     */
    static void requestShowTimes(MovieShowDetailsFragment fragment) {
        GPSTracker gpsTracker = new GPSTracker(fragment.getActivity());
        boolean canGetLocation = gpsTracker.isLocationAvailable();
        // location falls back to 0,0 when it is not available
        double latitude = 0.0;
        double longitude;
        if (canGetLocation) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            longitude = 0.0;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            Regions regions = MovieConstants.regions;
            MovieConstants.getMovieRequestModel().setVenueLongitude(longitude);
            MovieConstants.getMovieRequestModel().setVenuLatitude(latitude);
            MovieConstants.getMovieRequestModel().setRegionName(regions.getName());
            MovieConstants.getMovieRequestModel().setRegionCode(regions.getCode());
            jsonObject.put("RegionCode", regions.getCode());
            jsonObject.put("EventCode", fragment.movieDetail.getEventCode());
            jsonObject.put("Latitude", latitude);
            jsonObject.put("Longitude", longitude);
        } catch (JSONException e) {
            fragment.activity.showMessageDialog(fragment.getString(R.string.error_text));
            e.printStackTrace();
        }
        new ShowTimeRequest(fragment.getContext(), fragment.movieDetail, eventId).requestShowTimes(jsonObject);
    }
}
