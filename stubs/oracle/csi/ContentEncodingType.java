// Stand-in for the server's CSI API: content transfer encodings of simple content.
package oracle.csi;

public enum ContentEncodingType
{
    IDENTITY, GZIP, COMPRESS, DEFLATE;

    /**
     * Parses an encoding name, ignoring case; an unknown name throws IllegalArgumentException.
     */
    public static ContentEncodingType parseEncodingType(String name)
    {
        return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
    }
}
