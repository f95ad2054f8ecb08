/*
 * Routes subscribe and unsubscribe calls for collab ids to per-type sessions. For each id, the
 * provider chooses a session from the id's type, and the default session is used when the provider
 * returns null. For a batch, the code first checks whether every id resolves to the same session
 * instance; if so, the whole batch goes there in one call. Otherwise ids are grouped by session
 * and each group is sent separately.
 */
package oracle.ocs.csi.impl.util.oef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.csi.CollabId;
import oracle.csi.util.oef.ObjectEventSession;

/**
 * <b>Internal class</b>. ObjectEventSession wrapper delegating actual session
 * operations based on collab id type.
 * 
 **/
public class TypedObjectEventSession implements ObjectEventSession {
	public TypedObjectEventSession(ObjectEventSession defaultSession,
			TypedSessionProvider provider) {
		this.m_defaultSession = defaultSession;
		this.m_provider = provider;
	}

	/**
	 * The default session is closed before the provider, which matches the provider contract that
	 * its close follows ObjectEventSession.close().
	 */
	public void close() {
		this.m_defaultSession.close();
		this.m_provider.close();
	}

	public void subscribe(CollabId id) {
		getSession(id).subscribe(id);
	}

	public void subscribeAsContainer(CollabId containerId) {
		getSession(containerId).subscribeAsContainer(containerId);
	}

	/**
	 * Example: objects on session A and containers split across A and B gives objSession A and
	 * contSession null, so A first gets the objects, then A and B each get their own containers,
	 * and A receives two calls.
	 */
	public void subscribeMultiple(Collection<CollabId> objectIds,
			Collection<CollabId> containerIds) {
		ObjectEventSession objSession = getCommonSession(objectIds);
		ObjectEventSession contSession = getCommonSession(containerIds);

		// Sessions are compared by reference, and null from getCommonSession means either mixed
		// sessions or an empty collection.
		if (objSession != null && objSession == contSession) {
			objSession.subscribeMultiple(objectIds, containerIds);
		} else {
			if (objSession != null) {
				objSession
						.subscribeMultiple(objectIds, Collections.<CollabId> emptySet());
			}
			if (contSession != null) {
				contSession.subscribeMultiple(Collections.<CollabId> emptySet(),
						containerIds);
			}
			// Only null needs regrouping here; an empty collection maps to an empty map, so no
			// session is called.
			if (objSession == null) {
				Map<ObjectEventSession, List<CollabId>> map = mapObjects(objectIds);
				for (Map.Entry<ObjectEventSession, List<CollabId>> e : map
						.entrySet()) {
					ObjectEventSession s = e.getKey();
					s.subscribeMultiple(e.getValue(), Collections.<CollabId> emptySet());
				}
			}
			if (contSession == null) {
				Map<ObjectEventSession, List<CollabId>> map = mapObjects(containerIds);
				for (Map.Entry<ObjectEventSession, List<CollabId>> e : map
						.entrySet()) {
					ObjectEventSession s = e.getKey();
					s.subscribeMultiple(Collections.<CollabId> emptySet(), e.getValue());
				}
			}
		}
	}
	public void unsubscribe(CollabId id) {
		getSession(id).unsubscribe(id);
	}
	public void unsubscribeMultiple(Collection<CollabId> ids) {
		ObjectEventSession s = getCommonSession(ids);
		if (s != null) {
			s.unsubscribeMultiple(ids);
		} else {
			Map<ObjectEventSession, List<CollabId>> map = mapObjects(ids);
			for (Map.Entry<ObjectEventSession, List<CollabId>> e : map
					.entrySet()) {
				e.getKey().unsubscribeMultiple(e.getValue());
			}
		}
	}
	/**
	 * A null from the provider means it has no session for that type, so the default session takes
	 * it.
	 */
	private ObjectEventSession getSession(CollabId id) {
		ObjectEventSession s = this.m_provider.getSessionForType(
				id.getType());
		return s == null ? this.m_defaultSession : s;
	}
	/**
	 * Returns the first id's session if every other id resolves to that same instance, stopping at
	 * the first mismatch; an empty collection also returns null.
	 */
	private ObjectEventSession getCommonSession(Collection<CollabId> ids) {
		ObjectEventSession original = null;
		for (CollabId id : ids) {
			if (original == null) {
				original = getSession(id);
			} else if (getSession(id) != original) {
				return null;
			}
		}
		return original;
	}
	private Map<ObjectEventSession, List<CollabId>> mapObjects(
			Collection<CollabId> ids) {
		// Keys are compared by reference, so two distinct session objects that are equal still get
		// separate groups; each group's list keeps the input order.
		Map<ObjectEventSession, List<CollabId>> map = new IdentityHashMap<ObjectEventSession, List<CollabId>>(
				4);
		for (CollabId id : ids) {
			ObjectEventSession s = getSession(id);
			List<CollabId> idList = map.get(s);
			if (idList == null) {
				// The list is sized for the whole input, since in the worst case one session gets
				// every id.
				idList = new ArrayList<CollabId>(ids.size());
				map.put(s, idList);
			}
			idList.add(id);
		}
		return map;
	}
	private final TypedSessionProvider m_provider;
	private final ObjectEventSession m_defaultSession;
}
