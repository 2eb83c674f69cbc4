/*
 * Keeps the log lines in its own adapter's list. logI and logW both go through add, which appends
 * a Line with its colour, notifies only the inserted position and scrolls to it so the newest line
 * stays in view. Each row is a TextView built in code, 13 sp, with padding and a black shadow.
 * Lines are only ever added, never removed. add changes the adapter and scrolls, so it belongs on
 * the UI thread.
 */
package com.belledex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * In-call message log: a list of lines, newest at the bottom. logI adds a normal line, logW a
 * highlighted one (system notices).
 */
public class LoggerRecyclerView extends RecyclerView {

    private static final int COLOR_INFO = Color.WHITE;
    /**
     * Amber used for the highlighted lines.
     */
    private static final int COLOR_WARN = Color.parseColor("#FFD54F");

    private final LogAdapter mAdapter = new LogAdapter();

    public LoggerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoggerRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoggerRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A vertical list filled from the top, so each appended line lands at the bottom.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    public void logI(String msg) {
        add(msg, COLOR_INFO);
    }

    public void logW(String msg) {
        add(msg, COLOR_WARN);
    }

    private void add(String msg, int color) {
        mAdapter.lines.add(new Line(msg, color));
        // Example: after the third line, last is 2.
        int last = mAdapter.lines.size() - 1;
        mAdapter.notifyItemInserted(last);
        // Jumps to the new line without animation.
        scrollToPosition(last);
    }

    /**
     * Fixed pair of text and colour for one row.
     */
    private static class Line {
        final String text;
        final int color;

        Line(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    private static class LogAdapter extends Adapter<ViewHolder> {
        final List<Line> lines = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // 4 dp in px, so density 3 gives 12, which means 24 px horizontal and 12 px vertical
            // padding.
            int pad = (int) (4 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setShadowLayer(2, 1, 1, Color.BLACK);
            // Empty anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            Line line = lines.get(position);
            tv.setText(line.text);
            // The colour is set on every bind because a recycled row may still carry another
            // line's colour.
            tv.setTextColor(line.color);
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
