// Stand-in for Google Maps' SupportMapFragment (play-services-maps needs Google Play services): see the class comment.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Stand-in for Google Maps (play-services-maps), whose map needs Google Play services and Google's map servers, which these machines lack: a fragment whose view draws the GoogleMap's lines and markers (a pin in the
 * marker's hue with its title) projected around the camera position at the camera's zoom, on a
 * plain background. getMapAsync hands the map to the callback on the main thread.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MapView(inflater.getContext(), mMap);
        mMap.setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        mMap.setView(null);
        super.onDestroyView();
    }

    private static final class MapView extends View {

        private static final double TILE = 256.0;
        private final GoogleMap mMap;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context, GoogleMap map) {
            super(context);
            mMap = map;
            setBackgroundColor(Color.rgb(232, 236, 226));
        }

        /** Web Mercator world pixels at the camera's zoom. */
        private double worldX(LatLng p) {
            return (p.longitude + 180.0) / 360.0 * TILE * Math.pow(2, mMap.getZoom());
        }

        private double worldY(LatLng p) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
            return y * TILE * Math.pow(2, mMap.getZoom());
        }

        /**
         * Points are not wrapped across the 180th meridian, unlike the real map, which repeats the
         * world sideways: at zoom 2 the world is 256 × 4 = 1024 px wide, so a point at longitude
         * 179 with the camera at −179 lands 358/360 × 1024 ≈ 1018 px right of centre, off screen,
         * instead of about 6 px left of it.
         */
        private float x(LatLng p) {
            return (float) (worldX(p) - worldX(mMap.getCameraTarget()) + getWidth() / 2.0);
        }

        private float y(LatLng p) {
            return (float) (worldY(p) - worldY(mMap.getCameraTarget()) + getHeight() / 2.0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4 * density);
            for (Polyline line : mMap.getPolylines()) {
                Path path = new Path();
                for (int i = 0; i < line.getPoints().size(); i++) {
                    LatLng p = line.getPoints().get(i);
                    if (i == 0) {
                        path.moveTo(x(p), y(p));
                    } else {
                        path.lineTo(x(p), y(p));
                    }
                }
                mPaint.setColor(line.getColor());
                canvas.drawPath(path, mPaint);
            }
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Marker marker : mMap.getMarkers()) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float mx = x(marker.getPosition());
                float my = y(marker.getPosition());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.HSVToColor(new float[]{marker.getHue(), 1f, 0.8f}));
                canvas.drawCircle(mx, my - 12 * density, 8 * density, mPaint);
                canvas.drawLine(mx, my - 12 * density, mx, my, mPaint);
                if (marker.getTitle() != null) {
                    mPaint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), mx, my - 24 * density, mPaint);
                }
            }
        }
    }
}
