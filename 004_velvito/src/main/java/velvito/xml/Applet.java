package velvito.xml;

/**
 * Base class of the content applets: an XMLComponent under its older name.
 */
public abstract class Applet extends XMLComponent {
}
