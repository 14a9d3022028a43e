/*
 * A list adapter for a movie search box: each row shows "title, language", and filterMovies
 * narrows the rows by a case-insensitive substring match on the title. It keeps two lists. The
 * movies list is the one the ListView reads and the one filterMovies rewrites in place. The
 * allMovies list is a snapshot taken at construction, and every filter starts from it, so an
 * earlier filter never limits a later one.
 */
package com.talletor.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.movie.model.MovieShowDetail;

import java.util.ArrayList;
import java.util.Locale;

public final class MovieSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MovieShowDetail> movies;
    private ArrayList<MovieShowDetail> allMovies;
    


    /**
     * The raw ArrayList argument is stored as movies without a copy, so filterMovies clears and
     * refills the caller's own list. Elements the caller adds after construction are not in
     * allMovies and are dropped by the next filter.
     */
    public MovieSearchAdapter(Context context, ArrayList arrayList) {

        this.context = context;
        this.movies = arrayList;
        allMovies = new ArrayList<>();
        allMovies.addAll(movies);
        
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is created on each call, but it is kept only when a row is inflated; for a
        // recycled row it is replaced by the holder stored in the view's tag.
        MovieSearchViewHolder holder = new MovieSearchViewHolder();
        if (convertView == null) {


            convertView = inflater.inflate(R.layout.list_search_movie_adapter, null);

            holder.titleText = (TextView) convertView
                    .findViewById(R.id.textMoviOnSearch);

            convertView.setTag(holder);

        } else {
            holder = (MovieSearchViewHolder) convertView
                    .getTag();

        }

        TextView movieTitle = holder.titleText;

        MovieShowDetail movie = (MovieShowDetail) getItem(position);
        // The title and language are joined with a comma, so title "Avatar" and language "English"
        // show as "Avatar, English".
        movieTitle.setText(movie.getEventTitle()+", "+movie.getEventLanguage());



        return convertView;
    }

    /**
     * Both the query and each title are lower-cased with the default locale, so "AVA" matches
     * "Avatar". An empty query restores the full snapshot. Only the title is searched, not the
     * language, and a null text throws at toLowerCase.
     */
    public void filterMovies(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        movies.clear();
        if (query.length() == 0) {
            movies.addAll(allMovies);
        } else {

            for (MovieShowDetail movie : allMovies) {
                if (movie.getEventTitle().toLowerCase(Locale.getDefault()).contains(query)) {
                    movies.add(movie);
                }
            }
        }
        // This must come after the list is rewritten so the attached ListView calls getCount again
        // and rebinds its rows.
        notifyDataSetChanged();
    }


    public final class MovieSearchViewHolder {

        public TextView titleText;
    }

}
