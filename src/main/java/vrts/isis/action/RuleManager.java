package vrts.isis.action;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observable;
import java.util.Vector;

import vrts.chainedexception.ChainedException;
import vrts.isis.taskexec.MethodConfigureSetLogDirectory;
import vrts.isis.taskexec.TaskExecFacade;
import vrts.ob.ci.dom.DefaultDatabaseListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.framework.RuleIndex;
import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.model.Rule;
import vrts.ruleengine.xml.XMLEncoding;
import vrts.ruleengine.xml.XMLStreamer;

/**
 * The Rule Manager is a gateway between the ISIS GUI and ISIS Rules (Conditions,
 * Actions and Rules).
 * 
 */

public class RuleManager extends Observable {
    /**
     * The ISIS ActionProvider facade.
     */
    ActionProviderFacade apFacade = null;

    /**
     * The revision count of the rule database.
     */
    protected Int32 revCount = new Int32(-1);

    /**
     * Name of the task exec facade object looked up in the target.
     */
    private static final String TASKEXEC_FACADE = "veritas_task_exec_facade";

    /**
     * Constructor for the <code>RuleManager</code> class.
     * 
     * @param ap
     * The <code>ActionProviderFacade</code> that the Rule Manager is
     * using.
     * @exception NullPointerException
     * Thrown if <code>ap</code> is <code>null</code>
     * 
     */

    RuleManager(ActionProviderFacade ap) throws ChainedException {

        apFacade = ap;

        // The listener is registered on the parent container for data-change events of every
        // object. ApFacadeChangeListener filters by object id, so only changes to this facade's
        // own object reach the observers.
        try {
            // Register change listener
            apFacade.m_data.getParentContainer()
                    .registerForEvent(
                            new ApFacadeChangeListener(this),
                            "event.vrts.dom.object.*.data.change");

            // This replaces the -1 placeholder. The listener is registered first, so a change
            // arriving between these two steps still notifies observers. An XError from either
            // step is wrapped in an ISISException naming this constructor and the ap argument.
            revCount = apFacade.getRuleRevisionCount();
        } catch (XError e) {
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("RuleManager");
            ex.addParameter("ap", ap);
            throw ex;
        }

    }

    /**
     * Sets the directory to use for logging when the rule fires.
     * 
     * @param directoryName
     * The target-local name of the directory.
     * @exception NonCriticalException
     * Passes along any non-critical exceptions from the isis methods.
     * @exception ISISException
     * Passes along any critical io exceptions from the isis
     * methods.
     */
    public void setLogDirectory(String directoryName) throws ChainedException {
        // Only the first task exec facade returned by the lookup is configured; any others are
        // ignored.
        try {
            // Find the correct facade
            Vector facades = apFacade.m_data.getParentContainer()
                              .getObjects(TASKEXEC_FACADE);
            // < Handle the case of not finding a tep facade in the target >
            if ((facades == null) || facades.size() == 0) {

                // When no facade exists, this exception is built only for the debug log and is
                // never thrown. The method returns normally without setting anything.
                final RuleManagerException rex = 
                    new RuleManagerException("Could not find " + TASKEXEC_FACADE + " object",
                                             null,
                                             null);
                rex.setClass("RuleManager");
                rex.setMethod("setLogDirectory");
                rex.addParameter("directoryName", directoryName);
                rex.addProperty("Facade-Name", TASKEXEC_FACADE);
                if(Debug.debug){
                    Debug.write(this, rex);
                }

                return;
            }

            // Configure the facade
            IData tepFacade = (IData)facades.elementAt(0);
            MethodConfigureSetLogDirectory m = new MethodConfigureSetLogDirectory(tepFacade);

            // The directory is only set on the method object here; nothing reaches the target
            // until callDispatch.
            m.setLogDirectory(directoryName);
            m.callDispatch();
        }
        catch (XError e) {
            // Only this one error code becomes a NonCriticalException with a localized message,
            // and the XError is not chained to it. Every other XError falls through and is wrapped
            // as an ISISException.
            if ( e.getHexErrorCodeString().compareTo("0xcef30008") == 0 ) {
                throw new NonCriticalException( Resources.getString("ERROR_TEP_LOG_DIR_DOESNT_EXIST_MSG") );
            }
            // Unknown exception wrap it and retrow
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("setLogDirectory");
            ex.addParameter("directoryName", directoryName);
            ex.addProperty("ISIS-Method-Class", "MethodConfigureSetLogDirectory");
            throw ex;
        }
		catch (Exception e) {
			// Any non-XError exception, including runtime ones, is wrapped in a
			// RuleManagerException with the cause chained.
			final RuleManagerException rex = new RuleManagerException(
				"Error detected in RuleManage", e, null
			);
			rex.setClass("RuleManager");
            rex.setMethod("setLogDirectory");
            rex.addParameter("directoryName", directoryName);
            rex.addProperty("ISIS-Method-Class", "MethodConfigureSetLogDirectory");
			throw rex;
		}
    }

