package oracle.ocs.csi.impl.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.EntityException;
import oracle.csi.EntityHandle;
import oracle.csi.util.LoadEntitiesResult;

/*
 * Class:	LoadEntitiesResultImpl
 *
 */
public class LoadEntitiesResultImpl<T extends Entity> extends AbstractList<T> implements LoadEntitiesResult<T>
{

   /**
    * The list view (get(int), size) covers only loaded entities; failures are kept in a separate
    * table.
    */
   private List<T> m_loadedEntities;

   private Hashtable<CollabId, CsiException> m_failedEntities;


   /**
    * Null arguments become empty collections; non-null ones are held by reference, so the caller's
    * later changes show through.
    */
   public LoadEntitiesResultImpl(final List<T> loadedEntities,
                                 final Hashtable<CollabId, CsiException> failedEntities)
   {
      if (loadedEntities == null)
      {
         m_loadedEntities = new ArrayList<T>();
      }
      else
      {
         m_loadedEntities = loadedEntities;
      }

      if (failedEntities == null)
      {
         m_failedEntities = new Hashtable<CollabId, CsiException>();
      }
      else
      {
         m_failedEntities = failedEntities;
      }
   }

   /**
    * <PRE><b>Description:</b>
    * Returns the entity for the given snapshot or the reason it could not
    * be loaded.
    *
    * </PRE>
    *
    * @param snapshot the snapshot of the required entity
    * @return the loaded entity
    */
   public T get(T snapshot) throws CsiException
   {
      return get(snapshot.getCollabId());
   }

   /**
    * <PRE><b>Description:</b>
    * Returns the entity for the given collabId or the reason it could not
    * be loaded.
    *
    * </PRE>
    *
    * @param collabId the entity's collabId
    * @return the loaded entity
    */
   public T get(final CollabId collabId) throws CsiException
   {
      // Linear scan on each lookup; a loaded entity wins over a failure stored under the same id.
      for (T entry : m_loadedEntities)
      {
         if (entry.getCollabId().equals(collabId))
         {
            return entry;
         }
      }

      if (m_failedEntities.containsKey(collabId))
      {
         // Rethrows the stored exception instance itself.
         throw m_failedEntities.get(collabId);
      }

      // An id that was neither loaded nor failed raises EntityException.
      throw new EntityException(collabId);
   }

   public T get(EntityHandle handle) throws CsiException
   {
      return get(handle.getCollabId());
   }

   /**
    * <PRE><b>Description:</b>
    * Returns the element at the specified position in this list.
    *
    * </PRE>
    *
    * @param index index of the element to return
    */
   public T get(int index)
   {
      return m_loadedEntities.get(index);
   }

   /**
    * <PRE><b>Description:</b>
    * Returns the number of elements in this list.
    *
    * </PRE>
    */
   public int size()
   {
      return m_loadedEntities.size();
   }

   /**
    * <PRE><b>Description:</b>
    * Returns details of entities that could not be loaded.
    *
    * </PRE>
    */
   public Hashtable<CollabId, CsiException> getFailedEntities()
   {
      return m_failedEntities;
   }

   /**
    * Appends without removing duplicates; a repeated failed id keeps the newer exception, and a
    * null argument throws NullPointerException.
    */
   public void accumulate(final List<T> loadedEntities,
                          final Hashtable<CollabId, CsiException> failedEntities)
   {
      m_loadedEntities.addAll(loadedEntities);
      m_failedEntities.putAll(failedEntities);
   }

}
