package velvito.extension.calpane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;

import calpa.html.CalHTMLPane;
import calpa.html.CalHTMLPreferences;
import calpa.html.DefaultCalHTMLObserver;

import velvito.Location;

/**
 * HTML shown in a CalHTML pane: an HTML file of the lesson, or HTML text in given colours.
 */
public class HtmlPane {

  /**
   * @param fileName the HTML file, relative to the lesson directory
   * @param fonts    {font name, size} of the text, or null
   * @param showBar  whether the pane has scroll bars
   */
  public static Component getHtmlPane(String fileName, String[] fonts, boolean showBar) {
    CalHTMLPane pane = newPane();
    pane.setScrollBarPolicy(showBar ? CalHTMLPane.SCROLLBARS_AS_NEEDED : CalHTMLPane.SCROLLBARS_NEVER);
    if (fonts != null && fonts.length > 1)
      pane.setFont(new Font(fonts[0], Font.PLAIN, Integer.parseInt(fonts[1].trim())));
    try {
      pane.showHTMLDocument(new URL(Location.getOCntDirectory(), fileName));
    } catch (MalformedURLException e) {
      pane.showHTMLDocument(fileName + ": " + e.getMessage());
    }
    return pane;
  }

  /** the HTML text in a pane of the given size */
  public static JComponent getCalPanel(String html, int width, int height, Color foreground, Color background) {
    CalHTMLPane pane = getCalPane(html, foreground, background);
    pane.setPreferredSize(new Dimension(width, height));
    return pane;
  }

  /** the HTML text in a pane with the given text and background colours */
  public static CalHTMLPane getCalPane(String html, Color foreground, Color background) {
    CalHTMLPane pane = newPane();
    pane.setForeground(foreground);
    pane.setBackground(background);
    pane.showHTMLDocument(html);
    return pane;
  }

  private static CalHTMLPane newPane() {
    return new CalHTMLPane(new CalHTMLPreferences(), new DefaultCalHTMLObserver(), null);
  }
}