    /**
     * Gets the directory used for logging when the rule fires.
     * 
     * @return target-local name of the directory.
     * @exception NonCriticalException
     * Passes along any non-critical exceptions from the isis methods.
     * @exception ISISException
     * Passes along any critical io exceptions from the isis
     * methods.
     */
    public String getLogDirectory() throws ChainedException {

        // Returns null in two cases: no task exec facade in the container, or a facade with no log
        // directory set. Only XError is caught, so other exceptions propagate unwrapped. The
        // missing-facade exception goes only to the debug log.
        try {

            // Find the correct facade
            final Vector facades = apFacade.m_data.getParentContainer()
                                        .getObjects(TASKEXEC_FACADE);

            // < Handle the case of not finding a tep facade in the target >
            if ((facades == null) || facades.size() == 0) {

                final RuleManagerException rex = 
                    new RuleManagerException("Could not find " + TASKEXEC_FACADE + " object",
                                             null,
                                             null);

                rex.setClass("RuleManager");
                rex.setMethod("getLogDirectory");
                rex.addProperty("Facade-Name", TASKEXEC_FACADE);

                if(Debug.debug){
                    Debug.write(this, rex);
                }

                return null;
            }

            // Configure the facade
            final IData tepFacade = (IData)facades.elementAt(0);

            // Only the first facade found is read.
            final TaskExecFacade tep = new TaskExecFacade(tepFacade);
            
            if(tep.getLogDirectory() == null) 
                return null;
            
            return tep.getLogDirectory().toString();

        } 
		catch (XError e) {

            // Unknown exception wrap it and retrow
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("getLogDirectory");

            throw ex;

        } 

    }

