/*
 * Checks that the privacy dialog cannot be dismissed with back, and that the clickable spans in
 * its content text call the protocol and policy callbacks. Its disagree and agree buttons call
 * their own callbacks. Every callback is recorded in one list, so the final assertion checks both
 * which callbacks ran and their order.
 */
package com.hi.cat.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    @Test
    public void onlyTheTwoButtonsAnswerAndTheLinksOpenTheDocuments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        List<String> calls = new ArrayList<>();
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onDisagree() {
                calls.add("disagree");
            }

            @Override
            public void onUserProtocolClick() {
                calls.add("protocol");
            }

            @Override
            public void onPrivacyPolicyClick() {
                calls.add("policy");
            }
        });
        dialog.show();

        // Back and outside taps cannot skip the choice.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The content is expected to be a Spanned, because the cast fails otherwise.
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Fires each clickable span directly. The expected list needs the protocol link to be
        // fired before the policy link.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
        }
        // Disagree does not close the dialog in a way that stops the agree click from reaching its
        // callback.
        dialog.findViewById(R.id.tv_disagree).performClick();
        dialog.findViewById(R.id.tv_agree).performClick();

        assertEquals(Arrays.asList("protocol", "policy", "disagree", "agree"), calls);
    }
}
