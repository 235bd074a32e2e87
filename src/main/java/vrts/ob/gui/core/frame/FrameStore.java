package vrts.ob.gui.core.frame;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to store all the frames available for a given
 * application.  It also maintains a static array of frames which
 * can be accessed directly.
 */
public class FrameStore
{
	/* Private fields */
	private Vector m_storage = null;

	/**
	 * The static array used to quickly access frames, grown in blocks
	 */
	private static final int ARRAY_BLOCK_SIZE = 10;
	/**
	 * This array, ms_arraySize and the block and index counters below are static, shared by
	 * every FrameStore.
	 */
	public static IFrame[] ms_frameArrayStorage = new IFrame[ARRAY_BLOCK_SIZE];
	/**
	 * Counts used slots, including slots nulled by removals until the next compact, so readers
	 * must skip nulls.
	 */
	public static int ms_arraySize = 0;
	private static int noOfBlocksUsed = 1;
	private static int currentAdditionIndex = 0;

	/**
	 * Default Constructor
	 */
	public FrameStore()
		{
			m_storage = new Vector();
		}

	/**
	 * Adds a frame to the store.
	 * @param _f IFrame The frame to be added
	 */
	public void addFrame(IFrame _f)
		{
			// Duplicates are ignored, so the array holds each frame once.
			if (!m_storage.contains(_f))
			{
				m_storage.addElement(_f);
				addToArray(_f);
			}
			else
				return;
		}

	/**
	 * Removes a frame from the store.
	 * @param _f IFrame
	 */
	public boolean removeFrame(IFrame _f)
		{
			boolean returnValue = m_storage.removeElement(_f);
			if (returnValue)
			{
				removeFromArray(_f);
			}

			return returnValue;
		}

	/**
	 * Returns true if the given frame is already present
	 * @return boolean
	 * @param _f vrts.ob.gui.core.frame.IFrame
	 */
	public boolean contains(IFrame _f)
		{
			return m_storage.contains(_f);
		}

	/**
	 * Returns an Enumeration of all the frames in the store
	 * @return java.util.Enumeration
	 */
	public Enumeration getFrames()
		{
			return m_storage.elements();
		}

	// Adds an IFrame to the static frame array
	private void addToArray(IFrame _f)
		{
			// check if we can compact it a bit
			if (currentAdditionIndex == noOfBlocksUsed * ARRAY_BLOCK_SIZE)
			{
				// compact
				compact();
			}

			// check if we need a new block
			if (currentAdditionIndex == noOfBlocksUsed * ARRAY_BLOCK_SIZE)
			{
				expand();
			}

			// When the array is full, compact first reclaims removed slots and expand runs only if
			// it is still full. Example: 10 slots with 3 removed compacts to index 7 with no
			// growth.
			ms_frameArrayStorage[currentAdditionIndex] = _f;
			currentAdditionIndex++;
			ms_arraySize = currentAdditionIndex;
		}

	// Removes an IFrame from the static frame array
	private void removeFromArray(IFrame _f)
		{

			int i = 0;
			while (i < currentAdditionIndex)
			{
				if (ms_frameArrayStorage[i] == _f)
				{
					// Leaves a null hole and does not change ms_arraySize.
					ms_frameArrayStorage[i] = null;
					break;
				}
				else
					i++;
			}
		}

	// compacts the array moving all filled elements to make 
	// all the nulls fall downwards.
	private void compact()
		{
			int nullsFoundUntil = 0;
			for (int i = 0; i < ms_frameArrayStorage.length; i++)
			{
				if (ms_frameArrayStorage[i] == null)
					nullsFoundUntil++;
				else if (nullsFoundUntil != 0)
				{
					// Shifts each frame down past the nulls seen so far. Example: [A, null, B]
					// moves B to index 1 and the index drops from 3 to 2.
					ms_frameArrayStorage[i - nullsFoundUntil] = ms_frameArrayStorage[i];
				}
			}

			currentAdditionIndex -= nullsFoundUntil;
			ms_arraySize = currentAdditionIndex;
		}

	// grows the array by one block
	private void expand()
		{
			// Grows by exactly one block, for example 10 to 20 slots, keeping existing entries at
			// their positions.
			IFrame[] expansion = new IFrame[(noOfBlocksUsed + 1) * ARRAY_BLOCK_SIZE];
			System.arraycopy(ms_frameArrayStorage, 0, expansion, 0, ms_frameArrayStorage.length);
			ms_frameArrayStorage = expansion;
			noOfBlocksUsed++;
		}
}
