/*
 * Scans template text for placeholder tags and turns them into placeholder objects. Date tags are
 * collected in a first pass and name tags in a second, so all date placeholders come before all
 * text and list ones wherever they appear. A tag repeated in the text is returned once per
 * occurrence.
 */
package com.aldelio.notecal.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.format.DateTimeFormat;

public abstract class TemplatePlaceholderParser {
    private static final Pattern SYSTEM_PLACEHOLDER_PATTERN = Pattern.compile("<d f=\"([^\"]+)\">");
    /**
     * Group 1 is the tag kind, group 2 the name and group 3 the optional v value; names and values
     * must be non-empty and cannot contain a double quote.
     */
    private static final Pattern USER_PLACEHOLDER_PATTERN = Pattern.compile("<(t|l) n=\"([^\"]+)\"(?: v=\"([^\"]+)\")?>");

    /**
     * Linear search comparing each constant's formatString; "sd" gives SHORT_DATE, "yyyy" gives
     * YEAR, and a code with no match gives null.
     */
    public static TemplateSystemPlaceholder fromFormatString(final String formatString) {
        for (TemplateSystemPlaceholder value : TemplateSystemPlaceholder.values()) {
            if (value.formatString.equals(formatString)) {
                return value;
            }
        }

        return null;
    }

    public static List<TemplatePlaceholder> parse(final String template) {
        final List<TemplatePlaceholder> result = new ArrayList<TemplatePlaceholder>();

        Matcher matcher = SYSTEM_PLACEHOLDER_PATTERN.matcher(template);
        while (matcher.find()) {
            String formatter = matcher.group(1);
            try {
                final TemplateSystemPlaceholder value = fromFormatString(formatter);
                // A format with no matching constant adds nothing to the result.
                if (value != null) {
                    result.add(value);
                } else {
                    DateTimeFormat.forPattern(formatter);
                }
            } catch (IllegalArgumentException e) { /* invalid format, ignored */ }
        }

        matcher = USER_PLACEHOLDER_PATTERN.matcher(template);
        while (matcher.find()) {
            String type = matcher.group(1);
            String name = matcher.group(2);
            if ("t".equals(type)) {
                result.add(new TemplateTextPlaceholder(name));
            } else if ("l".equals(type)) {
                // Group 3 is null when the list tag has no v attribute; such a tag is skipped.
                String values = matcher.group(3);
                if (values != null) {
                    result.add(new TemplateListPlaceholder(name, values));
                }
            }
        }

        return result;
    }
}
