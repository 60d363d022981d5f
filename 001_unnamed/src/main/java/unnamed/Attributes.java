package unnamed;

/** Receives the anchors the user follows. */
public interface Attributes {

   void gotoAnchor(AnchorEvent event);
}
