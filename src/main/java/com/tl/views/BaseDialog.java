/*
 * Builds a titled dialog in code. The Builder collects a title, an optional content view, button
 * texts with their listeners and cancelability. create lays these out in a vertical white panel
 * with the buttons in a row at the bottom. Each create call makes a new dialog from the values set
 * so far.
 */
package com.tl.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tl.houseinfo.R;

/**
 * The app's dialog: a title, the caller's view, and up to two buttons.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any content is set. The window then has no system title, and the
        // TextView built in create serves as the title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private View view;
        private String positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            int padding = (int) context.getResources().getDimension(R.dimen.dialog_padding);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(context.getResources().getColor(R.color.white));
            TextView titleView = new TextView(context);
            // The title view is added even when no title was set.
            titleView.setText(title);
            titleView.setTextColor(context.getResources().getColor(R.color.indexText));
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
            if (view != null) {
                // The view is added to the new panel, so it must not already have a parent.
                // Reusing the same view in a second create call throws.
                root.addView(view);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.CENTER);
            // The negative button is added first, so it sits left of the positive one.
            addButton(buttons, negativeText, negativeListener);
            addButton(buttons, positiveText, positiveListener);
            root.addView(buttons);
            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * A null text leaves the button out, so a dialog can have zero, one or two buttons. Each
         * button gets width 0 and weight 1, so the buttons present split the row equally. A click
         * only calls the listener; closing the dialog is up to that listener.
         */
        private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(listener);
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
