/*
 * Shows a long piece of text as HTML inside a WebView in an AlertDialog, with a single OK button
 * that cancels the dialog. The text travels in the arguments bundle under "long_text_key", which
 * newInstance sets, so it is still there when the fragment is re-created.
 * StringUtils.toHtmlContent turns the raw text into the HTML that the WebView loads.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.core.utilities.StringUtils;

public class LongTextDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null root because the AlertDialog supplies the parent once setView is
        // called.
        View theView = requireActivity().getLayoutInflater().inflate(R.layout.wp_login_long_text, null);
        setupWebView(theView);
        builder.setView(theView);
        builder.setPositiveButton(R.string.wp_generic_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // cancel() runs any cancel listener and then dismisses, unlike a plain dismiss().
                requireDialog().cancel();
            }
        });
        return builder.create();
    }

    private void setupWebView(View v) {
        WebView webView = v.findViewById(R.id.webView);

        String htmlContent = StringUtils.toHtmlContent(getContext(), getLongText());

        // A null base URL makes the WebView treat the content as coming from about:blank; the last
        // null leaves no history URL.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

    }

    /**
     * The only place the text argument is set; a fragment built with the bare constructor has no
     * arguments, and getLongText would fail on them.
     */
    public static LongTextDialogFragment newInstance(String longText) {
        LongTextDialogFragment fragment = new LongTextDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("long_text_key", longText);
        fragment.setArguments(arguments);
        return fragment;
    }

    private String getLongText() {
        // Returns null if the key is absent, and that value is passed straight to toHtmlContent.
        return getArguments().getString("long_text_key");
    }

}
