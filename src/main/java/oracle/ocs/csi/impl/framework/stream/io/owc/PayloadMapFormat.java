package oracle.ocs.csi.impl.framework.stream.io.owc;

/**
 * Only the low three bits of a map header byte give a column width in bytes.
 */
class PayloadMapFormat
{
  /**
   * The mask for size code specification in the enumeration.
   */
  static final int SIZE_CODE_FIELD_MASK = 0x07;
}
