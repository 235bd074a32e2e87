/*
 * Checked exception with no state beyond what Exception gives.
 */
package vrts.ob.common.core.integration;

class FileManagerException extends Exception {}
