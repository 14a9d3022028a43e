/*
 * Stand-in for the Google Maps fragment: play-services-maps is not served for this support-library
 * build, and a real map needs Google's servers. It fetches no tiles; its view draws each marker as
 * a dot with its title on a plain ground, placed by its offset from the camera's centre.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.MarkerOptions;

public class SupportMapFragment extends Fragment {

    /** Screen pixels per degree of latitude or longitude. */
    private static final float PIXELS_PER_DEGREE = 20000f;

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapView(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    private final class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE0));
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = 6 * getResources().getDisplayMetrics().density;
            for (MarkerOptions marker : map.markers) {
                float x = getWidth() / 2f + (float) (marker.getPosition().longitude - map.cameraTarget.longitude) * PIXELS_PER_DEGREE;
                float y = getHeight() / 2f - (float) (marker.getPosition().latitude - map.cameraTarget.latitude) * PIXELS_PER_DEGREE;
                paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
                canvas.drawCircle(x, y, radius, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x + 2 * radius, y + radius, paint);
                }
            }
        }
    }
}
