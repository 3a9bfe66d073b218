/*
 * Extends the animated container with a fixed set of frame layers, shows the frames whose keys are
 * selected, and glides linearly between points. Two static tables are shared by all sprites.
 * Records, registered from text lines, map a group id and a selection key to a selection value and
 * a list of ids. Entries hold stored ItemRecord objects, which collectEntries passes to ItemRecord.fillMenu
 * together with those ids.
 */
package unnamed;

import galaxy.Config;
import galaxy.ItemRecord;
import galaxy.Midlet;
import galaxy.StringUtil;

import java.util.Vector;

import multime.MultiME;

public final class Sprite extends AnimatedContainer2
{
	private int groupId;
	private int stateId;
	/**
	 * frameKeys[i] is the key of frames[i]; several frames may share one key.
	 */
	private int[] frameKeys;
	private Layer[] frames;
	private int frameCount;
	private String selectionKey = "0";
	private float fromX;
	private float fromY;
	private float toX;
	private float toY;
	private long glideStartTime;
	private long glideDuration;
	private boolean moving;
	private float posX;
	private float posY;
	/**
	 * Static and shared by every sprite; the cleaning routine sets it to null and
	 * staticClinitSuperClone recreates it.
	 */
	private static Vector entries;
	private static Vector records;
	
	static
	{
		MultiME.classLoaded("v");
		entries = new Vector();
		records = new Vector();
	}
	
	public Sprite(int pLevel, String pTitle, int pGroupId, int pStateId, float pX, float pY, int[] pFrameKeys, int[] pFrameTypes, int[][] pFrameOffsets)
	{
		type = 2;
		level = pLevel;
		// Assigned directly, so the title does not pass through the normalization done by
		// setTitle.
		title = pTitle;
		groupId = pGroupId;
		stateId = pStateId;
		setPosition(pX, pY);
		frameKeys = pFrameKeys;
		frameCount = pFrameKeys.length;
		frames = new Layer[frameCount];
		int i = 0;
		// The key, type and offset arrays are read in parallel, so each must be at least as long
		// as the key array, with every offset row holding x then y.
		while (i < frameCount)
		{
			frames[i] = Loader.createLayer(pFrameTypes[i]);
			frames[i].setOffset(pFrameOffsets[i][0], pFrameOffsets[i][1]);
			frames[i].setIndex(i);
			frames[i].setVisible(true);
			i++;
		}
	}
	
	public final void setPosition(float pX, float pY)
	{
		posX = pX;
		posY = pY;
		setLocation((int)pX, (int)pY);
		// Stops both the glide and any arc move started by the parent.
		moving = false;
		animating = false;
	}
	
	public final void selectFrames(int[] pKeys)
	{
		removeAllChildren();
		selectionKey = "";
		int i = 0;
		while (i < pKeys.length)
		{
			if (i > 0)
			{
				selectionKey = selectionKey + " ";
			}
			// Keys are joined with spaces, so {3, 7} gives "3 7", matching the name field that
			// registerRecord builds.
			selectionKey = selectionKey + pKeys[i];
			i++;
		}
		if (selectionKey.length() == 0)
		{
			selectionKey = "0";
		}
		int[] tmpIndices = resolveFrameIndices(pKeys);
		int i2 = 0;
		while (tmpIndices != null && i2 < tmpIndices.length)
		{
			frames[tmpIndices[i2]].reset();
			addChild(frames[tmpIndices[i2]]);
			layoutPending = true;
			i2++;
		}
		selection = lookupRecordValue(selectionKey, groupId + "");
		sortChildren();
	}
	
	private int[] resolveFrameIndices(int[] pKeys)
	{
		Vector tmpFound = new Vector();
		int i = 0;
		while (i < pKeys.length)
		{
			int j = 0;
			while (j < frameKeys.length)
			{
				String tmpIdxStr;
				// Indices are kept as strings in a Vector only to drop repeats; frameKeys {5, 5,
				// 9} with keys {9, 5} yield {2, 0, 1}.
				if (frameKeys[j] == pKeys[i] && !tmpFound.contains(tmpIdxStr = "" + j))
				{
					tmpFound.addElement(tmpIdxStr);
				}
				j++;
			}
			i++;
		}
		if (tmpFound.isEmpty())
		{
			return null;
		}
		int[] tmpIndices = new int[tmpFound.size()];
		int k = 0;
		while (k < tmpIndices.length)
		{
			tmpIndices[k] = StringUtil.parseInt((String)tmpFound.elementAt(k));
			k++;
		}
		return tmpIndices;
	}
	
	public final void setStateId(int pState)
	{
		stateId = pState;
	}
	
	public final int getStateId()
	{
		return stateId;
	}
	
	public final void glideTo(float pX, float pY, float pTargetX, float pTargetY, int pDuration)
	{
		fromX = pX;
		fromY = pY;
		toX = pTargetX;
		toY = pTargetY;
		glideDuration = pDuration;
		glideStartTime = System.currentTimeMillis();
		moving = true;
	}
	
