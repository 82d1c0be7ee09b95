/*
 * Holds a fixed set of colour themes and copies a chosen theme's colours into the app's default
 * SharedPreferences. Each constant passes seven small holder objects to the enum constructor,
 * which unpacks them into 25 final int fields and keeps none of the holders. The getters read
 * those fields directly. apply(dark) writes the same fields to preference keys, and key()
 * redirects each key to its DARK_ counterpart when dark is true. The only state outside the
 * constants is those preferences, and the theme name is resolved through ResourceStrings once,
 * when the enum class is first initialised.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

import unnamed.PreferenceKey;
import unnamed.ResourceStrings;
import androidx.preference.PreferenceManager;

import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Each constant bundles the colors for seven UI areas: action bar, side menu, editor, line
 * numbers, frame, buttons and syntax highlighting. Every color is a packed ARGB int from
 * android.graphics.Color. apply() copies all of them into the preferences. values() returns the
 * constants in this declaration order.
 */
public enum Theme
{
    /**
     * Every argument is positional, so a swapped pair compiles and silently shows the wrong
     * colour. Color.rgb gives full alpha 255. The Editor's ruled-line colour uses alpha 128, about
     * 50% opaque (128/255), and its caret-row colour uses alpha 208, about 82% opaque. Each
     * constant has those same two alphas. Editor text and negative text are both rgb(33,33,33)
     * here, as in every constant except DARK.
     */
    DEFAULT(R.string.theme_color_default,
            new ActionBar(Color.rgb(2, 136, 209), Color.WHITE),
            new SideMenu(Color.rgb(1, 87, 155), Color.WHITE, Color.WHITE, Color.rgb(33, 33, 33)),
            new Editor(Color.WHITE, Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 0, 176, 255), Color.argb(208, 255, 250, 227)),
            new LineNumber(Color.rgb(238, 238, 238), Color.rgb(160, 0, 0)),
            new Frame(Color.rgb(224, 224, 224), Color.rgb(2, 136, 209)),
            new Button(Color.BLACK, Color.WHITE, Color.rgb(0xcf, 0xd8, 0xdc), Color.rgb(189, 189, 189), Color.rgb(51, 181, 229), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    /**
     * PINK through BROWN repeat one layout with two pale shades. Take PINK as an example. The
     * lighter shade, rgb(254,242,246), is the action-bar text, the side-menu header text, the
     * editor background and the button border. The other shade, rgb(252,228,236), is the side-menu
     * background, the line-number background and the primary button background. Changing one shade
     * in one of these themes means editing each of those places.
     */
    PINK(R.string.theme_color_pink,
            new ActionBar(Color.rgb(236,64,122), Color.rgb(254,242,246)),
            new SideMenu(Color.rgb(216,27,96), Color.rgb(254,242,246), Color.rgb(252,228,236), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(254,242,246), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 245, 0, 87), Color.argb(208, 244, 143, 177)),
            new LineNumber(Color.rgb(252,228,236), Color.rgb(173,20,87)),
            new Frame(Color.rgb(248,187,208), Color.rgb(233,30,99)),
            new Button(Color.BLACK, Color.rgb(252,228,236), Color.rgb(246,165,193), Color.rgb(254,242,246), Color.rgb(240,98,146), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    PURPLE(R.string.theme_color_purple,
            new ActionBar(Color.rgb(171,71,188), Color.rgb(249,242,250)),
            new SideMenu(Color.rgb(142,36,170), Color.rgb(249,242,250), Color.rgb(243,229,245), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(249,242,250), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 213, 0, 249), Color.argb(208, 206, 147, 216)),
            new LineNumber(Color.rgb(243,229,245), Color.rgb(106,27,154)),
            new Frame(Color.rgb(225,190,231), Color.rgb(156,39,176)),
            new Button(Color.BLACK, Color.rgb(243,229,245), Color.rgb(216,169,224), Color.rgb(249,242,250), Color.rgb(186,104,200), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    BLUE(R.string.theme_color_blue,
            new ActionBar(Color.rgb(66,165,245), Color.rgb(241,249,254)),
            new SideMenu(Color.rgb(30,136,229), Color.rgb(241,249,254), Color.rgb(227,242,253), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(241,249,254), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 41, 121, 255), Color.argb(208, 144, 202, 249)),
            new LineNumber(Color.rgb(227,242,253), Color.rgb(21,101,192)),
            new Frame(Color.rgb(187,222,251), Color.rgb(33,150,243)),
            new Button(Color.BLACK, Color.rgb(227,242,253), Color.rgb(166,212,250), Color.rgb(241,249,254), Color.rgb(100,181,246), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    TEAL(R.string.theme_color_teal,
            new ActionBar(Color.rgb(38,166,154), Color.rgb(240,249,248)),
            new SideMenu(Color.rgb(0,137,123), Color.rgb(240,249,248), Color.rgb(224,242,241), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(240,249,248), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 29, 233, 182), Color.argb(208, 128, 203, 196)),
            new LineNumber(Color.rgb(224,242,241), Color.rgb(0,105,92)),
            new Frame(Color.rgb(178,223,219), Color.rgb(0,150,136)),
            new Button(Color.BLACK, Color.rgb(224,242,241), Color.rgb(153,213,208), Color.rgb(240,249,248), Color.rgb(77,182,172), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    GREEN(R.string.theme_color_green,
            new ActionBar(Color.rgb(102,187,106), Color.rgb(244,250,244)),
            new SideMenu(Color.rgb(67,160,71), Color.rgb(244,250,244), Color.rgb(232,245,233), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(244,250,244), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 0, 230, 118), Color.argb(208, 165, 214, 167)),
            new LineNumber(Color.rgb(232,245,233), Color.rgb(46,125,50)),
            new Frame(Color.rgb(200,230,201), Color.rgb(76,175,80)),
            new Button(Color.BLACK, Color.rgb(232,245,233), Color.rgb(183,222,184), Color.rgb(244,250,244), Color.rgb(129,199,132), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    LIGHT_GREEN(R.string.theme_color_light_green,
            new ActionBar(Color.rgb(156,204,101), Color.rgb(248,252,244)),
            new SideMenu(Color.rgb(124,179,66), Color.rgb(248,252,244), Color.rgb(241,248,233), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(248,252,244), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 118, 255, 3), Color.argb(208, 197, 225, 165)),
            new LineNumber(Color.rgb(241,248,233), Color.rgb(85,139,47)),
            new Frame(Color.rgb(220,237,200), Color.rgb(139,195,74)),
            new Button(Color.BLACK, Color.rgb(241,248,233), Color.rgb(209,231,183), Color.rgb(248,252,244), Color.rgb(174,213,129), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    LIME(R.string.theme_color_lime,
            new ActionBar(Color.rgb(212,225,87), Color.rgb(252,253,243)),
            new SideMenu(Color.rgb(192,202,51), Color.rgb(252,253,243), Color.rgb(249,251,231), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(252,253,243), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 198, 255, 0), Color.argb(208, 230, 238, 156)),
            new LineNumber(Color.rgb(249,251,231), Color.rgb(158,157,36)),
            new Frame(Color.rgb(240,244,195), Color.rgb(205,220,57)),
            new Button(Color.BLACK, Color.rgb(249,251,231), Color.rgb(235,241,176), Color.rgb(252,253,243), Color.rgb(220,231,117), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    ORANGE(R.string.theme_color_orange,
            new ActionBar(Color.rgb(255,167,38), Color.rgb(255,249,240)),
            new SideMenu(Color.rgb(251,140,0), Color.rgb(255,249,240), Color.rgb(255,243,224), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(255,249,240), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 255, 145, 0), Color.argb(208, 255, 204, 128)),
            new LineNumber(Color.rgb(255,243,224), Color.rgb(239,108,0)),
            new Frame(Color.rgb(255,224,178), Color.rgb(255,152,0)),
            new Button(Color.BLACK, Color.rgb(255,243,224), Color.rgb(255,214,153), Color.rgb(255,249,240), Color.rgb(255,183,77), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    BROWN(R.string.theme_color_brown,
            new ActionBar(Color.rgb(141,110,99), Color.rgb(247,245,244)),
            new SideMenu(Color.rgb(109,76,65), Color.rgb(247,245,244), Color.rgb(239,235,233), Color.rgb(33, 33, 33)),
            new Editor(Color.rgb(247,245,244), Color.rgb(33, 33, 33), Color.rgb(33, 33, 33), Color.argb(128, 121, 85, 72), Color.argb(208, 188, 170, 164)),
            new LineNumber(Color.rgb(239,235,233), Color.rgb(78,52,46)),
            new Frame(Color.rgb(215,204,200), Color.rgb(121,85,72)),
            new Button(Color.BLACK, Color.rgb(239,235,233), Color.rgb(202,187,182), Color.rgb(247,245,244), Color.rgb(161,136,127), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50))),
    /**
     * DARK is the only constant whose editor text, rgb(166,226,46), differs from its negative
     * text, rgb(249,38,114). Its editor, line-number and primary-button backgrounds share
     * rgb(39,40,34). Its keyboard-menu, button-text and swipe colours share rgb(102,217,239). Its
     * frame background and button border share rgb(66,66,66).
     */
    DARK(R.string.theme_color_dark,
            new ActionBar(Color.rgb(33,33,33), Color.rgb(250,250,250)),
            new SideMenu(Color.rgb(33,33,33), Color.rgb(250,250,250), Color.rgb(42,43,46), Color.rgb(154,160,166)),
            new Editor(Color.rgb(39,40,34), Color.rgb(166,226,46), Color.rgb(249,38,114), Color.argb(128, 91, 92, 86), Color.argb(208, 96,125,139)),
            new LineNumber(Color.rgb(39,40,34), Color.rgb(117,113,94)),
            new Frame(Color.rgb(66,66,66), Color.rgb(102, 217, 239)),
            new Button(Color.rgb(102, 217, 239), Color.rgb(39, 40, 34), Color.rgb(38,50,56), Color.rgb(66,66,66), Color.rgb(102, 217, 239), 0),
            new SyntaxHighlight(Color.rgb(220, 50, 47), Color.rgb(192, 0, 192), Color.rgb(216, 138, 23), Color.rgb(189, 189, 189), Color.rgb(46, 125, 50)));

    /**
     * Display text fetched once in the constructor. Later calls to getName return this stored
     * string and do not look it up again.
     */
    private final String name;

    /**
     * The 25 int fields below are flat copies of the holder values. Each one has exactly one put
     * in apply() and one getter, so a new colour needs all three plus a line in the constructor.
     */
    private final int actionbarBackgroundColor;
    private final int actionbarTextColor;

    /**
     * The order matches the SideMenu constructor: header background, header text, menu background,
     * menu text. For DEFAULT that gives a header of rgb(1,87,155) with white text, above a white
     * menu with rgb(33,33,33) text.
     */
    private final int sideMenuHeaderBackgroundColor;
    private final int sideMenuHeaderTextColor;
    private final int sideMenuBackgroundColor;
    private final int sideMenuTextColor;

    /**
     * The order matches the Editor constructor: background, text, negative text, ruled line,
     * caret-row highlight.
     */
    private final int editorBackgroundColor;
    private final int editorTextColor;
    private final int editorNegativeTextColor;
    private final int editorRuledLineColor;
    private final int editorCaretRowHighlightingColor;

    /**
     * Line-number gutter colours, given as background then text.
     */
    private final int lineNoBackgroundColor;
    private final int lineNoTextColor;

    /**
     * Filled from Frame, in its order of frame background, then keyboard menu.
     */
    private final int frameBackgroundColor;
    private final int keyboardMenuColor;

    /**
     * The order matches the Button constructor, leaving out its unused sixth argument.
     */
    private final int buttonTextColor;
    private final int primaryButtonBackgroundColor;
    private final int secondaryButtonBackgroundColor;
    private final int buttonBorderColor;
    private final int swipeEffectColor;

    /**
     * All eleven constants pass identical SyntaxHighlight values, so these five fields hold the
     * same numbers in every theme.
     */
    private final int functionColor;
    private final int variableColor;
    private final int operatorColor;
    private final int commentColor;
    private final int letterColor;

    /**
     * Runs once per constant while the enum class initialises, in declaration order. Each static
     * accessor reads one field of one holder. A null holder would throw NullPointerException here,
     * and that failure during enum initialisation makes the whole Theme type unusable for the rest
     * of the process.
     */
    Theme(int nameId, ActionBar actionBar, SideMenu sideMenu, Editor editor, LineNumber lineNumber, Frame frame, Button button, SyntaxHighlight syntaxHighlight) {

        // The resource id is turned into text at class-initialisation time, so whatever
        // ResourceStrings needs must already be ready when Theme is first touched.
        this.name = ResourceStrings.getString(nameId);
        // The holders are read here and then dropped, because only the flat fields are kept.
        this.actionbarBackgroundColor = ActionBar.getActionbarBackgroundColor2(actionBar);
        this.actionbarTextColor = ActionBar.getActionbarTextColor2(actionBar);
        this.sideMenuHeaderBackgroundColor = SideMenu.getSideMenuHeaderBackgroundColor2(sideMenu);
        this.sideMenuHeaderTextColor = SideMenu.getSideMenuHeaderTextColor2(sideMenu);
        this.sideMenuBackgroundColor = SideMenu.getSideMenuBackgroundColor2(sideMenu);
        this.sideMenuTextColor = SideMenu.getSideMenuTextColor2(sideMenu);
        this.editorBackgroundColor = Editor.getEditorBackgroundColor2(editor);
        this.editorTextColor = Editor.getEditorTextColor2(editor);
        this.editorNegativeTextColor = Editor.getEditorNegativeTextColor2(editor);
        this.editorRuledLineColor = Editor.getEditorRuledLineColor2(editor);
        this.editorCaretRowHighlightingColor = Editor.getEditorCaretRowHighlightingColor2(editor);
        this.lineNoBackgroundColor = LineNumber.getLineNoBackgroundColor2(lineNumber);
        this.lineNoTextColor = LineNumber.getLineNoTextColor2(lineNumber);
        this.frameBackgroundColor = Frame.getFrameBackgroundColor2(frame);
        this.keyboardMenuColor = Frame.getKeyboardMenuColor2(frame);
        this.buttonTextColor = Button.getButtonTextColor2(button);
        this.primaryButtonBackgroundColor = Button.getPrimaryButtonBackgroundColor2(button);
        this.secondaryButtonBackgroundColor = Button.getSecondaryButtonBackgroundColor2(button);
        this.buttonBorderColor = Button.getButtonBorderColor2(button);
        this.swipeEffectColor = Button.getSwipeEffectColor2(button);
        this.functionColor = SyntaxHighlight.getFunctionColor2(syntaxHighlight);
        this.variableColor = SyntaxHighlight.getVariableColor2(syntaxHighlight);
        this.operatorColor = SyntaxHighlight.getOperatorColor2(syntaxHighlight);
        this.commentColor = SyntaxHighlight.getCommentColor2(syntaxHighlight);
        this.letterColor = SyntaxHighlight.getLetterColor2(syntaxHighlight);
    }

    /**
     * Writes every stored color to its own key, 25 in all, one put per field (the dark
     * appearance's keys when dark). Every key is
     * overwritten, so after this call these preferences match this theme fully whatever was
     * applied before. Only colors are written. Nothing shown here stores which constant was
     * chosen. A new color field needs its own put here, or it will never reach the preferences.
     */
    public void apply(boolean dark)
    {
        // The colour keys live in the default preferences, where PreferenceStore routes them too.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CalcNoteApplication.getAppContext());
        // Each line first resolves the key and then writes the value. When dark is true and a
        // DARK_ counterpart does not exist, key() throws at that line, and none of the keys after
        // it are written by this call.
        key(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR, dark).writer.accept(prefs, actionbarBackgroundColor);
        key(PreferenceKey.ACTIONBAR_TEXT_COLOR, dark).writer.accept(prefs, actionbarTextColor);
        key(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, dark).writer.accept(prefs, sideMenuHeaderBackgroundColor);
        key(PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR, dark).writer.accept(prefs, sideMenuHeaderTextColor);
        key(PreferenceKey.SIDE_MENU_BACKGROUND_COLOR, dark).writer.accept(prefs, sideMenuBackgroundColor);
        key(PreferenceKey.SIDE_MENU_TEXT_COLOR, dark).writer.accept(prefs, sideMenuTextColor);
        key(PreferenceKey.EDITOR_BACKGROUND_COLOR, dark).writer.accept(prefs, editorBackgroundColor);
        key(PreferenceKey.EDITOR_TEXT_COLOR, dark).writer.accept(prefs, editorTextColor);
        key(PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR, dark).writer.accept(prefs, editorNegativeTextColor);
        key(PreferenceKey.EDITOR_RULED_LINE_COLOR, dark).writer.accept(prefs, editorRuledLineColor);
        key(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR, dark).writer.accept(prefs, editorCaretRowHighlightingColor);
        key(PreferenceKey.LINE_NO_BACKGROUND_COLOR, dark).writer.accept(prefs, lineNoBackgroundColor);
        key(PreferenceKey.LINE_NO_TEXT_COLOR, dark).writer.accept(prefs, lineNoTextColor);
        key(PreferenceKey.FRAME_BACKGROUND_COLOR, dark).writer.accept(prefs, frameBackgroundColor);
        key(PreferenceKey.KEYBOARD_MENU_COLOR, dark).writer.accept(prefs, keyboardMenuColor);
        key(PreferenceKey.BUTTON_TEXT_COLOR, dark).writer.accept(prefs, buttonTextColor);
        key(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR, dark).writer.accept(prefs, primaryButtonBackgroundColor);
        key(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR, dark).writer.accept(prefs, secondaryButtonBackgroundColor);
        key(PreferenceKey.BUTTON_BORDER_COLOR, dark).writer.accept(prefs, buttonBorderColor);
        key(PreferenceKey.SWIPE_EFFECT_COLOR, dark).writer.accept(prefs, swipeEffectColor);
        key(PreferenceKey.EDITOR_SYNTAX_COLOR_FUNCTION, dark).writer.accept(prefs, functionColor);
        key(PreferenceKey.EDITOR_SYNTAX_COLOR_VARIABLE, dark).writer.accept(prefs, variableColor);
        key(PreferenceKey.EDITOR_SYNTAX_COLOR_OPERATOR, dark).writer.accept(prefs, operatorColor);
        key(PreferenceKey.EDITOR_SYNTAX_COLOR_COMMENT, dark).writer.accept(prefs, commentColor);
        // The syntax colours are written last. The subtotal colour has no field, so nothing here
        // writes it.
        key(PreferenceKey.EDITOR_SYNTAX_COLOR_LETTER, dark).writer.accept(prefs, letterColor);
    }

    /** The key itself, or its dark appearance's counterpart (DARK_ + its name). */
    private static PreferenceKey key(PreferenceKey key, boolean dark) {
        // Builds a name and looks it up with Enum.valueOf, which throws IllegalArgumentException
        // when no constant has that name. For example, ACTIONBAR_TEXT_COLOR with dark set to true
        // resolves to DARK_ACTIONBAR_TEXT_COLOR. Each apply call does this lookup 25 times.
        return dark ? PreferenceKey.valueOf("DARK_" + key.name()) : key;
    }

    /**
     * The name is the string resolved in the constructor.
     */
    public String getName() {
        return name;
    }

    /**
     * Like every colour getter below, this returns the value fixed when the constant was built. It
     * does not return what apply() last wrote to the preferences or anything changed there since.
     */
    public int getActionbarTextColor() {
        return actionbarTextColor;
    }

    public int getActionbarBackgroundColor() {
        return actionbarBackgroundColor;
    }

    public int getSideMenuTextColor() {
        return sideMenuTextColor;
    }

    public int getSideMenuBackgroundColor() {
        return sideMenuBackgroundColor;
    }

    public int getSideMenuHeaderTextColor() {
        return sideMenuHeaderTextColor;
    }

    public int getSideMenuHeaderBackgroundColor() {
        return sideMenuHeaderBackgroundColor;
    }

    public int getEditorCaretRowHighlightingColor() {
        return editorCaretRowHighlightingColor;
    }

    public int getEditorRuledLineColor() {
        return editorRuledLineColor;
    }

    public int getEditorNegativeTextColor() {
        return editorNegativeTextColor;
    }

    public int getEditorTextColor() {
        return editorTextColor;
    }

    public int getEditorBackgroundColor() {
        return editorBackgroundColor;
    }

    public int getCommentColor() {
        return commentColor;
    }

    public int getFunctionColor() {
        return functionColor;
    }

    public int getLetterColor() {
        return letterColor;
    }

    /**
     * The colour of subtotal lines. The themes share their syntax colours, and this one too: a
     * blue that stands apart from the function, variable, operator, comment and letter colours.
     */
    public int getSubtotalColor() {
        // The colour is computed on each call instead of being stored, so it is the same for every
        // constant and never reaches the preferences through apply(). The value is the same
        // rgb(21,101,192) that BLUE uses for its line-number text.
        return Color.rgb(21, 101, 192);
    }

    public int getOperatorColor() {
        return operatorColor;
    }

    public int getVariableColor() {
        return variableColor;
    }

    public int getFrameBackgroundColor() {
        return frameBackgroundColor;
    }

    public int getKeyboardMenuColor() {
        return keyboardMenuColor;
    }

    public int getPrimaryButtonBackgroundColor() {
        return primaryButtonBackgroundColor;
    }

    public int getSecondaryButtonBackgroundColor() {
        return secondaryButtonBackgroundColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonBorderColor() {
        return buttonBorderColor;
    }

    public int getSwipeEffectColor() {
        return swipeEffectColor;
    }

    public int getLineNoBackgroundColor() {
        return lineNoBackgroundColor;
    }

    public int getLineNoTextColor() {
        return lineNoTextColor;
    }

    /**
     * Immutable holder for five button colours, taken in this order: text, primary background,
     * secondary background, border, swipe effect.
     */
    public static class Button
    {
        private final int buttonTextColor;
        private final int primaryButtonBackgroundColor;
        private final int secondaryButtonBackgroundColor;
        private final int buttonBorderColor;
        private final int swipeEffectColor;

        // The last argument is accepted but not used.
        public Button(int buttonTextColor, int primaryButtonBackgroundColor, int secondaryButtonBackgroundColor, int buttonBorderColor, int swipeEffectColor, int ignored) {
            // Every constant passes 0 as the sixth argument, and nothing stores it. The
            // five-argument form is private, so code outside Theme must use this one.
            this(buttonTextColor, primaryButtonBackgroundColor, secondaryButtonBackgroundColor, buttonBorderColor, swipeEffectColor);
        }

        /**
         * Assigns each argument to the field of the same name and does no checking, so any int,
         * including one with alpha 0, is kept as given.
         */
        private Button(int buttonTextColor, int primaryButtonBackgroundColor, int secondaryButtonBackgroundColor, int buttonBorderColor, int swipeEffectColor) {
            this.buttonTextColor = buttonTextColor;
            this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
            this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
            this.buttonBorderColor = buttonBorderColor;
            this.swipeEffectColor = swipeEffectColor;
        }

        /**
         * These static readers take the holder as an argument, and the Theme constructor is their
         * only shown caller. A null holder throws NullPointerException.
         */
        public static int getButtonBorderColor2(Button button) {
            return button.buttonBorderColor;
        }

        public static int getButtonTextColor2(Button button) {
            return button.buttonTextColor;
        }

        public static int getPrimaryButtonBackgroundColor2(Button button) {
            return button.primaryButtonBackgroundColor;
        }

        public static int getSecondaryButtonBackgroundColor2(Button button) {
            return button.secondaryButtonBackgroundColor;
        }

        public static int getSwipeEffectColor2(Button button) {
            return button.swipeEffectColor;
        }
    }

    /**
     * Immutable holder for the action bar, given as background then text.
     */
    public static class ActionBar
    {
        private final int actionbarBackgroundColor;
        private final int actionbarTextColor;

        public ActionBar(int actionbarBackgroundColor, int actionbarTextColor) {
            this.actionbarBackgroundColor = actionbarBackgroundColor;
            this.actionbarTextColor = actionbarTextColor;
        }

        /**
         * Read once per constant by the Theme constructor.
         */
        public static int getActionbarBackgroundColor2(ActionBar actionBar) {
            return actionBar.actionbarBackgroundColor;
        }

        public static int getActionbarTextColor2(ActionBar actionBar) {
            return actionBar.actionbarTextColor;
        }
    }

    /**
     * Immutable holder for four side-menu colours. Both header colours come before both body
     * colours.
     */
    public static class SideMenu
    {
        private final int sideMenuHeaderBackgroundColor;
        private final int sideMenuHeaderTextColor;
        private final int sideMenuBackgroundColor;
        private final int sideMenuTextColor;

        public SideMenu(int sideMenuHeaderBackgroundColor, int sideMenuHeaderTextColor, int sideMenuBackgroundColor, int sideMenuTextColor) {
            this.sideMenuHeaderBackgroundColor = sideMenuHeaderBackgroundColor;
            this.sideMenuHeaderTextColor = sideMenuHeaderTextColor;
            this.sideMenuBackgroundColor = sideMenuBackgroundColor;
            this.sideMenuTextColor = sideMenuTextColor;
        }

        /**
         * Each reader returns one stored field unchanged.
         */
        public static int getSideMenuBackgroundColor2(SideMenu sideMenu) {
            return sideMenu.sideMenuBackgroundColor;
        }

        public static int getSideMenuHeaderBackgroundColor2(SideMenu sideMenu) {
            return sideMenu.sideMenuHeaderBackgroundColor;
        }

        public static int getSideMenuHeaderTextColor2(SideMenu sideMenu) {
            return sideMenu.sideMenuHeaderTextColor;
        }

        public static int getSideMenuTextColor2(SideMenu sideMenu) {
            return sideMenu.sideMenuTextColor;
        }
    }

    /**
     * Immutable holder for the editor colours. The ruled-line and caret-row values carry their own
     * alpha, unlike the opaque background and text.
     */
    public static class Editor
    {
        private final int editorBackgroundColor;
        private final int editorTextColor;
        private final int editorNegativeTextColor;
        private final int editorRuledLineColor;
        private final int editorCaretRowHighlightingColor;

        public Editor(int editorBackgroundColor, int editorTextColor, int editorNegativeTextColor, int editorRuledLineColor, int editorCaretRowHighlightingColor) {
            this.editorBackgroundColor = editorBackgroundColor;
            this.editorTextColor = editorTextColor;
            this.editorNegativeTextColor = editorNegativeTextColor;
            this.editorRuledLineColor = editorRuledLineColor;
            this.editorCaretRowHighlightingColor = editorCaretRowHighlightingColor;
        }

        /**
         * Each reader returns one stored field unchanged. The Theme constructor calls them in a
         * different order from how they are declared here, which has no effect because none of
         * them has side effects.
         */
        public static int getEditorBackgroundColor2(Editor editor) {
            return editor.editorBackgroundColor;
        }

        public static int getEditorCaretRowHighlightingColor2(Editor editor) {
            return editor.editorCaretRowHighlightingColor;
        }

        public static int getEditorNegativeTextColor2(Editor editor) {
            return editor.editorNegativeTextColor;
        }

        public static int getEditorRuledLineColor2(Editor editor) {
            return editor.editorRuledLineColor;
        }

        public static int getEditorTextColor2(Editor editor) {
            return editor.editorTextColor;
        }
    }

    /**
     * Immutable holder for the gutter, given as background then text.
     */
    public static class LineNumber
    {
        private final int lineNoBackgroundColor;
        private final int lineNoTextColor;

        public LineNumber(int lineNoBackgroundColor, int lineNoTextColor) {
            this.lineNoBackgroundColor = lineNoBackgroundColor;
            this.lineNoTextColor = lineNoTextColor;
        }

        public static int getLineNoBackgroundColor2(LineNumber lineNumber) {
            return lineNumber.lineNoBackgroundColor;
        }

        public static int getLineNoTextColor2(LineNumber lineNumber) {
            return lineNumber.lineNoTextColor;
        }
    }

    /**
     * Immutable holder pairing the frame background with the keyboard menu colour. In every
     * constant the second value is the same as that constant's action-bar background, except in
     * DEFAULT and DARK.
     */
    public static class Frame
    {
        private final int frameBackgroundColor;
        private final int keyboardMenuColor;

        public Frame(int frameBackgroundColor, int keyboardMenuColor) {
            this.frameBackgroundColor = frameBackgroundColor;
            this.keyboardMenuColor = keyboardMenuColor;
        }

        public static int getFrameBackgroundColor2(Frame frame) {
            return frame.frameBackgroundColor;
        }

        public static int getKeyboardMenuColor2(Frame frame) {
            return frame.keyboardMenuColor;
        }
    }

    /**
     * Immutable holder for the five syntax colours. Every constant builds its own instance, but
     * all of them use the same numbers.
     */
    public static class SyntaxHighlight
    {
        private final int functionColor;
        private final int variableColor;
        private final int operatorColor;
        private final int commentColor;
        private final int letterColor;

        /**
         * The argument order here is function, variable, operator, comment, letter. This is the
         * order used by the constructor calls in each constant.
         */
        public SyntaxHighlight(int functionColor, int variableColor, int operatorColor, int commentColor, int letterColor) {
            this.functionColor = functionColor;
            this.variableColor = variableColor;
            this.operatorColor = operatorColor;
            this.commentColor = commentColor;
            this.letterColor = letterColor;
        }

        /**
         * Each reader returns one stored field. They are used only while the Theme constructor
         * copies the values.
         */
        public static int getCommentColor2(SyntaxHighlight syntaxHighlight) {
            return syntaxHighlight.commentColor;
        }

        public static int getFunctionColor2(SyntaxHighlight syntaxHighlight) {
            return syntaxHighlight.functionColor;
        }

        public static int getLetterColor2(SyntaxHighlight syntaxHighlight) {
            return syntaxHighlight.letterColor;
        }

        public static int getOperatorColor2(SyntaxHighlight syntaxHighlight) {
            return syntaxHighlight.operatorColor;
        }

        public static int getVariableColor2(SyntaxHighlight syntaxHighlight) {
            return syntaxHighlight.variableColor;
        }
    }
}
