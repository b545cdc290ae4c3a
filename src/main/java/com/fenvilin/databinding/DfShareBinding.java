/*
 * Wraps the share layout's root LinearLayout and its five share-target text views. inflate creates
 * the layout and passes the root to bind, which finds each view by id in order and either returns
 * a binding with all five set or throws an exception naming the first id it could not find.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvilin.R;

public final class DfShareBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView shareCopy;

    public final TextView shareFacebook;

    public final TextView shareLine;

    public final TextView shareTwitter;

    public final TextView shareWhatsapp;

    private DfShareBinding(LinearLayout rootView, TextView shareCopy,
            TextView shareFacebook, TextView shareLine,
            TextView shareTwitter, TextView shareWhatsapp) {
        this.rootView = rootView;
        this.shareCopy = shareCopy;
        this.shareFacebook = shareFacebook;
        this.shareLine = shareLine;
        this.shareTwitter = shareTwitter;
        this.shareWhatsapp = shareWhatsapp;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached.
     */
    public static DfShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DfShareBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the root is added to parent only when attachToParent
        // is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.df_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DfShareBinding bind(View rootView) {
        // Looks up each required child; the first missing id is reported in the exception.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the missing view; when
        // several views are absent, the lookup order decides which one is reported.
        missingId: {
            id = R.id.share_copy;
            TextView shareCopy = ViewBindings.findChildViewById(rootView, id);
            if (shareCopy == null) {
                break missingId;
            }

            id = R.id.share_facebook;
            TextView shareFacebook = ViewBindings.findChildViewById(rootView, id);
            if (shareFacebook == null) {
                break missingId;
            }

            id = R.id.share_line;
            TextView shareLine = ViewBindings.findChildViewById(rootView, id);
            if (shareLine == null) {
                break missingId;
            }

            id = R.id.share_twitter;
            TextView shareTwitter = ViewBindings.findChildViewById(rootView, id);
            if (shareTwitter == null) {
                break missingId;
            }

            id = R.id.share_whatsapp;
            TextView shareWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (shareWhatsapp == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
            return new DfShareBinding((LinearLayout) rootView, shareCopy, shareFacebook, shareLine,
                    shareTwitter, shareWhatsapp);
        }
        // Only reachable through a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
