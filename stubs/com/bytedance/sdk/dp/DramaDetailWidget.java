// Stand-in for the drama SDK's drama-detail widget (the SDK is not on Maven Central). Its page
// shows the drama's title and the current episode; a tap moves to the next episode. Requests and
// plays are reported to the listener as the SDK does; an episode the listener blocks plays once
// showAdIfNeeded's callback reports the reward.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DramaDetailWidget implements IDPWidget {
    private final DramaFragment fragment = new DramaFragment();

    DramaDetailWidget(DPWidgetDramaDetailParams params) {
        fragment.params = params;
        fragment.listener = params.listener;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        fragment.listener = null;
    }

    public static class DramaFragment extends Fragment {
        DPWidgetDramaDetailParams params;
        IDPDramaListener listener;
        private TextView episodeView;
        private int index;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            DPDrama drama = params.drama;
            LinearLayout page = new LinearLayout(inflater.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.BLACK);
            page.setPadding(0, 0, 0, params.bottomOffset);
            TextView titleView = new TextView(inflater.getContext());
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(22);
            titleView.setText(drama.title);
            episodeView = new TextView(inflater.getContext());
            episodeView.setTextColor(Color.LTGRAY);
            page.addView(titleView);
            page.addView(episodeView);
            page.setOnClickListener(v -> {
                if (index < drama.total) play(index + 1);
            });
            return page;
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            DPDrama drama = params.drama;
            Map<String, Object> request = new HashMap<>();
            request.put("drama_id", drama.id);
            if (listener != null) listener.onDPRequestStart(request);
            List<Map<String, Object>> episodes = new ArrayList<>();
            for (int i = 1; i <= drama.total; i++) {
                episodes.add(episode(i));
            }
            if (listener != null) listener.onDPRequestSuccess(episodes);
            play(Math.max(1, Math.min(drama.index, drama.total)));
        }

        private Map<String, Object> episode(int index) {
            Map<String, Object> map = new HashMap<>();
            map.put("drama_id", params.drama.id);
            map.put("title", params.drama.title);
            map.put("index", index);
            map.put("total", params.drama.total);
            return map;
        }

        private void play(int next) {
            Map<String, Object> map = episode(next);
            if (listener != null && listener.isNeedBlock(params.drama, next, map)) {
                listener.showAdIfNeeded(params.drama, () -> show(next, map), map);
            } else {
                show(next, map);
            }
        }

        private void show(int next, Map<String, Object> map) {
            index = next;
            // The drama SDK's widget plays the episode's video. Here only this label changes
            // before the play is reported.
            episodeView.setText("第 " + next + " 集 / 共 " + params.drama.total + " 集");
            if (listener != null) listener.onDPVideoPlay(map);
        }
    }
}
