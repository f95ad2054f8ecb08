/*
 * Checks the file-backed seekable streams. The output overwrites in place after a seek and refuses
 * insert with an IOException, and the input reports the remaining bytes after a seek and a skip.
 */
package oracle.ocs.csi.impl.framework.stream.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeekableFileStreamTest
{
    @Test
    void writesSeeksAndReadsAFile(@TempDir Path dir) throws IOException
    {
        String file = dir.resolve("f.bin").toString();
        try (SeekableFileOutputStream out = new SeekableFileOutputStream(file))
        {
            out.write("hello world".getBytes());
            // Seeking to 6 overwrites the second word, so the file stays 11 bytes long.
            out.seek(6);
            out.write("WORLD".getBytes());
            assertThrows(IOException.class, () -> out.insert(1));
        }
        try (SeekableFileInputStream in = new SeekableFileInputStream(file))
        {
            in.seek(4);
            assertEquals(7, in.available());
            assertEquals(2, in.skip(2));
            byte[] b = new byte[10];
            // After seek 4 and skip 2 the position is 6, so only five bytes remain even though the
            // buffer holds ten.
            assertEquals(5, in.read(b));
            assertArrayEquals("WORLD".getBytes(), java.util.Arrays.copyOf(b, 5));
            assertEquals(-1, in.read());
        }
    }
}
