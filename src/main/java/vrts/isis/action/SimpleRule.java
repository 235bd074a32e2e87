package vrts.isis.action;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.LocaleUtility;
import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.model.Rule;

/**
 * Base abstract class for a rule that keeps track of its various
 * parts, namely, a condition and a list of actions
 *
 */
public abstract class SimpleRule extends vrts.ruleengine.framework.SimpleRule{
    /**
     * Locale and skin class are taken from the environment when the object is built. This includes
     * the copy constructor, which does not take them from the source rule.
     */
    private String locale_ 
        = LocaleUtility.getLocaleId(Environment.getCurrentLocale());
    private String skinclassname_ = Environment.getCurrentSkin();
    private String skin_ = null;

    static final String LOCALE = "LOCALE";
    static final String SKIN = "SKIN";

    static final String DEFAULT_LOCALE = "1033";
    static final String DEFAULT_SKIN = "IsisSkin";

    public SimpleRule() {
    }

    public SimpleRule(SimpleRule rule) {
        super(rule);
    }

    public SimpleRule(Condition condition) {
        super(condition);
    }

    public SimpleRule(Condition condition, Action action) {
        super(condition, action);
    }

    String locale() {   return locale_; }

    void locale(String l) { locale_ = l; }

    String skin() {   return skin_; }

    void skin(String s) { skin_ = s; }

    /**
     * One of the contracts of a rule is to be able to to replicate itself (deep cloning).
     * Because rule is abstract class we expect our implementor will include code
     * similar to below
     * return (Rule) super.deepClone();
     */
    public abstract Rule cloneRule() ;

    public void decode(Encoding encoding) throws EncodingX {

        super.decode(encoding);

        // A null from the encoding falls back to DEFAULT_LOCALE or DEFAULT_SKIN, so neither field
        // is null after decode.
        locale_ = encoding.getString(LOCALE);
        if ( locale_ == null ) {
            locale_ = DEFAULT_LOCALE;
        }

        skin_ = encoding.getString(SKIN);
        if ( skin_ == null ) {
            skin_ = DEFAULT_SKIN;
        }

    }

    public void encode(Encoding encoding) throws EncodingX {

        super.encode(encoding);

        // Get the proper skin
        try {
            // The console's running skin is asked, not a new one made: a new skin would take the
            // console's place. With no skin running, skin_ is set to DEFAULT_SKIN, so encode never
            // fails over the skin.
            ISkin skin = Environment.getCurrentSkinObject() ;
            skin_ = skin.getName() ;
        } catch(Exception ex) {
            skin_=DEFAULT_SKIN;
        }

    
        // LOCALE and SKIN are written into the same encoding after the superclass fields. decode
        // reads them back under the same keys.
        encoding.setString(LOCALE, locale_ );

        encoding.setString(SKIN, skin_ );


    }

}