	public final int advance()
	{
		if (moving)
		{
			long tmpElapsed;
			if ((tmpElapsed = System.currentTimeMillis() - glideStartTime) >= glideDuration)
			{
				posX = toX;
				posY = toY;
				moving = false;
				// On completion the sprite lands on the target and the method returns 2 at once,
				// skipping the container's advance on that tick.
				setLocation((int)posX, (int)posY);
				return 2;
			}
			// Linear interpolation from the glide's own start point: going from 0 to 100 over 500
			// ms gives 50 at 250 ms.
			setLocation((int)(fromX + (toX - fromX) * tmpElapsed / glideDuration), (int)(fromY + (toY - fromY) * tmpElapsed / glideDuration));
		}
		return super.advance();
	}
	
	public final int getGroupId()
	{
		return groupId;
	}
	
	public final Vector collectEntries(Menu pMenu)
	{
		int tmpVisible = 0;
		// The flag passed to ItemRecord.fillMenu is 1 only when the current mode equals this
		// sprite's state id.
		if (Config.getCurrentMode() == stateId)
		{
			tmpVisible = 1;
		}
		int[] tmpIds;
		if ((tmpIds = lookupRecordIds(selectionKey, groupId + "")) != null)
		{
			ItemRecord.fillMenu(pMenu, entries, groupId, tmpIds, tmpVisible);
		}
		// Returns the shared static vector itself.
		return entries;
	}
	
	public static void storeEntry(int pGroupId, String pContentId, String pValue)
	{
		ItemRecord tmpEntry = new ItemRecord(pGroupId, pContentId, pValue);
		String tmpIdentKey = tmpEntry.getKey();
		int i = 0;
		while (i < entries.size())
		{
			ItemRecord tmpExisting;
			String tmpExistingKey = (tmpExisting = (ItemRecord)entries.elementAt(i)).getKey();
			// An entry with the same id and key is removed, so the new entry replaces it and moves
			// to the end of the vector.
			if (tmpExisting.getKind() == pGroupId && tmpExistingKey.equals(tmpIdentKey))
			{
				Midlet.sout("object. получили пункт который есть, обновим его = " + pValue);
				entries.removeElementAt(i);
				break;
			}
			i++;
		}
		entries.addElement(tmpEntry);
	}
	
	public static void registerRecord(String pLine)
	{
		String[] tmpParts = StringUtil.split(pLine);
		int i = 0;
		String tmpNameKey = "";
		i++;
		// Tokens are a first value, a second value, a count n followed by n key tokens, then a
		// count m followed by m id tokens; "4 12 2 3 7 2 100 101" yields {"4", "12", "3 7", "100
		// 101"}.
		String tmpState = tmpParts[0];
		i++;
		String tmpId2 = tmpParts[1];
		String[] tmpRecord;
		(tmpRecord = new String[4])[0] = tmpState;
		tmpRecord[1] = tmpId2;
		i++;
		int tmpCount = StringUtil.parseInt(tmpParts[2]);
		int j = 0;
		while (j < tmpCount)
		{
			if (j > 0)
			{
				tmpNameKey = tmpNameKey + " ";
			}
			tmpNameKey = tmpNameKey + tmpParts[i++];
			j++;
		}
		tmpRecord[2] = tmpNameKey;
		int tmpIdCount = StringUtil.parseInt(tmpParts[i++]);
		String tmpIds = "";
		int l = 0;
		while (l < tmpIdCount)
		{
			if (l > 0)
			{
				tmpIds = tmpIds + " ";
			}
			tmpIds = tmpIds + tmpParts[i++];
			l++;
		}
		tmpRecord[3] = tmpIds;
		records.addElement(tmpRecord);
	}
	
	private static int lookupRecordValue(String pKey1, String pKey2)
	{
		int i = 0;
		while (i < records.size())
		{
			String[] tmpCandidate2;
			// Slot 0 is compared with the group id and slot 2 with the selection key, and the
			// first matching record wins; the result is 0 when none matches.
			if ((tmpCandidate2 = (String[])records.elementAt(i))[0].equals(pKey2) && tmpCandidate2[2].equals(pKey1))
			{
				return StringUtil.parseInt(tmpCandidate2[1]);
			}
			i++;
		}
		return 0;
	}
	
	private static int[] lookupRecordIds(String pKey1, String pKey2)
	{
		String tmpIdStr = null;
		int i = 0;
		while (i < records.size())
		{
			String[] tmpCandidate;
			if ((tmpCandidate = (String[])records.elementAt(i))[0].equals(pKey2) && tmpCandidate[2].equals(pKey1))
			{
				tmpIdStr = tmpCandidate[3];
				break;
			}
			i++;
		}
		if (tmpIdStr != null)
		{
			// The space-separated id list is converted to ints; the result is null when no record
			// matches.
			return StringUtil.splitInts(tmpIdStr, ' ');
		}
		return null;
	}
	
	public static void removeEntries(int pId)
	{
		ItemRecord.removeByKind(pId, entries);
	}

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("v");
        entries = new Vector();
        records = new Vector();
    }

    public static void staticSuperCleaningRoutine()
    {
        entries = null;
        records = null;
    }
}
