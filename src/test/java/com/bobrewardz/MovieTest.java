/*
 * Drives the movie booking screens end to end under Robolectric against the local test server,
 * from the choice of region through movie and cinema lists, search, show times, seat classes and
 * the seat layout, to payment with points. Each test signs in and opens the movies screen with
 * openMovies, then moves on by clicks and checks shown(), which reads whichever fragment sits in
 * the shared container. Every list is measured and laid out by laidOut before a row is read or
 * tapped, because adapter views only create their rows at layout. Static state is reset before
 * each test, and post() calls the server directly to act as another client.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.TalletorActivity;
import com.talletor.movie.fragment.CinemaSearch;
import com.talletor.movie.fragment.MovieMainFragment;
import com.talletor.movie.fragment.MovieSearch;
import com.talletor.movie.fragment.MovieSeatLayoutFragment;
import com.talletor.movie.fragment.MovieShowDetailsFragment;
import com.talletor.movie.fragment.MovieShowTimeListFragment;
import com.talletor.movie.fragment.MovieSummary;
import com.talletor.movie.fragment.SearchMovieAndCinemaMainFragment;
import com.talletor.movie.fragment.SelectMovieSeatTypeFragment;
import com.talletor.movie.fragment.SelectRegionFragment;
import com.talletor.movie.fragment.ShowVenueEventListFragment;
import com.talletor.movie.utility.MovieConstants;
import com.talletor.payment.BaseReceiptActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Region, movie and cinema lists, search and show times, booking seats paid with points. */
public class MovieTest extends AppFlow {

    /** A fresh start of the app holds no chosen region and no search screens from before. */
    @Before
    public void freshMovieState() throws Exception {
        // Static fields outlive a single test in the same JVM, so the chosen regions and the
        // "instance" fields of both search screens are cleared here; without this a test could
        // open on a region or search list left by an earlier test.
        MovieConstants.regions = null;
        clearStatic(MovieSearch.class, "instance");
        clearStatic(CinemaSearch.class, "instance");
    }

    @Test
    public void regionIsPickedFromTheListWhenLocationCannotBeHad() {
        TalletorActivity movies = openMovies("asha", "Asha@1234");
        ListView regions = movies.findViewById(R.id.list_region);
        // The wait checks for exactly two regions, not just for an adapter, so the rows read next
        // are complete.
        waitUntil("regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Mumbai", "Bengaluru"), texts(laidOut(regions)));

        EditText search = movies.findViewById(R.id.edit_region_search);
        // The filter matches part of the name regardless of case: "beng" keeps only Bengaluru,
        // while "Pune" matches nothing and brings up the no-city message in place of rows.
        search.setText("beng");
        assertEquals(Arrays.asList("Bengaluru"), texts(laidOut(regions)));
        search.setText("Pune");
        assertEquals(View.VISIBLE, movies.findViewById(R.id.tv_noRegion).getVisibility());
        assertEquals("No city found", textOf(movies, R.id.tv_noRegion));
        search.setText("");
        // After an empty query the list must be visible again, since the previous query showed
        // only the message.
        assertEquals(View.VISIBLE, regions.getVisibility());

