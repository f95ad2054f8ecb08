package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * This class is used to hold values for items of a payload map and to
 * retrieve them by using the map level context.
 */
public class PayloadMapReader
{
  /**
   * Layout: one header byte per column, then fixed-size rows of big-endian unsigned values. For
   * example, widths 1 and 2 give 3-byte rows.
   */
  private final int m_paramCount;
  /**
   * The map item offsets for a particular record.
   */
  private final int m_elemPos[];
  /**
   * The size of the record in the buffer.
   */
  private int m_elemSize;
  /**
   * The payload buffer that actaully contains the payload.
   */
  private byte[] m_data;
  /**
   * The length of the payload.
   */
  private int m_len;
  /**
   * The position of the payload in the buffer.
   */
  private int m_ofs;
  private int m_size;

  /**
   * Holds the payload map data and position for later recovery.
   */
  public static class SavedState
  {
    private boolean m_saved = false;
    private byte[] m_data;
    private int m_len;
    private int m_ofs;
  }

  /**
   * Default constructor.
   * @param paramCount the map dimension count
   */
  public PayloadMapReader(int paramCount)
  {
    // Allows 1 to 8 columns. m_elemPos is sized once here and reused by every setData call.
    if(paramCount > 8 || paramCount < 1)
    {
      throw new IllegalArgumentException("Invalid paramCount");
    }
    m_paramCount = paramCount;
    m_elemPos = new int[m_paramCount];
  }

  /**
   * Bind this payload reader to a particular data buffer.
   * @param data the buffer to bind the reader to
   * @param ofs the position of the payload map in the buffer
   * @param len the length of the payload map in the buffer
   * @throws InvalidDataFormat if the data contains invalid enumeration format
   */
  public void setData(byte[] data, int ofs, int len) throws InvalidDataFormat
{
  int elemSize = 0;
  
  // verify that there is enough room for the payload map
  if (data.length < ofs+len)
    throw new InvalidDataFormat("payload map size is too short", 0);
  // The header alone needs one byte per column.
  if (len < m_paramCount)
    throw new InvalidDataFormat("payload map size is too short", 0);

  // calculate the position of each parameter in
  // the one-dimentional data array
  for (int i=0;i < m_paramCount;i++)
{
    // A column's offset in a row is the sum of the widths before it; widths 2,0,4 give offsets
    // 0,2,2.
    m_elemPos[i] = elemSize;
    final int sizeCode = data[i+ofs] & PayloadMapFormat.SIZE_CODE_FIELD_MASK;
    // Codes 5 to 7 pass the mask but have no reader, so they are rejected here.
    if (sizeCode > 4) 
    {
      throw new InvalidDataFormat("Invalid size code in payload map", ofs+i);
    }
    elemSize += data[i+ofs] & PayloadMapFormat.SIZE_CODE_FIELD_MASK;
  }
  m_elemSize = elemSize;
  m_data = data;
  m_len = len;
  m_ofs = ofs;
  
  // When all widths are 0, every value reads as 0 and no rows are counted; this also avoids a
  // division by zero.
  if (elemSize == 0)
    {
    m_size = 0;
      }
  else
    {
    // calculate the payload map size
    m_size = (len-m_paramCount) / m_elemSize;
    }
    }
    
  /**
   * Resets the passed data, and invalidates context. The
   * {@link #setData(byte[], int, int) setData} method must be called,
   * prior to using this reader again.
   */
  public void reset()
  {
    m_elemSize = 0;
    m_data = null;
    m_len = 0;
    m_ofs = 0;
    m_size = 0;
    }

  /**
   * Retrieves the current passed data into a SavedState for later
   * recovery. The same reader object can be used again, but the
   * context will be lost.
   * @param savedState the object that will retrieve the data
   */
  public final void saveState(SavedState savedState)
    {
    // Only buffer, offset and length are kept; setData recomputes the column offsets and row size
    // on recovery.
    savedState.m_data = m_data;
    savedState.m_len = m_len;
    savedState.m_ofs = m_ofs;
    savedState.m_saved = true;
  }

  /**
   * Restores the data and context, as retrieved by the
   * {@link #saveState(SavedState) saveState} method. This reader
   * object must be previously saved using the saveState method, on
   * the same SavedState object. As a result of this method the
   * SavedState object will be pointing to an invalid state, making it
   * impossible to recover again.
   * @param savedState the reader state to retrieve data from
   */
  public final void recoverState(SavedState savedState)
    {
    if (savedState.m_saved == false)
      throw new IllegalStateException("no saved state");

    try
    {
      // A null buffer means the reader was unbound when saved, so recovery unbinds it again.
      if (savedState.m_data == null)
    {
        // there was no data set when it was saved
        reset();
      }
    else
      {
        setData (savedState.m_data, savedState.m_ofs, savedState.m_len);
      }
      // Clearing the flag lets each saved state be recovered only once.
      savedState.m_saved = false;
    }
    catch (InvalidDataFormat e)
      {
      // The saved data already passed setData once, so a failure here is reported as a state
      // error.
      throw new IllegalStateException("error restoring state", e);
      }
      }
  
    /**
     * Provides the number of records in this map.
     * @return the length of this array
     */
  public final int getLength()
      {
    return m_size;
      }

  /**
   * Returns the value in the specified location.
   * @param row the row index (0 based)
   * @param col the column index (0 based)
   * @return the value
   */
  public final int at(int row, int col)
    {
    // The width is read again from the header byte. row and col are not range-checked; callers
    // must keep them below getLength() and the column count.
    switch(m_data[col+m_ofs] & PayloadMapFormat.SIZE_CODE_FIELD_MASK)
    {
    case 0:
      return 0;
    case 1:
      // Address is map start, plus header, plus whole rows, plus column offset. With widths 1 and
      // 2, row 1 col 1 is at ofs+2+3+1.
      return get1(m_data, m_ofs+m_paramCount+row*m_elemSize+m_elemPos[col]);
    case 2:
      return get2(m_data, m_ofs+m_paramCount+row*m_elemSize+m_elemPos[col]);
    case 3:
      return get3(m_data, m_ofs+m_paramCount+row*m_elemSize+m_elemPos[col]);
    case 4:
      return get4(m_data, m_ofs+m_paramCount+row*m_elemSize+m_elemPos[col]);
    }
    // setData rejects codes above 4, so a buffer it accepted does not reach this.
    throw new IllegalArgumentException();
      }

  private final int unsigned(byte b)
  {
    return b & 0xFF;
    }
    
  private final int get1(byte[] data, int ofs)
    {
    return unsigned(data[ofs]);
    }
    
  private final int get2(byte[] data, int ofs)
    {
    return (unsigned(data[ofs]) << 8) | (unsigned(data[ofs+1]));
    }
    
  private final int get3(byte[] data, int ofs)
    {
    return (unsigned(data[ofs+0]) << 16) | (unsigned(data[ofs+1]) << 8) | (unsigned(data[ofs+2]));
    }

  private final int get4(byte[] data, int ofs)
  {
    // A 4-byte value with its top bit set comes back negative in the signed int.
    return (unsigned(data[ofs+0]) << 24) | (unsigned(data[ofs+1]) << 16) | (unsigned(data[ofs+2]) << 8) | (unsigned(data[ofs+3]));
    }
    }