	/**
	 * Creates a new rule and commits it to the broker.
	 *
	 * @param rule The rule to commit. Note that the rule must be complete.
	 * 
	 * @return The id of the committed rule.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public Int32 commitRule(Rule rule) throws ChainedException {

		// The rule is serialized to XML under the tag "RULE" and sent as a Binary.
		// serializeToXMLString throws an unchecked exception carrying the cause when encoding
		// fails, and the handler below wraps it.
		try {

			final MethodRuleBrokerCommitRule m = new MethodRuleBrokerCommitRule(apFacade.m_data);

			m.setXmlEncodedRule(new Binary(serializeToXMLString(rule, "RULE")));
            m.callDispatch();

            // The id is the one the broker reports for the committed rule.
            return m.getCommittedRuleId();

        } catch (XError e) {
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("commitRule");
            ex.addParameter("Rule", rule);
            ex.addProperty("ISIS-Method-Class", "MethodRuleBrokerCommitRule");

            if(Debug.debug){
                Debug.write(this, ex);
            }

            throw ex;
		} catch (Exception e) {
			// Exceptions other than XError are wrapped with a localized message, for example
			// runtime failures while encoding or building the method object.
			final RuleManagerException rex = new RuleManagerException(
                Resources.getString("ERROR_UNABLE_TO_CREATE_RULE"), e, null
            );
			rex.setClass("RuleManager");
            rex.setMethod("commitRule");
            rex.addParameter("rule", rule);
            rex.addProperty("ISIS-Method-Class", "MethodRuleBrokerCommitRule");

            if(Debug.debug){
                Debug.write(this, rex);
            }

			throw rex;
		}

	}

	/**
	 * Deletes the specified rule from the target.
	 *
	 * @param rule_id The id of the rule to delete.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public void deleteRule(int rule_id) throws ChainedException {

		// The int id is widened to the Int64 the broker method takes. Negative ids are passed
		// through unchecked.
		Int64 ruleID = new Int64(rule_id);

		try {

			final MethodRuleBrokerDeleteRule m = new MethodRuleBrokerDeleteRule(apFacade.m_data);
			m.setRuleId(ruleID);
            m.callDispatch();

        } catch (XError e) {
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("deleteRule");
            ex.addParameter("ruleId", new Integer(rule_id));
            ex.addProperty("ISIS-Method-Class", "MethodRuleBrokerDeleteRule");
            if(Debug.debug){
                Debug.write(this, ex);
            }
            throw ex;
        } catch (Exception ge) {
            final RuleManagerException rex = new RuleManagerException(
                "Error detected in RuleManager", ge, null
            );
			rex.setClass("RuleManager");
            rex.setMethod("deleteRule");
            rex.addParameter("ruleId", new Integer(rule_id));
            rex.addProperty("ISIS-Method-Class", "MethodRuleBrokerDeleteRule");
			if(Debug.debug){
                Debug.write(this, rex);
            }
            throw rex;
        }
	}

	/**
	 * Enables the specified rule.
	 *
	 * @param enable <code>true</code> to enable the rule and <code>false</code> to disable it.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public void setRuleEnabled(int rule_id, boolean enable) throws ChainedException {

		// Enable and disable are separate broker methods. Both take the same Int64 id, and exactly
		// one is dispatched per call.
		Int64 ruleID = new Int64(rule_id);

		try {

			// Determine if the rule should be enabled
			if(enable) {

				// Enable the rule
				final MethodRuleBrokerEnableRule m = new MethodRuleBrokerEnableRule(apFacade.m_data);
				m.setRuleId(ruleID);
                m.callDispatch();

            } else {

				// Disable the rule
				final MethodRuleBrokerDisableRule m = new MethodRuleBrokerDisableRule(apFacade.m_data);
				m.setRuleId(ruleID);
                m.callDispatch();

            }

        } catch (XError e) {
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("setRuleEnabled");
            ex.addParameter("ruleId", new Integer(rule_id));
            ex.addParameter("enable", new Boolean(enable));
            ex.addProperty("ISIS-Method-Class", "MethodRuleBrokerDisableRule");
            if(Debug.debug){
                Debug.write(this, ex);
            }
            throw ex;
        } catch (Exception e) {
			final RuleManagerException rex = new RuleManagerException(
                Resources.getString("ERROR_COULD_NOT_ENABLE_RULE"), e, null
            );
			rex.setClass("RuleManager");
            rex.setMethod("setRuleEnabled");
            rex.addParameter("ruleId", new Integer(rule_id));
            rex.addParameter("enable", new Boolean(enable));
            rex.addProperty("ISIS-Method-Class", "MethodRuleBrokerDisableRule");
            if(Debug.debug){
                Debug.write(this, rex);
            }
            throw rex;
        }
	}

	/**
	 * Returns the specified rule.
	 *
	 * @param rule_id The id of the rule to get.
	 *
	 * @return The specified rule.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public Rule getRule(int rule_id) throws ChainedException {

        // Configure locals
		final Int64 ruleID = new Int64(rule_id);
		// result stays null, and null is returned, when the reply does not decode to a Rule. No
		// exception is raised in that case.
		Rule result = null;
		byte[] rawxml = null;

		try {

			final MethodRuleBrokerGetRule m = new MethodRuleBrokerGetRule(apFacade.m_data);

			// Configure the action provider
			m.setRuleId(ruleID);
            m.callDispatch();

            // Deserialize the rule
            rawxml = m.getXmlEncodedRule().toBytes();
            Encodable encodableRule = Encodable.create(new XMLEncoding(rawxml));

			if((encodableRule != null) && (encodableRule instanceof Rule)) {

				result = (Rule)encodableRule;

			}

        } catch (XError e) {
            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("getRule");
            ex.addParameter("ruleId", new Integer(rule_id));
            ex.addProperty("ISIS-Method-Class", "MethodRuleBrokerGetRule");
            if(Debug.debug){
                Debug.write(this, ex);
            }
            throw ex;
        } catch (Exception e) {
			final RuleManagerException rex = new RuleManagerException(
				"Error detected in RuleManager", e, null
			);
			rex.setClass("RuleManager");
            rex.setMethod("getRule");
            rex.addParameter("ruleId", new Integer(rule_id));
            rex.addProperty("ISIS-Method-Class", "MethodRuleBrokerGetRule");
            if(Debug.debug){
                Debug.write(this, rex);
            }
            throw rex;
        }

		return result;

    }

	/**
	 * Returns the index for all the rules. The index contains information
     * about each rule but not the complete rule. To get the complete rule get
     * the rule specified in the index.
	 *
	 * @return The index for all the rules.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public RuleIndex.Entry[] getRulesSummary() throws ChainedException {

        // Configure locals
		RuleIndex.Entry[] result = null;
        // rawxml is declared outside the try so the XError handler can attach the raw summary
        // text. It is still null if the failure came before the reply was read, and the handler
        // records null then.
        byte[] rawxml = null;

		try {

			final MethodRuleBrokerGetRulesSummary m = new MethodRuleBrokerGetRulesSummary(apFacade.m_data);
            m.callDispatch();

            // Deserialize the summary list
            rawxml = m.getXmlEncodedSummary().toBytes();
            Encodable encodableRuleSummary = Encodable.create(new XMLEncoding(rawxml));

			// Returns null, not an empty array, when the reply does not decode to a RuleIndex.
			if((encodableRuleSummary != null) && (encodableRuleSummary instanceof RuleIndex)) {

                RuleIndex ri = (RuleIndex)encodableRuleSummary;

                result = ri.toArray();

            }

        } catch (XError e) {

            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("getRulesSummary");
            // The bytes are turned into text with the platform default charset.
            ex.addLocalVariable("xml", rawxml == null ? null : new String(rawxml));
            ex.addProperty("ISIS-Method-Class", "MethodRuleBrokerGetRulesSummary");
            if(Debug.debug){
                Debug.write(this, ex);
            }

            throw ex;

        } catch (Exception e) {

			final RuleManagerException rex = new RuleManagerException(
				"Error detected in RuleManager", e, null
			);

			rex.setClass("RuleManager");
            rex.setMethod("getRule");
            rex.addProperty("ISIS-Method-Class", "MethodRuleBrokerGetRulesSummary");

            if(Debug.debug){
                Debug.write(this, rex);
            }

            throw rex;

        }

		return result;

    }

	/**
	 * Exports a the specified set of rules to the specified file.
	 *
	 * @param flags The export flags.
     * @param exportFile The file to write the rules to.
     * @param ruleIds The ids of the rules to export.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public void exportToFile(int flags, File exportFile, Vector ruleIds) throws ChainedException {

		// Export is a three-step session. Start returns a session id and the total byte size,
		// blocks are downloaded with that id until the total is reached, then finish ends the
		// session. The local file is opened first, so a file that cannot be created fails before
		// any session starts.
		BufferedOutputStream os = null;
		try {

            os = new BufferedOutputStream(new FileOutputStream(exportFile));

            final MethodImportExportStartExport startExport = new MethodImportExportStartExport(apFacade.m_data);

			startExport.setExportFlags(new Uint32(flags));

            // Rule ids are sent as strings from each element's toString, in vector order. An empty
            // vector sends an empty array.
            String[] strings = new String[ruleIds.size()];

            for(int i = 0; i < ruleIds.size(); i++) {

                strings[i] = ruleIds.elementAt(i).toString();

            }

			startExport.setRuleids(strings);
            startExport.callDispatch();

            long totalSize = startExport.getTotalSize().longValue();

            final MethodImportExportDownloadExportBlock downloadBlock = new MethodImportExportDownloadExportBlock(apFacade.m_data);

            // downloadBlock is reused for every block with the same session id.
            downloadBlock.setSessionId(startExport.getSessionId());

            long amtDownloaded = 0;
            
            // A do-while requests at least one block even when totalSize is 0. The loop stops once
            // the running count reaches or passes totalSize; e.g. a totalSize of 10000 delivered
            // as 4096, 4096 and 1808 bytes takes three calls. Blocks are written in the order
            // received.
            do {

                downloadBlock.callDispatch();
                byte[] bytes = downloadBlock.getData().toBytes();
                amtDownloaded += bytes.length;
                os.write(bytes);

            } while(amtDownloaded < totalSize);

            // The file is closed before the finish call, so it is complete on disk even if
            // finishing the session fails.
            os.close();

            final MethodImportExportFinishExport finishExport = new MethodImportExportFinishExport(apFacade.m_data);
            finishExport.setSessionId(startExport.getSessionId());
            finishExport.callDispatch();

        } catch (XError e) {

            final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("exportToFile");
            ex.addParameter("flags", new Integer(flags));
            ex.addParameter("exportFile", exportFile);
            ex.addProperty("ISIS-Method-Class", "MethodImportExportStartExport");
            if(Debug.debug){
                Debug.write(this, ex);
            }

            throw ex;

        } catch (FileNotFoundException fe) {

            // This handler must stay ahead of catch (Exception), which would otherwise take it.
            // The failure is reported as non-critical, and the cause is not chained.
            throw new NonCriticalException( Resources.getString("ERROR_TEP_LOG_DIR_DOESNT_EXIST_MSG") );

        } catch (Exception e) {

			final RuleManagerException rex = new RuleManagerException(
				"An error occured during export", e, null
			);

			rex.setClass("RuleManager");
            rex.setMethod("exportToFile");
            rex.addParameter("flags", new Integer(flags));
            rex.addParameter("exportFile", exportFile);
            rex.addProperty("ISIS-Method-Class", "MethodImportExportStartExport");

            if(Debug.debug){
                Debug.write(this, rex);
            }

            throw rex;

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }

	}

	/**
	 * Imports rules from the specified file.
	 *
	 * @param flags The import flags.
     * @param importFile The file to read the rules from.
	 *
	 * @exception NonCriticalException Passes along any non-critical exceptions from the isis methods.
	 * @exception ISISException Passes along any critical io exceptions from the isis methods.
	 * @exception RuleManagerException Thrown if the rule manager is unable to process the command.
	 * 
	**/

