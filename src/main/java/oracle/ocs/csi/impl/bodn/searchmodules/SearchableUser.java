/*
 * Resolves a user from a login name and turns a user back into the name that identifies it. search
 * reads the value under the "user" key, falling back to "loginid" when that value is null or
 * blank. It passes the value to UserDirectoryControl.resolvePrincipal through invokeCsi and wraps
 * the first principal's parent in a one-element ListResult. getEntityTuple works the other way: it
 * loads the user and its principals in FULL where needed and returns a "user" tuple holding the
 * name of a principal flagged PRIMARY, the same key search reads first.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.CollabProperty;
import oracle.csi.CsiException;
import oracle.csi.ExceptionMetadata;
import oracle.csi.Identifiable;
import oracle.csi.NoSuchEntityException;
import oracle.csi.OrganizationUser;
import oracle.csi.Principal;
import oracle.csi.PrincipalType;
import oracle.csi.User;
import oracle.csi.controls.EntityUtils;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.OcsExceptionMetadata;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType={"user","loginid"})
@RootNode
public class SearchableUser extends SearchableEntity<OrganizationUser>{

  
	
	// These are the tuple keys this module accepts, and the @IdentificationNodes annotation lists
	// both, but getDescription only advertises user.
	private enum IdentificationType {loginid,user};
	private static final String CLASS_NAME = SearchableUser.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	@Override
	public Map<String, String> getDescription() {
		
		// The map holds one entry keyed "user", with the key name passed as the first format
		// argument of the resource text.
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.user.name(),
				MessageFormat.format(getResourceString("ENTITY_DESC_LOGINID"),IdentificationType.user.name()));
		return desc;
	}

	@Override
	public ListResult<OrganizationUser> search(Identifiable scope,
			List<EntityTuple> tuples)
			throws CsiException,BodnParseException {
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		// check if user or loginid is specified
		String name = getTypeValue(tuples,IdentificationType.user.name());
		// A blank or whitespace-only user value counts as absent, so user="  " with loginid="jdoe"
		// searches for jdoe.
		if(name == null ||name.trim().equals("")){
			name = getTypeValue(tuples,IdentificationType.loginid.name());
		}
		
		Collection<Principal> principals = null;
		
		try{
		// The control is named by class and method with a (String, Projection) signature; BASIC is
		// requested, and only getParent is read from the principals returned.
		principals  = (Collection<Principal>) invokeCsi(
				"oracle.csi.controls.UserDirectoryControl", "resolvePrincipal",
				new Class[] { String.class, Projection.class }, name,
				Projection.BASIC);
		
		}catch(CsiException csie){
			ExceptionMetadata mtd = csie.getExceptionMetadata();
			// Only error code OCSU_00715 becomes a NoSuchEntityException naming the value. Any
			// other CsiException, or one whose metadata is not OcsExceptionMetadata, is rethrown
			// unchanged.
			if( mtd != null && mtd instanceof OcsExceptionMetadata && ((OcsExceptionMetadata)mtd).getErrorCode() == ErrorCodes.OCSU_00715){
				throw new NoSuchEntityException(null,name + " does not resolve to a valid user." ,csie);
			}else{
				throw csie;
			}
		}
		
		ListResult<OrganizationUser> lResult = null;
		
		// A null or empty principal collection leaves lResult null, so the caller gets null rather
		// than an empty ListResult when nothing matches.
		if(principals!=null && principals.size()>0){
			s_logger.logp(Level.INFO, CLASS_NAME, "search", "Principal is found for given login id "+name);
			// Only the first principal the iterator yields is used, and its parent actor becomes
			// the result.
			Principal randomlyChosenPrincipal = principals.iterator().next();
			Actor parentOfThisPrincipal = (Actor)randomlyChosenPrincipal.getParent();
			// A parent that is an Actor but not an OrganizationUser is reported the same way as
			// the unresolved-name error code above.
			if(!(parentOfThisPrincipal instanceof OrganizationUser)){
				throw new NoSuchEntityException(null,name + " does not resolve to a valid user.");
			}
			ArrayList<OrganizationUser> snapshot = new ArrayList<OrganizationUser>();
			snapshot.add((OrganizationUser) parentOfThisPrincipal);
			// The list always holds exactly one user.
			lResult = new ListResult(snapshot, true);
		}
		s_logger.exiting(CLASS_NAME, methodName);
		return lResult;
	}
	
	@Override
	protected EntityTuple getEntityTuple(OrganizationUser orgUser) throws CsiException 
	{
		String name = null;
		// Principals are read directly only when the user was loaded with FULL or
		// BASIC_WITH_PRINCIPALS; any other projection triggers a FULL reload by collab id,
		// replacing the parameter.
		if (orgUser.getProjection() != Projection.FULL && orgUser.getProjection() != User.BASIC_WITH_PRINCIPALS) {
			orgUser = (OrganizationUser) EntityUtils.getInstance().load(orgUser.getCollabId(), Projection.FULL);
		}
		
		Set<Principal> principals = orgUser.getPrincipals();
		if (principals != null) 
		{
			Principal principal;
			Iterator principalIterator = principals.iterator();

			// Every principal is scanned with no early exit, so if several are flagged PRIMARY,
			// the last one iterated supplies the name.
			while (principalIterator.hasNext()) 
			{
				Principal principalFromIterator = (Principal) principalIterator.next();
				principal = principalFromIterator;		
				// Principals not already in FULL projection are reloaded in FULL before their
				// PrincipalType is inspected.
				if (principal.getProjection() != Projection.FULL)
					principal = (Principal) EntityUtils.getInstance().load(principalFromIterator.getCollabId(), Projection.FULL);
				if (principal != null) // just a safe check
				{
					PrincipalType pt = principal.getPrincipalType();
					if (pt != null) 
					{
						CollabProperty cp = pt.get("PRIMARY"); // just looking for PRIMARY property set to "true"
						// The property value's string form must equal "true" exactly, so "TRUE"
						// does not count, while a Boolean true does.
						if (cp != null && "true".equals(cp.getValue().toString())) 
						{
							s_logger.info("geting the name from principal for " + orgUser.getCollabId().toString());
							name = principal.getName();
						}
					}
				}
			}
		}
		
		// A null principal set, or no principal flagged PRIMARY, ends in IllegalStateException
		// rather than a tuple with a null name.
		if (name == null)
		{
			throw new IllegalStateException("The provided OrganizationUser has no primary principal !!");
		}

		EntityTuple entityTuple = new EntityTuple(IdentificationType.user
				.name(), name);

		return entityTuple;
	}

}
