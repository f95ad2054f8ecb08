/*
 * Converts between Java numbers and their byte encodings in either byte order, formats and parses
 * hex text, and reads or writes bit runs inside bytes and byte arrays. Every method is static and
 * works on caller-supplied arrays or streams at caller-supplied offsets, with a hex-digit lookup
 * string as the only shared data. The readX/writeX families build wide values from narrower ones
 * (a long from two ints, an int from two shorts, a short from two bytes), and each level picks
 * where each half goes and passes the same byte order down. The older converters treat any order
 * other than BIG_ENDIAN as little-endian, while the order-taking readX/writeX methods throw
 * IllegalArgumentException for null.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;
import java.util.Random;

public final class NumberUtils
{
  public static final int LITTLE_ENDIAN = 1;
  public static final int BIG_ENDIAN = 1;
  
  // get hex string from a bytes buffer with specified endianness
  public static String getHexString(byte[] bytes, ByteOrder BYTE_ORDER)
  {
    // Formats the whole array; a null array fails here with NullPointerException before the
    // overload is reached.
    return getHexString(bytes, 0, bytes.length, BYTE_ORDER);
  }

  /**
   * Prints length bytes starting at off as two-digit lowercase hex, each followed by a space. For
   * any order other than BIG_ENDIAN the window is walked from its last byte back, so {0x01, 0x02}
   * in LITTLE_ENDIAN prints "02 01 ".
   */
  public static String getHexString(byte[] bytes, int off, int length, ByteOrder BYTE_ORDER)
  {
    StringBuffer tmpStrBuffer = new StringBuffer();
    for (int i = 0; i < length; i++) {
      String str;
      if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
        str = getHexValue((int)bytes[i + off]);
      } else {
        str = getHexValue((int)(bytes[(off + length - 1) - i]));
      }
      tmpStrBuffer.append(str);
      tmpStrBuffer.append(" ");
      if ((i + 1) % 16 == 0) {
        tmpStrBuffer.append("");
      }
    }
    return tmpStrBuffer.toString();
  }

  // get the hex display string for a byte
  public static String getHexValue(int byt)
  {
    // Masking with 0xFF turns a sign-extended byte such as -1 into 255 before formatting, giving
    // "ff". Single digits get a leading zero, so 10 becomes "0a".
    String str = Integer.toHexString(0xFF & byt);
    if (str.trim().length() == 1) {
      return "0" + str;
    } else {
      return str;
    }
  }

  // change int byte order to the opposite, but in integer
  public static int toBigEndianInt(int v)
  {
    // Swaps all four bytes regardless of platform order: 0x11223344 becomes 0x44332211. The two
    // 24-bit shifts move the outer pair and the masked 8-bit shifts move the inner pair; the
    // unsigned >>> keeps sign bits out of the low byte.
    return (v >>> 24) | (v << 24) | ((v << 8) & 0xff0000) | ((v >> 8) & 0xff00);
  }

  // convert int to a DWORD buffer (4 bytes) in the given byte order
  public static byte[] intToDWORDByteArray(int i, ByteOrder BYTE_ORDER)
  {
    // BIG_ENDIAN puts the most significant byte first, so 0x01020304 gives {1, 2, 3, 4}. Any other
    // order, null included, gives {4, 3, 2, 1}.
    byte[] dword = new byte[4];
    if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
      dword[0] = (byte)((i >>> 24) & 0xFF);
      dword[1] = (byte)((i >> 16) & 0xFF);
      dword[2] = (byte)((i >> 8) & 0xFF);
      dword[3] = (byte)(i & 0xFF);
    } else {
      dword[3] = (byte)((i >>> 24) & 0xFF);
      dword[2] = (byte)((i >> 16) & 0xFF);
      dword[1] = (byte)((i >> 8) & 0xFF);
      dword[0] = (byte)(i & 0xFF);
    }

    return dword;
  }

  // convert long to a QWORD buffer (8 bytes) in the given byte order
  public static byte[] longToQWORDByteArray(long i, ByteOrder BYTE_ORDER)
  {
    // Uses the same layout rule as the DWORD form over eight bytes. The 0xFFl masks are long, so
    // each shift keeps the needed bits before the byte cast.
    byte[] qword = new byte[8];
    if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
      qword[0] = (byte)((i >>> 56) & 0xFFl);
      qword[1] = (byte)((i >> 48) & 0xFFl);
      qword[2] = (byte)((i >> 40) & 0xFFl);
      qword[3] = (byte)((i >> 32) & 0xFFl);
      qword[4] = (byte)((i >> 24) & 0xFFl);
      qword[5] = (byte)((i >> 16) & 0xFFl);
      qword[6] = (byte)((i >> 8) & 0xFFl);
      qword[7] = (byte)(i & 0xFFl);
    } else {
      qword[7] = (byte)((i >>> 56) & 0xFFl);
      qword[6] = (byte)((i >> 48) & 0xFFl);
      qword[5] = (byte)((i >> 40) & 0xFFl);
      qword[4] = (byte)((i >> 32) & 0xFFl);
      qword[3] = (byte)((i >> 24) & 0xFFl);
      qword[2] = (byte)((i >> 16) & 0xFFl);
      qword[1] = (byte)((i >> 8) & 0xFFl);
      qword[0] = (byte)(i & 0xFFl);
    }

    return qword;
  }

  // convert long to a DWORD buffer (4 bytes) in the given byte order
  public static byte[] longToDWORDByteArray(long i, ByteOrder BYTE_ORDER)
  {
    // Only the low 32 bits of the long are stored and the higher bits are dropped, so 0x100000002L
    // encodes the same as 2.
    byte[] dword = new byte[4];
    if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
      dword[0] = (byte)((i >> 24) & 0xFFl);
      dword[1] = (byte)((i >> 16) & 0xFFl);
      dword[2] = (byte)((i >> 8) & 0xFFl);
      dword[3] = (byte)(i & 0xFFl);
    } else {
      dword[3] = (byte)((i >> 24) & 0xFFl);
      dword[2] = (byte)((i >> 16) & 0xFFl);
      dword[1] = (byte)((i >> 8) & 0xFFl);
      dword[0] = (byte)(i & 0xFFl);
    }

    return dword;
  }

  // convert int to a WORD buffer (2 bytes) in the given byte order
  public static byte[] intToWORDByteArray(int i, ByteOrder BYTE_ORDER)
  {
    // Keeps only the low 16 bits of i; as with the other converters, any order but BIG_ENDIAN is
    // laid out little-endian.
    byte[] word = new byte[2];
    if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
      word[0] = (byte)((i >> 8) & 0xFF);
      word[1] = (byte)(i & 0xFF);
    } else {
      word[1] = (byte)((i >> 8) & 0xFF);
      word[0] = (byte)(i & 0xFF);
    }

    return word;
  }

  // convert a buffer of length 4 to a int
  public static int byteArrayToInt(byte[] b, ByteOrder BYTE_ORDER)
  {
    return byteArrayToInt(b, 0, BYTE_ORDER);
  }

  // convert a buffer of length 4 to a int
  public static int byteArrayToInt(byte[] b, int offset, ByteOrder BYTE_ORDER)
  {
    // Reads exactly four bytes from offset and throws ArrayIndexOutOfBoundsException if fewer
    // remain. Each byte is masked to 0..255 and shifted into its own position, so += acts like OR;
    // a top byte of 0x80 or more yields a negative result, and FF FF FF FF gives -1.
    int value = 0;
    int shift = 0;

    for (int i = 0; i < 4; i++) {
      if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
        shift = (3 - i) * 8;
      } else {
        shift = i * 8;
      }

      value += (b[i + offset] & 0xFF) << shift;
    }
    return value;
  }

  // convert a buffer of length 8 to a double
  public static double byteArrayToDouble(byte[] data, ByteOrder endian)
  {
    // Reinterprets eight bytes as IEEE 754 bits, the inverse of writeDouble. byteArrayToLong
    // treats a non-BIG_ENDIAN order as little-endian, whereas writeDouble goes through writeLong,
    // which throws on a null order.
    long temp = byteArrayToLong(data, 0, endian);
    return Double.longBitsToDouble(temp);
  }

  public static double byteArrayToDouble(byte[] data, int offset, ByteOrder endian)
  {
    long temp = byteArrayToLong(data, offset, endian);
    return Double.longBitsToDouble(temp);
  }

  public static void writeDouble(double value, byte[] buf, ByteOrder endian)
  {
    writeDouble(value, buf, 0, endian);
  }

  public static void writeDouble(double value, byte[] buf, int offs, ByteOrder endian)
  {
    long val = Double.doubleToLongBits(value);
    writeLong(val, buf, offs, endian);
  }

  public static long byteArrayToLong(byte[] b, int offset, ByteOrder BYTE_ORDER)
  {
    int shift = 0;
    long value = 0l;
    for (int i = 0; i < 8; i++) {
      if (BYTE_ORDER == ByteOrder.BIG_ENDIAN) {
        shift = (7 - i) * 8;
      } else {
        shift = i * 8;
      }
      // The cast to long must come before the shift, because an int shift is taken modulo 32 and
      // shifts of 32 to 56 would wrap onto the low bytes.
      value += ((long)(b[i + offset] & 0xFF)) << shift;
    }
    return value;
  }

  public static long byteArrayToLong(byte[] b, ByteOrder BYTE_ORDER)
  {
    return byteArrayToLong(b, 0, BYTE_ORDER);
  }

  public static byte[] reverseOrder(byte[] b)
  {
    byte c;
    // Swaps inward in place and returns the same array; empty and one-element arrays pass through
    // unchanged.
    for (int i = 0, j = b.length - 1; j > 0 && j > i; ++i, --j) {
      c = b[i];
      b[i] = b[j];
      b[j] = c;
    }
    return b;
  }

  public static String getRandomValue()
  {
    Random gen = new Random();
    // nextInt gives 0..99999999, and raising values below 10000000 by that amount makes the result
    // always eight digits, within 10000000..99999999.
    int ran = gen.nextInt(100000000);
    if (ran < 10000000) {
      ran += 10000000;
    }
    return ran + "";
  }
  
  public static long toLong(byte[] b)
  {
    // two's complement
    long result = 0;
    // Reads the first four bytes, most significant first, as an unsigned value. Adding 256 maps
    // negative bytes to 128..255, so FF FF FF FF gives 4294967295 rather than -1.
    int temp = 0;
    for (int i = 0; i <= 3; i++) {
      if (b[i] < 0) {
        temp = ((int)b[i]) + 256;
      } else {
        temp = (int)b[i];
      }
      result = result << 8;
      result += temp;
    }
    return result;
  }

  public static int toInt(byte[] b)
  {
    // two's complement
    int result = 0;
    // Does the same unsigned big-endian read over just the first two bytes: 0x12 0x34 gives 4660.
    int temp = 0;
    for (int i = 0; i <= 1; i++) {
      if (b[i] < 0) {
        temp = ((int)b[i]) + 256;
      } else {
        temp = (int)b[i];
      }
      result = result << 8;
      result += temp;
    }
    return result;
  }

  public static float toFloat(byte[] b)
  {
    float result = 0.0f;
    // Reads two unsigned 16-bit fields and joins them as decimal text: bytes 00 03 00 19 give x =
    // 3 and y = 25, and the value is parsed from "3.25".
    int x = NumberUtils.toInt(b, 0, 1);
    int y = NumberUtils.toInt(b, 2, 3);
    result = Float.parseFloat(x + "." + y);
    return result;
  }

  public static long toLong(byte[] b, int start, int end)
  {
    // two's complement
    long result = 0;
    int temp = 0;
    // Both bounds are inclusive and bytes are taken most significant first. With more than eight
    // bytes, the earliest ones are shifted out of the long.
    for (int i = start; i <= end; i++) {
      if (b[i] < 0) {
        temp = ((int)b[i]) + 256;
      } else {
        temp = (int)b[i];
      }
      result = result << 8;
      result += temp;
    }
    return result;
  }

  public static int toInt(byte[] b, int start, int end)
  {
    // two's complement
    int result = 0;
    int temp = 0;
    // The range is inclusive, as in the long form. With four bytes whose first is 0x80 or more the
    // result is negative, and bytes beyond four push earlier ones out.
    for (int i = start; i <= end; i++) {
      if (b[i] < 0) {
        temp = ((int)b[i]) + 256;
      } else {
        temp = (int)b[i];
      }
      result = result << 8;
      result += temp;
    }
    return result;
  }

  public static float toFloat(byte[] b, int start)
  {
    float result = 0.0f;
    // Joins the fields as decimal text, as toFloat(byte[]) does, but reads the four bytes starting
    // at start.
    int x = NumberUtils.toInt(b, start, start + 1);
    int y = NumberUtils.toInt(b, start + 2, start + 3);
    result = Float.parseFloat(x + "." + y);
    return result;
  }

  public static byte readByte(byte[] buf, int offs)
  {
    return buf[offs];
  }

  public static short readUnsignedByte(byte[] buf, int offs)
  {
    return unsignedByte(readByte(buf, offs));
  }

  public static short unsignedByte(byte num)
  {
    // Masking after widening drops the sign extension, so -1 becomes 255.
    return (short)((short)num & 0xFF);
  }

  public static short readShort(byte[] buf, int offs, ByteOrder endian)
  {
    // Only the two ByteOrder constants are accepted; null falls through to
    // IllegalArgumentException. Each byte is read unsigned, so the low byte's sign cannot set the
    // high bits before the short cast.
    if (endian == ByteOrder.BIG_ENDIAN) {
      return (short)((readUnsignedByte(buf, offs) << 8) | (readUnsignedByte(buf, offs + 1)));
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      return (short)(readUnsignedByte(buf, offs) | (readUnsignedByte(buf, offs + 1) << 8));
    }
    throw new IllegalArgumentException();
  }

  public static void writeByte(byte num, byte[] buf, int offs)
  {
    buf[offs] = num;
  }

  public static void writeShort(int num, byte[] buf, int offs, ByteOrder endian)
  {
    // Writes the low 16 bits of num. The high byte goes to offs in BIG_ENDIAN and to offs + 1 in
    // LITTLE_ENDIAN.
    if (endian == ByteOrder.BIG_ENDIAN) {
      writeByte((byte)((num >> 8) & 0xFF), buf, offs);
      writeByte((byte)(num & 0xFF), buf, offs + 1);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      writeByte((byte)((num >> 8) & 0xFF), buf, offs + 1);
      writeByte((byte)(num & 0xFF), buf, offs);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static void writeInt(int num, byte[] buf, int offs, ByteOrder endian)
  {
    // Splits num into two 16-bit halves and writes each with writeShort in the same order.
    // LITTLE_ENDIAN places the low half at offs, so 0x01020304 becomes 04 03 02 01.
    if (endian == ByteOrder.BIG_ENDIAN) {
      writeShort((short)((num >> 16) & 0xFFFF), buf, offs, endian);
      writeShort((short)(num & 0xFFFF), buf, offs + 2, endian);
    } else if(endian == ByteOrder.LITTLE_ENDIAN) {
      writeShort((short)((num >> 16) & 0xFFFF), buf, offs + 2, endian);
      writeShort((short)(num & 0xFFFF), buf, offs, endian);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static void writeInt(int num, OutputStream out, ByteOrder endian)
    throws IOException
  {
    // A stream cannot be written out of order, so LITTLE_ENDIAN must emit the low half first
    // instead of choosing offsets as the array form does.
    if (endian == ByteOrder.BIG_ENDIAN) {
      writeShort((short)((num >> 16) & 0xFFFF), out, endian);
      writeShort((short)(num & 0xFFFF), out, endian);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      writeShort((short)(num & 0xFFFF), out, endian);
      writeShort((short)((num >> 16) & 0xFFFF), out, endian);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static void writeShort(int num, OutputStream out, ByteOrder endian)
    throws IOException
  {
    if (endian == ByteOrder.BIG_ENDIAN) {
      // OutputStream.write(int) keeps only the low eight bits, so each call emits exactly one
      // byte.
      out.write((byte)((num >> 8) & 0xFF));
      out.write((byte)(num & 0xFF));
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      out.write((byte)(num & 0xFF));
      out.write((byte)((num >> 8) & 0xFF));
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static void writeByte(byte num, OutputStream out) throws IOException {
    out.write(num);
  }

  public static void writeLong(long num, byte[] buf, int offs, ByteOrder endian)
  {
    // The int cast keeps the low 32 bits of each half. The halves are placed as in writeInt: the
    // high half goes at offs for BIG_ENDIAN and at offs + 4 for LITTLE_ENDIAN.
    if (endian == ByteOrder.BIG_ENDIAN) {
      writeInt((int)((num >> 32) & ~0l), buf, offs, endian);
      writeInt((int)(num & ~0l), buf, offs + 4, endian);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      writeInt((int)((num >> 32) & ~0l), buf, offs + 4, endian);
      writeInt((int)(num & ~0l), buf, offs, endian);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static int readUnsignedShort(byte[] buf, int offs, ByteOrder endian)
  {
    // Widens the signed short to 0..65535, so bytes FF FF give 65535.
    return unsignedShort(readShort(buf, offs, endian));
  }

  public static int unsignedShort(short num)
  {
    return (int)num & 0xFFFF;
  }

  public static int readInt(byte[] buf, int offs, ByteOrder endian)
  {
    // Combining unsigned halves stops the low half's sign from spilling into the high half under
    // OR; a signed low half of FF FF would make the result -1 whatever the high half held.
    if (endian == ByteOrder.BIG_ENDIAN) {
      return (readUnsignedShort(buf, offs, endian) << 16) |
        readUnsignedShort(buf, offs + 2, endian);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      return readUnsignedShort(buf, offs, endian) |
        (readUnsignedShort(buf, offs + 2, endian) << 16);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static long readUnsignedInt(byte[] buf, int offs, ByteOrder endian)
  {
    return unsignedInt(readInt(buf, offs, endian));
  }

  public static long unsignedInt(int num)
  {
    // Widening with this mask makes -1 become 4294967295.
    return (long)num & 0xFFFFFFFFL;
  }

  public static long readLong(byte[] buf, int offs, ByteOrder endian)
  {
    // Both halves are read unsigned as longs, so a low word such as 0x80000000 does not
    // sign-extend across the upper 32 bits.
    if (endian == ByteOrder.BIG_ENDIAN) {
      return (readUnsignedInt(buf, offs, endian) << 32) | readUnsignedInt(buf, offs + 4, endian);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      return (readUnsignedInt(buf, offs, endian)) | (readUnsignedInt(buf, offs + 4, endian) << 32);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static char toHexChar(int num) {
    // Expects 0..15 and returns an uppercase digit; other values make charAt throw
    // StringIndexOutOfBoundsException.
    return HexString.charAt(num);
  }

  public static int parseHexChar(char ch) {
    // Lowercase a..f are shifted to uppercase so one lookup string serves both cases. A non-hex
    // character yields -1 from indexOf, which the assert catches only when assertions are enabled.
    if (ch >= 'a' && ch <= 'f') {
      ch -= 'a';
      ch += 'A';
    }
    int res = HexString.indexOf(ch);
    assert(res >= 0 && res <= 15);
    return res;
  }

  /**
   * Each character's position equals its digit value; toHexChar and parseHexChar both use this
   * table.
   */
  private static String HexString = "0123456789ABCDEF";

  public static void appendOneByteToHexString(byte b, StringBuilder builder) {
    // The shift sign-extends a negative byte, but the 0xF mask keeps only its high nibble, so
    // (byte)0xAB appends "AB". The output is uppercase, unlike getHexValue.
    builder.append(toHexChar((b >> 4) & 0xF));
    builder.append(toHexChar(b & 0xF));
  }

  public static void appendMultipleBytesToHexString(byte[] buf, int offs,
    int len, StringBuilder builder, boolean reverse) {
    // With reverse, the window is written last byte first, the mirror of parseHexStrToBytes with
    // the same flag.
    for (int i = 0; i < len; i++) {
      if (reverse) {
        appendOneByteToHexString(buf[offs + len - 1 - i], builder);
      } else {
        appendOneByteToHexString(buf[offs + i], builder);
      }
    }
  }

  public static int parseHexStrToBytes(String str, int start, byte[] buf,
    int offs, int len, boolean reverse) {
    int j = start;
    // An odd-length string gets a leading '0' before reading, so start indexes into the padded
    // text. For example, "ABC" from 0 with len 2 fills 0x0A and 0xBC and returns 4, the position
    // after the last character read.
    if (str.length() % 2 != 0) {
      str = "0" + str;
    }
    for (int i = 0; i < len; i++) {
      int b_hi = parseHexChar(str.charAt(j++));
      int b_lo = parseHexChar(str.charAt(j++));
      if (reverse) {
        buf[offs + len - 1 - i] = (byte)((b_hi << 4) | b_lo);
      } else {
        buf[offs + i] = (byte)((b_hi << 4) | b_lo);
      }
    }

    return j;
  }

  public static boolean isBitSet(byte b, int bit_index) {
    // Bits count from the least significant, so index 0 has value 1; this is the opposite of the
    // getBits numbering, where index 0 is 128.
    return ((b >> bit_index) & 1) != 0;
  }

  public static int readUI24(byte[] buf, int offs, ByteOrder endian) {
    // Reads three bytes as an unsigned value in 0..16777215; big-endian 01 02 03 gives 66051.
    if (endian == ByteOrder.BIG_ENDIAN) {
      return (((readUnsignedByte(buf, offs) << 16) |
        (readUnsignedByte(buf, offs + 1) << 8) |
        (readUnsignedByte(buf, offs + 2))) & 0xFFFFFF);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      return (((readUnsignedByte(buf, offs + 2) << 16) |
        (readUnsignedByte(buf, offs + 1) << 8) |
        (readUnsignedByte(buf, offs))) & 0xFFFFFF);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public static void writeUI24(int num, byte[] buf, int offs, ByteOrder endian) {
    if (endian == ByteOrder.BIG_ENDIAN) {
      // Stores only the low 24 bits of num; its top byte is dropped.
      writeByte((byte)((num >> 16) & 0xFF), buf, offs);
      writeByte((byte)((num >> 8) & 0xFF), buf, offs + 1);
      writeByte((byte)(num & 0xFF), buf, offs + 2);
    } else if (endian == ByteOrder.LITTLE_ENDIAN) {
      writeByte((byte)((num >> 16) & 0xFF), buf, offs + 2);
      writeByte((byte)((num >> 8) & 0xFF), buf, offs + 1);
      writeByte((byte)(num & 0xFF), buf, offs);
    } else {
      throw new IllegalArgumentException();
    }
  }

  /*
   * The following methods manipulate regarding 'bit-stream', not 'byte-stream'.
   * ********************************************
   * **index:               0   ~ 7               *
   * **corresponding bit: 10000000(128)~00000001  *
   * ********************************************
   */
  
  /**
   * Get bits from 32-bit integer.
   * @param num input number
   * @param index the offset of the first bit to get
   * @param size the size of bits to get
   * @return the extracted bits
   */
  public static int getBits (int num, int index, int size) {
    // Example: num 0xABCD1234, index 4, size 8. The shifted mask clears the top four bits, giving
    // 0x0BCD1234, and the right shift by 20 leaves 0xBC. Both shifts are unsigned, so no sign bits
    // come back in.
    int mask = 0xFFFFFFFF;
    num &= mask;
    mask >>>= index;
    num &= mask;
    num >>>= 32 - (index + size);
    return num;
  }

  /**
   * Get bits from a byte.
   * @param num input byte
   * @param index the offset of the first bit to get
   * @param size the size of bits to get
   * @return the extracted bits
   */
  public static int getBits (byte num, int index, int size) {
    // Widening the byte sign-extends it, so the 0xFF mask comes first. Example: 0xB4 (10110100),
    // index 2, size 3 keeps 110100 under mask 0x3F, then shifts right by 3 to give 6.
    int mask = 0x000000FF;
    int num1 = num;
    num1 &= mask;
    mask >>>= index;
    num1 &= mask;
    num1 >>>= 8 - (index + size);
    return num1;
  }

  /**
   * Get bits from a byte array.
   * @param array byte array
   * @param index the offset of the first bit to get
   * @param length the size of bits to get
   * @return the extracted bits
   */
  public static int getBits( byte[] array, int index, int length ){
    // Bits are numbered from the most significant bit of array[0]. Example: {0xB4, 0xC0}, index 6,
    // length 4. The first byte's two remaining bits give 00, the loop takes the top two bits 11 of
    // the next byte, and the result is 3.
    int byteIndex,bitIndex,bitsRead,bitsToRead,bitsAvlblInByte,bitsStillToRead,returnVal;
    byteIndex = (index/8);
    bitIndex  = (index%8);
    bitsRead  = 0;
    bitsToRead=0;
    bitsAvlblInByte=0;
    bitsStillToRead=0;
    returnVal=0;

    // A start inside a byte is handled first, so each loop read afterwards begins on a byte
    // boundary.
    if(bitIndex > 0){//start with the partially read byte
      byte b;
      b = array[byteIndex];
      b &= (0x000000FF >>> bitIndex); // clear the bits before bitIndex
      bitsAvlblInByte= (8 - bitIndex);
      bitsStillToRead= (length - bitsRead);
      bitsToRead = (
	    bitsAvlblInByte < bitsStillToRead
	    ? bitsAvlblInByte 
	    : bitsStillToRead);
      returnVal = ((b&0XFF) >>> (bitsAvlblInByte - bitsToRead));
      bitsRead += bitsToRead;
      byteIndex ++;
    }
    while(bitsRead<length){//get the rest from next bytes
      byte b;
      b = array[byteIndex];
      bitIndex=0;
      bitsAvlblInByte=8;
      bitsStillToRead= (length - bitsRead);
      bitsToRead=(
	    bitsAvlblInByte < bitsStillToRead
	    ? bitsAvlblInByte 
	    : bitsStillToRead);
      // Earlier bits move up by the count just read, so the first bit in the array ends up most
      // significant. A final partial byte contributes only its top bits.
      returnVal = ((returnVal << bitsToRead) + ((b&0XFF) >>> (bitsAvlblInByte - bitsToRead)));
      bitsRead+= bitsToRead;
      byteIndex++;
    }
    return returnVal;
  }

  /**
   * Put n bits from a 32-bit integer into a byte array.
   * @param number input number
   * @param array the byte array to fill with
   * @param bitIndexInArray the bit offset in the array to start at
   * @param n size of bits to copy
   */
  public static void putBits(int number, byte[] array, int bitIndexInArray, int n) {
    // Writes the low n bits of number so that its last bit lands at bitIndexInArray + n - 1,
    // working from the last byte back to the first and leaving surrounding bits intact. Example:
    // number 23 (10111), bit 6, n 5: the last byte gets its top three bits set to 111, and the
    // first byte's two low bits become 10.
    int byteIndex = bitIndexInArray / 8;
    int bitIndex = bitIndexInArray % 8;
    int lastByteIndex = byteIndex + (n / 8) + ((bitIndex + (n % 8)) / 8);
    int lastBitIndex = (bitIndex + n) % 8;
    int shifted = 0;
    if (lastBitIndex > 0) {
      // Clears the run's bits in the last byte (the top lastBitIndex bits, or only the n bits when
      // the run starts in that byte), then writes the lowest bits of number into them.
      int lastBits = (lastByteIndex == byteIndex) ? n : lastBitIndex;
      array[lastByteIndex] &= ~((0xFF >>> (8 - lastBits)) << (8 - lastBitIndex));
      array[lastByteIndex--] |= (number & (0xFF >>> (8 - lastBits)))
        << (8 - lastBitIndex);
      shifted += lastBits;
    } else {
      // lastBitIndex 0 means the run ends on a byte boundary, so lastByteIndex would point one
      // past its final byte.
      lastByteIndex--;
    }
    // Each whole middle byte takes the next eight bits of number, and shifted counts the bits
    // already placed.
    while (lastByteIndex > byteIndex) {
      array[lastByteIndex--] = (byte)((number >>> shifted) & 0xFF);
      shifted += 8;
    }
    if (shifted < n) {
      // The first byte keeps its top bitIndex bits and gets the remaining high bits of number in
      // its low positions. When the run starts on a byte boundary, the byte is simply overwritten.
      if (bitIndex > 0) {
        array[byteIndex] &= 0xFF << (8 - (bitIndex));
        array[byteIndex] |= (number >>> shifted) & (0xFF >>> (bitIndex));
      } else {
        array[byteIndex] = (byte)((number >>> shifted) & 0xFF);
      }
    }
  }

  public static int ceil(int numerator, int denominator)
  {
    // Rounds up for positive operands: 7 and 2 give quotient 3 with remainder 1, so the result is
    // 4. A zero denominator throws ArithmeticException.
    int quotient = numerator / denominator;
    if (numerator % denominator == 0) return quotient;
    else return quotient + 1;
  }

  public static int getNBits(int n)
  {
    // Returns floor(log2 n) + 2 for n of 1 or more: i counts the powers of two from 1 up to n, so
    // n = 4 gives i = 3 and returns 4. An n of zero or below returns 2.
    int i = 1;
    for (int pow = 2; pow <= n; pow <<= 1) {
      i++;
    }
    return i + 1;
  }
}
