package calpa.html;

/**
 * Stand-in for the third-party CalHTML renderer (calpa.html), which is not on Maven Central:
 * the display preferences of a {@link CalHTMLPane}. VelviTo only creates them with their defaults.
 */
public class CalHTMLPreferences {
}
