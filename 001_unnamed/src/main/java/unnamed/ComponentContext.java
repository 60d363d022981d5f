package unnamed;

/**
 * What a decoder hands its output to (a renderer, the audio renderer, a
 * command queue): set up with the decoder's configuration and itself, then
 * per access unit prepareFrame before waiting for its time and flip at it.
 */
public interface ComponentContext {

   void setup(Object config, Object source);

   void setListener(Output output);

   void prepareFrame();

   void flip();
}
