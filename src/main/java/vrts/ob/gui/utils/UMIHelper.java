/*
 * Builds UMI strings of the form "V-<product>-<high>-<low>" from 32-bit error codes. The product
 * part is looked up in a provider's message catalog, fetched through CatalogRegistry, under a hex
 * key derived from the facility bits, and falls back to VEA_UI. The same catalog lookup, with
 * another flag bit, yields product names, and severity titles come from the top two bits of a
 * code. Catalog lookups need both a catalog id and a container. Remote XErrors obtain these from
 * their source container, and local ones skip the lookup. The static fields are set at class load,
 * so Environment must already have a skin when the class is first used.
 */
package vrts.ob.gui.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CatalogRegistry;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;

public class UMIHelper {
    public static final String VEA_SVR = "40";
    /**
     * Product code returned whenever no catalog entry supplies one.
     */
    public static final String VEA_UI = "39";
    private static CatalogRegistry m_catalogRegistry = CatalogRegistry.getInstance();

    /**
     * Captured once at class load, so a later skin change is not seen by catalog lookups.
     */
    private static String m_skinId = Environment.getCurrentSkinObject().getName();

    /**
     * Without both a catalog id and a container, no bundle is fetched and the result is VEA_UI.
     */
    private static String getProductCode(int facility, boolean remote, String catalogId, IContainer container) {
        if (catalogId != null && container != null) {
            ResourceBundle rs = m_catalogRegistry.getResourceBundle(container, catalogId, Environment.getCurrentLocale(), m_skinId, 1);
            return getProductCode(facility, remote, rs);
        } else {
            return getProductCode(facility, remote, (ResourceBundle) null);
        }
    }

    /**
     * The key is 0x10000000 plus the 12 facility bits shifted to bit 16, plus 0x20000000 when
     * remote. For example, facility 0x122 gives the key "0x11220000" locally and "0x31220000"
     * remotely, since toHexString writes lowercase without padding. A missing key or a null bundle
     * falls through to VEA_UI.
     */
    private static String getProductCode(int facility, boolean remote, ResourceBundle rs) {
        if (rs != null) {
            int code = 0;
            code = 0x10000000;
            code |= ((facility & 0xFFF) << 16); // Facility code
            if (remote) {
                code |= 0x20000000;
            }
            String pCode = null;
            try {
                pCode = rs.getString("0x" + Integer.toHexString(code));
            } catch (MissingResourceException mre) {
            }
            if (pCode != null) {
		return pCode.trim();
	    }
        }
          return VEA_UI; // VEA UI
    }

    public static String getUMI(XError error, Provider provider) {
        // Takes the catalog and container from the provider whether or not the error is remote.
        return getUMI(new Uint32(error.getErrorCode()), error.getFacilty(), provider.getMessageCatalogId(), provider.getParentContainer());
    }

    /**
     * Local errors keep a null catalog id and container, so their product code is always VEA_UI.
     */
    public static String getUMI(XError error) {
        Uint32 errCode = new Uint32(error.getErrorCode());
        int facility = error.getFacilty();
        String catalogId = null;
        IContainer container = null;
        if (error.isRemote()) {
            container = (IContainer) error.getErrorSource();
            catalogId = getRemoteCatalogId(error, container);
        }
        return getUMI(errCode, facility, catalogId, container);
    }

    /**
     * Chooses which provider's message catalog describes the error: either the container's system
     * provider or the provider named in the first operation response.
     */
    private static String getRemoteCatalogId(XError error, IContainer container) {
        Object[] nativeArgs = null;
        String catalogId = null;
        Provider provider = null;
        int facility = error.getFacilty();
        if (facility == 256 || facility == 7 || facility == 0 || facility == 289 || facility == 288) {
            // these facilities are served by the container's system provider
            provider = container.getProviderByName("system");
        } else {
            // The first error parameter must be an OperationResponse for this cast to succeed.
            OperationResponse resp = (OperationResponse) error.getErrorParameters().firstElement();
            provider = resp.getProvider();
        }
        catalogId = provider.getMessageCatalogId();
        return catalogId;
    }

