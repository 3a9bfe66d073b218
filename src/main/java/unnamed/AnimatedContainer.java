/*
 * Groups up to ten layers into one movable, sortable unit with a shared position and a hit area.
 * Callers add layers, then call update once per frame. It refreshes each layer, ends the appear
 * animation once every element plays, and advances any move started by animateTo. It returns 2 on
 * the frame a move or a flagged completion finishes. Item bounds, unioned by updateBounds, stay
 * relative to position, and the hit methods add position back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public abstract class AnimatedContainer {
  private Layer[] items;
  private int itemCount;
  protected int order;
  protected String caption = "";
  protected boolean dirty;
  protected boolean animating;
  protected ImageView leadToken;
  private boolean enabled = true;
  protected boolean visible = true;
  protected boolean done;
  protected int depth;
  protected Vector queue = new Vector();
  /**
   * Recorded at animateTo; if it differs at update time, e.g. after the cleaning routine sets it
   * to 0, the move steps linearly over totalSteps frames instead of following the timed arc.
   */
  private static int generation;
  private int generationAtStart;
  protected boolean moving;
  private double bounceHeight;
  private int startX;
  private int startY;
  private int targetX;
  private int targetY;
  private double curveA;
  private double curveB;
  private double spanX;
  private int totalSteps = 30;
  private int stepIndex;
  private long startTime;
  private long duration;
  private boolean completePending;
  private Position position;
  private Position bounds;
  protected int spacing;

  static {
    MultiME.classLoaded("do");
    generation = 1;
  }

  public AnimatedContainer() {
    this.spacing = 0;
    this.position = new Position();
    this.bounds = new Position();
    // Fixed ten slots; an eleventh addItem throws ArrayIndexOutOfBoundsException.
    this.items = new Layer[10];
    this.position.setSize(30, 30);
  }

  public final Layer addItem(Layer item) {
    this.items[this.itemCount] = item;
    this.itemCount++;
    Layer first = this.items[0];
    // leadToken always tracks element 0 of the first layer and is recomputed on every add.
    this.leadToken = first == null ? null : first.getElement(0);
    this.updateBounds();
    return item;
  }

  public final boolean isDone() {
    return this.done;
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
  }

  public final int getDepth() {
    return this.depth;
  }

  public final void setOrder(int order) {
    this.order = order;
  }

  public final int getOrder() {
    return this.order;
  }

  public void setCaption(String caption) {
    this.caption = Font.normalize(caption);
  }

  public final String getCaption() {
    return this.caption;
  }

  public void paint(Graphics g, int x, int y) {
    // Draws from last to first so items[0] ends up on top; each item is offset by the caller's
    // origin plus this container's position.
    for (int i = this.itemCount - 1; i >= 0; --i) {
      this.items[i].paint(g, x + this.position.getX(), y + this.position.getY());
    }

  }

  public void clearItems() {
    for (int i = 0; i < this.itemCount; ++i) {
      this.items[i] = null;
    }

    this.itemCount = 0;
  }

  // returns 2 once a move has finished, else 0
  public int update() {
    boolean busy = false;

    for (int i = 0; i < this.itemCount; ++i) {
      this.items[i].refreshLayout();
      // busy is set when a layer has no elements or any element is not yet playing; that break
      // also ends the outer loop, so later items skip refreshLayout this frame.
      if (this.animating && !busy) {
        int count = this.items[i].getElementCount();
        if (count == 0) {
          busy = true;
          break;
        }

        for (int j = 0; j < count; ++j) {
          if (!this.items[i].getElement(j).isPlaying()) {
            busy = true;
          }
        }
      }
    }

    if (this.animating) {
      this.animating = busy;
      // Bounds are recomputed when the animation ends, since layers may have changed size.
      if (!busy) {
        this.updateBounds();
      }
    }

    if (this.moving) {
      int step;
      if (this.generationAtStart == generation) {
        long elapsed = System.currentTimeMillis() - this.startTime;
        // t is the horizontal distance covered, linear in elapsed time; the arc a*t*t+b*t is
        // subtracted because screen y grows downward.
        double t = this.spanX * elapsed / this.duration;
        int x = this.startX + (int)t;
        int y = this.startY - (int)(this.curveA * t * t + this.curveB * t);
        this.position.setPosition(x, y);
        ++this.stepIndex;
        if (elapsed >= this.duration) {
          this.finishMove();
          step = 2;
        } else {
          step = 0;
        }
      } else {
        // Linear interpolation from stepIndex 1 up to totalSteps (30), one step per update,
        // landing on the target.
        int xn = this.startX + this.stepIndex * (this.targetX - this.startX) / this.totalSteps;
        int yn = this.startY + this.stepIndex * (this.targetY - this.startY) / this.totalSteps;
        this.position.setPosition(xn, yn);
        if (this.stepIndex >= this.totalSteps) {
          this.finishMove();
          step = 2;
        } else {
          this.stepIndex++;
          step = 0;
        }
      }

      if (step != 0) {
        return step;
      }
    }

    // Reports a completion flagged by animateTo or jumpToX once, then clears the flag.
    if (this.completePending) {
      this.completePending = false;
      return 2;
    }

    return 0;
  }

  public final boolean isAnimating() {
    return this.animating;
  }

  public final void markDirty(boolean processed) {
    this.dirty = true;
  }

  public final void refresh() {
    // Waits while any layer is still dirty; once none is, marks all clean and starts the appear
    // animation that update watches.
    if (this.dirty) {
      int i = 0;

      for(int count = this.itemCount; i < count; ++i) {
        if (this.items[i].isDirty()) {
          return;
        }
      }

      for(i = 0; i < this.itemCount; ++i) {
        this.items[i].markClean();
      }

      this.dirty = false;
      this.animating = true;
    }
  }

  // sorts by key, then items with equal keys by priority
  public final void sortItems() {
    // First pass brings the largest remaining sort key to each slot and counts each run of equal
    // keys; second pass orders runs of two or more by descending priority. Example: keys 1,3,3
    // become 3,3,1 with counts 2,1, then the two 3s order by priority.
    if (this.itemCount < 2) {
    } else {
      int prev = 0;
      int[] counts = new int[this.itemCount];
      int groupCount = 0;

      for(int i = 0; i < this.itemCount; ++i) {
        int key = this.items[i].getSortKey();

        int j;
        for(j = i + 1; j < this.itemCount; ++j) {
          int otherKey = this.items[j].getSortKey();
          if (otherKey > key) {
            Layer temp = this.items[j];
            this.items[j] = this.items[i];
            this.items[i] = temp;
            key = otherKey;
          }
        }

        if (i > 0 && key != prev) {
          ++groupCount;
        }

        ++counts[groupCount];
        prev = key;
      }

      int start = 0;
      int group = 0;

      while(true) {
        if (start < this.itemCount) {
          if (counts[group] >= 2) {
            int end = start + counts[group];

            int k;
            for(k = start; k < end; ++k) {
              int pri = this.items[k].getPriority();

              int l;
              for(l = k + 1; l < end; ++l) {
                int otherPri = this.items[l].getPriority();
                if (otherPri > pri) {
                  Layer temp = this.items[l];
                  this.items[l] = this.items[k];
                  this.items[k] = temp;
                  pri = otherPri;
                }
              }
            }
          }

          start += counts[group];
          ++group;
          continue;
        }

        return;
      }
    }
  }

  public final void collectUrls(Vector urls) {
    // Holds the vector's lock while adding the distinct non-null source names of every element in
    // every layer.
    synchronized(urls) {
      int i = 0;

      for(int n = this.itemCount; i < n; ++i) {
        Layer layer = this.items[i];
        int j = 0;

        for(int m = layer.getElementCount(); j < m; ++j) {
          ImageView elem = layer.getElement(j);
          String url = elem.getSourceName();
          if (url != null && urls.indexOf(url) < 0) {
            urls.addElement(url);
          }
        }
      }

    }
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public boolean hasPending() {
    return !this.queue.isEmpty();
  }

  public final void animateTo(int targetX, int targetY, int gravity, int duration) {
    // A move in progress is snapped to its old target and flagged, so the next update still
    // reports it finished.
    if (this.moving) {
      this.completePending = true;
      this.finishMove();
    }

    if (targetX == this.position.getX() && targetY == this.position.getY()) {
    } else {
      this.completePending = false;
      this.startX = this.position.getX();
      this.startY = this.position.getY();
      this.targetX = targetX;
      this.targetY = targetY;
      this.duration = duration;
      // A negative duration means 600 ms; an unchanged target starts no move.
      if (this.duration < 0L) {
        this.duration = 600L;
      }

      this.bounceHeight = gravity;
      this.spanX = this.targetX - this.startX;
      // Negative gravity derives the arc height from the horizontal span: spans above 40 use 40,
      // others half; e.g. span 30 gives 15, span 60 gives 40.
      if (this.bounceHeight < 0.0) {
        this.bounceHeight = Math.abs(this.spanX);
        if (this.bounceHeight > 40.0) {
          this.bounceHeight = 40.0;
        } else {
          this.bounceHeight /= 2.0;
        }
      }

      this.stepIndex = 1;
      // h is the peak height above the start, at least 0.1; dy is negated so positive means the
      // target is higher on screen, and h then grows by dy so the peak clears it.
      double h = this.bounceHeight < 0.1 ? 0.1 : this.bounceHeight;
      double dx = (double)this.targetX - (double)this.startX;
      double dy = this.targetY - this.startY;
      dy = -dy;
      if (dy > 0.0) {
        h += dy;
      }

      double ratio = dy / h;
      double outerRoot = Math.sqrt(1.0 - ratio);
      // two parabolas through start and target; take the one whose vertex lies between them
      double k1 = (outerRoot + 1.0) * h * 2.0 / dx;
      double k2 = (1.0 - outerRoot) * h * 2.0 / dx;
      // Each k solves a*dx*dx + k*dx = dy with a = -k*k/(4h), a parabola peaking at h. Example: dx
      // 100, dy 0, h 40 gives k1 1.6, a1 -0.016, vertex 50 past the start, inside the span, so
      // that curve is used.
      double a1 = -(k1 * k1) / (h * 4.0);
      double a2 = -(k2 * k2) / (h * 4.0);
      double vertexX = -k1 / (a1 * 2.0) + this.startX;
      double minX = Math.min(this.startX, dx + this.startX);
      double maxX = Math.max(this.startX, dx + this.startX);
      if (vertexX >= minX && vertexX <= maxX) {
        this.curveA = a1;
        this.curveB = k1;
      } else {
        this.curveA = a2;
        this.curveB = k2;
      }

      this.generationAtStart = generation;
      this.moving = true;
      this.startTime = System.currentTimeMillis();
    }
  }

  private void finishMove() {
    this.position.setPosition(this.targetX, this.targetY);
    this.moving = false;
  }

  public final void jumpToX(int resetX, int curIndex) {
    // Sets the position at once and flags a completion, so the next update returns 2.
    this.position.setPosition(resetX, 0);
    this.completePending = true;
  }

  public final void setHitArea(int w, int h) {
    // Replaces the unioned bounds with a box w wide centred on x 0, whose bottom sits at the
    // current y.
    this.bounds.setBounds(-w / 2, this.position.getY() - h, w, h);
  }

  private void updateBounds() {
    // With no items the previous bounds stay.
    if (this.itemCount == 0) {
    } else {
      Position first = this.items[0].getBounds(true);
      int left = first.getX();
      int top = first.getY();
      int right = first.getRight();
      int bottom = first.getBottom();

      for(int i = 1; i < this.itemCount; ++i) {
        Position pos = this.items[i].getBounds(true);
        if (pos.getX() < left) {
          left = pos.getX();
        }

        if (pos.getY() < top) {
          top = pos.getY();
        }

        if (pos.getRight() > right) {
          right = pos.getRight();
        }

        if (pos.getBottom() > bottom) {
          bottom = pos.getBottom();
        }
      }

      this.bounds.setBounds(left, top, right - left, bottom - top);
    }
  }

  public final int getHitLeft() {
    return this.position.getX() + this.bounds.getX();
  }

  public final int getHitRight() {
    return this.position.getX() + this.bounds.getRight();
  }

  public final int getX() {
    return this.position.getX();
  }

  public final int getY() {
    return this.position.getY();
  }

  public final void setPosition(int x, int y) {
    this.position.setPosition(x, y);
  }

  public final boolean hitTest(int px, int py, int dx, int dy) {
    // Shifts the relative bounds by position plus dx, dy, tests the point (px, py), then
    // shifts them back so the stored bounds stay relative.
    int x = this.position.getX() + dx;
    int y = this.position.getY() + dy;
    this.bounds.offset(x, y);
    boolean hit = this.bounds.contains(px, py);
    this.bounds.offset(-x, -y);
    return hit;
  }

  public final int getSpacing() {
    return this.spacing;
  }

  public static void staticClinitSuperClone() {
    MultiME.classLoaded("do");
    generation = 1;
  }

  public static void staticSuperCleaningRoutine() {
    generation = 0;
  }
}
