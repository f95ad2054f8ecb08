/*
 * Keeps process-wide maps from the UUID inside an operation context id to open attachment streams:
 * one input stream per context, and a list of output streams per context matched by stream id.
 * Both maps are synchronized, access-ordered LinkedHashMaps capped at MAX_ENTRIES contexts, so
 * each get or put makes a context most recent and adding one context beyond the cap drops the
 * least recently used one; the map does not close the dropped streams. Every method casts the
 * context id to OcsOperationContextId. The stream creators add entries when they open a stream and
 * remove them from their wrappers' close methods.
 */
package oracle.ocs.csi.impl.attachment;

import java.io.FilterInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.OperationContextId;
import oracle.csi.StreamId;
import oracle.ocs.csi.impl.framework.stream.io.FilterOutputStream;
import oracle.ocs.cspi.OcsOperationContextId;

/**
 * Static cache that has entries for DbInputStreams and DbOutputStreams,
 * keyed by operation context.
 * This is used to implement the reset() functionality for DbInputStreams and
 * to reuse open output streams.
 */

public class ContentAttachmentStreamCache
{

    /**
     * Replaces any input stream already stored for the context; the replaced stream is not closed
     * here.
     */
    public static void putInputStream(OperationContextId contextId, FilterInputStream str)
    {
        s_inputStreams.put(((OcsOperationContextId)contextId).getServiceSpecificId(), str);
    }

    /**
     * Get, append and put all run under the map's own lock (synchronizedMap uses the map as its
     * mutex), so concurrent additions for one context do not lose each other's entries.
     */
    public static void addOutputStream(OperationContextId contextId, FilterOutputStream str)
    {
        synchronized (s_outputStreams)
        {
            ArrayList arr = s_outputStreams.get(((OcsOperationContextId)contextId).getServiceSpecificId());
            if (arr == null)
            {
                arr = new ArrayList();
            }
            arr.add(str);
            // The put is needed for a newly created list and harmless for an existing one, which
            // is the same object.
            s_outputStreams.put(((OcsOperationContextId)contextId).getServiceSpecificId(), arr);
        }
    }

    public static void removeInputStream(OperationContextId contextId)
    {
        s_inputStreams.remove(((OcsOperationContextId)contextId).getServiceSpecificId());
        if (s_logger.isLoggable(Level.FINEST))
            s_logger.log(Level.FINEST, "Removed input stream for contextId={0}, total cache size={1}",
                         new Object[] { contextId, s_inputStreams.size() });
    }


    /**
     * Drops the whole list for the context whatever stream ids it holds; an unknown context is a
     * no-op.
     */
    public static void removeOutputStreams(OperationContextId contextId)
    {
        s_outputStreams.remove(((OcsOperationContextId)contextId).getServiceSpecificId());
        if (s_logger.isLoggable(Level.FINEST))
            s_logger.log(Level.FINEST, "Removed output streams for contextId={0}, total cache size={1}",
                         new Object[] { contextId, s_outputStreams.size() });
    }


    /**
     * Only the first entry whose stream id equals streamId is removed, and entries with a null
     * stream id never match. When the list empties the context is dropped too: with [A, B],
     * removing B leaves [A] cached, then removing A leaves an empty list, so the context key goes.
     */
    public static void removeOutputStream(OperationContextId contextId, StreamId streamId)
    {
        if (s_logger.isLoggable(Level.FINEST))
            s_logger.log(Level.FINEST,
                         "Removing output stream for contextId={0}, streamId={1}, total cache size={2}",
                         new Object[] { contextId, streamId, s_outputStreams.size() });
        UUID serviceSpecificId = ((OcsOperationContextId)contextId).getServiceSpecificId();
        ArrayList arr = s_outputStreams.get(serviceSpecificId);
        if (arr == null)
        {
            return;
        }
        // The cache is locked while the list is scanned and shortened.
        synchronized (s_outputStreams)
        {
            for (int i = 0; i < arr.size(); i++)
            {
                FilterOutputStream str = (FilterOutputStream)arr.get(i);
                StreamId sid = str.getStreamId();
                if (sid != null && sid.equals(streamId))
                {
                    arr.remove(i);
                    if (arr.size() == 0)
                        s_outputStreams.remove(serviceSpecificId);
                    return;
                }
            }
        }
    }

    /**
     * Returns null for an unknown or evicted context, which makes the input creator build a new
     * stream; a hit counts as an access and refreshes the context's recency.
     */
    public static FilterInputStream getInputStream(OperationContextId contextId)
    {
        return s_inputStreams.get(((OcsOperationContextId)contextId).getServiceSpecificId());
    }

    /**
     * Scans the context's list under the map lock and returns the first stream with an equal
     * stream id; an unknown context or no match gives null, and entries with a null stream id are
     * skipped.
     */
    public static FilterOutputStream getOutputStream(OperationContextId contextId, StreamId streamId)
    {
        ArrayList arr = s_outputStreams.get(((OcsOperationContextId)contextId).getServiceSpecificId());
        if (arr == null)
        {
            return null;
        }
        synchronized (s_outputStreams)
        {
            for (int i = 0; i < arr.size(); i++)
            {
                FilterOutputStream str = (FilterOutputStream)arr.get(i);
                StreamId sid = str.getStreamId();
                if (sid != null && sid.equals(streamId))
                    return str;
            }
        }
        return null;
    }

    /**
     * Gets a synchronized LRU Map of the specified size
     * @return      Synchronized LRU Map
     */
    private static <K, V> Map<K, V> getSynchronizedLRUMap(Class<K> kClass, Class<V> vClass)
    {

        // Initial capacity MAX_ENTRIES, load factor .75 and accessOrder true make the eldest entry
        // the least recently used one; the Class arguments only fix the generic types.
        return Collections.synchronizedMap(new LinkedHashMap<K, V>(MAX_ENTRIES, .75f, true)
            {
                protected boolean removeEldestEntry(Map.Entry eldest)
                {
                    // Checked after each insertion, so the size never stays above MAX_ENTRIES:
                    // adding the 5001st distinct context evicts the eldest.
                    return size() > MAX_ENTRIES;
                }
            });
    }

    private final static Logger s_logger = Logger.getLogger(ContentAttachmentStreamCache.class.getName());
    /**
     * The cap counts contexts, not streams, since one output entry can hold a list of many
     * streams.
     */
    private static final int MAX_ENTRIES = 5000;

    private static Map<UUID, FilterInputStream> s_inputStreams = getSynchronizedLRUMap(UUID.class, FilterInputStream.class);
    private static Map<UUID, ArrayList> s_outputStreams = getSynchronizedLRUMap(UUID.class, ArrayList.class);

}
