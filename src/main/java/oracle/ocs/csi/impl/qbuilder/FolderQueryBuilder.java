package oracle.ocs.csi.impl.qbuilder;

/**
 * Singleton that adds nothing to ArtifactQueryBuilder; all its behaviour is inherited.
 */
public class FolderQueryBuilder extends ArtifactQueryBuilder {
  
  private static final FolderQueryBuilder s_fQueryBldr =
                    new FolderQueryBuilder();
  
  protected FolderQueryBuilder() {
    super();
  }

  public static FolderQueryBuilder getInstance() {
    return s_fQueryBldr;      
  }
}
