package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * Media kinds in a transcript with their one-character codes. Codes must stay unique, because
 * TranscriptRandomAccessor keys its per-type cache by them. NONE is left out of that cache.
 */
public enum OwcMediaTypes
{
  APPSHARING_SCREEN_KEYFRAME ('F'   /*'Full'*/       ),
  APPSHARING_SCREEN          ('S'   /*'Screen data'*/),
  APPSHARING_SCREEN_TERMINATOR ('T' /*'Screen EOF marker' */),
  APPSHARING_MOUSE_KEYFRAME ('K'    /*'Key=mouse coordinates and actions sequence'*/),
  APPSHARING_MOUSE           ('M'   /*'mouse coordinates (absolute position)) and actions sequence'*/),
  APPSHARING_MOUSE_TERMINATOR ('U' /*'EOF marker' */),
  VOICE                      ('V'   /*'Voice data' */),
  VOICE_TERMINATOR           ('Z'   /*'Voice EOF marker' */),
  NONE('\0');

  protected char m_representation;

  OwcMediaTypes(char representation)
  {
    m_representation = representation;
  }

  public char getTypeCode()
  {
    return m_representation;
  }
}
