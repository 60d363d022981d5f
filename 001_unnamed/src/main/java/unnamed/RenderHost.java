/*
 * Contract for a host that draws on an AWT Canvas and drives a loop through start, stop, pause and
 * resume, with size, scale, alpha, visibility, enabled and fullscreen controls.
 */
package unnamed;

import java.awt.Canvas;

public interface RenderHost {

    void reset();

    float getAlpha();

    Canvas getCanvas();

    float getScale();

    StreamControl getState();

    boolean isVisible();

    boolean isEnabled();

    void start();

    void stop();

    void setListener(LoopListener listener);

    void setSize(int width, int height);

    void setScale(float scale);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setFullscreen(boolean mode);

    void pause();

    void resume();
}
