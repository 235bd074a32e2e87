/*
 * Reads the main attributes of a jar manifest once, in the constructor, into string fields that
 * the getters return. Each field is null when the manifest, its main attributes or that attribute
 * is absent. EntityUtils.getEntryPoint takes the entry point from here first and falls back only
 * when it is null or empty.
 */
package vrts.ob.common.core.integration;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

/** Has the extension version and extensionentrypoint a few other things. */
public class ExtensionInfo {
	//Some manifest entries.
	static final String ENTRY_POINT = "ExtensionEntryPoint";
	static final String EXTENSION_DESCRIPTION = "ExtensionDescription";
	static final String EXTENSION_VERSION = "ExtensionVersion";
	static final String EXTENSION_NAME = "ExtensionName";
	static final String JAVA_VERSION = "JavaVersion";
	static final String OBGUI_VERSION = "OBGUIVersion";
	static final String DEPENDSON = "DependsOn";
	static final String SYS_EXT_VERSION = "SystemExtensionVersion";
	private String extensionName;
	private String extensionEntryPoint;
	private String extensionDescription;
	private String extensionVersion;
	private String javaVersion;
	private String obguiVersion;
	private String dependsOn;
	private String sysExtVersion;
	/**
	 * A null manifest is accepted and leaves every field null; the manifest itself is not kept.
	 */
	public ExtensionInfo(Manifest manifest) {
		//put the manifest info.
		if (manifest != null) {
			Attributes manifestAttributes = manifest.getMainAttributes();
			if (manifestAttributes != null) {
				// Attributes.getValue matches these keys without regard to case and returns null
				// for a missing key.
				extensionEntryPoint = manifestAttributes.getValue(ENTRY_POINT);
				extensionDescription = manifestAttributes.getValue(EXTENSION_DESCRIPTION);
				extensionVersion = manifestAttributes.getValue(EXTENSION_VERSION);
				extensionName = manifestAttributes.getValue(EXTENSION_NAME);
				javaVersion = manifestAttributes.getValue(JAVA_VERSION);
				obguiVersion = manifestAttributes.getValue(OBGUI_VERSION);
				dependsOn = manifestAttributes.getValue(DEPENDSON);
				sysExtVersion = manifestAttributes.getValue(SYS_EXT_VERSION);
			} // end main attributes
		} // end manifest
	}
	public String getExtensionName() {
		return extensionName;
	}
	public String getExtensionEntryPoint() {
		return extensionEntryPoint;
	}
	public String getExtensionDescription() {
		return extensionDescription;
	}
	public String getExtensionVersion() {
		return extensionVersion;
	}
	public String getJavaVersion() {
		return javaVersion;
	}
	public String getOBGUIVersion() {
		return obguiVersion;
	}
	public String getDependsOn() {
		return dependsOn;
	}
	public String getSystemExtensionVersion() {
		return sysExtVersion;
	}
}
