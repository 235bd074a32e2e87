/*
 * Holds a table that pairs locale names with numeric id strings, plus a default id. The names are
 * in the language or language_country form that Locale.toString produces. getLocaleId does not
 * read the table: it hands the whole conversion to the class of the same simple name in
 * vrts.ob.common.i18n.
 */
package vrts.ob.gui.utils;

import java.util.Locale;

/**
 * Locale to locale id mappings.
 */
public class LocaleUtility {

    /**
     * Each row is a pair of locale name and id string, for example fr_CA to 3084. Rows are not
     * sorted, so a lookup has to scan them. Both language-only keys such as fr and
     * country-specific keys such as fr_CA appear, so a caller can fall back from one to the other.
     * The field is package-private and not final.
     */
    static String [][]tokens = {
    {"en_US", "1033"},
    {"ja", "1041"},
    {"fr", "1036"},
    {"de", "1031"},
    {"es", "1034"},
    {"it", "1040"},
    {"ko", "1042"},
    {"nl", "1043"},
    {"sv", "1053"},
    {"zh", "4"},
    {"af", "1078"},
	{"he", "1037"},
	{"sq", "1052"},
    {"hi", "1081"},
    {"ar_AE", "14337"},
    {"hu", "1038"},
    {"ar_BH", "15361"},
    {"is", "1039"},
    {"ar_DZ", "5121"},
    {"in", "1057"},
    {"ar_EG", "3073"},
    {"ar_IQ", "2049"},
   
    {"it_CH", "2064"},
    {"ar_JO", "11265"},
    {"ar_KW", "13313"},
    {"ar_LB", "12289"},
 
    {"lv", "1062"},
    {"ar_LY", "4097"},
    {"lt", "1063"},
    {"ar_MA", "6145"},
    {"mk", "1071"},
    {"ar_OM", "8193"},
    {"ms", "1086"},
    {"ar_QA", "16385"},
    {"mt", "1082"},
    {"ar_SA", "1025"},
    {"no", "1044"},
    {"ar_SY", "10241"},
    {"pl", "1045"},
    {"ar_TN", "7169"},
    {"pt", "2070"},
    {"ar_YE", "9217"},
    {"pt_BR", "1046"},
    {"eu", "1069"},
    {"rm", "1047"},
    {"be", "1059"},
    {"ro", "1048"},
    {"bg", "1026"},
    {"ro_MO", "2072"},
    {"ca", "1027"},
    {"ru", "1049"},
    {"ru_MO", "2073"},
    {"sr", "3098"},

    {"tn", "1074"},
    {"sl", "1060"},
    {"sk", "1051"},
    {"hr", "1050"},
    {"sb", "1070"},
    {"cs", "1029"},
    {"da", "1030"},
    {"es_AR", "11274"},
    {"es_BO", "16394"},
    {"nl_BE", "2067"},
    {"es_CL", "13322"},
    {"en", "9"},
    {"es_CO", "9226"},
    {"en_AU", "3081"},
    {"es_CR", "5130"},
    {"en_BZ", "10249"},
    {"es_DO", "7178"},
    {"en_CA", "4105"},
    {"es_EC", "12298"},
    {"en_IE", "6153"},
    {"es_GT", "4106"},
    {"en_JM", "8201"},
    {"es_HN", "18442"},
	{"en_NZ", "5129"},
	{"es_MX", "2058"},
	{"en_ZA", "7177"},
	{"es_NI", "19466"},
	{"en_TT", "11273"},
	{"es_PA", "6154"},
	{"en_GB", "2057"},
	{"es_PE", "10250"},
	{"es_PR", "20490"},

	{"et", "1061"},

	{"es_PY", "15370"},
	{"fa", "1065"},
	{"es_SV", "17418"},
	{"fi", "1035"},
	{"es_UY", "14346"},
	{"fo", "1080"},
	{"es_VE", "8202"},
     
    {"sx", "1072"},
    {"fr_BE", "2060"},
    {"fr_CA", "3084"},
    {"sv_FI", "2077"},
 
    {"fr_LU", "5132"},
    {"th", "1054"},
    {"fr_CH", "4108"},
    {"tr", "1055"},
    {"gd", "1084"},
    {"ts", "1073"},
    {"uk", "1058"},
    {"de_AT", "3079"},
    {"ur", "1056"},
    {"de_LI", "5127"},
    {"vi", "1066"},
    {"de_LU", "4103"},
    { "xh", "1076"},
    {"de_CH", "2055"},
    {"ji", "1085"},
    {"el", "1032"},
    {"zu", "1077"}
};

/**
 * Matches the id that the table gives en_US.
 */
static String DEFAULT_LOCALE_ID = "1033";

/**
 * The fully qualified name is needed because the delegate shares this class's simple name.
 */
public static String getLocaleId(Locale locale) {
    return vrts.ob.common.i18n.LocaleUtility.getLocaleId(locale);
}
}
