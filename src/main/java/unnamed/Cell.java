/*
 * Wraps one Animation with a position, a baseline offset and a drawing anchor, and forwards drawing,
 * readiness, link and size queries to it. Each of these queries answers zero, false or null when
 * there is no animation.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class Cell
{
	private Animation content;
	private int anchor = Graphics.HCENTER | Graphics.BOTTOM;
	private int baseline;
	private Position position = new Position();
	
	public Cell(Animation pAnimation)
	{
		content = pAnimation;
	}
	
	public Cell(Image pImg, int pAnchor)
	{
		Animation tmpAnimation;
		(tmpAnimation = new Animation(pImg)).setAnchor(pAnchor);
		content = tmpAnimation;
	}
	
	public Cell(String pSource, boolean pFromDisk)
	{
		if (pFromDisk)
		{
			content = Loader.loadAnimation(pSource);
			return;
		}
		Animation tmpG;
		// Reuses an animation that Loader finds for this source, and creates a new one only when
		// none is found.
		if ((tmpG = Loader.findAnimation(pSource, true, false)) == null)
		{
			tmpG = new Animation(pSource);
		}
		content = tmpG;
	}
	
	public final void advanceFrame()
	{
		if (content == null) return;
		// Replaces the animation with whatever its next() returns, so the cell steps through a
		// chain of frames.
		content = content.next();
	}
	
	public final void setContent(Animation pAnimation)
	{
		content = pAnimation;
	}
	
	public final Animation getContent()
	{
		return content;
	}
	
	public final boolean isReady()
	{
		if (content != null)
		{
			// A cell without an animation is never ready, which keeps the container's advance
			// polling.
			return content.isPlaying();
		}
		return false;
	}
	
	public final void paint(Graphics pGraph, int pOffsetX, int pOffsetY)
	{
		paintAnchored(pGraph, pOffsetX, pOffsetY, -1);
	}
	
	public final void paintAnchored(Graphics pGraph, int pOffsetX, int pOffsetY, int pOverrideAnchor)
	{
		if (content == null)
		{
			return;
		}
		int tmpAnchor = pOverrideAnchor;
		// A negative override, which paint always passes, falls back to the stored anchor.
		if (tmpAnchor < 0)
		{
			tmpAnchor = anchor;
		}
		content.draw(pGraph, pOffsetX + position.getX(), pOffsetY + position.getY() + baseline, tmpAnchor);
	}
	
	public final void clearContent()
	{
		content = null;
	}
	
	public final int getLeft()
	{
		// The edges treat the position as the bottom centre of the animation: x 50 with width 20
		// gives left 40 and right 60, and top is y minus the height.
		return position.getX() - getContentWidth() / 2;
	}
	
	public final int getRight()
	{
		return position.getX() + getContentWidth() / 2;
	}
	
	public final int getTop()
	{
		return position.getY() - getContentHeight();
	}
	
	public final int getAnchorY()
	{
		return position.getY();
	}
	
	private int getContentWidth()
	{
		if (content == null)
		{
			return 0;
		}
		return content.getWidth();
	}
	
	public final int getContentHeight()
	{
		if (content == null)
		{
			return 0;
		}
		return content.getHeight();
	}
	
	public final void setPosition(int pX, int pY)
	{
		position.setPosition(pX, pY);
	}
	
	public final void setVerticalPosition(int pX, int pY)
	{
		// Shifts y by pY relative to the current position and leaves x unchanged.
		position.offset(0, pY);
	}
	
	public final void setAnchor(int pAnchor)
	{
		anchor = pAnchor;
	}
	
	public final void setBaseline(int pVal)
	{
		baseline = pVal;
	}
	
	public final int getBaseline()
	{
		return baseline;
	}
	
	public final String getLink()
	{
		if (content == null)
		{
			return null;
		}
		return content.getName();
	}
	
	public final int getContentIndex()
	{
		if (content != null)
		{
			return content.getFrame();
		}
		return 0;
	}

    public static void staticClinitSuperClone() { MultiME.classLoaded("w"); }
    public static void staticSuperCleaningRoutine() { }
    static { MultiME.classLoaded("w"); }
}
