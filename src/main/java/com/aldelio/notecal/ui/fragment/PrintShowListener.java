/*
 * Builds an HTML page from the note and prints it through Android's print service. onShow gives
 * the print dialog's positive button the Print handler. Print first stores the dialog's options
 * and then loads buildHtml's page into a WebView that is never attached to the screen. PageReady
 * waits for that load to finish before creating a print job from the page. Slider and checkbox
 * values are read at click time, so the stored options and the printed page reflect the same
 * state, and the static pending field keeps the WebView referenced between load and print.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.engine.ExecutionContext;

import unnamed.ExpressionParser;
import unnamed.FormulaFormatter;
import unnamed.LineResults;
import unnamed.NumberFormatter;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SummarizerFactory;
import unnamed.Summarizer;

/**
 * The Print button of the print dialog: the chosen options are kept, the note is laid out as a
 * page (line numbers, formulas, results, total) and handed to Android's print service.
 */
public final class PrintShowListener implements DialogInterface.OnShowListener {
  public final PrintDialog dialog;
  public final String title;
  public final String formulas;

  public PrintShowListener(PrintDialog dialog, String title, String formulas) {
    this.dialog = dialog;
    this.title = title;
    this.formulas = formulas;
  }

  /**
   * The Print handler keeps the dialog interface, so it can dismiss the dialog itself after
   * starting the print.
   */
  @Override
  public void onShow(DialogInterface dialogInterface) {
    ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new Print(this, dialogInterface));
  }

  /** Keeps the options for the next print. */
  public final void saveOptions() {
    PrintDialog d = dialog;
    // Font size is written as a string, unlike the other two slider values, which are written as
    // ints.
    PreferenceStore.put(PreferenceKey.PRINT_OPTION_FONT_SIZE, String.valueOf(d.seekFontSize.getProgress()));
    PreferenceStore.setInt(PreferenceKey.PRINT_OPTION_EDITOR_AREA_WIDTH, d.seekEditorWidth.getProgress());
    PreferenceStore.setInt(PreferenceKey.PRINT_OPTION_PAGE_MARGIN_MM, d.seekPageMargin.getProgress());
    PreferenceStore.setBoolean(PreferenceKey.PRINT_OPTION_IS_FORMATTING, d.checkIsFormatting.isChecked());
    PreferenceStore.setBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_TOTAL, d.checkIsOutputTotal.isChecked());
    PreferenceStore.setBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_RULED_LINE, d.checkIsOutputRuledLine.isChecked());
    PreferenceStore.setBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_LINE_NO, d.checkIsOutputLineNo.isChecked());
    PreferenceStore.setBoolean(PreferenceKey.PRINT_OPTION_IS_REPLACE_LINE_REFERENCE, d.checkIsReplaceLineReference.isChecked());
  }

  /** The page: a table of line number, formula and result, with the total below. */
  public final String buildHtml() {
    PrintDialog d = dialog;
    // A new context is created for each build and shared by the parser, formatter, number
    // formatter and summarizer below.
    ExecutionContext context = ExecutionContext.newInstance();
    LineResults results = ExpressionParser.parse(context, formulas);
    // With the total unchecked the summarizer stays null, so no values are collected and no total
    // is printed.
    Summarizer summarizer = d.checkIsOutputTotal.isChecked() ? SummarizerFactory.create(context.getSummarizerType(), context) : null;
    String border = d.checkIsOutputRuledLine.isChecked() ? "border-bottom:1px solid #999;" : "";
    StringBuilder html = new StringBuilder();
    // Margin and font size go in as raw slider numbers with fixed units: a margin of 10 and a size
    // of 12 give margin:10mm;font-size:12pt. The title is escaped.
    html.append("<html><body style=\"margin:").append(d.seekPageMargin.getProgress()).append("mm;font-size:")
        .append(d.seekFontSize.getProgress()).append("pt\"><h3>").append(Html.escapeHtml(title)).append("</h3><table style=\"width:100%;border-collapse:collapse\">");
    for (int i = 0; i < results.lineCount(); i++) {
      String text = results.lineText(i);
      Number value = results.lineValue(i);
      // Only lines that produced a value are reformatted. A line without a value prints its text
      // as typed, with an empty result cell.
      if (value != null && d.checkIsFormatting.isChecked()) {
        text = FormulaFormatter.format(context, text);
      }
      String result = value == null ? "" : NumberFormatter.formatNumber(value, context, false);
      if (summarizer != null && value != null) {
        // The summarizer receives the formatted result string shown in the result column, not the
        // Number.
        summarizer.addValue(result);
      }
      html.append("<tr>");
      // The row number is i + 1, so the first line prints as 1. With line numbers off, each row
      // has only two cells.
      if (d.checkIsOutputLineNo.isChecked()) {
        html.append("<td style=\"").append(border).append("color:#777\">").append(i + 1).append("</td>");
      }
      // The formula cell's width is the editor-width slider as a percentage, so 60 gives
      // width:60%. The right-aligned result cell takes the rest.
      html.append("<td style=\"").append(border).append("width:").append(d.seekEditorWidth.getProgress()).append("%\">")
          .append(Html.escapeHtml(text)).append("</td><td style=\"").append(border).append("text-align:right\">")
          .append(Html.escapeHtml(result)).append("</td></tr>");
    }
    html.append("</table>");
    // The total paragraph is left out when the summarizer reports that it is empty.
    if (summarizer != null && !summarizer.isEmpty()) {
      html.append("<p style=\"text-align:right\"><b>")
          .append(Html.escapeHtml(NumberFormatter.formatNumber(summarizer.getResult(), context, false))).append("</b></p>");
    }
    return html.append("</body></html>").toString();
  }

  static final class Print implements View.OnClickListener {
    /** Holds the page being laid out until it is handed to the print service. */
    static WebView pending;
    final PrintShowListener owner;
    final DialogInterface dialogInterface;

    Print(PrintShowListener owner, DialogInterface dialogInterface) {
      this.owner = owner;
      this.dialogInterface = dialogInterface;
    }

    @Override
    public void onClick(View view) {
      // getActivity is null once the fragment is detached. Then no page is built, but the options
      // are still saved and the dialog still closes.
      FragmentActivity activity = owner.dialog.getActivity();
      owner.saveOptions();
      if (activity != null) {
        WebView webView = new WebView(activity);
        // Kept in the static field, so the page stays referenced after this handler returns and
        // the dialog is gone.
        pending = webView;
        webView.setWebViewClient(new PageReady(activity, owner.title));
        // The page is loaded as inline data with no base URL, and PageReady's onPageFinished runs
        // when this load ends.
        webView.loadDataWithBaseURL(null, owner.buildHtml(), "text/html", "UTF-8", null);
      }
      dialogInterface.dismiss();
    }
  }

  /** Once the page is laid out, it goes to the print service as one job named after the note. */
  static final class PageReady extends WebViewClient {
    final Context context;
    final String title;

    PageReady(Context context, String title) {
      this.context = context;
      this.title = title;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // If no print service is returned, the page is not printed, and pending is still cleared
      // below.
      PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
      if (printManager != null) {
        // The note title names both the print job and the document adapter. Default attributes are
        // passed, so no paper size or orientation is set here.
        printManager.print(title, view.createPrintDocumentAdapter(title), new PrintAttributes.Builder().build());
      }
      // Cleared only while it still holds this view, so a page started by a later click stays
      // referenced.
      if (Print.pending == view) {
        Print.pending = null;
      }
    }
  }
}
