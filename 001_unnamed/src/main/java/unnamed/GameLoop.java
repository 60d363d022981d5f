/*
 * Runs a scene controller and a stream controller on a background thread that polls a clock and
 * paces frames. pause() clears the paused flag and starts the thread if none is held, resume()
 * sets the flag and waits for the loop to report idle, and reset() asks the loop to end and joins
 * it. The volatile flags are how these callers and the loop talk to each other. A frame with a new
 * clock time commits scene changes, hands the time to the renderer, waits until the scene can undo
 * and then syncs; the rest of the frame time is slept.
 */
package unnamed;

import java.awt.Canvas;

public class GameLoop implements RenderHost, Runnable {
  private StreamController renderer;
  private SceneController state;
  private LoopListener listener;
  private Thread thread;
  private volatile boolean stopRequested;
  private Clock host;
  private volatile boolean paused;        // if we are paused
  private volatile boolean idle;          // if we are paused while thread is running
  private volatile boolean dirty;         // if to clear queue on frames without a new clock time
  private float fps = -1;                 // desired frames at second (negative disables)
  private long frameTime = 33;
  private long targetFrameMs = 33;        // in milliseconds

  public GameLoop(Clock host)
  {
    this.host = host;

    // main renderer and controller
    state = new SceneController();
    renderer = new StreamController(this, true, state, host);
    state.viewer = renderer;
  }

  /**
   * Polls with 50 ms joins until the thread has ended, ignoring interrupts.
   */
  public void reset()
  {
    if (thread != null) {
      stopRequested = true;

      // wait for thread to stop
      while (thread.isAlive()) {
        try {
          thread.join(50);
        } catch (InterruptedException e) {
          // do nothing
        }
      }
      thread = null;
    }

    return;
  }

  public float getAlpha()
  {
    return state.getZoom();
  }

  public Canvas getCanvas()
  {
    return state.renderQueue;
  }

  public float getScale()
  {
    return fps;
  }

  public StreamControl getState()
  {
    return renderer;
  }

  public boolean isVisible()
  {
    return state.isAnimating();
  }

  public boolean isEnabled()
  {
    return state.hasGrid();
  }

  public void start()
  {
    dirty = true;
  }

  /**
   * Locks on the renderer, which the constructor stored as state.viewer, so the readiness check,
   * the scene update and the gate release run as one step.
   */
  private void syncState()
  {
    synchronized (state.viewer) {
      boolean ready = renderer.isReady();
      state.update(ready);
      renderer.releaseGate();
    }
  }

  public void stop()
  {
    dirty = false;
    return;
  }

  public void run()
  {
    long lastTime = 0;
    
    state.clearQueue();
    while (!stopRequested) {
      // check if we are paused
      if (paused) {
        state.clearQueue();
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          // do nothing
        }

        if (state.canRedo()) {
          syncState();
        }
        // With lastTime 0, the next unpaused pass treats the clock as new unless it reads exactly
        // 0; idle lets resume() stop waiting.
        lastTime = 0; // clear old time
        idle = true;
      } else {
        long startTime = System.currentTimeMillis();
        long polledTime = renderer.getClockTime();
        if (polledTime != lastTime) {
          lastTime = polledTime;
          state.commitChanges();
          renderer.reportTime(polledTime);
          renderer.flushTimer();
          renderer.setRate((double) polledTime);
          renderer.reportTime(polledTime);
          renderer.updateTime(polledTime);
          // Stops waiting on a stop or pause request, so reset() and resume() are not held here.
          while (!state.canUndo() && !stopRequested && !paused) {
            try {
              Thread.sleep(5);
            } catch (InterruptedException e) {
              // do nothing
            }
          }
          syncState();
        } else {
          // dirty is set by start() and cleared by stop(), pause() and resume().
          if (dirty) {
            state.clearQueue();
          }
          
          if (state.canRedo())
            syncState();
        }
        
        try {
          // Paced sleeps apply when there is a target rate, a pending reload or no single
          // selection; otherwise the loop polls every 5 ms.
          if (renderer.needsReload() || !state.hasSingleSelection() || fps > 0.0F) {
            long elapsed = System.currentTimeMillis() - startTime;
            
            if (fps > 0.0F) {
              if (elapsed < frameTime) {
                long remaining;
                do {
                  remaining = frameTime - elapsed;
                  // Sleeps in 30 ms slices while more than 60 ms remain, so a pause can break out,
                  // and while more than 100 ms remain pending redo work is still synced; at fps
                  // 20, frameTime is 50, and after 12 ms spent a single 38 ms sleep follows.
                  Thread.sleep(remaining > 60L ? 30L : remaining);
                  if (remaining > 100L && state.canRedo())
                    syncState();
                  if (paused)
                    break;
                  elapsed = System.currentTimeMillis() - startTime;
                } while (!(elapsed >= frameTime || stopRequested));
              } else {
                Thread.sleep(5L);
              }
            } else if (elapsed < frameTime) {
              // Without a target rate the default 33 ms period is filled; an overrun sleeps 5 ms
              // and an exact hit does not sleep at all.
              Thread.sleep(frameTime - elapsed);
            } else if (elapsed > frameTime) {
              Thread.sleep(5L);
            }
          } else {
            Thread.sleep(5L);
          }
        } catch(InterruptedException e) {}        

        idle = false;
      }
    }

    renderer.stop();
    syncState();
    
    try{ Thread.sleep(25); } catch(InterruptedException e) {};
  }
  
  public void setListener(LoopListener listener)
  {
    this.listener = listener;
  }

  public void setSize(int x, int y)
  {
    if (listener != null) {
      listener.setSceneSize(x, y);
    }
    return;
  }

  public void setScale(float f)
  {
    // A rate of 20 gives frameTime 50 ms; zero or below restores the 33 ms default.
    if (f > 0.0f) {
      fps = f;
      frameTime = (long)(1000.0 / f);
    } else {
      // disable desired fps and reset to default
      fps = -1.0f;
      frameTime = 33;
      targetFrameMs = 33;
    }
  }

  public void setVisible(boolean b)
  {
    if (listener != null) {
      listener.setMetrics(b);
    }
  }

  public void setEnabled(boolean b)
  {
    state.setShowGrid(b);
    return;
  }

  public void setFullscreen(boolean b)
  {
    state.setSnap(b);
    return;
  }

  /**
   * A thread is created only when none is held, so repeated calls do not start a second loop.
   */
  public void pause()
  {
    renderer.reopen();
    dirty = false;
    paused = false;
    if (thread == null) {
      stopRequested = false;
      thread = new Thread(this);
      thread.start();
    }
    
    return;
  }

  public void resume()
  {
    dirty = false;
    paused = true;

    if (thread != null) {
      // wait for thread to reach pause state
      while (!idle && thread.isAlive()) {
        try {
          Thread.sleep(50); // ms
        } catch (InterruptedException x) {
          // do nothing
        }
      }

      if (!thread.isAlive()) {
        // clear variable if it is actually dead
        thread = null;
      }
    }

    renderer.reset();
    return;
  }
}
