/*
 * Reuses the user agreement screen; the constructor swaps in the privacy policy text before
 * onCreate reads it.
 */
package com.evbevan.kyzd;

public class PrivacyPolicyActivity extends UserAgreementActivity {

    public PrivacyPolicyActivity() {
        text = R.string.privacy_policy;
    }
}