	public void importFromFile(int flags, File importFile) throws ChainedException {

		// Import mirrors export: query the maximum block size, start a session with the total
		// size, upload blocks with the session id, then finish.
		BufferedInputStream is = null;
		try {

            is = new BufferedInputStream(new FileInputStream(importFile));

            final MethodImportExportGetMaxBlockSize blockSizeQuery = new MethodImportExportGetMaxBlockSize(apFacade.m_data);
            blockSizeQuery.callDispatch();

            // The read buffer is sized to the target's maximum block size, so no uploaded block
            // exceeds it.
            byte[] fileBuffer = new byte[blockSizeQuery.getMaxBlockSize().intValue()];

            final MethodImportExportStartImport startImport = new MethodImportExportStartImport(apFacade.m_data);

			startImport.setImportFlags(new Uint32(flags));
			// The total size is announced from available() before anything has been read.
			startImport.setTotalSize(new Int64(is.available()));
            startImport.callDispatch();

            final MethodImportExportUploadImportBlock uploadBlock = new MethodImportExportUploadImportBlock(apFacade.m_data);

            uploadBlock.setSessionId(startImport.getSessionId());

            // Reading continues while available() reports bytes left. Each block is trimmed to the
            // count actually read; e.g. a 10000-byte file with 4096-byte blocks uploads 4096, 4096
            // and 1808 bytes.
            while(is.available() > 0) {

                uploadBlock.setData(createBinary(fileBuffer, is.read(fileBuffer)));
                uploadBlock.callDispatch();

            }

            // The file is closed before the finish call, as in export.
            is.close();

            final MethodImportExportFinishImport finishImport = new MethodImportExportFinishImport(apFacade.m_data);
            finishImport.setSessionId(startImport.getSessionId());
            finishImport.callDispatch();

        } 
		catch (XError e) {
			final ISISException ex = new ISISException(e);
            ex.setClass("RuleManager");
            ex.setMethod("importFromFile");
            ex.addParameter("flags", new Integer(flags));
            ex.addParameter("importFile", importFile);
			if(Debug.debug)
                Debug.write(this, ex);

            throw ex;

        } 
		catch (Exception e) {

			final RuleManagerException rex = new RuleManagerException(
				"An error occured during import", e, null
			);

			rex.setClass("RuleManager");
            rex.setMethod("exportToFile");
            rex.addParameter("flags", new Integer(flags));
            rex.addParameter("importFile", importFile);

			if(Debug.debug)
                Debug.write(this, rex);

            throw rex;

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

	}

	/**
	 * offset is the number of valid bytes from the start of buffer. A full read passes the buffer
	 * itself. A shorter one copies the first offset bytes into a new array of that length; e.g.
	 * offset 1808 of a 4096-byte buffer gives a 1808-byte array.
	 */
	private static final Binary createBinary(byte[] buffer, int offset){

        byte[] data = null;

        if (buffer.length == offset){

            data = buffer;

        } else {

            data = new byte[offset];

			System.arraycopy(buffer, 0, data, 0, offset);
        }

		return (new Binary(data));
	}

    /**
     * A utility method for serializing and encodable object to a string
     * using the XML encoding.
     * 
     * @param encodable
     * The encodable object to serialize.
     * @param tag
     * The tag to wrap around <code>encodable</code> in the xml output.
     * @return A byte array containing the serialized object.
     */
    private static byte[] serializeToXMLString(Encodable encodable, String tag) {
        // The object is fully encoded into the XMLEncoding before streaming. On EncodingX the
        // wrapped exception is logged in debug mode and thrown as an unchecked exception.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            XMLEncoding xmlEncoding = new XMLEncoding(tag);
            encodable.encode(xmlEncoding);

            XMLStreamer xmlStreamer = new XMLStreamer(bytes);
            xmlStreamer.serialize(xmlEncoding);

        } catch (EncodingX x) {
			final RuleManagerException rex = new RuleManagerException("Encoding failed:"
                    + x.getClass().getName(), x, null);
			rex.setClass("RuleManager");
            rex.setMethod("serializeToXMLString");
            rex.addParameter("encodable", encodable);
            rex.addParameter("tag", tag);
            if(Debug.debug){Debug.write(encodable, rex);}
            throw new RuntimeException(rex);
        }
        return bytes.toByteArray();
    }

    /**
     * Causes any observers to refresh.
     * 
     */
    void refreshObservers() {
        // setChanged must come first. java.util.Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag after notifying.
        setChanged();
        notifyObservers();
    }

    /**
     * Change listener used to update observers when the action provider
     * object's data is changed.
     * 
     */
    private static class ApFacadeChangeListener extends
            DefaultDatabaseListener {
        /**
         * The RuleManager associated with this listener.
         * 
         */
        private final RuleManager ruleManager;
        
        /**
         * Constructor
         * 
         * @param manager
         * The Rule Manger for this listener.
         */
        private ApFacadeChangeListener(RuleManager manager) {
            ruleManager = manager;
        }

        public void onChange(ChangeNotification notification) {
            // The registration covers data changes on all objects. Only a change to this facade's
            // own object id triggers a refresh.
            if (ruleManager.apFacade.m_data.getId().equals(notification.getObjectId()))
                ruleManager.refreshObservers();
        }
    }

    /**
     * Called to get the most up to date rule revision count.
     * 
     * @return The most current rule revision count.
     */
    public Int32 getRuleRevisionCount() {
        // Each call fetches a fresh count and also updates the cached revCount field.
        return (revCount = apFacade.getRuleRevisionCount());
    }

}
