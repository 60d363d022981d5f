package unnamed;

/** The compositor's state of a Sound2D node. */
public final class SimpleTextLayer extends TextLayer {

   public final TripleNode node;

   public SimpleTextLayer(TripleNode node) {
      this.node = node;
   }
}
