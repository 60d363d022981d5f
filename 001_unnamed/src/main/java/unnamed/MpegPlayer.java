/*
 * An AWT panel that plays media from a URL and reports what it does to registered PlayerListener
 * objects. open or setUrl gets a ServiceSession from the ConnectionOpener, builds a FrameDecoder
 * from the session's IOD bytes and moves the player from closed to stopped. start then builds a
 * new StreamManager, Scheduler and PlaybackController on the shared Clock and RenderHost, and stop
 * discards them again. Most methods synchronize on the player, and the fire methods walk the
 * listener Vector under that same monitor. Two background threads run alongside: a TimeUpdater
 * that polls time and frame rate, and an optional watcher that acts when playback passes the
 * media's duration.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import player.PlayerControl;
import player.PlayerListener;

public class MpegPlayer extends Panel implements PlayerControl, PlaybackControl, LoopListener, Attributes, Runnable, ComponentListener {

   /**
    * Holds PlayerListener objects; addListener keeps out null and duplicates, and each fire method
    * calls every listener in insertion order.
    */
   public final Vector listeners;
   /**
    * 0 closed, 1 stopped, 2 playing, 3 paused, as getStateName maps them; only setState writes it,
    * so every change reaches the listeners.
    */
   private int state;
   private String mediaUrl;
   private ConnectionOpener loader;
   private Clock clock;
   private RenderHost renderer;
   private ServiceSession source;
   private FrameDecoder decoder;
   private StreamManager presenter;
   private Scheduler sink;
   private PlaybackController controller;
   /**
    * -1 in either dimension means no scene size is known; openInternal and close reset both to -1,
    * and hasPreferredSceneSize checks for values of zero or more.
    */
   private int sceneWidth;
   private int sceneHeight;
   private boolean autoSize;
   private boolean metrics;
   /**
    * Zero means no size was set, and getPreferredSize then defers to the panel default;
    * applySceneSize and setSize write it.
    */
   private int prefWidth;
   private int prefHeight;
   /**
    * Shared by all instances: openInternal sets it to the player that opened last, and close
    * clears it.
    */
   private static MpegPlayer currentPlayer;
   /**
    * The end-of-media watcher; run keeps looping only while this still refers to the running
    * thread.
    */
   private volatile Thread thread;
   private volatile boolean stopRequested;
   /**
    * 0 does nothing at the end, 1 stops, 2 stops and starts again; setPlayerEndAction rejects any
    * other value.
    */
   private volatile int endAction;
   /**
    * True while stop tears playback down, so that tick, setSceneSize and setMetrics ignore calls
    * made during that window.
    */
   private volatile boolean closing;
   /**
    * When not zero, getTime returns this instead of clock time; stop freezes it at the time of
    * stopping, end of media sets it to the duration, and start clears it.
    */
   private long timeOverride;
   private TimeUpdater pump;
   private long startPosition;
   /**
    * Set by seek and cleared by the next start, which then uses a zero preroll.
    */
   private boolean seeking;

   static {
      // Errors from backend setup and preloading are swallowed, so the class still loads and
      // players can be built when either fails.
      try {
         PlayerFactory.initBackends();
      } catch (Throwable ignored) {
         ;
      }

      try {
         Preloader.load();
      } catch (Throwable ignored) {
         ;
      }

   }

   /**
    * The panel starts closed, with no URL, no scene size, auto-sizing and metrics on, and no end
    * action.
    */
   public MpegPlayer() {
      this.listeners = new Vector();
      this.mediaUrl = "";
      this.sceneWidth = -1;
      this.sceneHeight = -1;
      this.autoSize = true;
      this.metrics = true;
      this.endAction = 0;
      this.setup(new Driver());
   }

   /**
    * Called by TimeUpdater whenever the polled time changes; the event reaches listeners under
    * this player's monitor.
    */
   public static void pushTime(MpegPlayer p, long t) {
      p.firePlayerTime(t);
   }

   public static void pushFps(MpegPlayer p, float fps) {
      p.fireActualFps(fps);
   }

   private synchronized void fireActualFps(float fps) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).actualFPS(fps);
      }

   }

   public synchronized void addListener(PlayerListener listener) {
      if(listener != null && !this.listeners.contains(listener)) {
         this.listeners.addElement(listener);
      }

   }

   /**
    * Only anchors that are not local start a GotoAnchorThread for their URL; local anchors are
    * ignored here.
    */
   public void gotoAnchor(AnchorEvent e) {
      AnchorInfo info = e.anchor;
      if(!info.local) {
         new GotoAnchorThread(this, info.url);
      }

   }

   /**
    * False while no session is open, as after close.
    */
   public synchronized boolean canPause() {
      return this.source != null && this.source.isServiceReady();
   }

   public synchronized boolean canSeek() {
      return this.source != null && this.source.isServiceBusy();
   }

   public synchronized boolean canSetVolume() {
      return au.isSupported();
   }

   private synchronized void fireState(int newState) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).changedState(newState);
      }

   }

   /**
    * Does nothing when already closed; otherwise a running presentation is stopped before the
    * session is released and dropped. The pump is halted before renderer and clock are reset, and
    * the method then waits briefly for it to end. Scene size and time override are cleared, and
    * the state returns to 0.
    */
   public synchronized void close() throws IOException {
      if(this.state != 0) {
         if(this.state == 2 || this.state == 3) {
            this.stop();
         }

         this.decoder = null;
         this.source.connectService();
         this.source = null;
         currentPlayer = null;
         if(this.pump != null) {
            this.pump.halt();
         }

         this.renderer.reset();
         this.clock.reset();

         try {
            // The pump checks its flag once per 100 ms sleep, so a 120 ms wait usually spans its
            // last cycle; if it takes longer, close goes on anyway.
            this.pump.join(120L);
         } catch (InterruptedException ignored) {
            ;
         }

         this.pump = null;
         this.timeOverride = 0L;
         this.sceneWidth = -1;
         this.sceneHeight = -1;
         this.setState(0);
         PlayerFactory.shutdownBackend();
         System.gc();
      }
   }

   public synchronized void componentHidden(ComponentEvent e) {
   }

   public synchronized void componentMoved(ComponentEvent e) {
   }

   /**
    * Reports the panel's new size to listeners on each resize.
    */
   public synchronized void componentResized(ComponentEvent e) {
      Dimension size = this.getSize();
      this.firePlayerSize(size.width, size.height);
   }

   public synchronized void componentShown(ComponentEvent e) {
   }

   private synchronized void fireFpsChanged(float fps) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).fpsChanged(fps);
      }

   }

   public synchronized float getActualFPS() {
      return this.renderer.getAlpha();
   }

   public synchronized boolean getAutoSize() {
      return this.autoSize;
   }

   public synchronized long getDuration() {
      return this.source == null?0L:this.source.getServiceDuration();
   }

   /**
    * Reports 0 while closed, without touching the renderer.
    */
   public synchronized float getFPS() {
      return this.state == 0?0.0F:this.renderer.getScale();
   }

   public boolean getMetrics() {
      return this.metrics;
   }

   public synchronized boolean getMute() {
      return au.isMutedStatic();
   }

   public synchronized int getPlayerEndAction() {
      return this.endAction;
   }

   public synchronized Dimension getPreferredSceneSize() {
      return new Dimension(this.sceneWidth, this.sceneHeight);
   }

   public synchronized Dimension getPreferredSize() {
      // A size from setSize or auto-sizing wins; prefWidth of 0 falls back to the panel layout.
      return this.prefWidth != 0?new Dimension(this.prefWidth, this.prefHeight):super.getPreferredSize();
   }

   public Component getRendererComponent() {
      return this;
   }

   public synchronized boolean getScaling() {
      return this.renderer.isVisible();
   }

   public synchronized Dimension getSize() {
      return super.getSize();
   }

   public synchronized double getSpeed() {
      return this.clock.rate;
   }

   public synchronized boolean getSpeedScaling() {
      return this.renderer.isEnabled();
   }

   public synchronized int getState() {
      return this.state;
   }

   public synchronized String getStateName() {
      switch(this.state) {
      case 1:
         return "Stopped";
      case 2:
         return "Playing";
      case 3:
         return "Paused";
      default:
         return "Closed";
      }
   }

   /**
    * During playback this is clock time; after stop or end of media it is the frozen override.
    */
   public synchronized long getTime() {
      return this.timeOverride != 0L?this.timeOverride:this.clock.getParentTime();
   }

   public synchronized double getVolume() {
      return au.getVolumeStatic();
   }

   /**
    * Releases any current media, opens with timeout 1 where open passes 0, and starts. An
    * IOException is swallowed, leaving the player closed with no report to the caller.
    */
   public synchronized void setUrl(String url) {
      try {
         this.stopUrl();
         this.openInternal(url, 1);
         this.start();
      } catch (IOException ignored) {
         ;
      }

   }

   /**
    * True once playing or paused time passes the duration by 100 ms (duration 5000 triggers at
    * getTime 5100), unless a stop is pending. Clearing thread before calling stop makes stopThread
    * skip waiting for this same thread, which would never end, and makes run exit. The override
    * set to the duration carries through stop, so getTime then reports 5000. With endAction 2,
    * start clears the override and builds a new watcher, since thread is null.
    */
   private final synchronized boolean checkEndOfMedia() {
      if(!this.stopRequested && this.hasDuration() && this.getState() != 0 && this.getState() != 1 && this.getTime() >= this.getDuration() + 100L) {
         if(this.endAction != 0) {
            this.thread = null;
            this.timeOverride = this.getDuration();
            this.stop();
            if(this.endAction == 2) {
               try {
                  this.start();
               } catch (Exception ignored) {
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Listeners always hear the new size, -1 values included, but auto-sizing only applies when
    * both values are zero or more. A Window parent is hidden, packed to the new preferred size and
    * shown again; any other parent gets an explicit size only when both values are positive, and
    * is then revalidated.
    */
   private final synchronized void applySceneSize(int w, int h) {
      this.sceneWidth = w;
      this.sceneHeight = h;
      this.firePreferSize(w, h);
      if(this.autoSize && w >= 0 && h >= 0) {
         this.prefWidth = w;
         this.prefHeight = h;
         Container parent = this.getParent();
         if(parent instanceof Window) {
            Window window = (Window)parent;
            window.hide();
            window.pack();
            window.pack();
            window.show();
         } else if(parent != null) {
            if(this.prefWidth > 0 && this.prefHeight > 0) {
               this.setSize(this.prefWidth, this.prefHeight);
            }

            parent.validate();
            this.validate();
         }
      }

   }

   private final synchronized void applyMetrics(boolean m) {
      this.metrics = m;
      this.fireMetricsChanged(m);
   }

   /**
    * True only while an open session reports a service.
    */
   public synchronized boolean hasDuration() {
      return this.source != null && this.source.hasService();
   }

   /**
    * Needs an open session as well as both scene dimensions set.
    */
   public synchronized boolean hasPreferredSceneSize() {
      return this.source == null?false:this.sceneWidth >= 0 && this.sceneHeight >= 0;
   }

   /**
    * The player listens to its own resize events, and the renderer reports back to it through the
    * LoopListener interface. The renderer's canvas fills the centre of the panel. The state starts
    * at 0, which also tells any listeners already registered.
    */
   private synchronized void setup(ConnectionFactory f) {
      this.addComponentListener(this);
      this.setBackground(Color.black);
      this.loader = new ConnectionOpener(f);
      this.clock = new Clock();
      this.clock.clear();
      this.renderer = new GameLoop(this.clock);
      this.renderer.setListener(this);
      this.setLayout(new BorderLayout());
      this.add("Center", this.renderer.getCanvas());
      this.setState(0);
   }

   public synchronized boolean isListener(PlayerListener listener) {
      return this.listeners.contains(listener);
   }

   private synchronized void fireMuteChanged(boolean m) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).muteChanged(m);
      }

   }

   /**
    * Opens without starting; unlike setUrl it passes timeout 0 and lets IOException reach the
    * caller.
    */
   public void open(String url) throws IOException, IllegalStateException {
      this.openInternal(url, 0);
   }

   /**
    * Needs a non-null URL (otherwise NullPointerException) and a closed player (otherwise
    * IllegalStateException). The session's IOD bytes are parsed into the decoder; a ParseException
    * resets the renderer and comes back as an IOException, and the state stays 0. On success a new
    * TimeUpdater begins polling at once, because its constructor starts the thread, and the state
    * becomes 1.
    */
   private synchronized void openInternal(String url, int timeoutMs) throws IOException, IllegalStateException {
      if(url == null) {
         throw new NullPointerException();
      } else if(this.state != 0) {
         throw new IllegalStateException();
      } else {
         this.sceneWidth = -1;
         this.sceneHeight = -1;
         this.source = this.loader.open(url, timeoutMs);
         this.renderer.pause();

         try {
            byte[] iod = this.source.fetchIod();
            this.decoder = new FrameDecoder(iod, iod.length);
         } catch (ParseException ex) {
            this.renderer.reset();
            throw new IOException(ex.toString());
         }

         if(this.startPosition > 0L) {
            try {
               this.source.setBandwidth(this.startPosition);
            } catch (IOException ignored) {
               ;
            }
         }

         if(currentPlayer == null) {
            ;
         }

         if(false) {
            System.out.println("Panic: multiple players cause conflict with MPEG-J");
         }

         currentPlayer = this;
         this.pump = new TimeUpdater();
         this.setState(1);
         // Compares references, so passing the same String object again fires no urlChanged, while
         // an equal but distinct String does.
         if(url != this.mediaUrl) {
            this.mediaUrl = url;
            this.fireUrlChanged(url);
         }

         PlayerFactory.releaseBackend();
      }
   }

   /**
    * Already paused is a no-op; any state other than playing, or a session that refuses pausing,
    * throws. The clock is paused before the state becomes 3.
    */
   public synchronized void pause() throws IOException, IllegalStateException {
      if(this.state == 3) {
         ;
      } else if(this.state != 2) {
         throw new IllegalStateException();
      } else if(!this.canPause()) {
         throw new IllegalStateException();
      } else {
         this.renderer.start();
         this.source.startService();
         this.clock.pause();
         this.setState(3);
      }
   }

   private synchronized void fireRequestWhenClosed() {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).playRequestWhenClosed();
      }

   }

   /**
    * Returns false only on IOException from closing or opening; IllegalStateException still
    * reaches the caller.
    */
   public synchronized boolean playUrl(String url) {
      try {
         this.stopUrl();
         this.open(url);
         this.start();
         return true;
      } catch (IOException ex) {
         return false;
      }
   }

   /**
    * Returns false while stop is running, so run sleeps instead of checking the end during
    * teardown.
    */
   private final boolean tick() {
      return this.closing?false:this.checkEndOfMedia();
   }

   private synchronized void firePlayerSize(int w, int h) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).playerSize(w, h);
      }

   }

   private synchronized void firePlayerTime(long time) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).playerTime(time);
      }

   }

   private synchronized void firePreferSize(int w, int h) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).preferSize(w, h);
      }

   }

   public synchronized void removeListener(PlayerListener listener) {
      this.listeners.removeElement(listener);
   }

   /**
    * Already playing is a no-op; only a paused player can resume, and the clock gets its rate
    * again before the state becomes 2.
    */
   public synchronized void resume() throws IOException, IllegalStateException {
      if(this.state == 2) {
         ;
      } else if(this.state != 3) {
         throw new IllegalStateException();
      } else {
         this.renderer.stop();
         this.source.stopService();
         this.clock.reapplyRate();
         this.setState(2);
      }
   }

   /**
    * Checks for the end every 50 ms; after a true result it loops again at once, and normally ends
    * because the thread field has changed.
    */
   public void run() {
      while(!this.stopRequested && this.thread == Thread.currentThread()) { // a repeat starts a new watcher
         if(!this.tick()) {
            try {
               Thread.sleep(50L);
            } catch (InterruptedException ignored) {
               ;
            }
         }
      }

   }

   private synchronized void fireScalingChanged(boolean value) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).scalingChanged(value);
      }

   }

   /**
    * Throws while closed or when the session refuses seeking. A stopped player only moves its
    * position and keeps the seeking flag for its next start. A paused player goes through stop,
    * start and pause, ending paused at the new time; a playing one ends playing.
    */
   public synchronized void seek(long time) throws IOException, IllegalStateException {
      if(this.state == 0) {
         throw new IllegalStateException();
      } else if(!this.canSeek()) {
         throw new IllegalStateException();
      } else {
         int was = this.state; // the service starts its channels at the new time as they open: a running presentation opens them anew
         if(was != 1) {
            this.stop();
         }
         this.source.seekService(time);
         this.clock.seek(time);
         this.seeking = true; // the next start resumes at the new time at once, without the preroll
         if(was != 1) {
            this.start();
         }
         if(was == 3) {
            this.pause();
         }
      }
   }

   public synchronized void setAutoSize(boolean autosize) {
      this.autoSize = autosize;
   }

   public void setSceneSize(int width, int height) {
      if(!this.closing) {
         this.applySceneSize(width, height);
      }
   }

   /**
    * Passes the value to the renderer and reports it to listeners as given.
    */
   public synchronized void setFPS(float preferredFps) {
      this.renderer.setScale(preferredFps);
      this.fireFpsChanged(preferredFps);
   }

   public void setMetrics(boolean value) {
      if(!this.closing) {
         this.applyMetrics(value);
      }
   }

   public synchronized void setMute(boolean value) {
      au.setMutedStatic(value);
      this.fireMuteChanged(value);
   }

   /**
    * 0 stops any watcher; 1 and 2 start one if startThread's conditions hold, so setting them
    * before playback has no effect until start calls startThread.
    */
   public synchronized void setPlayerEndAction(int action) {
      switch(action) {
      case 0:
         this.endAction = action;
         this.stopThread();
         break;
      case 1:
         this.endAction = action;
         this.startThread();
         break;
      case 2:
         this.endAction = action;
         this.startThread();
         break;
      default:
         throw new IllegalArgumentException();
      }

   }

   public synchronized void setScaling(boolean value) {
      this.renderer.setEnabled(value);
      this.fireScalingChanged(value);
   }

   /**
    * Non-positive sizes are ignored entirely; positive ones also become the preferred size.
    */
   public synchronized void setSize(int width, int height) {
      if(width > 0 && height > 0) {
         this.prefWidth = width;
         this.prefHeight = height;
         super.setSize(width, height);
      }

   }

   public synchronized void setSpeed(double preferredSpeed) {
      this.clock.setRate(preferredSpeed);
      this.fireSpeedChanged(preferredSpeed);
   }

   public synchronized void setSpeedScaling(boolean value) {
      this.renderer.setFullscreen(value);
      this.fireSpeedScalingChanged(value);
   }

   /**
    * Listeners hear every call, even when the state does not change.
    */
   private synchronized void setState(int s) {
      this.state = s;
      au.controlAll(this.state);
      this.fireState(this.state);
   }

   public synchronized void setVolume(double level) {
      au.setVolumeStatic((float)level);
      this.fireVolumeChanged(level);
   }

   private synchronized void fireSpeedChanged(double speed) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).speedChanged(speed);
      }

   }

   private synchronized void fireSpeedScalingChanged(boolean value) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).speedScalingChanged(value);
      }

   }

   /**
    * While closed no exception is thrown: listeners get playRequestWhenClosed instead. From
    * stopped, each start builds new presenter, scheduler and controller objects on the reset
    * clock; stop drops them again. Playing or paused throws IllegalStateException.
    */
   public synchronized void start() throws IOException, IllegalStateException {
      if(this.state == 0) {
         this.fireRequestWhenClosed();
      } else if(this.state != 1) {
         throw new IllegalStateException();
      } else {
         System.gc();
         this.clock.reset();
         this.timeOverride = 0L;
         this.renderer.pause();
         this.presenter = new StreamManager(this.clock);
         // After a seek the preroll is zero, so playback resumes at the sought time at once;
         // otherwise the StreamManager default is kept.
         this.presenter.preroll = this.seeking ? 0L : this.presenter.preroll;
         this.seeking = false;
         this.sink = new Scheduler(this.renderer.getState(), this.presenter, this);
         this.source.setStarted(true);
         this.controller = new PlaybackController(this.decoder, this.source, this.presenter, this.sink);
         this.source.pauseService();
         this.setState(2);
         this.startThread();
      }
   }

   /**
    * A watcher starts only while playing or paused, with a positive known duration, an end action
    * set and no watcher already running.
    */
   private synchronized void startThread() {
      if(this.getState() != 0 && this.getState() != 1 && this.hasDuration() && this.getDuration() > 0L && this.endAction != 0 && this.thread == null) {
         this.stopRequested = false;
         this.thread = new Thread(this);
         this.thread.start();
      }

   }

   /**
    * Needs a session that allows pausing; the clock then advances by one update.
    */
   public synchronized void step(long time) throws IOException, IllegalStateException {
      if(!this.canPause()) {
         throw new IllegalStateException();
      } else {
         this.clock.onUpdate();
      }
   }

   /**
    * Stopped is a no-op and closed throws. closing stays true for the whole teardown. The time is
    * frozen first so getTime stays steady, then the watcher is stopped before the session closes.
    * Every failure is swallowed, so cleanup always continues to state 1. renderer.resume runs
    * again outside the try, so it happens even when an earlier step threw.
    */
   public synchronized void stop() throws IllegalStateException {
      if(this.state == 1) {
         ;
      } else if(this.state == 0) {
         throw new IllegalStateException();
      } else {
         this.closing = true;

         try {
            this.timeOverride = this.getTime();
            this.stopThread();

            try {
               this.source.closeService();
            } catch (Exception ignored) {
               ;
            }

            this.controller.close();
            this.renderer.resume();
            this.clock.stop();
         } catch (Exception ignored) {
            ;
         }

         this.renderer.resume();
         this.controller = null;
         this.sink = null;
         this.presenter = null;
         this.clock.reset();
         this.setState(1);
         System.gc();
         this.closing = false;
      }
   }

   /**
    * Blocks until the watcher has ended. checkEndOfMedia clears thread before calling stop, so a
    * watcher never waits here on itself.
    */
   private synchronized void stopThread() {
      this.stopRequested = true;
      if(this.thread != null) {
         while(this.thread.isAlive()) {
            try {
               this.wait(50L); // lets a watcher waiting for the monitor in checkEndOfMedia go on and end
            } catch (InterruptedException ignored) {
               ;
            }
         }

         this.thread = null;
      }

   }

   /**
    * Playing or paused goes through stop and then close; stopped goes straight to close; closed
    * does nothing. Returns false only when close throws IOException.
    */
   public synchronized boolean stopUrl() {
      try {
         if(this.state == 3 || this.state == 2) {
            this.stop();
         }

         if(this.state == 1) {
            this.close();
         }

         return true;
      } catch (IOException ex) {
         return false;
      }
   }

   private synchronized void fireUrlChanged(String url) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).urlChanged(url);
      }

   }

   private synchronized void fireMetricsChanged(boolean m) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).usingMetrics(m);
      }

   }

   private synchronized void fireVolumeChanged(double volume) {
      Enumeration e = this.listeners.elements();

      while(e.hasMoreElements()) {
         ((PlayerListener)e.nextElement()).volumeChanged(volume);
      }

   }

   // Reports playback time and actual frame rate to the listeners every 100 ms until halted.
   private class TimeUpdater extends Thread {
      /**
       * The player whose time and frame rate are polled.
       */
      private final MpegPlayer owner;
      public volatile boolean running;
      public long lastTime;
      public float lastFps;

      {
         // The thread starts during construction, so creating a TimeUpdater is enough to begin
         // polling.
         this.owner = MpegPlayer.this;
         this.begin();
      }

      private void begin() {
         this.running = true;
         this.start();
      }

      /**
       * Only clears the flag; the loop ends after its current sleep and then sends the final
       * reports.
       */
      public void halt() {
         this.running = false;
      }

      public void run() {
         try {
            while(this.running) {
               long time = this.owner.getTime();
               // Only changes are sent; lastTime starts at 0, so a first reading of 0 is not
               // reported.
               if(time != this.lastTime) {
                  this.lastTime = time;
                  MpegPlayer.pushTime(this.owner, time);
               }

               float fps = this.owner.getActualFPS();
               if(fps != this.lastFps) {
                  this.lastFps = fps;
                  MpegPlayer.pushFps(this.owner, fps);
               }

               Thread.sleep(100L);
            }

            // After a normal halt listeners get a time of 0 and a rate of 0; an interrupt during
            // sleep skips both.
            MpegPlayer.pushTime(this.owner, 0L);
            MpegPlayer.pushFps(this.owner, 0.0F);
         } catch (InterruptedException ignored) {
            ;
         }

      }
   }
}
