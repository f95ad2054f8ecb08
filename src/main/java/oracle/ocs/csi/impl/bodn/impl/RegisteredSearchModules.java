/*
 * Builds and hands out a registry of the search module classes, each a subclass of
 * SearchableEntity. The first call to getAllSearchableClasses runs init, which fills a static list
 * with each module class in a fixed order. Later calls skip init and return that same list object.
 * Callers get the live list rather than a copy, so any change a caller makes to it is seen by
 * every caller after it.
 */
package oracle.ocs.csi.impl.bodn.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAddressbook;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAllUsersGroup;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAnnouncement;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableArchive;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableArchiveItem;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAssignedRole;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAuditPolicy;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAuditPolicyTemplate;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAuditPolicyTrail;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableAuditRecord;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableBond;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableBookableResource;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableCalendar;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableCategory;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableClientApplication;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableClientApplicationModule;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableClientPatchset;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableClientVersion;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableConference;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDelegatedPrincipal;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDelegatedRole;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDevice;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDeviceCommand;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDeviceProfile;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDeviceType;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableDocument;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableEnterprise;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableEventDefinition;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableExpertiseUserScope;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableExternalResource;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableFolder;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableForum;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableFsDirectory;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableGroup;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableLabel;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableNotificationSchema;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableOrganization;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchablePolicy;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchablePolicySchema;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchablePolicyTemplate;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchablePreferenceProfile;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchablePreferenceSet;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableRemoteRepository;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableRemoteRepositoryDefinition;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableRemoteShare;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableResource;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableRoleDefinition;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableSensitivity;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableSubscription;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableSubscriptionTemplate;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableTimezone;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableTopic;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableUser;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableWikiPage;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableWorkflow;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableWorkflowSchema;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableWorkflowTemplate;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableWorkspace;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableWorkspaceTemplate;

/**
 * All members are static, so callers use the class itself and never need an instance of it.
 */
public class RegisteredSearchModules
{

	/**
	 * Stays null until init runs. After that it holds the single registry list that
	 * getAllSearchableClasses hands to every caller. The bounded element type lets only
	 * SearchableEntity subclasses be added, and the compiler checks this.
	 */
	private static List<Class<? extends SearchableEntity>> m_classList = null;

	/**
	 * Returns the registry in the order init added the classes. For example, index 0 is
	 * SearchableEnterprise and index 3 is SearchableUser. Callers that walk the list meet the
	 * modules in that order.
	 */
	public static List<Class<? extends SearchableEntity>> getAllSearchableClasses()
	{
		// A null field is the only thing that triggers init. Once the list exists, this method
		// returns it unchanged and never rebuilds it.
		if (m_classList == null)
			init();
		return m_classList;
	}
	
	/**
	 * Creates a new list and adds 59 classes, one for each searchable import above, with no
	 * duplicates. Running it again would replace the field with a fresh list, and callers holding
	 * the old list would not see the new one.
	 */
	private static void init()
	{
		// The field is assigned before the adds run, so it is already non-null while the list is
		// still being filled.
		m_classList = new ArrayList<Class<? extends SearchableEntity>>();
		
		// Enterprise, workspace, organization, user and group are placed first, ahead of the
		// remaining modules, so anything that walks the list reaches these five before the rest.
		m_classList.add(SearchableEnterprise.class);
		m_classList.add(SearchableWorkspace.class);
		m_classList.add(SearchableOrganization.class);
		m_classList.add(SearchableUser.class);
		m_classList.add(SearchableGroup.class);
		// From here on the modules follow roughly alphabetical order, starting with the address
		// book. They do not all come after the first five in alphabetical terms; Addressbook, for
		// example, sorts before Enterprise.
		m_classList.add(SearchableAddressbook.class);
		m_classList.add(SearchableAllUsersGroup.class);
		m_classList.add(SearchableAnnouncement.class);
		m_classList.add(SearchableArchive.class);
		m_classList.add(SearchableArchiveItem.class);
		m_classList.add(SearchableAssignedRole.class);
		m_classList.add(SearchableAuditPolicy.class);
		m_classList.add(SearchableAuditPolicyTemplate.class);
		m_classList.add(SearchableAuditPolicyTrail.class);
		m_classList.add(SearchableAuditRecord.class);
		m_classList.add(SearchableBond.class);
		m_classList.add(SearchableBookableResource.class);
		m_classList.add(SearchableCalendar.class);
		m_classList.add(SearchableCategory.class);
		// The client entries are added in the order application, version, patchset, module. This
		// is not alphabetical, so anything that relies on list position sees them in exactly this
		// sequence.
		m_classList.add(SearchableClientApplication.class);
		m_classList.add(SearchableClientVersion.class);
		m_classList.add(SearchableClientPatchset.class);
		m_classList.add(SearchableClientApplicationModule.class);
		m_classList.add(SearchableConference.class);
		m_classList.add(SearchableDelegatedPrincipal.class);
		m_classList.add(SearchableDelegatedRole.class);
		m_classList.add(SearchableDevice.class);
		m_classList.add(SearchableDeviceCommand.class);
		m_classList.add(SearchableDeviceProfile.class);
		m_classList.add(SearchableDeviceType.class);
		m_classList.add(SearchableDocument.class);
		m_classList.add(SearchableEventDefinition.class);
		m_classList.add(SearchableExpertiseUserScope.class);
		m_classList.add(SearchableExternalResource.class);
		m_classList.add(SearchableFolder.class);
		m_classList.add(SearchableForum.class);
		m_classList.add(SearchableFsDirectory.class);
		m_classList.add(SearchableLabel.class);
		m_classList.add(SearchableNotificationSchema.class);
		m_classList.add(SearchablePolicy.class);
		m_classList.add(SearchablePolicySchema.class);
		m_classList.add(SearchablePolicyTemplate.class);
		m_classList.add(SearchablePreferenceProfile.class);
		m_classList.add(SearchablePreferenceSet.class);
		m_classList.add(SearchableRemoteRepository.class);
		m_classList.add(SearchableRemoteRepositoryDefinition.class);
		m_classList.add(SearchableRemoteShare.class);
		m_classList.add(SearchableResource.class);
		m_classList.add(SearchableRoleDefinition.class);
		m_classList.add(SearchableSensitivity.class);
		m_classList.add(SearchableSubscription.class);
		m_classList.add(SearchableSubscriptionTemplate.class);
		m_classList.add(SearchableTimezone.class);
		m_classList.add(SearchableTopic.class);
		m_classList.add(SearchableWikiPage.class);
		m_classList.add(SearchableWorkflow.class);
		m_classList.add(SearchableWorkflowSchema.class);
		m_classList.add(SearchableWorkflowTemplate.class);
		// The workspace template comes last, well away from the workspace entry near the top. A
		// new module must be both imported and added here. A class that is only imported is never
		// returned by getAllSearchableClasses.
		m_classList.add(SearchableWorkspaceTemplate.class);
	}
}