        // By location: the permission is given, but the device has no Play services.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the location permission granted, the button goes on to the location request, which
        // first shows the Play services dialog.
        click(movies.findViewById(R.id.myLocation));
        waitUntil("Play services dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog playServices = ShadowDialog.getLatestDialog();
        assertTrue(texts(playServices.getWindow().getDecorView()).toString().contains("won't run without Google Play services"));
        click(((AlertDialog) playServices).getButton(DialogInterface.BUTTON_POSITIVE));
        // No location within two minutes: the screen asks for a city from the list.
        waitUntil("location timeout", 130, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Oops"));
        assertEquals("Oops! We are not able to identify your location. Please choose your city from the list",
                ShadowToast.getTextOfLatestToast());
        assertTrue(shown(movies) instanceof SelectRegionFragment);

        // Row 1 is Bengaluru in the order asserted above; the wait needs both the movie screen and
        // its two titles, because the list fills after the screen appears.
        tapRow(regions, 1);
        waitUntil("movies of Bengaluru", () -> shown(movies) instanceof MovieMainFragment
                && movieTitles(movies).size() == 2);
        assertTrue(texts(shown(movies).getView()).contains("Bengaluru"));
        // Comparing as sets leaves the order of this city's movies free.
        assertEquals(new HashSet<>(Arrays.asList("THE LONG MONSOON", "KITCHEN KINGS")), new HashSet<>(movieTitles(movies)));
    }

    @Test
    public void moviesOfTheRegionThenAMoviesDetailAndTrailer() {
        TalletorActivity movies = openMovies("asha", "Asha@1234");
        pickRegion(movies, 0);
        // Row 1 in this order is ORBIT NINE, whose row, details and trailer are used below.
        assertEquals(Arrays.asList("THE LONG MONSOON", "ORBIT NINE", "KITCHEN KINGS"), movieTitles(movies));
        ListView list = movies.findViewById(R.id.listOfMovie);
        // The language line joins language, certificate and type with " | ".
        assertEquals("English | U/A | Movie", ((TextView) list.getChildAt(1).findViewById(R.id.movie_language)).getText().toString());

        // Tapping the row's content area, not its show-times button, opens the detail screen.
        click(list.getChildAt(1).findViewById(R.id.linearLayoutForContent));
        assertTrue(shown(movies) instanceof MovieShowDetailsFragment);
        List<String> detail = texts(shown(movies).getView());
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("English", "128", "J. Park, L. Moreno", "D. Ellis",
                "T. Hale", "A crew races to repair a failing space station.", "Book Now")));
        // The trailer opens as an ACTION_VIEW intent, which the shadow application records instead
        // of launching; its data carries the movie's trailer id.
        click(movies.findViewById(R.id.layoutForTrailer));
        Intent trailer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("vnd.youtube:orbit9-trailer", trailer.getDataString());

