package com.pelrano.boxpursuit.views.access;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Makes any editor action act like tapping the access button.
 */
class EmailInputActionListener implements TextView.OnEditorActionListener {

        final AccessViewHolder holder;

        EmailInputActionListener(AccessViewHolder holder) {
                this.holder = holder;
        }

        @Override
        public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Ignores the action code, so every action submits; a hardware Enter comes as a key
                // down and a key up, and only the down submits.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        holder.accessButton.performClick();
                }
                // Returning true consumes the event.
                return true;
        }
}
