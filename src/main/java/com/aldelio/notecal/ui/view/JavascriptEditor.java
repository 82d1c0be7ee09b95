/*
 * EditText for script input that turns off autofill and attaches an EditorTextWatcher carrying one
 * of two highlight rule sets, picked once by KeyManagerBase.isDarkTheme() in the constructor. Both
 * sets use the same six patterns (numbers, keywords, listed builtin names, comments, single- and
 * double-quoted strings) and differ only in colours, so a theme change after construction leaves
 * an existing editor on its old colours.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

import unnamed.EditorTextWatcher;
import unnamed.KeyManagerBase;
import unnamed.HighlightRule;
import unnamed.PendingUpdate;

public class JavascriptEditor extends AppCompatEditText {
    public static final HighlightRule[] DARK_SYNTAX_RULES;
    public static final HighlightRule[] LIGHT_SYNTAX_RULES;
    public static final Handler uiHandler;
    public PendingUpdate highlightWatcher = null;

    static {
        LIGHT_SYNTAX_RULES = new HighlightRule[]{
                // -- COLOR_TYPE_NUMBERS --
                new HighlightRule(Pattern.compile("\\b(\\d*[.]?\\d+)\\b"), Color.BLUE, 7),
                // -- COLOR_TYPE_KEYWORD --
                new HighlightRule(Pattern.compile("\\b(break|case|catch|continue|debugger|default|delete|do|else|finally|for|function|if|in|instanceof|new|return|switch|this|throw|try|typeof|var|void|while|with)\\b"), Color.rgb(13, 71, 161), 7),
                // -- COLOR_TYPE_BUILTIN --
                new HighlightRule(Pattern.compile("\\b(isRef|val|vals|get|sin|asin|sinh|cos|acos|cosh|tan|atan|tanh|ln|lon2|log|sqrt|cbrt|floor|ceil|round|pow|exp|rup|rdown|rhup|abs)\\b"), Color.rgb(77, 182, 172), 7),
                // -- COLOR_TYPE_COMMENT --
                new HighlightRule(Pattern.compile("/\\*(?:.|[\\n\\r])*?\\*/|//.*"), Color.rgb(189, 189, 189), 7),
                // -- COLOR_TYPE_SQ_LITERAL --
                new HighlightRule(Pattern.compile("'((?:''|[^'])*)'"), Color.rgb(171, 121, 103), 7),
                // -- COLOR_TYPE_DQ_LITERAL --
                new HighlightRule(Pattern.compile("\\\"((?:\\\"\\\"|[^\\\"])*)\\\""), Color.rgb(171, 121, 103), 7)
        };
        // Same patterns as LIGHT_SYNTAX_RULES; only the colours differ.
        DARK_SYNTAX_RULES = new HighlightRule[]{
                // -- COLOR_TYPE_NUMBERS --
                new HighlightRule(Pattern.compile("\\b(\\d*[.]?\\d+)\\b"), 0xFF7C4DFF, 7),
                // -- COLOR_TYPE_KEYWORD --
                new HighlightRule(Pattern.compile("\\b(break|case|catch|continue|debugger|default|delete|do|else|finally|for|function|if|in|instanceof|new|return|switch|this|throw|try|typeof|var|void|while|with)\\b"), 0xFFE53935, 7),
                // -- COLOR_TYPE_BUILTIN --
                new HighlightRule(Pattern.compile("\\b(isRef|val|vals|get|sin|asin|sinh|cos|acos|cosh|tan|atan|tanh|ln|lon2|log|sqrt|cbrt|floor|ceil|round|pow|exp|rup|rdown|rhup|abs)\\b"), 0xFF82AAFF, 7),
                // -- COLOR_TYPE_COMMENT --
                new HighlightRule(Pattern.compile("/\\*(?:.|[\\n\\r])*?\\*/|//.*"), 0xFFBDBDBD, 7),
                // -- COLOR_TYPE_SQ_LITERAL --
                new HighlightRule(Pattern.compile("'((?:''|[^'])*)'"), 0xFFFFCB6B, 7),
                // -- COLOR_TYPE_DQ_LITERAL --
                new HighlightRule(Pattern.compile("\\\"((?:\\\"\\\"|[^\\\"])*)\\\""), 0xFFFFCB6B, 7)
        };
        // Handler() binds to the Looper of the thread that runs this static initializer, which is
        // the thread that first loads the class.
        uiHandler = new Handler();
    }

    public JavascriptEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setImportantForAutofill exists from API 26 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);

        HighlightRule[] rules = KeyManagerBase.isDarkTheme() ? DARK_SYNTAX_RULES : LIGHT_SYNTAX_RULES;
        // Text set from XML attributes inside super() arrives before this watcher is added.
        addTextChangedListener(new EditorTextWatcher(this, rules));
    }

}