        // Another city: its own movies only.
        movies.onBackPressed();
        // After going back, the region label on the movie screen leads to the region list, where
        // row 1 switches the city.
        click(shown(movies).getView().findViewById(R.id.textRegion));
        assertTrue(shown(movies) instanceof SelectRegionFragment);
        pickRegion(movies, 1);
        assertEquals(new HashSet<>(Arrays.asList("THE LONG MONSOON", "KITCHEN KINGS")), new HashSet<>(movieTitles(movies)));
    }

    @Test
    public void searchedMovieAndCinemaShowTheirShowTimes() {
        TalletorActivity movies = openMovies("vikram", "Vikram@1234");
        pickRegion(movies, 0);
        // The click is repeated on each poll until the search screen shows, so the test does not
        // depend on the first tap landing once the screen is ready.
        waitUntil("search", () -> {
            click(movies.findViewById(R.id.textSearch));
            return shown(movies) instanceof SearchMovieAndCinemaMainFragment;
        });
        SearchMovieAndCinemaMainFragment search = (SearchMovieAndCinemaMainFragment) shown(movies);
        EditText box = search.getView().findViewById(R.id.textSearchActive);
        box.setText("orb");
        // Tab 0 lists movies, each row reading as title and language, so "orb" leaves one row.
        ListView found = tabList(search, 0);
        assertEquals(Arrays.asList("Orbit Nine, English"), texts(laidOut(found)));
        tapRow(found, 0);
        waitUntil("show times of the movie", () -> shown(movies) instanceof MovieShowTimeListFragment);
        List<String> times = texts(laidOut(movies.findViewById(R.id.list_show_time)));
        // Only cinemas playing the searched movie appear; a cinema with "Garden" in its name must
        // be absent.
        assertTrue(times.toString(), times.contains("Orbit Nine") && times.contains("Seaside Cinemas, Bandra")
                && times.contains("Metro Screens, Andheri") && !times.toString().contains("Garden"));
        // A cinema's map pin opens a map on its place.
        ListView venues = laidOut(movies.findViewById(R.id.list_show_time));
        View seaside = viewWithText(venues, "Seaside Cinemas, Bandra");
        while (seaside.getParent() != venues) seaside = (View) seaside.getParent();
        click(seaside.findViewById(R.id.location_row));
        // The map intent is a geo URI: latitude and longitude, then the same point as a query with
        // the cinema name in brackets as its label.
        assertEquals("geo:19.0596,72.8295?q=19.0596,72.8295(Seaside Cinemas, Bandra)",
                shadowOf(app()).getNextStartedActivity().getDataString());

        movies.onBackPressed();
        // Going back may rebuild the search screen's views, so the fragment and its box are
        // fetched again once the main looper has run the back step.
        shadowOf(Looper.getMainLooper()).idle();
        search = (SearchMovieAndCinemaMainFragment) shown(movies);
        box = search.getView().findViewById(R.id.textSearchActive);
        // The search filters a list of its own: cleared, it lists every movie again.
        box.setText("");
        // An empty query lists all three movies of region 0.
        assertEquals(3, tabList(search, 0).getAdapter().getCount());
        box.setText("orb");
        // Switching the pager to tab 1 shows the cinema list without retyping, so its filter must
        // pick up the "orb" already in the box.
        search.viewPager.setCurrentItem(1);
        // The Cinema tab takes the query in the box: no cinema is called "orb".
        ListView cinemas = tabList(search, 1);
        assertEquals(0, cinemas.getAdapter().getCount());
        box.setText("");
        // With an empty query both cinemas of the city are shown, in the order the server gives.
        assertEquals(Arrays.asList("Seaside Cinemas, Bandra", "Metro Screens, Andheri"), texts(laidOut(cinemas)));
        box.setText("seaside");
        assertEquals(Arrays.asList("Seaside Cinemas, Bandra"), texts(laidOut(cinemas)));
        tapRow(cinemas, 0);
        waitUntil("shows at the cinema", () -> shown(movies) instanceof ShowVenueEventListFragment);
        ListView showList = laidOut(movies.findViewById(R.id.show_event_list));
        List<String> shows = texts(showList);
        // The cinema's show list holds only movies showing there: the cinema name and Orbit Nine
        // appear, Kitchen Kings does not.
        assertTrue(shows.toString(), shows.contains("Seaside Cinemas, Bandra") && shows.toString().contains("Orbit Nine")
                && !shows.toString().contains("Kitchen Kings"));
        // A show of another movie than the one looked at before: the seat classes name its own details.
        View monsoon = viewWithText(showList, "The Long Monsoon");
        while (monsoon.getParent() != showList) monsoon = (View) monsoon.getParent();
        // Each movie row in the cinema's list has its own grid of times; tapping the first time of
        // The Long Monsoon must open seat classes carrying that movie's details, not those of the
        // movie opened earlier from search.
        GridView showTimes = laidOut(monsoon.findViewById(R.id.th_show_time_list));
        showTimes.performItemClick(showTimes.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(shown(movies).getView()).toString().contains("Hindi | U/A | Movie"));
    }

    @Test
    public void seatsBookedAndPaidWithPoints() {
        TalletorActivity movies = openMovies("asha", "Asha@1234");
        pickRegion(movies, 0);
        View seatType = seatTypeOfFirstShow(movies);
        List<String> classes = texts(seatType);
        // Each class shows its rupee price and its points at four points per rupee: Gold Rs.300 is
        // 1200 points, Silver Rs.200 is 800. The starting total, 2400 points (Rs.600), is two Gold
        // seats.
        assertTrue(classes.toString(), classes.containsAll(Arrays.asList("Gold", "Rs.300.0", "1200 Pts.", "Silver", "Rs.200.0",
                "800 Pts.", "2400 Pts.(Rs.600)")));
        // l2 selects Silver, so the total becomes 2 × 800 = 1600 points, with the rupee value 2 ×
        // 200 = 400 beside it.
        click(seatType.findViewById(R.id.l2));
        assertEquals("1600 Pts.(Rs.400)", ((TextView) seatType.findViewById(R.id.amount_points)).getText().toString());

        click(seatType.findViewById(R.id.button_proceed));
        // Child 6 of the layout is row C; within a row child 0 is the row's name, so getChildAt(4)
        // is seat C4 and getChildAt(3) is C3.
        ViewGroup rowC = seatRow(movies, 6);
        assertEquals("2 Silver", textOf(movies, R.id.seat_type_text));
        // C5 is taken: a run from C4 stops there.
        click(rowC.getChildAt(4));
        click(movies.findViewById(R.id.bookShowBtn));
        // Two seats are needed and the run from C4 gave only one, so booking is refused with the
        // count of seats still missing.
        assertEquals("Please select 1 more seats to proceed", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // Adding C3 completes the pair C3, C4 that the receipt names later.
        click(rowC.getChildAt(3));
        click(movies.findViewById(R.id.bookShowBtn));

        waitUntil("summary", () -> shown(movies) instanceof MovieSummary);
        List<String> summary = texts(shown(movies).getView());
        // The summary adds a Rs.40 convenience fee to the Rs.400 of tickets, Rs.440 in all,
        // charged as 440 × 4 = 1760 points; the member's phone and email are shown with it.
        assertTrue(summary.toString(), summary.containsAll(Arrays.asList("Seaside Cinemas, Bandra", "Rs. 440.0",
                "Convenience Fees: Rs. 40.0", "1760 Pts.", "+919876543210", "asha.rao@example.com")));
        click(movies.findViewById(R.id.btn_confirm));
        // The payment screen is not the fragment in the movie container, so it is looked up by the
        // name "OrderConfirmWithCard".
        waitUntil("payment", () -> visibleFragment(movies, "OrderConfirmWithCard") != null);
        View pay = visibleFragment(movies, "OrderConfirmWithCard").getView();
        assertTrue(texts(pay).toString(), texts(pay).containsAll(Arrays.asList("1760.00 Pts", "Pay Now")));
        click(pay.findViewById(R.id.confirmSubmit));

        BaseReceiptActivity receipt = follow(BaseReceiptActivity.class);
        // The receipt's HTML must name the movie, both seats and the 1760 points spent.
        String html = receiptHtml(receipt);
        assertTrue(html, html.contains("The Long Monsoon") && html.contains("Silver C3, C4") && html.contains("1760 Pts"));
        click(receipt.findViewById(R.id.home));
        HomeActivity home = follow(HomeActivity.class);
        // Polls until home shows the balance after the spend.
        waitUntil("points after", () -> texts(home.getWindow().getDecorView()).contains("10740 Pts."));
    }

    @Test
    public void seatsTakenMeanwhileAreRefused() throws Exception {
        TalletorActivity movies = openMovies("vikram", "Vikram@1234");
        pickRegion(movies, 0);
        // Proceeds with the class already selected on the seat class screen straight to the seat
        // layout.
        click(seatTypeOfFirstShow(movies).findViewById(R.id.button_proceed));
        ViewGroup rowA = seatRow(movies, 2);
        ViewGroup rowB = seatRow(movies, 3);
        // A1 and A2 were booked before: they cannot be picked.
        assertTrue(!rowA.getChildAt(1).isEnabled() && !rowA.getChildAt(2).isEnabled() && rowA.getChildAt(3).isEnabled());
        click(movies.findViewById(R.id.bookShowBtn));
        // No seat is picked yet, so both of the two are still missing.
        assertEquals("Please select 2 more seats to proceed", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // While the layout is open, another customer holds B1 and B2.
        String session = MovieConstants.getMovieRequestModel().getSessionID();
        // The seat keys are joined with "$" under area code GLD, and SeatCount matches the two
        // keys.
        post("/Movie/SetSelectedSeat", "{\"SessionID\":\"" + session + "\",\"SeatAreaCatCode\":\"GLD\",\"SeatKeys\":\"B1$B2\",\"SeatCount\":2}");
        click(rowB.getChildAt(1));
        click(movies.findViewById(R.id.bookShowBtn));
        // The refusal only comes once the server answers the booking, so the test waits for a
        // dialog text starting with "Seat".
        waitUntil("refusal", () -> dialogText().startsWith("Seat"));
        // The pattern accepts either held seat being named in the message.
        assertTrue(dialogText(), dialogText().matches("Seat B[12] is no longer available. Please choose other seats."));
        // After the refusal the seat layout stays open so other seats can be chosen.
        assertTrue(shown(movies) instanceof MovieSeatLayoutFragment);
    }

    // ----------------------------------------------------------------------------------------

    /** Launcher, sign-in, then the Movies tile of home. */
    private static TalletorActivity openMovies(String id, String password) {
        // Taps the Movies tile on the screen startSignedIn returns, then returns the activity that
        // tap starts.
        click(startSignedIn(id, password).findViewById(R.id.rlMovie));
        return follow(TalletorActivity.class);
    }

    private static Fragment shown(TalletorActivity screen) {
        // Every movie screen is placed in the same container, so the fragment found there is the
        // one on screen, or null before any is added.
        return screen.getSupportFragmentManager().findFragmentById(R.id.talletorReuseLayout);
    }

    /** Picks a city on the region screen, then waits for its movie list. */
    private static void pickRegion(TalletorActivity movies, int position) {
        ListView regions = movies.findViewById(R.id.list_region);
        // Both regions must be in place before tapping, since a row not yet created has no child
        // to click.
        waitUntil("regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() == 2);
        tapRow(regions, position);
        // The wait ends only once at least one title is laid out, so callers can read rows
        // straight away.
        waitUntil("movies", () -> shown(movies) instanceof MovieMainFragment && !movieTitles(movies).isEmpty());
    }

    private static List<String> movieTitles(TalletorActivity movies) {
        // Only rows created by layout are read; within the 4000-pixel height laidOut gives, that
        // covers these short lists, and an empty adapter gives an empty list.
        ListView list = laidOut(movies.findViewById(R.id.listOfMovie));
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    /** The list of a search tab, once it has rows. */
    private static ListView tabList(SearchMovieAndCinemaMainFragment search, int tab) {
        // Idling first runs filter and adapter work queued on the main looper, so the list
        // reflects the latest query.
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment comes from the pager's adapter by tab index, 0 for movies and 1 for
        // cinemas; both pages use the same list id.
        View page = ((android.support.v4.app.FragmentPagerAdapter) search.viewPager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.listOfMovies);
    }

    /** The Show Times button of the first movie, the first venue's first show time: the seat class screen. */
    private static View seatTypeOfFirstShow(TalletorActivity movies) {
        ListView list = laidOut(movies.findViewById(R.id.listOfMovie));
        // The show-times button of row 0 opens the venue list of the first movie.
        click(list.getChildAt(0).findViewById(R.id.buttonForTimeList));
        waitUntil("show times", () -> shown(movies) instanceof MovieShowTimeListFragment);
        ListView venues = laidOut(movies.findViewById(R.id.list_show_time));
        // Child 1 of the venue list holds the first venue's grid of times.
        GridView times = venues.getChildAt(1).findViewById(R.id.show_time_grid);
        laidOut(times).performItemClick(times.getChildAt(0), 0, 0);
        // Idling runs the navigation queued by the click, so the seat class fragment is in place
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(movies) instanceof SelectMovieSeatTypeFragment);
        return shown(movies).getView();
    }

    /** A row of seats once the layout has come (child 0 is the row's name, then the seats). */
    private static ViewGroup seatRow(TalletorActivity movies, int child) {
        waitUntil("seat layout", () -> shown(movies) instanceof MovieSeatLayoutFragment
                && ((ViewGroup) movies.findViewById(R.id.layout)).getChildCount() > child);
        return (ViewGroup) ((ViewGroup) movies.findViewById(R.id.layout)).getChildAt(child);
    }

    private static <T extends View> T laidOut(T view) {
        // Width is fixed at 1080 pixels and height capped at 4000, then the view is placed in that
        // box; adapter views only create child rows at layout, so without this getChildAt would
        // return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    private static void tapRow(ListView list, int position) {
        laidOut(list);
        // The position also serves as the row id; the looper is idled afterwards so the click's
        // queued work, such as a fragment change, runs before the caller checks.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(String what, int seconds, java.util.function.BooleanSupplier done) {
        // Deadline on wall-clock time: seconds × 1000 ms, so 130 gives 130,000 ms.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            // The test fails only when the condition is still false after the deadline; a
            // condition already true never times out.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each poll runs queued main-looper tasks and then sleeps 200 ms, so server replies
            // can arrive between polls.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Another client of the server, outside the app. */
    private static void post(String path, String json) throws Exception {
        // No auth key is sent, unlike in the app's own calls, so the request acts as a separate
        // client; paths go under the server's /API root.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/API" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The body stream is closed before the response code is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at once.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}
