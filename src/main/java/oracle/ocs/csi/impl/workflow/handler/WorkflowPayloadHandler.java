package oracle.ocs.csi.impl.workflow.handler;

import java.util.List;

import oracle.csi.CollabProperties;
import oracle.csi.WorkflowOperationPayload;

/**
 * Interface that translates payload specific content to CollabProperties.
 * <p/>
 * Each class implementing this interface handles the payload translation for
 * the payload types it reports as supported.
 */
public interface WorkflowPayloadHandler {

  /**
   * Implementations keep the two conversions inverse: every key written by
   * fromPayloadToCollabProperties is read by fromCollabPropertiesToPayload, and only payloads of
   * the supported classes are passed in.
   */
  public static final String OPCODE_KEY = "OPERATION_KEY";

  /**
   * Get the list of WorkflowOperationPayload implementation classes that are
   * supported by this handler.
   *
   * @return List of supported concrete classes
   */
  public List<Class<? extends WorkflowOperationPayload>> getSupportedOperationPayloads();

  /**
   * Method to read payload params and fill the CollabProperties list
   *
   * @param payload Payload object for translation
   * @return CollabProperties object filled with all relevant information.
   */
  public CollabProperties fromPayloadToCollabProperties(WorkflowOperationPayload payload);

  /**
   * This parses the properties and generates the payload from it
   *
   * @param properties Properties list
   * @return Payload object
   */
  public WorkflowOperationPayload fromCollabPropertiesToPayload(CollabProperties properties);
}
