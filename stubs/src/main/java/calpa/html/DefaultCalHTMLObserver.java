package calpa.html;

/**
 * Stand-in for the third-party CalHTML renderer (calpa.html), which is not on Maven Central:
 * the default observer of a {@link CalHTMLPane}, which takes no action on the pane's events.
 */
public class DefaultCalHTMLObserver {
}
