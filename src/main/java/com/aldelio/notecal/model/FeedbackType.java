/*
 * Lists the feedback categories, each displayed through a localized label string.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

import unnamed.ResourceStrings;

public enum FeedbackType
{
    QUESTION(R.string.feedback_type_question),
    BUG_REPORT(R.string.feedback_type_bug_report),
    FEATURE_REQUEST(R.string.feedback_type_feature_request),;

    private final int labelResource;

    FeedbackType(int labelResource)
    {
        this.labelResource = labelResource;
    }

    /**
     * Looks the label up on each call, so the result depends on the current strings; use name()
     * for a stable key.
     */
    @Override
    public String toString()
    {
        return ResourceStrings.getString(this.labelResource);
    }
}