    /**
     * Bits 31-30 of the message id select the title: 0 success, 1 information, 2 warning, 3 error.
     * For example, 0xCFFF0075 shifted right by 30 and masked gives 3, so the title is ERROR.
     */
    public static String getSeverity(I18N xError) {
        long errorCode = xError.getMessageId().longValue();
        errorCode = errorCode >> 30 & 0x3;

        if (errorCode == 0) return I18NUtility.getLocalString("TITLE.SUCCESS");

        if (errorCode == 1) return I18NUtility.getLocalString("TITLE.INFORMATION");

        if (errorCode == 2) return I18NUtility.getLocalString("TITLE.WARNING");

        if (errorCode == 3) return I18NUtility.getLocalString("TITLE.ERROR");

        return I18NUtility.getLocalString("TITLE.INFORMATION");
    }

    /**
     * Uses the severity stored on the XError instead of decoding code bits. 0 and any value
     * outside 1-3 give INFORMATION.
     */
    public static String getSeverity(XError xError) {
        int errorCode = xError.getSeverity();

        if (errorCode == 3) {
            return I18NUtility.getLocalString("TITLE.ERROR");
        } else if (errorCode == 2) {
            return I18NUtility.getLocalString("TITLE.WARNING");
        } else if (errorCode == 1) {
            return I18NUtility.getLocalString("TITLE.INFORMATION");
        } else {
            return I18NUtility.getLocalString("TITLE.INFORMATION");
        }
    }

    /**
     * Decodes the same bits as the I18N overload, but severity 0 returns the literal "SUCCESS"
     * rather than a localized title.
     */
    public static String getSeverity(Uint32 errCode) {
        long severity = errCode.longValue();
        severity = severity >> 30 & 0x3;
        if (severity == 0) {
            return "SUCCESS";
        } else if (severity == 1) {
            return I18NUtility.getLocalString("TITLE.INFORMATION");
        } else if (severity == 2) {
            return I18NUtility.getLocalString("TITLE.WARNING");
        } else if (severity == 3) {
            return I18NUtility.getLocalString("TITLE.ERROR");
        } else {
            return I18NUtility.getLocalString("TITLE.INFORMATION");
        }
    }

    /**
     * Bit 29 marks the code as remote for the product-code key. The high and low 16 bits are
     * appended through Uint32's string form. For example, 0x61220006 has bit 29 set and splits
     * into 0x6122 and 0x0006. The high part keeps the severity and flag bits, not only the
     * facility.
     */
    private static String getUMI(Uint32 errCode, int facility, String catalogId, IContainer container) {
        long errCodeVal = errCode.longValue();
        String umi = "V-";
        boolean remoteCode = (errCodeVal & 0x20000000L) == 0x20000000L;
        String productCode = getProductCode(facility, remoteCode, catalogId, container);
        umi += productCode + "-";

        Uint32 code = new Uint32((errCodeVal & 0xFFFF0000) >> 16);
        umi += code;
        umi += "-";
        code = new Uint32(errCodeVal & 0x0000FFFF);
        umi += code;
        return umi;
    }

    /**
     * The facility is taken from the code itself. A null code returns null.
     */
    public static String getUMI(Uint32 errCode, String catalogId, IContainer container) {
        if (errCode != null) {
            int facility = extractFacilityCode(errCode.intValue());
            return getUMI(errCode, facility, catalogId, container);
        }
        return null;
    }

    /**
     * The arithmetic shift sign-extends, but the 12-bit mask discards that. For example,
     * 0x61220006 gives 0x122 and 0xCFFF0075 gives 0xFFF.
     */
    private static int extractFacilityCode(int errCode) {
        return (errCode >> 16) & 0xFFF;
    }

    /**
     * Returns the UMI for a message in the message catalog.
     */
    public static String getUMI(String subKey) {
        // Looks up "<subKey>.UMI" in I18NUtility's default strings.
        String umi = I18NUtility.getLocalString(subKey + ".UMI");
        return umi;
    }

    /**
     * Returns the UMI for a message in the message catalog.
     */
    public static String getUMI(String subKey, ResourceBundle resourceBundle) {
        // Same lookup as the single-argument form, but in the given bundle.
        String umi = I18NUtility.getLocalString(subKey + ".UMI", resourceBundle);
        return umi;
    }

