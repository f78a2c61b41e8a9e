/*
 * Stand-in for the AlertView library (not served): an alert or bottom action sheet built as a
 * plain Dialog with a title, a message, one button per item and a cancel button. A tapped item
 * reports its index to the listener (destructive items first, then the others); cancel reports -1
 * and closes the sheet. Item taps leave closing to the listener, as the app's callers expect.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This stub shows the alert as a Dialog, while the library's AlertView adds its own view to the
 * activity's content view.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        int destructiveCount = items.size();
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        if (title != null) {
            box.addView(text(context, title, Color.BLACK, 18));
        }
        if (msg != null) {
            box.addView(text(context, msg, Color.DKGRAY, 15));
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = text(context, items.get(i), i < destructiveCount ? Color.RED : Color.rgb(0x1F, 0x8A, 0xC4), 17);
            item.setOnClickListener(v -> onItemClick(position));
            box.addView(item);
        }
        if (cancel != null) {
            TextView cancelView = text(context, cancel, Color.DKGRAY, 17);
            cancelView.setOnClickListener(v -> {
                onItemClick(-1);
                dismiss();
            });
            box.addView(cancelView);
        }
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (style == Style.ActionSheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String s, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Only calls the listener: unlike the library, which dismisses after every item tap, this stub
     * dismisses only from the cancel button.
     */
    private void onItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private Style style;
        private String title, msg, cancel;
        private String[] destructive, others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(title, msg, cancel, destructive, others, context, style, onItemClickListener);
        }
    }
}
