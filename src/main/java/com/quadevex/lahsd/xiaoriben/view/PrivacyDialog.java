/*
 * Consent gate: a flag in the "privacy" preferences decides whether to show a dialog that cannot
 * be cancelled. Its two links open the rule screens and its two buttons report the choice. Only
 * agreeing writes the flag, so after a refusal the dialog appears again the next time showPrivacy
 * is called.
 */
package com.quadevex.lahsd.xiaoriben.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.PrivacyActivity;

/**
 * First-start consent dialog for the user agreement and privacy policy; agreeing is remembered.
 */
public class PrivacyDialog {
    private static final String KEY_AGREED = "privacy_agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /** Shows the dialog unless the user already agreed; returns whether it was shown. */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) return false;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancelable, so the back key and outside touches cannot close it without a choice.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.link_agreement).setOnClickListener(v -> PrivacyActivity.showRule(activity, 0));
        dialog.findViewById(R.id.link_policy).setOnClickListener(v -> PrivacyActivity.showRule(activity, 1));
        dialog.findViewById(R.id.agree).setOnClickListener(v -> {
            // apply writes to disk in the background but updates the in-memory value at once, so a
            // check made right after this already sees the agreement.
            sp.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.findViewById(R.id.refuse).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.show();
        // true tells the caller to wait for the listener; false means consent was already given
        // and the caller may go on at once.
        return true;
    }
}