    /**
     * A null provider leaves the catalog id and container null, so the product code falls back to
     * VEA_UI.
     */
    public static String getUMI(I18N xError, Provider provider) {
        if (xError != null) {
            String catalogId = null;
            IContainer container = null;
            if (provider != null) {
                catalogId = provider.getMessageCatalogId();
                container = provider.getParentContainer();
            }
            Uint32 errCode = xError.getMessageId();
            int facility = UMIHelper.extractFacilityCode(errCode.intValue());
            return getUMI(errCode, facility, catalogId, container);
        }
        return null;
    }

    public static String getUMI(I18N xError, IContainer container) {
        if (xError != null) {
            Object[] nativeArgs = null;
            // The catalog id comes from the error itself and must be non-null for toString.
            String catalogId = xError.getCatalogId().toString();
            Uint32 errCode = xError.getMessageId();
            int facility = UMIHelper.extractFacilityCode(errCode.intValue());
            return getUMI(errCode, facility, catalogId, container);
        }
        return null;
    }

    /**
     * Starts from the localized acronym and overrides it only when the catalog has the key
     * 0x10000000 | 0x40000000 | (facility << 16). For example, facility 0x122 gives "0x51220000".
     * Unlike the product-code key, the remote bit is never added.
     */
    private static String getProductName(int facility, String catalogId, IContainer container) {
        String prodName = I18NUtility.getLocalString("PRODUCT.NAME.ACRONYM");
        if (catalogId != null && container != null) {
            int MSG_PRODNAME_CODE = 0x40000000;
            int code = 0x10000000;
            code |= ((facility & 0xFFF) << 16); // Facility code
            code |= MSG_PRODNAME_CODE;

            String key = "0x" + Integer.toHexString(code);
            ResourceBundle rs = m_catalogRegistry.getResourceBundle(container, catalogId, Environment.getCurrentLocale(), m_skinId, 1);
            if (rs != null) {
                try {
                    prodName = rs.getString(key);
                } catch (MissingResourceException mre) {
                }
            }
        }
        return prodName.trim();
    }

    public static String getProductName(I18N xError, Provider provider) {
        if (xError != null) {
            // The provider is dereferenced here, so it must be non-null, unlike getUMI(I18N,
            // Provider).
            String catalogId = provider.getMessageCatalogId();
            IContainer parentContainer = provider.getParentContainer();
            return getProductName(UMIHelper.extractFacilityCode(xError.getMessageId().intValue()), catalogId, parentContainer);
        } else {
            return null;
        }
    }

    public static String getProductName(I18N xError, IContainer container) {
        if (xError != null) {
            String catalogId = xError.getCatalogId().toString();
            return getProductName(UMIHelper.extractFacilityCode(xError.getMessageId().intValue()), catalogId, container);
        } else {
            return null;
        }
    }

    public static String getProductName(XError xError) {
        if (xError != null) {
            int facility = xError.getFacilty();
            IContainer container = null;
            String catalogId = null;
            // As in getUMI(XError), only remote errors get a catalog lookup, and local ones return
            // the default acronym.
            if (xError.isRemote()) {
                container = (IContainer) xError.getErrorSource();
                catalogId = getRemoteCatalogId(xError, container);
            }
            return getProductName(facility, catalogId, container);
        }
        return null;
    }

    public static String getProductName(XError error, Provider provider) {
        if (error != null) {
            int facility = error.getFacilty();
            // The provider must be non-null. Its catalog is used whether or not the error is
            // remote.
            IContainer container = provider.getParentContainer();
            String catalogId = provider.getMessageCatalogId();
            return getProductName(facility, catalogId, container);
        }
        return null;
    }

    /**
     * Prints the UMI and description for two sample codes. 0xCFFF0075 has bit 29 clear and splits
     * into 0xCFFF and 0x0075.
     */
    public static void main(String[] args) {
	int[] codes = {0xcfff0075, 0x61220006};
	
        for (int i = 0; i < codes.length; i++) {

            XError error = new XError(codes[i], false);

            String UMI = UMIHelper.getUMI(error);

            String desc = error.getErrorDescription();

            System.out.println(UMI + " : " + desc);
        }

    }
}
