/*
 * Turns Java source read from a URL into an HTML page inside a pre block. One regex finds
 * comments, string or char literals and keywords in a single left-to-right pass. The text between
 * matches is copied escaped, and each match is wrapped in markup for its kind. If the URL can't be
 * read, the result is an HTML page showing the URL and the exception instead.
 */
package velvito.utilities;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java source as HTML: comments green, strings blue, keywords bold.
 */
public class CodeViewer {
    /**
     * Group 1 matches line and block comments, group 2 string and char literals with backslash
     * escapes, and group 3 whole-word keywords. Matches are found left to right, so a comment or
     * literal that starts earlier consumes any keyword inside it, and that keyword is never
     * bolded.
     */
    private static final Pattern TOKENS = Pattern.compile(
            "(//[^\n]*|/\\*(?s:.*?)\\*/)|(\"(?:\\\\.|[^\"\\\\\n])*\"|'(?:\\\\.|[^'\\\\\n])*')|\\b(abstract|boolean|break|byte|case|catch"
            + "|char|class|continue|default|do|double|else|extends|final|finally|float|for|if|implements|import"
            + "|instanceof|int|interface|long|new|null|package|private|protected|public|return|short|static"
            + "|super|switch|synchronized|this|throw|throws|true|false|try|void|while)\\b");

    public static String showJavaCode(URL url) {
        String code;
        try (InputStream in = url.openStream()) {
            code = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception exc) {
            return "<html><body>" + url + ": " + exc + "</body></html>";
        }
        StringBuffer html = new StringBuffer("<html><body><pre>");
        Matcher m = TOKENS.matcher(code);
        int last = 0;
        while (m.find()) {
            html.append(escape(code.substring(last, m.start())));
            String token = escape(m.group());
            // A match that is neither a comment nor a literal can only be a keyword, so the last
            // branch needs no group test.
            html.append(m.group(1) != null ? "<font color=\"#008000\">" + token + "</font>"
                    : m.group(2) != null ? "<font color=\"#0000c0\">" + token + "</font>" : "<b>" + token + "</b>");
            last = m.end();
        }
        // The tail after the last match is escaped as well; if nothing matched, that tail is the
        // whole code.
        return html.append(escape(code.substring(last))).append("</pre></body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
