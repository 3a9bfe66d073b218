/*
 * Holds up to ten Layer children drawn at a shared offset, and moves that offset either along a
 * timed parabolic arc or in linear steps. The expected cycle is markLayoutPending, then
 * finishLayout once no child is busy, which starts the children and sets active. After that,
 * advance is called each tick: it polls cells until all are ready, recomputes bounds and steps any
 * move, returning 2 when a move completes or a finish is pending and 0 otherwise. The bounds
 * rectangle, in container coordinates, serves hit testing and the hit edge queries.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public abstract class AnimatedContainer2
{
	/**
	 * Fixed capacity of ten; addChild never grows the array, so an eleventh child throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Layer[] children;
	private int childCount;
	protected int level;
	protected String title = "";
	protected boolean layoutPending;
	protected boolean active;
	protected ImageView firstItem;
	private boolean visible = true;
	protected boolean enabled = true;
	protected boolean finished;
	protected int type;
	protected Vector queue = new Vector();
	
	/**
	 * Shared by all instances; moveTo stores it in startStamp, and advance takes the time-based
	 * arc only while the two still match. Changing it through the static routines therefore moves
	 * a running move onto the step path.
	 */
	private static int animationCounter;
	private int startStamp;
	protected boolean animating;
	private double arcHeight;
	private double deltaX;
	/**
	 * Coefficients of the arc height above the start, y = quadA*u*u + quadB*u, where u is the
	 * horizontal distance travelled; moveTo sets them.
	 */
	private double quadA;
	private double quadB;
	private int startX;
	private int startY;
	private int targetX;
	private int targetY;
	private int steps = 30;
	private int step;
	private long startTime;
	private long duration;
	/**
	 * Makes the next advance return 2 once, even with no running move; setScrollX sets it, and so
	 * does moveTo when it cuts a move short.
	 */
	private boolean finishPending;
	private Position position = new Position();
	private Position bounds = new Position();
	protected int selection;
	
	static
	{
		MultiME.classLoaded("s");
		animationCounter = 1;
	}
	
	public AnimatedContainer2()
	{
		selection = 0;
		children = new Layer[10];
		position.setSize(30, 30);
	}
	
	public final Layer addChild(Layer pChild)
	{
		children[childCount] = pChild;
		childCount++;
		Layer tmpChild;
		firstItem = (tmpChild = children[0]) == null ? null : tmpChild.getElement(0);
		updateBounds();
		return pChild;
	}
	
	public final boolean isFinished()
	{
		return finished;
	}
	
	public final void setEnabled(boolean pEnabled)
	{
		enabled = pEnabled;
	}
	
	public final int getType()
	{
		return type;
	}
	
	public final void setLevel(int pLevel)
	{
		level = pLevel;
	}
	
	public final int getLevel()
	{
		return level;
	}
	
	public void setTitle(String pTitle)
	{
		title = Font.normalize(pTitle);
	}
	
	public final String getTitle()
	{
		return title;
	}
	
	public void paint(Graphics pGraph, int pOffsetX, int pOffsetY)
	{
		int i = childCount - 1;
		while (i >= 0)
		{
			// Children are drawn from last to first, so children[0] is painted last and ends up on
			// top.
			children[i].paint(pGraph, pOffsetX + position.getX(), pOffsetY + position.getY());
			i--;
		}
	}
	
	public void removeAllChildren()
	{
		int i = 0;
		while (i < childCount)
		{
			children[i] = null;
			i++;
		}
		childCount = 0;
	}
	
	// Updates the children and any running move; returns 2 when a move has completed.
	public int advance()
	{
		int i = 0;
		boolean tmpLoading = false;
		while (i < childCount)
		{
			children[i].refreshLayout();
			if (active && !tmpLoading)
			{
				int tmpCount;
				if ((tmpCount = children[i].getElementCount()) == 0) 
				{
					tmpLoading = true;
					// A child with no cells counts as still loading; the break leaves the outer
					// loop, so later children skip refreshLayout on this tick.
					break;
				}
				int j = 0;
				while (j < tmpCount)
				{
					if (!children[i].getElement(j).isPlaying())
					{
						tmpLoading = true;
					}
					j++;
				}
			}
			i++;
		}
		if (active)
		{
			// Polling stops once every cell reports ready, and bounds are then taken from the
			// loaded children.
			active = tmpLoading;
			if (!tmpLoading)
			{
				updateBounds();
			}
		}
		if (animating)
		{
			int tmpStatus;
			if (startStamp == animationCounter)
			{
				// Time-based movement along the parabolic arc
				long tmpElapsed = System.currentTimeMillis() - startTime;
				double tmpEaseArg = deltaX * tmpElapsed / duration;
				int tmpNewX;
				// u grows linearly with time: deltaX 100, duration 600 and 300 ms elapsed give u
				// 50, so x is startX plus 50.
				tmpNewX = startX + (int)tmpEaseArg;
				int tmpNewY;
				// The arc value is subtracted because screen y grows downward while the arc height
				// is measured upward.
				tmpNewY = startY - (int)(quadA * tmpEaseArg * tmpEaseArg + quadB * tmpEaseArg);
				position.setPosition(tmpNewX, tmpNewY);
				step++;
				if (tmpElapsed >= duration)
				{
					finishMove();
					tmpStatus = 2;
				}
				else
				{
					tmpStatus = 0;
				}
			}
			else
			{
				// Step-based linear movement
				position.setPosition(startX + step * (targetX - startX) / steps, startY + step * (targetY - startY) / steps);
				if (step >= steps)
				{
					finishMove();
					tmpStatus = 2;
				}
				else
				{
					step++;
					tmpStatus = 0;
				}
			}
			if (tmpStatus != 0) 
			{
				return tmpStatus;
			}
		}
		// Reached when no move completed this tick; reports a finish requested earlier, then
		// clears the request.
		if (finishPending)
		{
			finishPending = false;
			return 2;
		}
		return 0;
	}
	
	public final boolean isActive()
	{
		return active;
	}
	
	public final void markLayoutPending(boolean pPending)
	{
		layoutPending = true;
	}
	
	public final void finishLayout()
	{
		// Does nothing until layout is marked pending and no child is busy, so callers retry until
		// the children are started.
		if (!layoutPending) return;
		int i = 0;
		while (i < childCount)
		{
			if (children[i].isDirty()) 
			{
				return;
			}
			i++;
		}
		int i2 = 0;
		while (i2 < childCount)
		{
			children[i2].markClean();
			i2++;
		}
		layoutPending = false;
		active = true;
	}
	
	// Sorts children by sort key, then by priority within each group of equal keys.
	public final void sortChildren()
	{
		if (childCount < 2) return;
		int i = 0;
		int tmpPrevKey = 0;
		// Sizes of runs of equal keys, filled in the first pass; for example, keys 1,3,3
		// become 3,3,1 with group sizes 2 and 1.
		int[] tmpGroupSizes = new int[childCount];
		int tmpGroupIdx = 0;
		while (i < childCount)
		{
			int tmpCurKey = children[i].getSortKey();
			int j = i + 1;
			while (j < childCount)
			{
				int tmpNewKey;
				// Swapping in any larger value and tracking it as the new maximum leaves the
				// highest remaining key at position i.
				if ((tmpNewKey = children[j].getSortKey()) > tmpCurKey)
				{
					Layer tmpSwap = children[j];
					children[j] = children[i];
					children[i] = tmpSwap;
					tmpCurKey = tmpNewKey;
				}
				j++;
			}
			if (i > 0 && tmpCurKey != tmpPrevKey) tmpGroupIdx++;
			tmpGroupSizes[tmpGroupIdx]++;
			tmpPrevKey = tmpCurKey;
			i++;
		}
		int i2 = 0;
		int tmpBase = 0;
		// The second pass orders each group of two or more by getPriority, highest first, using the
		// same swap scheme.
		while (tmpBase < childCount)
		{
			if (tmpGroupSizes[i2] >= 2)
			{
				int tmpStart = tmpBase;
				int tmpEnd = tmpBase + tmpGroupSizes[i2];
				int k = tmpStart;
				while (k < tmpEnd)
				{
					int tmpCurPri = children[k].getPriority();
					int l = k + 1;
					while (l < tmpEnd)
					{
						int tmpNewPri;
						if ((tmpNewPri = children[l].getPriority()) > tmpCurPri)
						{
							Layer tmpSwap2 = children[l];
							children[l] = children[k];
							children[k] = tmpSwap2;
							tmpCurPri = tmpNewPri;
						}
						l++;
					}
					k++;
				}
			}
			tmpBase += tmpGroupSizes[i2];
			i2++;
		}
	}
	
	public final void collectLinks(Vector pOut)
	{
		// Synchronizes on the output vector while appending; a link already present is skipped, so
		// each link appears once, in first-seen order.
		synchronized (pOut)
		{
			int i = 0;
			while (i < childCount)
			{
				Layer tmpChild;
				int tmpCellCount = (tmpChild = children[i]).getElementCount();
				int j = 0;
				while (j < tmpCellCount)
				{
					String tmpLinkUrl;
					if ((tmpLinkUrl = tmpChild.getElement(j).getSourceName()) != null && pOut.indexOf(tmpLinkUrl) < 0)
					{
						pOut.addElement(tmpLinkUrl);
					}
					j++;
				}
				i++;
			}
		}
	}
	
	public final boolean isVisible()
	{
		return visible;
	}
	
	public boolean hasQueued()
	{
		if (!queue.isEmpty()) 
		{
			return true;
		}
		return false;
	}
	
	// Starts a move to the target along a parabolic arc of the given height.
	public final void moveTo(int pX, int pY, int pArcHeight, int pDuration)
	{
		if (animating)
		{
			finishPending = true;
			finishMove();
		}
		// An interrupted move has already snapped to its old target, and finishPending stays set
		// so the next advance still reports completion even when no new move starts.
		if (pX == position.getX() && pY == position.getY()) return;
		finishPending = false;
		startX = position.getX();
		startY = position.getY();
		targetX = pX;
		targetY = pY;
		duration = pDuration;
		if (duration < 0L)
		{
			duration = 600L;
		}
		arcHeight = pArcHeight;
		deltaX = targetX - startX;
		if (arcHeight < 0.0D)
		{
			// Automatic height is half the horizontal distance, or 40 when that distance exceeds
			// 40: dx 30 gives 15, dx 60 gives 40.
			arcHeight = Math.abs(deltaX);
			if (arcHeight > 40.0D)
			{
				arcHeight = 40.0D;
			}
			else
			{
				arcHeight /= 2.0D;
			}
		}
		step = 1;
		double tmpH;
		if ((tmpH = arcHeight) < 0.1D)
		{
			tmpH = 0.1D;
		}
		double tmpStartX = startX;
		double tmpStartY = startY;
		double tmpEndX;
		tmpEndX = targetX - tmpStartX;
		double tmpEndY;
		tmpEndY = -(targetY - tmpStartY);
		if (tmpEndY > 0.0D)
		{
			// When the target is higher, the apex is raised so it sits arcHeight above the target
			// instead of above the start.
			tmpH += tmpEndY;
		}
		double tmpB;
		// Both roots p = (1 ± b)*2H/endX give a parabola with apex height H through the target.
		// For a level move of 100 with H 40, b is 1, p1 is 1.6, quadA is -0.016, and the apex is
		// 40 at u 50.
		tmpB = Math.sqrt(1.0D - tmpEndY / tmpH);
		double tmpP1 = (1.0D + tmpB) * tmpH * 2.0D / tmpEndX;
		double tmpP2 = (1.0D - tmpB) * tmpH * 2.0D / tmpEndX;
		double tmpQa1 = -(tmpP1 * tmpP1) / (4.0D * tmpH);
		double tmpQa2 = -(tmpP2 * tmpP2) / (4.0D * tmpH);
		double tmpVertexX = -tmpP1 / (2.0D * tmpQa1) + tmpStartX;
		double tmpMax = Math.max(tmpStartX, tmpEndX + tmpStartX);
		// Keeps the root whose apex lies horizontally between start and target, so the path rises
		// and then falls within the move.
		if (tmpVertexX >= Math.min(tmpStartX, tmpEndX + tmpStartX) && tmpVertexX <= tmpMax)
		{
			quadA = tmpQa1;
			quadB = tmpP1;
		}
		else
		{
			quadA = tmpQa2;
			quadB = tmpP2;
		}
		startStamp = animationCounter;
		animating = true;
		startTime = System.currentTimeMillis();
	}
	
	private void finishMove()
	{
		position.setPosition(targetX, targetY);
		animating = false;
	}
	
	public final void setScrollX(int pX, int pY)
	{
		position.setPosition(pX, 0);
		finishPending = true;
	}
	
	public final void setClipBounds(int pW, int pH)
	{
		// The rectangle is centred horizontally on zero and extends pH upward from the current y;
		// the next updateBounds replaces it.
		bounds.setBounds(-pW / 2, position.getY() - pH, pW, pH);
	}
	
	private void updateBounds()
	{
		if (childCount == 0)
		{
			return;
		}
		Position tmpChildBounds;
		int tmpMinX = (tmpChildBounds = children[0].getBounds(true)).getX();
		int tmpMinY = tmpChildBounds.getY();
		int tmpMaxX = tmpChildBounds.getRight();
		int tmpMaxY = tmpChildBounds.getBottom();
		int i = 1;
		while (i < childCount)
		{
			Position tmpBox;
			if ((tmpBox = children[i].getBounds(true)).getX() < tmpMinX) tmpMinX = tmpBox.getX();
			if (tmpBox.getY() < tmpMinY) tmpMinY = tmpBox.getY();
			if (tmpBox.getRight() > tmpMaxX) tmpMaxX = tmpBox.getRight();
			if (tmpBox.getBottom() > tmpMaxY) tmpMaxY = tmpBox.getBottom();
			i++;
		}
		bounds.setBounds(tmpMinX, tmpMinY, tmpMaxX - tmpMinX, tmpMaxY - tmpMinY);
	}
	
	public final int getHitLeft()
	{
		return position.getX() + bounds.getX();
	}
	
	public final int getHitRight()
	{
		return position.getX() + bounds.getRight();
	}
	
	public final int getX()
	{
		return position.getX();
	}
	
	public final int getY()
	{
		return position.getY();
	}
	
	public final void setLocation(int pX, int pY)
	{
		position.setPosition(pX, pY);
	}
	
	public final boolean hitTest(int pX, int pY, int pOffsetX, int pOffsetY)
	{
		int tmpOx = position.getX() + pOffsetX;
		int tmpOy = position.getY() + pOffsetY;
		// bounds is shifted into the caller's coordinates for the test and shifted back
		// afterwards, because other methods read it unshifted.
		bounds.offset(tmpOx, tmpOy);
		boolean tmpResult = bounds.contains(pX, pY);
		bounds.offset(-tmpOx, -tmpOy);
		return tmpResult;
	}
	
	public final int getSelection()
	{
		return selection;
	}

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("s");
        animationCounter = 1;
    }

    public static void staticSuperCleaningRoutine()
    {
        animationCounter = 0;
    }
}
