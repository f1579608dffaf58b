// Stand-in for the Play services map renderer: a support-library fragment that shows one
// stand-in map (see GoogleMap, StandInMapView) and hands it out on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (map == null) {
            map = new GoogleMap(context.getApplicationContext());
        }
        if (!waiting.isEmpty()) {
            deliver();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new StandInMapView(inflater.getContext(), map);
    }

    @Override public void onDestroyView() {
        map.attachView(null);
        super.onDestroyView();
    }

    /**
     * Calls back later on the main looper, once the fragment has its map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // This stub accepts calls from any thread, while the real method throws when it is not
        // called on the main thread.
        waiting.add(callback);
        deliver();
    }

    private void deliver() {
        handler.post(() -> {
            if (map != null) {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
                waiting.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
